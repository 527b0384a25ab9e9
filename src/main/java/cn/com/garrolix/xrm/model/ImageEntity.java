/*
 * Serializable holder of an image's key, URL, name and local id.
 */
package cn.com.garrolix.xrm.model;

import java.io.Serializable;

public class ImageEntity implements Serializable {
    public String key;
    public String imageUrl;
    public String imageName;
    public String imageLocalId;
}
