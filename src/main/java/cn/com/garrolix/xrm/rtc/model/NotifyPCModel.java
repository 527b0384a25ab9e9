/*
 * Holds the room ID and tenant code sent to the PC client.
 */
package cn.com.garrolix.xrm.rtc.model;

/**
 * 视频会议 通知pc版用户进入会议之后的一些参数数据交互 实体
 */
public class NotifyPCModel
{
    public String roomId;
    public String tenantCode;
}
