/*
 * Stand-in for the Baidu map SDK (GeoCoder), written for this project; not the vendor's code.
 * There is no geocoding service here: a reverse geocode is answered at once with a result that
 * holds no address and no points of interest. After destroy() requests are refused.
 */
package com.baidu.mapapi.search.geocode;

public class GeoCoder {

    private OnGetGeoCoderResultListener listener;
    private boolean destroyed;

    private GeoCoder() {
    }

    /** A new, independent geocoder. */
    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    /** The listener that receives results. */
    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /**
     * Answers the request with an empty result; false when the coder is destroyed, has no
     * listener or the option has no location.
     */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (destroyed || listener == null || option == null || option.getLocation() == null) {
            return false;
        }
        // The listener runs on the caller's thread before this returns; the real SDK queries its
        // online service and answers later.
        listener.onGetReverseGeoCodeResult(new ReverseGeoCodeResult(null, null));
        return true;
    }

    /** Releases the coder; later requests are refused. */
    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
