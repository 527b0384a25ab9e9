package cn.com.garrolix.chat;

/**
 * Result callback for asynchronous calls, reporting success, failure with a code, or progress.
 */
public interface RTCallback
{
    /**
     * 成功的回调
     */
    public void onSuccess();
    
    /**
     * 失败的回调
     * @param code 错误码
     * @param error 错误信息
     */
    public void onError(int code, String error);
    
    /**
     * 过程的回调，比如下载文件，你可以获取下载的进度
     * @param progress 进度值
     * @param status 状态描述or其他信息
     */
    public void onProgress(int progress, String status);
}
