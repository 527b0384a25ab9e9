/*
 * Stand-in for the Baidu map SDK (ReverseGeoCodeResult), written for this project; not the
 * vendor's code. The result of a reverse geocode: a formatted address and nearby points of
 * interest. The stand-in GeoCoder has no geocoding service, so it delivers no address and no
 * points of interest.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

public class ReverseGeoCodeResult {

    private final String address;
    private final List<PoiInfo> poiList;

    ReverseGeoCodeResult(String address, List<PoiInfo> poiList) {
        this.address = address;
        this.poiList = poiList == null ? new ArrayList<PoiInfo>() : poiList;
    }

    /** Formatted address, or null when none was found. */
    public String getAddress() {
        return address;
    }

    /** Points of interest near the location; empty when none were found. */
    public List<PoiInfo> getPoiList() {
        return poiList;
    }
}
