/*
 * Stand-in for the Baidu map SDK (ReverseGeoCodeOption), written for this project; not the
 * vendor's code. The parameters of a reverse geocode request, set in builder style.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class ReverseGeoCodeOption {

    private LatLng location;
    private int newVersion;
    private int radius;

    /** The location to look up. */
    public ReverseGeoCodeOption location(LatLng location) {
        this.location = location;
        return this;
    }

    /** The result format version requested. */
    public ReverseGeoCodeOption newVersion(int newVersion) {
        this.newVersion = newVersion;
        return this;
    }

    /** Search radius for nearby points of interest, in metres. */
    public ReverseGeoCodeOption radius(int radius) {
        this.radius = radius;
        return this;
    }

    LatLng getLocation() {
        return location;
    }
}
