/*
 * Wraps one job title as a plain string item, null when absent.
 */
package cn.com.garrolix.ocr.models;

/**
 * One title entry of a recognised card.
 */
public class VCardTitleModel {
    private String item;

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }
}
