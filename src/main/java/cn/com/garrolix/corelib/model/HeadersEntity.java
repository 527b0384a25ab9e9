/*
 * One HTTP header as a name and value pair, used in header lists.
 */
package cn.com.garrolix.corelib.model;

public class HeadersEntity {
    public String name;
    public String value;
}
