/*
 * Writes byte chunks through a gzip stream into rotating .log.gzip files under one directory.
 * startLogcat gets a name from findTargetFile, which first prunes older files, and open then wraps
 * an appending file stream. wirteBytes compares the file's compressed length plus the new chunk
 * against FILE_SIZE; when the sum is larger, it closes the file and starts a new one before
 * writing. The fields file, out and myOutput are shared state: file marks a running session, and
 * the two streams are null whenever nothing is open. Opening, writing and closing are synchronized
 * on the instance.
 */
package cn.com.garrolix.corelib.log;

import cn.com.garrolix.corelib.utils.AppUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LogcatHelper {
    private static final String TAG = "LogcatHelper";
    public static final String achivedFileExtention = ".log.tar.gz";
    public static final String compressFileExtention = ".bz2";
    private final String fileExtention = ".log.gzip";
    /**
     * Number of recent .log.gzip files that pruning aims to keep. The count includes the file
     * about to be created.
     */
    private int maxExsitCount = 5;
    /**
     * Rotation threshold in bytes, 10 MiB unless the constructor gets a positive size. It is
     * compared with the compressed file length, and one tenth of it is the size above which
     * findTargetFile counts a file as used.
     */
    private int FILE_SIZE = 1024 * 1024 * 10;
    private String dir;
    private FileOutputStream out;
    private File file;
    private OutputStream myOutput;
    private String subName = "logcat";

    public LogcatHelper(int maxLogSize, String dir, String subName) {
        // Zero or negative sizes, such as the -1 the shorter constructors pass, keep the default
        // limit; a null subName keeps the "logcat" prefix.
        if (maxLogSize > 0) {
            FILE_SIZE = maxLogSize;
        }
        if (subName != null) {
            this.subName = subName;
        }
        this.dir = dir;
    }

    public LogcatHelper(String dir) {
        this(-1, dir, null);
    }

    public LogcatHelper(String dir, String subName) {
        this(-1, dir, subName);
    }

    public boolean isStarted() {
        return file != null;
    }

    public boolean startLogcat() {
        // Refusing a second start keeps the current streams from being replaced without being
        // closed.
        if (isStarted()) return false;

        try {
            // Since open appends, a generated name that matches an existing file continues that
            // file rather than truncating it.
            String fineNameStr = dir + File.separator + findTargetFile();
            File targetFile = new File(fineNameStr);
            if (!targetFile.getParentFile().exists()) {
                targetFile.getParentFile().mkdirs();
            }
            if (!targetFile.exists()) {
                targetFile.createNewFile();
            }
            file = targetFile;
            open(true);
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    public boolean stopLogcat() {
        close();
        if (file != null) {
            file = null;
        }
        return true;
    }

    private void reOpenStreams(boolean append) {
        //关闭当前文件，再开始写入新文件。
        stopLogcat();
        startLogcat();
    }

    /**
     * @return 返回可用文件名称
     */
    public String findTargetFile() {
        List<File> sortedFiles = null;
        File logDir = new File(dir);

        if (logDir.exists()) {
            // Only compressed log files take part in rotation; archives and other files in the
            // directory are ignored.
            File[] exsitFiles = logDir.listFiles(f -> {
                if (f.getName().endsWith(fileExtention)) {
                    return true;
                } else {
                    return false;
                }
            });

            if (null != exsitFiles && exsitFiles.length > 0) {
                // Files sort by path name, so the first entries are the ones treated as oldest.
                Arrays.sort(exsitFiles);
                sortedFiles = new ArrayList<>(Arrays.asList(exsitFiles));
            }
        } else {
            logDir.mkdirs();
        }

        if (null != sortedFiles) {
            int actualUsedCount = 0;
            // With fewer than 10 files, only files above a tenth of FILE_SIZE count, so small
            // files do not trigger pruning; from 10 files on, every file counts.
            if (sortedFiles.size() < 10) {
                for (File f : sortedFiles) {
                    if (f.length() > (FILE_SIZE / 10)) {
                        actualUsedCount = actualUsedCount + 1;
                    }
                }
            } else {
                actualUsedCount = sortedFiles.size();
            }

            //按文件名排序，删除最早的文件，只保留最新的几个。
            if (actualUsedCount >= maxExsitCount) {
                List<File> deletedFiles = new ArrayList<>();
                // Deletes the first size - maxExsitCount + 1 files by position, not by size, to
                // leave room for the new file. For example, with 7 files and the default of 5,
                // indices 0 to 2 are deleted and 4 files remain.
                for (int i = 0; i < (sortedFiles.size() - maxExsitCount + 1); i++) {
                    File f = sortedFiles.get(i);
                    deletedFiles.add(f);
                    f.delete();
                }
                sortedFiles.removeAll(deletedFiles);
            }
        }
        return generateFileName();
    }

    private String generateFileName() {
        return subName + "_" + AppUtils.getTimeStr() + fileExtention;
    }

    public String generateTgzFileName() {
        // The stamp comes from the first name in the whole directory, not only from .log.gzip
        // files.
        File targetFile = findFirstFileInDir();
        if (targetFile == null) {
            return null;
        }
        String timeStr = "";
        try {
            // Takes the 19 characters after the subName_ prefix. A shorter name throws, which
            // leaves the stamp empty, so the result is subName_ followed directly by the archive
            // extension.
            timeStr = targetFile.getName().substring(subName.length() + 1, subName.length() + 20);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return subName + "_" + timeStr + achivedFileExtention;
    }

    private File findFirstFileInDir() {
        File logDir = new File(dir);

        if (logDir.exists()) {
            File[] exsitFiles = logDir.listFiles();

            if (null != exsitFiles && exsitFiles.length > 0) {
                Arrays.sort(exsitFiles);
                return exsitFiles[0];
            }
        }
        return null;
    }

    /**
     * 注意该变量不是文件的真实大小，写入的是经过压缩后的大小，具体的值要远大于变量的值。
     */
    public synchronized boolean wirteBytes(byte[] packBytes, int len) {

        // Returns false without writing when no stream is open, before a start or after a close.
        if (null != myOutput) {
            try {
                // Uncompressed len is added to the compressed length. With the default limit, a
                // 10,480,000-byte file plus a 4,096-byte chunk makes 10,484,096, which is at most
                // 10,485,760, so the chunk goes to the current file.
                if ((file.length() + len) > FILE_SIZE) {
                    reOpenStreams(true);
                }

                // Rotation leaves myOutput null if the new file could not be opened, hence the
                // second check.
                if (myOutput != null) {
                    myOutput.write(packBytes, 0, len);
                    myOutput.flush();
                    out.flush();
                    return true;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }


    public synchronized void close() {

        // Each field is nulled in finally even when close throws, so later writes find no stream
        // and return false.
        if (null != myOutput) {
            try {
                myOutput.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                myOutput = null;
            }
        }
        if (null != out) {
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                out = null;
            }
        }
    }

    /**
     * @param append 为true是，按照原来的文件继续写，false：清空原来文件重新写。
     */
    public synchronized void open(boolean append) {
        try {
            // Requires file to be set; startLogcat calls this only after choosing the file.
            out = new FileOutputStream(file, append);

            myOutput = new GZIPOutputStreamHighLevel(out, true);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
