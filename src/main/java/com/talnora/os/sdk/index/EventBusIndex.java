/*
 * Precomputed EventBus subscriber index: a static map is filled once, when the class loads, and
 * maps each subscriber class to its handler methods. The bus asks getSubscriberInfo for a class
 * and uses the returned method list instead of searching the class itself.
 */
package com.talnora.os.sdk.index;

import com.talnora.ads.entity.GbUiEvent;
import com.talnora.ads.entity.KrUiEvent;
import com.talnora.ads.entity.UiEvent;
import com.talnora.os.sdk.listeners.UiEventCenter;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class EventBusIndex implements SubscriberInfoIndex {
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // Registers UiEventCenter's three handlers by method name and event type, which must match
        // its @Subscribe methods exactly; the true argument is the library's shouldCheckSuperclass
        // flag.
        putIndex(new SimpleSubscriberInfo(UiEventCenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("uiEvent", UiEvent.class),
            new SubscriberMethodInfo("gbUiEvent", GbUiEvent.class),
            new SubscriberMethodInfo("krUiEvent", KrUiEvent.class),
        }));

    }

    private static void putIndex(SubscriberInfo info) {
        // Keyed by subscriber class, so a second entry for the same class would replace the first.
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Any class not put in the map, such as EventListener, gets null.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
