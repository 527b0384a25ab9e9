/*
 * Video call settings: a user-selection flag and a screen display mode starting at 1.
 */
package cn.com.garrolix.corelib.model;

import java.io.Serializable;

public class VideoCallEntity implements Serializable {
    public boolean SelectUserInNewWayWhenVedioCall;
    /** 视频通话时屏幕显示方式 */
    public int DisplayScreen = 1;
}
