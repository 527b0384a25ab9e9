/*
 * Holds the four parts of one recognised address as plain strings, filled through the setters. Any
 * part the reply leaves out stays null.
 */
package cn.com.garrolix.ocr.models;

/**
 * An address split into its parts (JSON postal_code or postalCode).
 */
public class VCardAddressItemModel {
    private String country;
    private String locality;
    private String street;
    /**
     * No part is trimmed or checked, so callers must expect null or empty text in any of the four
     * fields.
     */
    private String postalCode;

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getLocality() {
        return locality;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }
}
