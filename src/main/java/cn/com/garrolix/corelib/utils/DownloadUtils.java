/*
 * Downloads a URL to a local file in 1 KB chunks and reports file size, progress and completion to
 * an optional listener. An instance holds the URL, the listener and a cancel flag, so setUrl and
 * setDownloadListener must be called before download2SD for it to use them. The copy runs on the
 * calling thread and blocks until the stream ends or the flag is seen. A cancel call from
 * elsewhere takes effect only after the current chunk.
 */
package cn.com.garrolix.corelib.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * 下载操作工具类
 */
public final class DownloadUtils {
    private String mUrl;
    private boolean mCanceled;
    private DownloadListener mListener;

    /**
     * 使用通过 setUrl 设置的URL进行文件下载
     *
     * @param path 保存路径
     * @param name 保存文件名称
     */
    public void download2SD(String path, String name) throws IOException {
        // Uses the URL stored by setUrl.
        download2SD(mUrl, path, name);
    }

    /**
     * 进行文件下载
     *
     * @param url  文件资源URL
     * @param path 保存路径
     * @param name 保存文件名称
     */
    public void download2SD(String url, String path, String name) throws IOException {
        // The flag is reset at the start, so a cancel made before this call does not stop it.
        mCanceled = false;
        URL website = new URL(url);
        URLConnection conn = website.openConnection();
        conn.setRequestProperty("Connection", "Keep-Alive");
        // Asks for an uncompressed body so the reported content length matches the bytes written.
        conn.setRequestProperty("Accept-Encoding", "identity");
        conn.setConnectTimeout(5 * 1000);
        conn.connect();
        InputStream is = conn.getInputStream();
        if (is == null) {
            throw new RuntimeException("InputStream is null");
        }
        // getContentLength returns -1 when the server sends no length.
        int contentLength = conn.getContentLength();
        if (mListener != null)
            mListener.onGetFileSize(contentLength);

        File dir = new File(path);
        if (!dir.exists()) {
            // mkdir creates only the final path level, not missing parent directories.
            dir.mkdir();
        }

        File file = new File(dir, name);
        FileOutputStream fos = new FileOutputStream(file);

        byte[] buf = new byte[1024];
        int len = -1;
        int allLength = 0;
        while ((len = is.read(buf)) != -1) {
            fos.write(buf, 0, len);
            allLength += len;

            // The percentage is computed in double so allLength * 100 cannot overflow int; 512 of
            // 2048 bytes gives 25.
            if(mListener != null)
                mListener.onDownloadSizeChanged(
                        allLength,
                        (int) ((allLength * 100.0d) / contentLength));
            // Cancellation is checked only after a chunk is written, so a cancelled download
            // leaves a partial file behind.
            if (mCanceled)
                break;
        }

        is.close();
        fos.close();

        // A cancelled download reports no completion.
        if (!mCanceled && mListener!=null)
            mListener.onDownloadCompleted();
    }

    /**
     * 设置下载URL
     */
    public void setUrl(String url) {
        mUrl = url;
    }

    /**
     * 取消下载
     */
    public void cancel() {
        mCanceled = true;
    }

    /**
     * 设置下载进度监听器
     */
    public void setDownloadListener(DownloadListener listener) {
        mListener = listener;
    }

    /**
     * 下载监听器
     */
    public interface DownloadListener {
        /**
         * Receives the raw content length, which may be -1.
         */
        void onGetFileSize(int fileSize);

        void onDownloadSizeChanged(int currentSize, int percentage);

        void onDownloadCompleted();
    }
}
