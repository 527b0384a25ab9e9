/*
 * Plain holder for a single Base64 content string, with a getter and a setter.
 */
package cn.com.garrolix.xrm.setting;

public class AvatarModel {
    private String Base64Content;

    public String getBase64Content() {
        return Base64Content;
    }

    public void setBase64Content(String base64Content) {
        Base64Content = base64Content;
    }
}
