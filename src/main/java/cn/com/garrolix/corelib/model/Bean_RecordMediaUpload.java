/*
 * Record of one uploaded media file: its module type, file id and name, the object it belongs to,
 * its display text, local path, creator and size. The fastjson annotations fix the JSON key for
 * each field, so the Java names can change without changing the wire format.
 */
package cn.com.garrolix.corelib.model;

import com.alibaba.fastjson.annotation.JSONField;

public class Bean_RecordMediaUpload {
    /**
     * Most keys here are capitalised (ModuleType, FileId and so on), while filePath and createdby
     * stay lower case; renaming a key breaks matching with the other side.
     */
    @JSONField(name = "ModuleType")
    private String moduleType;
    @JSONField(name = "FileId")
    private String fileId;

    @JSONField(name = "FileName")
    private String fileName ;
    @JSONField(name = "ObjectId")
    private String objectId;
    @JSONField(name = "ObjectTypeName")
    private String objectTypeName;
    @JSONField(name = "NodeText")
    private String nodeText;

    @JSONField(name = "filePath")
    private String filePath;

    /**
     * Typed as Object so any JSON value, such as a string, number or nested object, can be stored
     * here.
     */
    @JSONField(name = "createdby")
    private  Object  createdby;

    /**
     * Boxed Long, so an absent size stays null instead of becoming 0.
     */
    @JSONField(name = "FileSize")
    private Long fileSize;

    public String getModuleType() {
        return moduleType;
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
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

    public String getNodeText() {
        return nodeText;
    }

    public void setNodeText(String nodeText) {
        this.nodeText = nodeText;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public Object getCreatedby() {
        return createdby;
    }

    public void setCreatedby(Object createdby) {
        this.createdby = createdby;
    }

    public Long getFileSize() {
        return fileSize;
    }

    public void setFileSize(Long fileSize) {
        this.fileSize = fileSize;
    }
}
