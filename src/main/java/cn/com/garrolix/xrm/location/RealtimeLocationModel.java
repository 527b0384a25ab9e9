/*
 * One location fix that uploadRealtimeLocation sends to the server: longitude, latitude, an
 * address, and a time kept as a plain String. Each getter and setter carries a fastjson name with
 * a capital first letter, so writing and reading both use keys such as Longitude and LocateTime.
 */
package cn.com.garrolix.xrm.location;

import com.alibaba.fastjson.annotation.JSONField;

public class RealtimeLocationModel {
    /**
     * 经度
     */
    private double longitude;

    /**
     * 纬度
     */
    private double latitude;

    /**
     * 定位地址
     */
    private String locateAddress;

    /**
     * 定位时间
     */
    private String locateTime;

    @JSONField(name = "Longitude")
    public double getLongitude() {
        return longitude;
    }

    @JSONField(name = "Latitude")
    public double getLatitude() {
        return latitude;
    }

    @JSONField(name = "LocateAddress")
    public String getLocateAddress() {
        return locateAddress;
    }

    @JSONField(name = "LocateTime")
    public String getLocateTime() {
        return locateTime;
    }

    /**
     * Setter names must match the getter names above; if a pair differed, parsed JSON would fill a
     * different key from the one that is written.
     */
    @JSONField(name = "Longitude")
    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    @JSONField(name = "Latitude")
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    @JSONField(name = "LocateAddress")
    public void setLocateAddress(String locateAddress) {
        this.locateAddress = locateAddress;
    }

    @JSONField(name = "LocateTime")
    public void setLocateTime(String locateTime) {
        this.locateTime = locateTime;
    }
}
