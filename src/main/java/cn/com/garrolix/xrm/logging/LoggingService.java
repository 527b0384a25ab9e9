/*
 * Background service that, 24 hours after it is created, uploads each file in the Logger's
 * directory and then deletes files there whose age is three or more whole days. A file is moved
 * into a log subfolder only when its upload succeeds, so failed files stay where they were. The
 * task runs on the Timer's own thread, and onDestroy starts the service again.
 */
package cn.com.garrolix.xrm.logging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.com.garrolix.corelib.rest.RestClient;
import cn.com.garrolix.corelib.utils.AppUtils;
import cn.com.garrolix.corelib.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 日志处理服务
 */
public class LoggingService extends Service {
    /**
     * 86,400,000 ms, which fits in an int; it is passed as a single delay, so the task runs once
     * per onCreate.
     */
    private static final int UPDATE_TIME_MS = 24 * 60 * 60 * 1000; // 24 hours

    /**
     * 一天对应的毫秒数
     */
    private static final int ONE_DAY_TIME_MS = 24 * 60 * 60 * 1000;
    /**
     * Age is counted in whole days by integer division: a file 71 hours old gives 2 and is kept,
     * while one 72 hours old gives 3 and is deleted.
     */
    private static final int CLEAR_DAY = 3;

    RestClient restClient;

    private DateFormat mDateFormat = new SimpleDateFormat("yyyyMMdd");
    private final String LOG = "log";

    public LoggingService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        restClient = new RestClient(getApplicationContext());
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                // The upload error is caught here so that clearing old logs still runs after a
                // failed upload.
                try {
                    // 更新日志
                    uploadLogs();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // 清理日志
                clearLog();
            }
        }, UPDATE_TIME_MS);
    }

    /**
     * 上传日志目录下的日志到服务器
     */
    private void uploadLogs() throws IOException {
        File logFileDir = new File(Logger.getInstance(getApplicationContext()).getLogFileDirPath());
        File[] logFiles = logFileDir.listFiles();
        for (File logFile : logFiles) {
            uploadLog(logFile);
        }
    }

    /**
     * <p>上传日志</p>
     * 上传成功后将日志移动到所在目录下的 log 目录
     * @param file 日志文件
     */
    private void uploadLog(final File file) throws IOException {
        // 上传日志
        final String url = AppUtils.getServerUrl(this) + "api";
        LogModel model = new LogModel();
        model.setContent(FileUtils.readFile(file));
        // 上传成功后将日志移动到所在目录下的 log 目录
        restClient.post(url, model, new RestClient.Callback<String>(String.class) {

            // Runs only on success; the target keeps the file's name inside the log folder of the
            // file's own directory.
            @Override
            public void onSuccess(String info) {
                // 将上传成功后日志移动到 log 目录下
                FileUtils.moveFile(file.getAbsolutePath(),
                        file.getParent() + "/" + LOG + "/" + file.getName());
            }

            @Override
            public void onError(String info) {
            }
        });
    }

    /**
     * 清理指定天数之前的日志
     */
    private void clearLog() {
        File logFileDir = new File(Logger.getInstance(getApplicationContext()).getLogFileDirPath());
        long longDates = new Date().getTime();

        for (File logFile : logFileDir.listFiles()) {
            if ((longDates - logFile.lastModified()) / ONE_DAY_TIME_MS >= CLEAR_DAY) {
                logFile.delete();
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Starting the service from onDestroy brings it back, and its next onCreate schedules a
        // new timer.
        startService(new Intent(this, LoggingService.class));
        restClient.cancleAllRequest();
        super.onDestroy();
    }
}
