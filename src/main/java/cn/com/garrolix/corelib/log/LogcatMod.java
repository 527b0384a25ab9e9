/*
 * Captures device logs by running "logcat -v time" through a CmdExcuteable and storing its output
 * with a LogcatHelper in the locat/cbs folder under the app's external files directory.
 * getInstance creates the single instance lazily. startLogcat opens a log file first and only then
 * starts the process. Each output chunk is written through the helper, preceded once by an app
 * version line, and the helper is stopped when the executor reports the process closed.
 * achiveLogsToAFile uses the tar shell command to pack the capture folder, the runLog contents and
 * a location record file into a tar.gz, and can empty the capture folder afterwards.
 */
package cn.com.garrolix.corelib.log;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.com.garrolix.corelib.utils.FileUtils;

import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.Utils;

import java.io.File;

public class LogcatMod {

    public static LogcatMod instance;
    private final Context ctx;
    private LogcatHelper logcatHelper;
    private CmdExcuteable logCatCmdExcuteable;
    private String logDir;
    private String dir;
    /**
     * Template whose placeholders achiveLogsToAFile replaces with the archive path and a
     * space-separated list of sources.
     */
    private String archiveFileArgs = "tar -czf $targetTarFileName $sourceDir/";
    private String path;

    private LogcatMod() {
        ctx = Utils.getApp();
        // External app files directory; the locat, runLog and location folders used here all sit
        // under it.
        path = ctx.getExternalFilesDir(null).getAbsolutePath();
        File file = new File(path, "locat");
        if (!file.exists()) {
            file.mkdirs();
        }
        logDir = file.getAbsolutePath();
        // Captures go into the cbs subfolder while archives are written to its parent, locat, so
        // clearLogs leaves archives in place.
        dir = logDir + "/cbs";
        logcatHelper = new LogcatHelper(dir);
        logCatCmdExcuteable = new CmdExcuteable(ctx, false);
    }

    public static LogcatMod getInstance() {
        if (instance == null) {
            synchronized (LogcatMod.class) {
                if (instance == null) {
                    instance = new LogcatMod();
                }
            }
        }
        return instance;
    }

    public boolean isStarted() {
        return logcatHelper.isStarted();
    }

    private String[] logCatArgs = new String[]{"logcat -v time"};

    public boolean startLogcat() {
        // The process is started only if the helper could pick and open a file; otherwise false is
        // returned and nothing runs.
        if (logcatHelper.startLogcat()) {
            // A new listener is made on each start, so the version line is written once per
            // capture session.
            logCatCmdExcuteable.setInputStreamListener(new CmdExcuteable.InputStreamListener() {
                private boolean fistW = true;

                @Override
                public void onDataReceived(byte[] tempBuffer, int n) {
                    // Output that arrives after the executor is closed is dropped rather than
                    // written.
                    if (logCatCmdExcuteable == null || logCatCmdExcuteable.isClosed()) {
                        return;
                    }
                    if (fistW) {
                        fistW = false;
                        try {
                            String versionLog = generateVersionInfoLog();
                            byte[] buf = (versionLog + "\n").getBytes("UTF-8");
                            // Passes through the same rotation check as captured data. When
                            // package info is missing, only a newline is written.
                            logcatHelper.wirteBytes(buf, buf.length);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    logcatHelper.wirteBytes(tempBuffer, n);
                }

                @Override
                public void onReached() {
                    if (logCatCmdExcuteable != null) {
                        // Closes the process when the executor reports this event; the file is
                        // closed later, in onClosed.
                        logCatCmdExcuteable.closeProccess();
                    }
                }

                @Override
                public void onClosed() {
                    // Clears the helper's file so that a later startLogcat can begin a new
                    // session.
                    logcatHelper.stopLogcat();
                }
            });
            logCatCmdExcuteable.shellCommExcuteDoing(logCatArgs);
            return true;
        }
        return false;
    }

    public String generateVersionInfoLog() {
        try {
            final Application application = Utils.getApp();
            PackageManager packageManager = application.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(application.getPackageName(), 0);
            return "-------Jcy-release----Version code:" + packageInfo.versionCode + " VersionName:" + packageInfo.versionName + " buildTime:" + TimeUtils.getNowString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public boolean stopLogcat() {
        if (logCatCmdExcuteable != null) {
            // Only the process is closed here; the helper's file stays open until the listener's
            // onClosed runs.
            logCatCmdExcuteable.closeProccess();
            return true;
        }
        return false;
    }

    public File achiveLogsToAFile(boolean clearLog) {
        File targetFile = null;
        // Null when the capture folder is empty or missing; then nothing is archived and null is
        // returned.
        String targetName = logcatHelper.generateTgzFileName();
        if (null != targetName) {
            String targetTarFileName = logDir + File.separator + targetName;
            String cmd = archiveFileArgs.replace("$targetTarFileName", targetTarFileName);

            //把Runlog下面的文件也打包进压缩包
            File runFolder = new File(path, "runLog");
            if (!runFolder.exists()) {
                runFolder.mkdirs();
            }
            String[] list = runFolder.list();

            String srcDir = dir;
            // runLog joins the sources only when it holds entries. records.txt is always added,
            // whether or not it exists.
            if (runFolder.exists() && list != null && list.length > 0) {
                srcDir = srcDir + " " + runFolder.getAbsolutePath();
            }
            File locationFolder = new File(path, "location");
            if (!locationFolder.exists()) {
                locationFolder.mkdirs();
            }
            File locationFile = new File(locationFolder, "records.txt");
            srcDir += " " + locationFile.getAbsolutePath();

            cmd = cmd.replace("$sourceDir", srcDir);
            // The shell result is not checked; success is judged by the archive existing with a
            // non-zero length.
            ShellCommand.shellCommAndReturn(new String[]{cmd});

            File targetTarFile = new File(targetTarFileName);
            if (targetTarFile.exists() && targetTarFile.length() > 0) {
                targetFile = targetTarFile;
                if (clearLog) {
                    // The open log file is closed before clearing and a new one is opened after,
                    // so capture keeps writing to a file that exists in the folder.
                    boolean wasStarted = logcatHelper.isStarted();
                    if (wasStarted) {
                        logcatHelper.stopLogcat();
                    }
                    clearLogs();
                    if (wasStarted) {
                        logcatHelper.startLogcat();
                    }
                }
            }
        }
        return targetFile;
    }

    public void clearAchiveLogs() {
        File logDirFile = new File(logDir);
        if (logDirFile.exists()) {
            File[] exsitFiles = logDirFile.listFiles();

            if (null != exsitFiles && exsitFiles.length > 0) {
                for (File f : exsitFiles) {
                    // Deletes archives named as made here, with or without an extra .bz2 suffix;
                    // capture files and other entries stay.
                    if (f.getName().endsWith(LogcatHelper.achivedFileExtention) ||
                            f.getName().endsWith(LogcatHelper.achivedFileExtention + LogcatHelper.compressFileExtention)) {
                        f.delete();
                    }
                }
            }
        }
    }

    public void clearLogs() {
        FileUtils.delAllFile(dir);
    }
}
