/*
 * Pairs a device Location with an error string; both start null.
 */
package cn.com.garrolix.xrm.model;

import cn.com.garrolix.corelib.location.Location;

public class LocationCallback2H5 {
    public Location devicelocation;
    public String error;

    public LocationCallback2H5() {
    }
}
