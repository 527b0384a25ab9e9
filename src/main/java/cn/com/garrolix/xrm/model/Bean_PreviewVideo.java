/*
 * Describes one video for preview through fastjson, naming it by local id, server id or OSS
 * address, with a source type and an auto-play setting. The type field takes the string constants
 * DATA_SOURCE_TYPE_LOCAL or DATA_SOURCE_TYPE_REMOTE, while isAutoPlay takes the int constants
 * PLAY_MANUALLY or PLAY_AUTO.
 */
package cn.com.garrolix.xrm.model;

import com.alibaba.fastjson.annotation.JSONField;

public class Bean_PreviewVideo {

  @JSONField(name = "videoLocalId")
  private String videoLocalId;
  // 本地ID(用于播放)
  @JSONField(name = "videoServerId")
  private String videoServerId;
  // 存储服务器ID(用于服务端下载视频)
  @JSONField(name = "videoOssUrl")
  private String videoOssUrl;
  // OSS地址(视频预览URL)
  @JSONField(name = "type")
  private String type;
  // 视频数据源类型
  @JSONField(name = "isAutoPlay")
  private Integer isAutoPlay;
  // 视频是否自动播放

  // 视频数据源类型
  // 1:LocalId(上传视频到OSS)
  // 2:远程视频
  public static final String DATA_SOURCE_TYPE_LOCAL = "1";
  public static final String DATA_SOURCE_TYPE_REMOTE = "2";

  // 视频自动播放
  public static final int PLAY_MANUALLY = 0;
  // 视频自动播放-手动
  public static final int PLAY_AUTO = 1;
  // 视频自动播放-自动

  public boolean visibleToUser = true;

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

  public String getVideoOssUrl() {
    return videoOssUrl;
  }

  public void setVideoOssUrl(String videoOssUrl) {
    this.videoOssUrl = videoOssUrl;
  }

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  /**
   * Returns the boxed value, which is null when the JSON lacks the key; comparing it with
   * PLAY_AUTO unboxes it and throws on null.
   */
  public Integer getIsAutoPlay() {
    return isAutoPlay;
  }

  public void setIsAutoPlay(Integer isAutoPlay) {
    this.isAutoPlay = isAutoPlay;
  }
}
