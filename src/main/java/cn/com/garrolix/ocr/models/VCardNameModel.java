/*
 * Wraps one recognised name whose item splits it into a family part and a given part; either part
 * may be null.
 */
package cn.com.garrolix.ocr.models;

/**
 * One name entry of a recognised card.
 */
public class VCardNameModel {
    private Item item;

    public Item getItem() {
        return item;
    }

    public void setItem(Item item) {
        this.item = item;
    }

    /**
     * The name's parts (JSON family_name / given_name or familyName / givenName).
     */
    public static class Item {
        /**
         * The parts are never joined here, so callers decide the order in which family and given
         * name are put together.
         */
        private String familyName;
        private String givenName;

        public String getFamilyName() {
            return familyName;
        }

        public void setFamilyName(String familyName) {
            this.familyName = familyName;
        }

        public String getGivenName() {
            return givenName;
        }

        public void setGivenName(String givenName) {
            this.givenName = givenName;
        }
    }
}
