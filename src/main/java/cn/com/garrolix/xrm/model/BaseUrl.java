/*
 * Plain public holder of three string fields and the HasMorePackage flag, with no logic.
 */
package cn.com.garrolix.xrm.model;

public class BaseUrl {
     public String ServiceOne_fssmsapi ;
    public  String OneMars_url ;
    public  String ServiceOne_SalesAPP ;
    public boolean HasMorePackage;
}
