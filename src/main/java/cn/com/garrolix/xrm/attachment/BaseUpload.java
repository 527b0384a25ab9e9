/*
 * Runs one attachment upload as its own thread. run calls the subclass's processServerId, counts
 * down the shared CountDownLatch, then waits until the latch reaches zero, so no listener fires
 * before every upload sharing the latch has finished its work. After that, each listener that was
 * set is posted to the UI thread, which requires the context to be an Activity. cancelUpload
 * disconnects any HttpURLConnection handed in through setHttpURLConnection.
 */
package cn.com.garrolix.xrm.attachment;

import android.app.Activity;
import android.content.Context;

import cn.com.garrolix.corelib.model.FileInfoEntity;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.concurrent.CountDownLatch;

/**
 * 上传基类
 */
public abstract class BaseUpload extends Thread {

    /**
     * Thread.getName at construction, so the tag is the thread's name.
     */
    private final String TAG = getName();
    protected CountDownLatch mCountDownLatch;
    protected AttachmentModel mAttachmentModel;
    protected Context mContext;
    private Upload2CloudListener mUpload2CloudListener;
    private UploadToCloudListener mUploadToCloudListener;
    private VoiceUploadListener mVoiceUploadListener;

    protected String mAttachmentPath;

    protected HttpURLConnection httpURLConnection;

    public BaseUpload(Context context, CountDownLatch countDownLatch, AttachmentModel model) {
        mCountDownLatch = countDownLatch;
        mAttachmentModel = model;
        mContext = context;
        // Resolves the "attachment" folder under the app's external files directory when the
        // upload is constructed.
        mAttachmentPath = mContext.getExternalFilesDir(null).getAbsolutePath() + File.separator + "attachment";
    }

    /**
     * 处理serverId
     */
    protected abstract void processServerId();

    /**
     * Lets upload helpers register their live connection so that cancelUpload can interrupt it.
     */
    public void setHttpURLConnection(HttpURLConnection HttpURLConnection){
        this.httpURLConnection = HttpURLConnection;
    }

    public void cancelUpload(){
        if (httpURLConnection != null){
            httpURLConnection.disconnect();
        }
    }

    @Override
    public void run() {
        try {
            processServerId();
            // Counting down before awaiting means the last thread to finish releases all waiters.
            // If await is interrupted, the exception is caught below and no listener fires.
            mCountDownLatch.countDown();
            mCountDownLatch.await();
            // 附件上传上传完成（serverId非空）通知
            if (mUpload2CloudListener != null) {
                // The model's image and video entries are read on this thread before the callback
                // is posted.
                final FileInfoEntity videoInfo = mAttachmentModel.videoInfo;
                final FileInfoEntity imgInfo = mAttachmentModel.imgInfo;
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The video ids fall back to "" when the model has no videoInfo.
                        mUpload2CloudListener.onUpload2CloudListener(mAttachmentModel.uploadVideo, imgInfo.LocalId, imgInfo.ServerId,
                                videoInfo != null ? videoInfo.LocalId : "", videoInfo != null ? videoInfo.ServerId : "");
                    }
                });
            }
            // 附件上传上传完成（serverId非空）通知
            if (mUploadToCloudListener != null) {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mUploadToCloudListener.onUploadToCloudListener(mAttachmentModel);
                    }
                });
            }
            // 语音附件上传上传完成（serverId非空）通知
            if (mVoiceUploadListener != null) {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mVoiceUploadListener.onVoiceUploadListener(mAttachmentModel);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 附件上传上传完成（serverId非空）
     *
     * @param upload2CloudListener
     */
    public void setOnUpload2CloudListener(Upload2CloudListener upload2CloudListener) {
        this.mUpload2CloudListener = upload2CloudListener;
    }

    /**
     * 云存储附件上传上传完成（serverId非空）
     *
     * @param listener
     */
    public void setOnUploadToCloudListener(UploadToCloudListener listener) {
        this.mUploadToCloudListener = listener;
    }

    /**
     * 语音附件上传上传完成（serverId非空）
     *
     * @param listener
     */
    public void setVoiceUploadListener(VoiceUploadListener listener) {
        this.mVoiceUploadListener = listener;
    }

    /**
     * 附件上传上传完成（serverId非空）通知
     *
     */
    public interface Upload2CloudListener {
        /**
         * 附件上传上传完成
         *
         * @param uploadVideo     0：只上传了图片 1：图片和视频都上传了 2.上传失败
         * @param iLocalId        图片本地id
         * @param iServerId       图片服务器id
         * @param localId         视频本地id ，有可能为null
         * @param serverId        视频服务器Id，有可能为null。
         */
        void onUpload2CloudListener(int uploadVideo, String iLocalId, String iServerId, String localId, String serverId);
    }

    /**
     * 附件上传上传完成（serverId非空）通知
     *
     */
    public interface UploadToCloudListener {
        /**
         * 附件上传上传完成
         *
         * @param attachmentModel 完成服务器上传的信息
         */
        void onUploadToCloudListener(AttachmentModel attachmentModel);
    }

    /**
     * 附件上传上传完成（serverId非空）通知
     *
     */
    public interface VoiceUploadListener {
        /**
         * 附件上传上传完成
         *
         * @param attachmentModel 完成服务器上传的信息
         */
        void onVoiceUploadListener(AttachmentModel attachmentModel);
    }
}
