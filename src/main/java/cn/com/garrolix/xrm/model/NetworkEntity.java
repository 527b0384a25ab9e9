/*
 * Holds network status and strength, both kept as strings rather than numbers.
 */
package cn.com.garrolix.xrm.model;

public class NetworkEntity{
    public String status;
    public String strength;
}
