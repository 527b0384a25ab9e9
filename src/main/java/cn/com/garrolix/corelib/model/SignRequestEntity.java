/*
 * Request for upload signatures: target object, files to sign, local ids and video pairs.
 */
package cn.com.garrolix.corelib.model;

import java.util.ArrayList;

public class SignRequestEntity {
    public String ObjectId;
    public String ObjectTypeName;

    public ArrayList<UploadFileEntity> FileNameList ;

    public ArrayList<String> LocalIDList;
    public ArrayList<VideoEntity> VideoList;
}
