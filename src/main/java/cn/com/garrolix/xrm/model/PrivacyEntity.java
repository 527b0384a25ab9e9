/*
 * Serializable privacy item whose equality depends on category and languageCode only.
 */
package cn.com.garrolix.xrm.model;

import java.io.Serializable;

public class PrivacyEntity implements Serializable {
    public int type;
    public String languageCode;
    public int category;
    public String cdnUrl;
    public String versionCode;
    public int clientType;
    public String userInfo;
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof PrivacyEntity) {
            PrivacyEntity privacyEntity = (PrivacyEntity) obj;
            // Fields such as cdnUrl and versionCode are ignored; a null languageCode on the other
            // object throws NullPointerException.
            return privacyEntity.category == this.category && privacyEntity.languageCode.equals(this.languageCode);
        } else {
            return super.equals(obj);
        }
    }
}
