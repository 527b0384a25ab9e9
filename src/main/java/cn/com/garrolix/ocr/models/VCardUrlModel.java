/*
 * Wraps one web address as a plain string item, null when absent.
 */
package cn.com.garrolix.ocr.models;

/**
 * One url entry of a recognised card.
 */
public class VCardUrlModel {
    private String item;

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }
}
