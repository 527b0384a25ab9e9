/*
 * Stand-in for the Baidu map SDK (PoiInfo), written for this project; not the vendor's code.
 * A point of interest found near a reverse-geocoded location; only its address is kept.
 */
package com.baidu.mapapi.search.core;

public class PoiInfo {

    /** Address of the point of interest. */
    public String address;

    /** Address of the point of interest. */
    public String getAddress() {
        return address;
    }
}
