/*
 * Holds one string that fastjson writes and reads under the key "Content"; the annotation on both
 * getter and setter keeps the key the same in both directions.
 */
package cn.com.garrolix.xrm.logging;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Request body of a log upload: the whole text of one log file.
 */
public class LogModel {
    private String mContent;

    @JSONField(name = "Content")
    public String getContent() {
        return mContent;
    }

    @JSONField(name = "Content")
    public void setContent(String content) {
        this.mContent = content;
    }
}
