/*
 * Holds one recognised telephone number as raw text, neither formatted nor validated.
 */
package cn.com.garrolix.ocr.models;

/**
 * A telephone number of a recognised card.
 */
public class VCardTelephoneItemModel {
    private String number;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
