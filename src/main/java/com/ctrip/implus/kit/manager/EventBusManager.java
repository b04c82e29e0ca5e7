/*
 * Wraps one process-wide greenrobot EventBus behind static methods. The bus is built once, by init
 * or lazily on first use. register, unregister and post all go through getEventBus and ignore null
 * subscribers and events.
 */
package com.ctrip.implus.kit.manager;

import android.common.lib.logcat.L;

import com.ctrip.dorlevio.lib.utils.ThreadUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusBuilder;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

public class EventBusManager {
    private static EventBus getEventBus() {
        if (eventBus == null) {
            // Using the bus before init builds it with no subscriber indexes; a later init call
            // then has no effect because the bus already exists.
            init(null);
        }
        return eventBus;
    }

    private static volatile EventBus eventBus = null;

    public static synchronized void init(List<SubscriberInfoIndex> indexList) {
        if (eventBus == null) {
            // With inheritance off, an event reaches only subscribers of its exact class, not
            // those of its superclasses or interfaces; subscriber exceptions are not rethrown to
            // the poster.
            EventBusBuilder builder = EventBus.builder().eventInheritance(false);
            if (indexList != null) {
                for (SubscriberInfoIndex info : indexList) {
                    if (info != null) {
                        builder.addIndex(info);
                    }
                }
            }
            eventBus = builder.throwSubscriberException(false).build();
        }
    }

    public static void register(Object subscriber) {
        try {
            if (subscriber != null && !getEventBus().isRegistered(subscriber)) {
                getEventBus().register(subscriber);
            }
        } catch (Exception e) {
            L.e("EventBus register error: " + e);
            L.exception(e);
        }
    }

    public static void unregister(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        if (getEventBus().isRegistered(subscriber)) {
            getEventBus().unregister(subscriber);
        }
    }

    public static void postOnUiThread(final Object object) {
        if (object == null) {
            return;
        }
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                post(object);
            }
        });
    }

    public static void post(final Object object) {
        if (object == null) {
            return;
        }
        getEventBus().post(object);
    }
}
