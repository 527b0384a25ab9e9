/*
 * Wraps one email as a plain string item, null when the reply gives none.
 */
package cn.com.garrolix.ocr.models;

/**
 * One email entry of a recognised card.
 */
public class VCardEmailModel {
    private String item;

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }
}
