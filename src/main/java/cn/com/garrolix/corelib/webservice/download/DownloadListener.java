package cn.com.garrolix.corelib.webservice.download;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * 文件下载监听
 */
public interface DownloadListener
{

    /**
     * 下载进度
     *
     * @param progress 进度 0-100
     * @param loaded 已下载
     * @param total 总大小
     */
    void onProgress(int progress, long loaded, long total);

    /**
     * 下载完成
     */
    void onFinish(Response<ResponseBody> response);

    /**
     * 下载失败
     *
     * @param msg 消息
     */
    void onFailed(String msg);
}
