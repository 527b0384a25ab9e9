/*
 * Result sent to the page for one item: image and video ids, type and errors.
 */
package cn.com.garrolix.corelib.model;

public class CallBack2H5Entity {

    public int index;
    public String imageLocalID;
    public String imageServerID;
    public String videoLocalID;
    public String videoServerID;

    public int type;

    public String imageErrMsg;
    public String videoErrMsg;

}
