/*
 * Stand-in for Tencent TUICore (TUICore), written for this project; not the vendor's code.
 * Keeps the event subscriptions made with registerEvent (by key and sub-key). Nothing in this
 * build raises those events: the IM push component is not part of it.
 */
package com.tencent.qcloud.tuicore;

import com.tencent.qcloud.tuicore.interfaces.ITUINotification;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TUICore {

    private static final Map<String, List<ITUINotification>> EVENTS = new HashMap<>();

    private TUICore() {
    }

    /** Subscribes {@code notification} to the event {@code key}/{@code subKey}. */
    public static void registerEvent(String key, String subKey, ITUINotification notification) {
        if (key == null || subKey == null || notification == null) {
            return;
        }
        synchronized (EVENTS) {
            String id = key + "\u0000" + subKey;
            List<ITUINotification> list = EVENTS.get(id);
            if (list == null) {
                list = new ArrayList<>();
                EVENTS.put(id, list);
            }
            if (!list.contains(notification)) {
                list.add(notification);
            }
        }
    }
}
