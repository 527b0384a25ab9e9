package cn.com.garrolix.xrm.model;

/**
 * The public field name status is the JSON key it binds to.
 */
public class Bean_OffLine {

    public int status;
}
