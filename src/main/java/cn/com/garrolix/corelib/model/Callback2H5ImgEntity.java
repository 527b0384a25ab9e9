package cn.com.garrolix.corelib.model;

/**
 * 通用管理上传图片成功后回调JS传出的对象
 */
public class Callback2H5ImgEntity {

    /**
     * 上传图片的key值
     */
    public String key;

    /**
     * 上传后的serverId
     */
    public String imageServerId;

    /**
     * 当前图片的localId
     */
    public String imageLocalId;

    /**
     * 上传成功标识: 0-成功 1-失败
     */
    public int imageStatus;

    /**
     * 上传失败的错误信息
     */
    public String imageErrorMsg;

    /**
     * 对应的ObjectId 即见面会activity的id
     */
    public String objectId;

    /**
     * 目标资产对象类型名称(当ObjectId提供后，请从目标资产对象获取参数值，关联对象传递"activity")
     */
    public String objectTypeName;

    /**
     * 上传类型,通用管理的是photomanage
     */
    public String moduleType;
}
