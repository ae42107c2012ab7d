/*
 * Handles JPush callbacks. Registration goes to the base class unchanged, and opening a
 * notification launches MainActivity with the notification's title and text as extras. NEW_TASK
 * lets startActivity run from a Context that is not an Activity, and CLEAR_TOP closes any
 * activities above an existing MainActivity. Any Throwable while building or starting the intent
 * is caught.
 */
package com.melmevex.zxx.jspush;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.melmevex.zxx.ui.activity.MainActivity;

public class JReceiver extends JPushMessageReceiver {

    public static final String TAG = "JReceiver";

    @Override
    public void onRegister(Context context, String s) {
        super.onRegister(context, s);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        Log.e("JReceiver", "[onNotifyMessageOpened] " + message);
        try {
            //打开自定义的Activity
            Intent i = new Intent(context, MainActivity.class);
            Bundle bundle = new Bundle();
            // The extras use the JPush key names for title and alert text, so MainActivity reads
            // them under those keys.
            bundle.putString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", message.notificationTitle);
            bundle.putString("cn.jpush.android.ALERT", message.notificationContent);
            i.putExtras(bundle);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(i);
        } catch (Throwable throwable) {

        }
    }
}
