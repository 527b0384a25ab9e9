/*
 * Serializable holder of a model number, user name, app id and path.
 */
package cn.com.garrolix.xrm.model;

import java.io.Serializable;

public class MiniProgramEntity implements Serializable {
    public int model;
    public String userName;
    public String appId;
    public String path;

}
