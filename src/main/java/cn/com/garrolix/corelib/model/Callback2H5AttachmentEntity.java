package cn.com.garrolix.corelib.model;

/**
 * 上传附件回调JS传出的对象
 */
public class Callback2H5AttachmentEntity {

    /**
     * 上传附件的key值
     */
    public String key;

    /**
     * 上传后的serverId
     */
    public String attachmentServerId;

    /**
     * 当前附件的localId
     */
    public String attachmentLocalId;

    /**
     * 上传成功标识: 0-成功 1-失败
     */
    public int attachmentStatus;

    /**
     * 上传失败的错误信息
     */
    public String attachmentErrorMsg;

    /**
     * 附件后缀
     */
    public String suffix;

    /**
     * 文件名
     */
    public String fileName;

    /**
     * 对应的ObjectId 即见面会activity的id
     */
    public String objectId;

    /**
     * 目标资产对象类型名称(当ObjectId提供后，请从目标资产对象获取参数值，关联对象传递"activity")
     */
    public String objectTypeName;

    /**
     * 上传类型,如照片墙的是photowall
     */
    public String moduleType;
}
