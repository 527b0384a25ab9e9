/*
 * Describes a downloadable package, compared by AppKey alone.
 */
package cn.com.garrolix.xrm.model;

import android.text.TextUtils;

public class ZipEntity {
    public String DownloadUrl;
    public String FileId;
    public String Version;
    public String AppKey;
    public String name;
    public String pageName;
    public String query;

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ZipEntity) {
            ZipEntity zipEntity = (ZipEntity) obj;
            // Two entries are equal only when the other's AppKey is non-empty and matches; an
            // entry with an empty AppKey never equals anything, not even itself.
            if (!TextUtils.isEmpty(zipEntity.AppKey)) {
                return zipEntity.AppKey.equals(this.AppKey);
            }
            return false;
        } else {
            return super.equals(obj);
        }
    }
}
