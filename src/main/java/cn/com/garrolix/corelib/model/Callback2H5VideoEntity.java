package cn.com.garrolix.corelib.model;

/**
 * 通用管理视频上传成功后回调JS传出的对象
 */
public class Callback2H5VideoEntity {

    /**
     * 上传回调的key值
     * 传入指定文字"readyUpload"代表开始上传
     * 传入指定文字"history"代表非重试上传全部执行一次
     * 传入指定文字"retry"代表重试上传全部执行一次
     * 传入指定文字"error" 证明预进入页面时的服务端签名操作失败
     */
    public String key;

    /**
     * 上传后的视频的serverId
     */
    public String videoServerId;

    /**
     * 当前视频的localId
     */
    public String videoLocalId;

    /**
     * 上传成功标识: 0-成功 1-失败
     */
    public int videoStatus;

    /**
     * 上传失败的错误信息
     */
    public String videoErrorMsg;

    /**
     * 上传后的视频的第一帧图片serverId
     */
    public String firstFrameImgServerId;

    /**
     * 当前视频的第一帧图片localId
     */
    public String firstFrameImgLocalId;

    /**
     * 视频的第一帧图片上传成功标识: 0-成功 1-失败
     */
    public int firstFrameImgStatus;

    /**
     * 视频的第一帧图片上传失败的错误信息
     */
    public String firstFrameImgErrorMsg;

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
