/*
 * Serializable holder of a share title, URL and image URL.
 */
package cn.com.garrolix.xrm.model;

import java.io.Serializable;

public class ShareEntity implements Serializable {
    public String shareTitle;
    public String shareUrl;
    public String shareImageUrl;
}
