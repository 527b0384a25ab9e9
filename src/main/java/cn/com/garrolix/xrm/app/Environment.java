/*
 * Builds the app's working directories under the external storage root, in a folder named by the
 * package name, with temp and logcat subfolders. Each directory is created the first time it is
 * asked for.
 */
package cn.com.garrolix.xrm.app;

import android.content.Context;

import java.io.File;

public class Environment {
    public static File getRootDirectory(Context context) {
        String sdcardPath = android.os.Environment.getExternalStorageDirectory().getAbsolutePath();
        String appRootPath = context.getPackageName();
        File rootDirectory = new File(sdcardPath, appRootPath);
        if (!rootDirectory.exists()) {
            // mkdir creates only the last path level, which is why the temp and logcat methods
            // call getRootDirectory first.
            rootDirectory.mkdir();
        }

        return rootDirectory;
    }

    public static File getTempDirectory(Context context) {
        File rootDirectory = Environment.getRootDirectory(context);
        File tempDirectory = new File(rootDirectory, "temp");
        if (!tempDirectory.exists()) {
            tempDirectory.mkdir();
        }

        return tempDirectory;
    }

    public static File getLogcatDirectory(Context context) {
        File rootDirectory = Environment.getRootDirectory(context);
        File tempDirectory = new File(rootDirectory, "logcat");
        if (!tempDirectory.exists()) {
            tempDirectory.mkdir();
        }

        return tempDirectory;
    }
}
