/*
 * Wraps a results list of Location objects, which is null until assigned.
 */
package cn.com.garrolix.xrm.model;

import cn.com.garrolix.corelib.location.Location;

import java.util.ArrayList;

public class GoogleMapLocation {
    public ArrayList<Location> results;
}
