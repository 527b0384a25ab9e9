/*
 * Stand-in for the JPush SDK (CmdMessage), written for this project; not the vendor's code.
 * The app never reads it, so it carries no members; it is Serializable so it can travel in the
 * broadcast that JPushMessageReceiver dispatches.
 */
package cn.jpush.android.api;

import java.io.Serializable;

public class CmdMessage implements Serializable {

    private static final long serialVersionUID = 1L;
}
