/*
 * The same update payload as plain public fields named like the JSON keys, with no annotations or
 * accessors.
 */
package cn.com.garrolix.xrm.version;

import cn.com.garrolix.xrm.model.ZipEntity;

import java.util.ArrayList;

public class VersionModel2 {
    public String VersionCode;
    public String FileId;
    public boolean IsUpdate;
    public boolean IsForceUpdate;
    public String UpdateComment;
    public String DownloadUrl;
    public boolean EnableSubApp;
    public ArrayList<ZipEntity> SubApps;
}
