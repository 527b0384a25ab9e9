/*
 * Top-level shape of a card recognition reply, with one list per field, so a card may carry
 * several names, numbers or addresses. Each list element wraps its value in an item, which is
 * either a string or a small object of parts. The setters store the list reference they are given
 * and the getters return that same reference. A list stays null when the reply omits that field,
 * so callers must check for null as well as for an empty list.
 */
package cn.com.garrolix.ocr.models;

import java.util.List;

/**
 * Recognition result of a business card: each field is a list of entries.
 */
public class VCardModel {
    private List<VCardNameModel> name;
    private List<VCardTitleModel> title;
    private List<VCardOrganizationModel> organization;
    /**
     * Telephone and address entries nest one level deeper than the string fields, through their
     * own item types.
     */
    private List<VCardTelephoneModel> telephone;
    private List<VCardEmailModel> email;
    private List<VCardAddressModel> address;
    private List<VCardUrlModel> url;

    public List<VCardNameModel> getName() {
        return name;
    }

    public void setName(List<VCardNameModel> name) {
        this.name = name;
    }

    public List<VCardTitleModel> getTitle() {
        return title;
    }

    public void setTitle(List<VCardTitleModel> title) {
        this.title = title;
    }

    public List<VCardOrganizationModel> getOrganization() {
        return organization;
    }

    public void setOrganization(List<VCardOrganizationModel> organization) {
        this.organization = organization;
    }

    public List<VCardTelephoneModel> getTelephone() {
        return telephone;
    }

    public void setTelephone(List<VCardTelephoneModel> telephone) {
        this.telephone = telephone;
    }

    public List<VCardEmailModel> getEmail() {
        return email;
    }

    public void setEmail(List<VCardEmailModel> email) {
        this.email = email;
    }

    public List<VCardAddressModel> getAddress() {
        return address;
    }

    public void setAddress(List<VCardAddressModel> address) {
        this.address = address;
    }

    public List<VCardUrlModel> getUrl() {
        return url;
    }

    public void setUrl(List<VCardUrlModel> url) {
        this.url = url;
    }
}
