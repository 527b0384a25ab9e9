/*
 * Single shared Logger that holds the directory where log files live. The path is first set from
 * FileUtils.getCacheDir for the context given to the first getInstance call and can be changed
 * through setLogFileDirPath. LoggingService reads this path to find the files it uploads and
 * deletes.
 */
package cn.com.garrolix.xrm.logging;

import android.content.Context;

import cn.com.garrolix.corelib.utils.FileUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

/**
 * 日志工具类
 */
public class Logger {
    private DateFormat mDateFormat = new SimpleDateFormat("yyyyMMdd");
    private Context mContext;
    /**
     * 已经创建的Logger
     */
    private static Logger logger;
    /**
     * 日志文件的路径
     */
    private String logFileDirPath;

    private final String LOG_FILE_EXTENSION = ".log";
    private final String LOGGER_NAME = "org.apache";

    private Logger() {

    }

    private Logger(Context context) {
        mContext = context;
        logFileDirPath = FileUtils.getCacheDir(context);
    }

    /**
     * 获取 Logger 实例
     * @param context Context
     * @return Logger实例
     */
    public synchronized static Logger getInstance(Context context) {
        if (context == null) {
            return null;
        }
        // Only the first non-null context builds the instance; later calls return that same
        // instance, whatever context they pass.
        if (logger == null) {
            logger = new Logger(context);
        }
        return logger;
    }

    public String getLogFileDirPath() {
        return logFileDirPath;
    }

    /**
     * Changing the path here also changes where LoggingService looks, since both go through the
     * same instance.
     */
    public void setLogFileDirPath(String logFileDirPath) {
        this.logFileDirPath = logFileDirPath;
    }

    public void debug(String tag, String message) {

    }

    public void info(String tag, String message) {

    }

    public void warn(String tag, String message) {

    }

    public void error(String tag, String message) {

    }
}
