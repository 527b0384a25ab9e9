/*
 * Gives the single folder that holds attachment files. It falls back to internal storage when
 * external app storage is unavailable, and it creates the folder on demand.
 */
package cn.com.garrolix.xrm.attachment;

import android.content.Context;

import java.io.File;

/**
 * Where the app keeps attachment files (named LocalId.Suffix).
 */
public class GetFilePathFromUri {

    /**
     * @return the attachment directory, &lt;external files&gt;/attachment (as AttachmentManager and
     * BaseUpload use), created if missing
     */
    public static String getFileDirPath(Context context) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            // no external storage
            base = context.getFilesDir();
        }
        // Checked on every call, so a deleted folder is created again.
        File dir = new File(base, "attachment");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
