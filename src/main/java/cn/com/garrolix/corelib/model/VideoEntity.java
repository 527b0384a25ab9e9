/*
 * Links a video's local id to the local id of its first-frame image.
 */
package cn.com.garrolix.corelib.model;

public class VideoEntity {
    public String videoLocalId;
    public String firstFrameImgLocalId ;
}
