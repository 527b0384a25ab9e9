/*
 * One address part: long and short names plus a list of type tags.
 */
package cn.com.garrolix.corelib.model;

import java.util.ArrayList;

public class GoogleAddressComponent {
    public String long_name;

    public String short_name;

    public ArrayList<String> types;
}
