package cn.com.garrolix.corelib.ocr;

/**
 * Plain holder for card fields; any field may be null.
 */
public class VCard {
    public String name;

    public String cellphone;

    public String company;

    public String position;

    public String telephone;

    //the fax of the company
    public String fax;

    public String address;

    public String email;

    //the website or blog of the company
    public String website;
}
