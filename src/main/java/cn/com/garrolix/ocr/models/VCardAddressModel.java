/*
 * Wraps one address so that the card's address list holds entries whose item carries the split
 * parts; item is null when absent.
 */
package cn.com.garrolix.ocr.models;

/**
 * One address entry of a recognised card.
 */
public class VCardAddressModel {
    private VCardAddressItemModel item;

    public VCardAddressItemModel getItem() {
        return item;
    }

    public void setItem(VCardAddressItemModel item) {
        this.item = item;
    }
}
