/*
 * Wraps one organization name as a plain string item, null when absent.
 */
package cn.com.garrolix.ocr.models;

/**
 * One organization entry of a recognised card.
 */
public class VCardOrganizationModel {
    private String item;

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }
}
