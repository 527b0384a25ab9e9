package cn.com.garrolix.xrm.attachment;

import cn.com.garrolix.corelib.model.FileInfoEntity;

import java.io.Serializable;

/**
 * 上传用Model
 */
public class AttachmentModel implements Serializable {
    /**
     * 模块类型
     */
    public String moduleType;
    /**
     * 对象类别名称
     */
    public String objectTypeName;
    /**
     * 对象Id
     */
    public String objectId;
    /**
     * 文件后缀
     */
    public String suffix;
    /**
     * key
     */
    public String key;
    /**
     * 本地Id
     */
    public String localId;
    /**
     * 文件名
     */
    public String fileName;
    /**
     * 文件Url
     */
    public String fileUrl;
    /**
     * 是否要上传视频(是否要上传录屏生成图片对应的 视频)
     */
    public int uploadVideo;
    /**
     * 附件信息
     */
    public FileInfoEntity attachmentInfo;
    /**
     * 视频录制生成的截图，对应的图片信息
     */
    public FileInfoEntity imgInfo;
    /**
     * 视频录制信息
     */
    public FileInfoEntity videoInfo;
    /**
     * 语音录制信息
     */
    public FileInfoEntity voiceInfo;

}
