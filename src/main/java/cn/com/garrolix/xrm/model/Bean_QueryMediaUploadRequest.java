/*
 * Request bean whose fields fastjson writes under the PascalCase keys in the @JSONField
 * annotations, e.g. fileName goes out as "FileName". The accessors only copy values.
 */
package cn.com.garrolix.xrm.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Request body of api/attachment/GetOssRequest: asks where and how one file is to be uploaded.
 */
public class Bean_QueryMediaUploadRequest {
    @JSONField(name = "FileName")
    private String fileName;
    @JSONField(name = "ContentType")
    private String contentType;
    /**
     * A primitive, so an unset length is still sent, as 0, while unset strings stay null.
     */
    @JSONField(name = "ContentLength")
    private long contentLength;
    @JSONField(name = "ObjectId")
    private String objectId;
    @JSONField(name = "ObjectTypeName")
    private String objectTypeName;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public long getContentLength() {
        return contentLength;
    }

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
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
}
