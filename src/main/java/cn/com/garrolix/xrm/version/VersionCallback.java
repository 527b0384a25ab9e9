/*
 * Callback for a version check: found version, success, or error message.
 */
package cn.com.garrolix.xrm.version;

public interface VersionCallback {
    void onChecked(VersionModel version);


    void onSuccess();

    void onError(String message);
}
