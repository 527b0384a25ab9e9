/*
 * Request to attach uploaded files to a target object; IsOverWrite starts as true, and the file
 * list is written under the JSON key "FileNameList".
 */
package cn.com.garrolix.corelib.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

public class BindRequestEntity {

    /**
     * 目标资产对象(APT即推广活动) ID
     */
    public String ObjectId;

    /**
     * 目标资产对象类型名称(当ObjectId提供后，请从目标资产对象获取参数值，关联对象传递"activity")
     */
    public String ObjectTypeName;

    /**
     * 是否覆盖已有图片或附件
     */
    public boolean IsOverWrite = true;

    /**
     * 待绑定的附件
     */
    @JSONField(name = "FileNameList")
    public ArrayList<FileInfoEntity> FileList;
}
