/*
 * Stand-in for the Baidu map SDK (OnGetGeoCoderResultListener), written for this project; not the
 * vendor's code. Receives geocode and reverse-geocode results from a GeoCoder.
 */
package com.baidu.mapapi.search.geocode;

public interface OnGetGeoCoderResultListener {

    /** Result of a forward geocode. */
    void onGetGeoCodeResult(GeoCodeResult result);

    /** Result of a reverse geocode. */
    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
