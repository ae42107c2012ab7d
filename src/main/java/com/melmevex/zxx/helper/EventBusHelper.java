/*
 * Wraps the default EventBus and logs each registration, post and unregistration; register and
 * unregister check isRegistered first, so repeated calls do nothing.
 */
package com.melmevex.zxx.helper;

import com.orhanobut.logger.Logger;
import com.melmevex.zxx.event.EBase;

import org.greenrobot.eventbus.EventBus;

public class EventBusHelper {

    public static void register(Object object) {
        EventBus eventBus = EventBus.getDefault();
        if (!eventBus.isRegistered(object)) {
            Logger.d("object " + object);
            eventBus.register(object);
        }
    }

    /**
     * Only EBase events can be posted through here.
     */
    public static void post(EBase ebase) {
        Logger.d("post " + ebase);
        EventBus.getDefault().post(ebase);
    }

    public static void unregister(Object object) {
        EventBus eventBus = EventBus.getDefault();
        if (eventBus.isRegistered(object)) {
            Logger.d("unregister " + object);
            eventBus.unregister(object);
        }
    }
}
