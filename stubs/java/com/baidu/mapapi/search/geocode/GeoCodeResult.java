/*
 * Stand-in for the Baidu map SDK (GeoCodeResult), written for this project; not the vendor's
 * code. The result type of a forward geocode; the app only passes it on, so it has no members.
 */
package com.baidu.mapapi.search.geocode;

public class GeoCodeResult {
}
