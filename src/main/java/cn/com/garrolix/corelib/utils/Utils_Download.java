/*
 * Downloads a URL into a file in fixed-size chunks and reports progress, completion or failure to
 * an optional listener. The enum's single instance holds a cancel flag. stop sets the flag, start
 * checks it after each chunk, and start's finally block clears it. start blocks its caller until
 * the body has been read, so stop has to be called from somewhere else while a download runs.
 */
package cn.com.garrolix.corelib.utils;

import android.util.Log;

import cn.com.garrolix.corelib.app.CorelibApplication;
import cn.com.garrolix.xrm.app.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;

public enum Utils_Download {
    INSTANCE;

    private final String TAG = getClass().getSimpleName();
    /**
     * Shared between start and stop. If stop is called while no download runs, the flag stays set,
     * and the next start writes one chunk and then stops without calling onComplete.
     */
    private boolean isCanceled;
    private HttpsURLConnection urlConnection;

    /**
     * 开始下载
     *
     * @param url      路径
     * @param fileDir  文件存储目录
     * @param fileName 文件名
     */
    public void start(String url, String fileDir, String fileName, OnDownloadListener listener) {
        Log.d(TAG, "\nurl = " + url + "\nfileDir = " + fileDir + "\nfileName = " + fileName);
        InputStream inputStream = null;
        FileOutputStream fos = null;
        int total = 0;
        int downloaded = 0;
        try {
            URL url1 = new URL(url);
            URLConnection connection = url1.openConnection();
            connection.setRequestProperty("Connection", "Keep-Alive");
            // 请求不压缩的内容
            connection.setRequestProperty("Accept-Encoding", "identity");
            // Only the connect phase gets a timeout: 10 s becomes 10000 ms. No read timeout is set
            // here.
            connection.setConnectTimeout(Constant.DOWNLOAD_TIME_OUT_IN_SECOND_DEFAULT * 1000);
            connection.connect();
            inputStream = connection.getInputStream();
            if (inputStream == null) {
                listener.onError(0, downloaded, total, "input stream is null");
                return;
            }
            // getContentLength returns -1 when the server sends no length. total is that value in
            // every later listener call.
            total = connection.getContentLength();
            File file = FileUtils.createFile(fileDir, fileName);
            fos = new FileOutputStream(file);
            byte[] buffer = new byte[Constant.DOWNLOAD_BUFFER_SIZE_DEFAULT];
            int len = 0;
            while ((len = inputStream.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                downloaded += len;
                if (listener != null) {
                    // The percent is floored by the int cast. For example, 1536 of 2048 bytes
                    // gives 75.0, so the listener gets 75.
                    listener.onProcessChanged((int) (downloaded * 100.0 / total), total, downloaded);
                }
                // The check runs after the chunk is written and reported, so the bytes already
                // read stay in the file. A cancelled download gets neither onComplete nor onError.
                if (isCanceled) {
                    break;
                }
            }
            if (!isCanceled && listener != null) {
                listener.onComplete(file.getAbsolutePath());
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            if (listener != null) {
                listener.onError(0, downloaded, total, throwable.getMessage());
            }
        } finally {
            // The flag is cleared on every exit path, so a cancel applies only to the download
            // that was running.
            isCanceled = false;
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void stop() {
        isCanceled = true;
        if (urlConnection != null) {
            urlConnection.disconnect();
        }
    }

    /**
     * start calls onComplete at most once, with the absolute path of the written file. It always
     * passes 0 as the error code to onError.
     */
    public interface OnDownloadListener {
        void onComplete(String filePath);

        void onProcessChanged(int percent, int total, int downloaded);

        void onError(int errorCode, int downloaded, int total, String errorMessage);
    }

    public static final class Constant {
        //下载文件的存放根目录
        public static final String DOWNLOAD_ROOT_PATH = Environment.getTempDirectory(CorelibApplication.getContext()).getAbsolutePath();
        //默认每次下载的缓冲区大小
        public static final int DOWNLOAD_BUFFER_SIZE_DEFAULT = 1024;//byte
        //默认连接超时时间
        public static final int DOWNLOAD_TIME_OUT_IN_SECOND_DEFAULT = 10;//second
    }
}
