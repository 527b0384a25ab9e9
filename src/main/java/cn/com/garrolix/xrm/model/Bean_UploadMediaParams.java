/*
 * Groups the values of a media upload: the module type, the id and type name of the object it
 * belongs to, and the local ids of a video and of its first-frame image. It only stores values;
 * nothing checks that any field is set, and every field starts null.
 */
package cn.com.garrolix.xrm.model;

public class Bean_UploadMediaParams {

    private String moduleType;
    private String objectId;
    private String objectTypeName;
    /**
     * The frame image and the video each carry their own local id, held in separate fields.
     */
    private String firstFrameImgLocalId;
    private String videoLocalId;

    public String getModuleType() {
        return moduleType;
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getObjectTypeName() {
        return objectTypeName;
    }

    public void setObjectTypeName(String objectTypeName) {
        this.objectTypeName = objectTypeName;
    }

    public String getFirstFrameImgLocalId() {
        return firstFrameImgLocalId;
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
}
