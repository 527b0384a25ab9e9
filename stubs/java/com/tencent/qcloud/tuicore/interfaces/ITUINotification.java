/*
 * Stand-in for Tencent TUICore (ITUINotification), written for this project; not the vendor's
 * code. Receives an event registered with TUICore.registerEvent.
 */
package com.tencent.qcloud.tuicore.interfaces;

import java.util.Map;

public interface ITUINotification {

    /** An event with this key and sub-key was raised. */
    void onNotifyEvent(String key, String subKey, Map<String, Object> param);
}
