/*
 * Pairs a video with its first-frame image, holding a local id and a server id for each, so one
 * object carries both ids of both media. Fields start null and setters accept any value, so a set
 * local id says nothing about whether the matching server id is present.
 */
package cn.com.garrolix.xrm.model;

public class Bean_VideoAssembled {
  private String firstFrameImgLocalId;
  private String firstFrameImgServerId;
  private String videoLocalId;
  private String videoServerId;

  public String getFirstFrameImgLocalId() {
    return firstFrameImgLocalId;
  }

  public String getFirstFrameImgServerId() {
    return firstFrameImgServerId;
  }

  public void setFirstFrameImgServerId(String firstFrameImgServerId) {
    this.firstFrameImgServerId = firstFrameImgServerId;
  }

  public void setFirstFrameImgLocalId(String firstFrameImgLocalId) {
    this.firstFrameImgLocalId = firstFrameImgLocalId;
  }

  public String getVideoLocalId() {
    return videoLocalId;
  }

  public void setVideoLocalId(String videoLocalId) {
    this.videoLocalId = videoLocalId;
  }

  public String getVideoServerId() {
    return videoServerId;
  }

  public void setVideoServerId(String videoServerId) {
    this.videoServerId = videoServerId;
  }
}
