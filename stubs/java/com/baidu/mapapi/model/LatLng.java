/*
 * Stand-in for the Baidu map SDK (LatLng), written for this project; not the vendor's code.
 * A latitude/longitude pair.
 */
package com.baidu.mapapi.model;

public class LatLng {

    /**
     * The coordinates are private here, so callers cannot read them back; in the Baidu map SDK,
     * latitude and longitude are public final fields.
     */
    private final double latitude;
    private final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "LatLng{latitude=" + latitude + ", longitude=" + longitude + "}";
    }
}
