/*
 * Describes one local or uploaded file: path, name, suffix, size, MIME type, cloud path and name,
 * server id, audio duration, status, error and an optional first-frame file of the same type.
 * Identity for list lookups comes only from LocalId, through equals.
 */
package cn.com.garrolix.corelib.model;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class FileInfoEntity implements Serializable {
    /**
     * 文件的随机数
     */
    public String LocalId;

    /**
     * 图片的本地路径地址
     */
    @JSONField(name = "filePath")
    public String FilePath;

    /**
     *文件名称
     */
    @JSONField(name = "fileName")
    public String FileName;

    /** 文件后缀 */
    public String Suffix;

    /**
     *文件大小
     */
    @JSONField(name = "contentLength")
    public long FileSize;

    /**
     * 文件的类型
     */
    @JSONField(name = "contentType")
    public String MimeType;

    /**
     * 文件云平台Id
     */
    public String CloudFilePath;
    /**
     * 云平台文件名称
     */
    public String FileRealName;


    public String ServerId;

    public long AudioDuration;

    /** 是否含有第一帧 */
    public boolean HasFirstFrame;
    /**
     * 附件状态
     */
    public int Status;

    public String ErrorMsg;

    /** 第一帧 */
    public FileInfoEntity FirstFrameInfo;

    /**
     * Equality depends only on the other object's LocalId: if it is empty or null the result is
     * false, otherwise it is compared with this LocalId, so two entries with LocalId "7" are equal
     * even if their paths differ. List contains, indexOf and remove use this rule. A
     * non-FileInfoEntity or null falls through to Object.equals and gives false.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof FileInfoEntity) {
            FileInfoEntity entity = (FileInfoEntity) obj;
            if (!TextUtils.isEmpty(entity.LocalId)) {
                return entity.LocalId.equals(this.LocalId);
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
