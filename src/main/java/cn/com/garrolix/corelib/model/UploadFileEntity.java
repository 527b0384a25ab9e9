/*
 * Signing request and response data for one file: name, path, length, type, local id, then the
 * URL, provider and headers, kept both as a single string and as a parsed list.
 */
package cn.com.garrolix.corelib.model;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * 签名请求的对象
 */
public class UploadFileEntity {
    public String fileName;
    public String filePath;
    public long contentLength;
    public String contentType;
    public String localId;

    public String requestUrl;
    public String OssProvider;
    public String Headers;

    public ArrayList<HeadersEntity> headersEntities ;

    /**
     * Equal only when the other object's fileName is non-empty and matches this one; other fields
     * are ignored, so two entries named "a.jpg" are treated as the same file.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof UploadFileEntity) {
            UploadFileEntity entity = (UploadFileEntity) obj;
            if (!TextUtils.isEmpty(entity.fileName)) {
                return entity.fileName.equals(this.fileName);
            }
            else {
                return false;
            }
        }
        else {
            return super.equals(obj);
        }
    }
}
