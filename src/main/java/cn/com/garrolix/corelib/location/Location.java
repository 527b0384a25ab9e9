/*
 * Plain data holder whose public fields are filled from, or written to, JSON by field name; unset
 * numbers stay 0.0 and unset objects stay null.
 */
package cn.com.garrolix.corelib.location;

import cn.com.garrolix.corelib.model.GoogleAddressComponent;

import java.util.ArrayList;

/**
 * One location: a geocoding result (address and its components) or the device's position sent
 * back to the page; field names follow the JSON keys.
 */
public class Location {
    public String formatted_address;

    public ArrayList<GoogleAddressComponent> address_components;

    public double latitude;

    public double longitude;
}
