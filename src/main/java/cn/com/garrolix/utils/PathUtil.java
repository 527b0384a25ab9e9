/*
 * Builds and remembers the chat attachment folders of one user. initDirs must run before the
 * getters, which return null until then. Each later call replaces all four folders with those of
 * the new user. The root is external app storage when present, else internal files, and every name
 * is cleaned so that it stays a single path segment.
 */
package cn.com.garrolix.utils;

import android.content.Context;

import java.io.File;

/**
 * Per-user folders for chat attachments:
 * &lt;app files&gt;/chat/[appKey/]&lt;user&gt;/{image,voice,video,file}.
 */
public class PathUtil {

    private static PathUtil instance;

    private File imagePath;
    private File voicePath;
    private File videoPath;
    private File filePath;

    private PathUtil() {
    }

    public static synchronized PathUtil getInstance() {
        if (instance == null) {
            instance = new PathUtil();
        }
        return instance;
    }

    /**
     * Creates the folders of one user. appKey may be null.
     */
    public void initDirs(String appKey, String userName, Context context) {
        // getExternalFilesDir returns null when shared storage is unavailable, hence the fallback
        // to internal files.
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        File base = new File(root, "chat");
        // A null or empty appKey skips that level, giving chat/<user>/....
        if (appKey != null && appKey.length() > 0) {
            base = new File(base, safeName(appKey));
        }
        base = new File(base, safeName(userName));
        imagePath = makeDir(base, "image");
        voicePath = makeDir(base, "voice");
        videoPath = makeDir(base, "video");
        filePath = makeDir(base, "file");
    }

    public File getImagePath() {
        return imagePath;
    }

    public File getVoicePath() {
        return voicePath;
    }

    public File getVideoPath() {
        return videoPath;
    }

    public File getFilePath() {
        return filePath;
    }

    /**
     * mkdirs also creates missing parents, so the whole chat/.../user chain appears on the first
     * call.
     */
    private static File makeDir(File parent, String name) {
        File dir = new File(parent, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    // keeps a user name from leaving the folder ("../x" or "a/b")
    private static String safeName(String name) {
        if (name == null || name.length() == 0) {
            return "_";
        }
        // Every character other than letters, digits, dot, underscore, @ and hyphen becomes _,
        // e.g. "a/b c" gives "a_b_c" and "../x" gives ".._x". Distinct names can therefore map to
        // the same folder.
        String s = name.replaceAll("[^A-Za-z0-9._@-]", "_");
        // "." and ".." survive the replacement above and would point at the current or the parent
        // folder, so they become "_".
        return s.equals(".") || s.equals("..") ? "_" : s;
    }
}
