/*
 * Carries a start and end point, each as an address string plus latitude and longitude, with a
 * coordinate type and a mode, mapped to JSON through Gson. Every key in the SerializedName
 * annotations equals its field name, so renaming a Java field keeps the JSON key unchanged.
 */
package cn.com.garrolix.xrm.model;

import com.google.gson.annotations.SerializedName;

public class Bean_NavigationEntity {
    @SerializedName("startAddress")
    private String startAddress;

    @SerializedName("endAddress")
    private String endAddress;

    /**
     * Coordinates are boxed Double, so a key missing from the JSON stays null rather than 0;
     * callers that unbox a coordinate must check for null first.
     */
    @SerializedName("originlat")
    private Double originlat;

    @SerializedName("originlng")
    private Double originlng;

    @SerializedName("deslat")
    private Double deslat;

    @SerializedName("deslng")
    private Double deslng;

    /**
     * coordType and mode are free strings, and nothing here checks their values.
     */
    @SerializedName("coordType")
    private String coordType;

    @SerializedName("mode")
    private String mode;

    public String getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public Double getOriginlat() {
        return originlat;
    }

    public void setOriginlat(Double originlat) {
        this.originlat = originlat;
    }

    public Double getOriginlng() {
        return originlng;
    }

    public void setOriginlng(Double originlng) {
        this.originlng = originlng;
    }

    public Double getDeslat() {
        return deslat;
    }

    public void setDeslat(Double deslat) {
        this.deslat = deslat;
    }

    public Double getDeslng() {
        return deslng;
    }

    public void setDeslng(Double deslng) {
        this.deslng = deslng;
    }

    public String getCoordType() {
        return coordType;
    }

    public void setCoordType(String coordType) {
        this.coordType = coordType;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }
}
