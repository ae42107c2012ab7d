/* Stand-in for the JPush client SDK (no registry serves it): the app-declared service that keeps the SDK alive; nothing binds here. */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
