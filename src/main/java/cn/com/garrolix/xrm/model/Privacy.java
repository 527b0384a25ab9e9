/*
 * Pairs an isOpen flag with a list of PrivacyEntity items.
 */
package cn.com.garrolix.xrm.model;

import java.util.ArrayList;

public class Privacy {
    public boolean isOpen;
    public ArrayList<PrivacyEntity> list;
}
