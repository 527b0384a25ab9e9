/*
 * Subclasses JCommonService without adding anything, inheriting all JPush service behavior.
 */
package cn.com.garrolix.xrm.notification;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {

}
