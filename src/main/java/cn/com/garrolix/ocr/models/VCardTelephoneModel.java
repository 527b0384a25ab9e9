/*
 * Wraps one telephone entry whose item holds the number; the item itself may be null.
 */
package cn.com.garrolix.ocr.models;

/**
 * One telephone entry of a recognised card.
 */
public class VCardTelephoneModel {
    private VCardTelephoneItemModel item;

    public VCardTelephoneItemModel getItem() {
        return item;
    }

    public void setItem(VCardTelephoneItemModel item) {
        this.item = item;
    }
}
