/*
 * Stand-in for the Baidu face SDK (LivenessTypeEnum), written for this project; not the vendor's
 * code. The liveness actions the app asks for.
 */
package com.baidu.idl.face.platform;

public enum LivenessTypeEnum {
    /** Blink. */
    Eye,
    /** Open the mouth. */
    Mouth
}
