/*
 * Static helpers for files on local storage: sizes and their display text, MIME types, shareable
 * Uris, zip extraction, recursive delete, cache paths, and simple text read, write and move. The
 * recursive getFileSize and deleteFolder walk directories depth first and are reused by the
 * wrappers around them. The copy loops all read through an 8 KB buffer until read returns -1. Most
 * methods report trouble through a false or null return, while the zip and write methods throw
 * IOException.
 */
package cn.com.garrolix.corelib.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

/**
 * 文件操作工具
 */
public class FileUtils {

    private static final String DEFAULT_MIME_TYPE = "application/octet-stream";

    /**
     * @return 按扩展名得到的 MIME 类型，未知时为 application/octet-stream
     */
    public static String getFileMimeType(File file) {
        if (file == null) {
            return DEFAULT_MIME_TYPE;
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // A name with no dot, such as "README", or ending in one, such as "archive.", has no
        // extension and gets the fallback type.
        if (dot < 0 || dot == name.length() - 1) {
            return DEFAULT_MIME_TYPE;
        }
        // Lower-cased with a fixed locale, so "PHOTO.JPG" looks up "jpg" whatever the device
        // language is.
        String extension = name.substring(dot + 1).toLowerCase(Locale.US);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return type == null ? DEFAULT_MIME_TYPE : type;
    }

    /**
     * @return 文件大小 (byte)，目录为其中所有文件之和
     */
    public static long calculateFileSize(File file) {
        return getFileSize(file);
    }

    /**
     * @return 文件或目录的大小 (byte)，不存在时为 0
     */
    public static long getFileSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null when a directory cannot be read, and such a directory then adds
        // 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFileSize(child);
            }
        }
        return size;
    }

    /**
     * 字节数转为可读大小，如 "512.00KB"、"1.50MB"
     */
    public static String bytes2kb(long bytes) {
        // Anything under 1 MB falls through to KB, even 0 or a few bytes: 300 bytes gives 300 /
        // 1024 = 0.29KB, and 1572864 bytes gives 1.50MB.
        BigDecimal size = new BigDecimal(bytes);
        BigDecimal kb = new BigDecimal(1024);
        BigDecimal mb = kb.multiply(kb);
        BigDecimal gb = mb.multiply(kb);
        if (size.compareTo(gb) >= 0) {
            return size.divide(gb, 2, RoundingMode.HALF_UP) + "GB";
        } else if (size.compareTo(mb) >= 0) {
            return size.divide(mb, 2, RoundingMode.HALF_UP) + "MB";
        }
        return size.divide(kb, 2, RoundingMode.HALF_UP) + "KB";
    }

    /**
     * 文件的 Uri：Android 7.0 起通过 FileProvider (包名 + ".fileprovider")
     */
    public static Uri getUriForFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context,
                    context.getApplicationContext().getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }

    /**
     * 解压 zip 文件到目标目录；文件名先按 UTF-8，失败再按 GBK 读取。
     * 条目路径超出目标目录时抛出 IOException。
     */
    public static void upzipFile(File zipFile, String folderPath) throws IOException {
        // The first pass reads entry names as UTF-8; if a name fails to decode and one of the
        // caught exceptions is thrown, extraction starts again from the first entry with GBK and
        // rewrites any files the first pass already made.
        try {
            unzip(zipFile, folderPath, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException | ZipException e) {
            // Entry names that are not valid UTF-8 (e.g. archives made on Chinese Windows).
            try {
                unzip(zipFile, folderPath, Charset.forName("GBK"));
            } catch (IllegalArgumentException e2) {
                // Only a name error from the GBK pass is wrapped; other I/O errors from that pass,
                // ZipException included, reach the caller unchanged.
                throw new IOException("bad zip entry name: " + zipFile, e2);
            }
        }
    }

    private static void unzip(File zipFile, String folderPath, Charset charset) throws IOException {
        File targetDir = new File(folderPath);
        if (!targetDir.exists() && !targetDir.mkdirs()) {
            throw new IOException("cannot create " + targetDir);
        }
        // The trailing separator stops a sibling such as "/data/out2" from passing a prefix test
        // against "/data/out".
        String targetPath = targetDir.getCanonicalPath() + File.separator;
        ZipFile zf = new ZipFile(zipFile, ZipFile.OPEN_READ, charset);
        try {
            Enumeration<? extends ZipEntry> entries = zf.entries();
            byte[] buffer = new byte[8192];
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(targetDir, entry.getName());
                // Canonical paths resolve ".." and symbolic links, so an entry named "../x" gives
                // a path outside targetPath and stops the whole extraction with an IOException;
                // entries already written stay on disk. The second test lets through an entry that
                // resolves to the target directory itself, such as "./", whose canonical path
                // lacks the trailing separator.
                String outPath = out.getCanonicalPath();
                if (!outPath.startsWith(targetPath) && !(outPath + File.separator).equals(targetPath)) {
                    throw new IOException("zip entry outside target dir: " + entry.getName());
                }
                // A directory entry only creates the directory, so empty directories in the
                // archive are kept.
                if (entry.isDirectory()) {
                    if (!out.exists() && !out.mkdirs()) {
                        throw new IOException("cannot create " + out);
                    }
                    continue;
                }
                // A file entry may come before its directory entry, or have none, so its parent is
                // created on demand; an existing file at the same path is overwritten.
                File parent = out.getParentFile();
                if (parent != null && !parent.exists() && !parent.mkdirs()) {
                    throw new IOException("cannot create " + parent);
                }
                InputStream in = zf.getInputStream(entry);
                OutputStream os = new BufferedOutputStream(new FileOutputStream(out));
                try {
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        os.write(buffer, 0, len);
                    }
                } finally {
                    os.close();
                    in.close();
                }
            }
        } finally {
            // Closing the ZipFile also closes any entry stream left open when a copy failed.
            zf.close();
        }
    }

    /**
     * 删除文件或目录（含其中内容）
     */
    public static boolean deleteFile(File file) {
        return deleteFolder(file);
    }

    /**
     * 删除目录及其中所有内容；传入文件时删除该文件
     */
    public static boolean deleteFolder(File file) {
        // Returns false for null or a missing path; in a directory the children are removed first,
        // because File.delete removes only an empty directory.
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    // A child that cannot be deleted is passed over; its failure shows only as the
                    // parent's delete returning false.
                    deleteFolder(child);
                }
            }
        }
        return file.delete();
    }

    /**
     * 删除目录中的所有文件和子目录，保留目录本身
     */
    public static boolean delAllFile(String path) {
        if (path == null) {
            return false;
        }
        File dir = new File(path);
        if (!dir.exists() || !dir.isDirectory()) {
            return false;
        }
        // ok stays true only if every child was deleted; &= still calls deleteFolder after a
        // failure, so the loop tries the rest.
        boolean ok = true;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                ok &= deleteFolder(child);
            }
        }
        return ok;
    }

    /**
     * @return 缓存目录路径（以 "/" 结尾）：优先外部存储的应用缓存目录
     */
    public static String getCacheDir(Context context) {
        File dir = null;
        // External cache is used only while shared storage is mounted, and getExternalCacheDir can
        // still return null, so the internal cache is the fallback in both cases.
        if (isSDCardEnabled()) {
            dir = context.getExternalCacheDir();
        }
        if (dir == null) {
            dir = context.getCacheDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * 在目录下创建文件（目录不存在时一并创建），文件已存在时直接返回
     */
    public static File createFile(String dirPath, String fileName) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, fileName);
        if (!file.exists()) {
            try {
                // A failed createNewFile is only printed, so the returned File may not exist on
                // disk.
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    /**
     * 写入文本 (UTF-8)，目录不存在时一并创建
     *
     * @param append true 追加到文件末尾，false 覆盖
     */
    public static void writeFile(String filePath, String content, boolean append) throws IOException {
        File file = new File(filePath);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // With append false an existing file is truncated; null content writes nothing but still
        // creates or truncates the file.
        Writer writer = new OutputStreamWriter(new FileOutputStream(file, append), StandardCharsets.UTF_8);
        try {
            writer.write(content == null ? "" : content);
        } finally {
            writer.close();
        }
    }

    /**
     * 读取文本 (UTF-8)，失败时返回 null
     */
    public static String readFile(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // Decoding the whole byte array at once keeps multi-byte UTF-8 characters from being
            // split at buffer edges.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 移动文件，目标目录不存在时一并创建
     */
    public static boolean moveFile(String srcPath, String destPath) {
        File src = new File(srcPath);
        if (!src.exists()) {
            return false;
        }
        File dest = new File(destPath);
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        if (src.renameTo(dest)) {
            return true;
        }
        // renameTo fails across file systems: copy, then delete the source.
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            // The copy fallback overwrites any existing dest; if copying fails partway, a partial
            // dest is left and src is kept.
            out = new FileOutputStream(dest);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException ignored) {
            }
        }
        // The result is whether the source was deleted; false here means the file now exists in
        // both places.
        return src.delete();
    }

    /**
     * 外部存储是否可用
     */
    public static boolean isSDCardEnabled() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 是否为 content:// 形式的地址
     */
    public static boolean isContent(String path) {
        return path != null && path.startsWith("content://");
    }
}
