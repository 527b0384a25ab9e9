/*
 * Uploads photos and videos taken for a record and reports the resulting server ids back to the
 * caller. uploadFile handles one image, optionally followed by a video whose cloud upload is then
 * recorded as an attachment, and answers through OnMediaUploadListener. mutiUploadFileToCloud
 * walks the shared sign request's file list one entry at a time by recursing through
 * uploadFileToCloud, building one CallBack2H5Entity per file. bind then asks the server to link
 * the cloud-uploaded files and writes server ids or errors into those entries. The context,
 * listener, video flag, three result lists and list position live in the singleton's fields
 * between these steps.
 */
package cn.com.garrolix.xrm.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.util.Log;

import cn.com.garrolix.corelib.model.Bean_QueryMediaUploadResult;
import cn.com.garrolix.corelib.model.Bean_Response;
import cn.com.garrolix.corelib.model.BindCallbackEntity;
import cn.com.garrolix.corelib.model.CallBack2H5Entity;
import cn.com.garrolix.corelib.model.SignRequestEntity;
import cn.com.garrolix.corelib.model.UploadFileEntity;
import cn.com.garrolix.corelib.utils.FileUtils;
import cn.com.garrolix.xrm.app.Environment;
import cn.com.garrolix.xrm.app.XrmApplication;
import cn.com.garrolix.xrm.attachment.AttachmentManager;
import cn.com.garrolix.xrm.attachment.UploadUtils;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.ArrayList;

import retrofit2.Response;

public enum Utils_MediaUpload {
    INSTANCE;

    private final String TAG = getClass().getSimpleName();
    private Context context;
    private OnAttachmentUploadListener listener;
    private boolean isVideo;
    /**
     * Holds one entry per request-list position, in order, so an entry's index field is also its
     * position here until bind folds video pairs together.
     */
    private ArrayList<CallBack2H5Entity> callBack2H5s = new ArrayList<>();
    /**
     * Entries not uploaded to cloud storage: local-provider files and failed uploads. Each is
     * inserted at the front, so this list runs in reverse request order.
     */
    private ArrayList<CallBack2H5Entity> callBack2NoBinds = new ArrayList<>();
    /**
     * Entries whose cloud upload returned "200", in request order; bind matches bind results
     * against them.
     */
    private ArrayList<CallBack2H5Entity> callBack2Binds = new ArrayList<>();
    /**
     * Position of the next file in the request list; it survives across the recursive calls and is
     * reset to 0 only once the list is exhausted.
     */
    private int index;

    public static class Constant {

        private final int CONFIG_VIDEO_SELECTED_DURATION_MAX = 20;
        private final int CONFIG_VIDEO_SELECTED_DURATION_MIN = 2;

        private final int CONFIG_VIDEO_TAKEN_DURATION_MAX = 15;
        private final int CONFIG_VIDEO_TAKEN_DURATION_MIN = 0;
    }


    /**
     * Decodes a representative frame of the video at filePath with MediaMetadataRetriever;
     * setDataSource throws if the path cannot be opened.
     */
    public Bitmap getVideoThumb(String filePath) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        media.setDataSource(filePath);
        return media.getFrameAtTime();
    }

    public void compressVideo() {

    }

    public void previewVideo() {

    }

    public void handleVideoFile() {

    }

    public void compressImage() {

    }

    /**
     * Always uploads the image first. For a video it then uploads localVideoId.mp4 from the temp
     * directory to the already queried upload target and, on HTTP 200, records it as attachment
     * media of moduleType. An id containing "error" counts as a failure, and in the video branch
     * its first six characters are dropped before reporting. Any exception ends in onError with
     * the exception's message.
     */
    public void uploadFile(final Context mContext,
                           final Bean_QueryMediaUploadResult bean_recordMediaUploadResult,
                           final String moduleType,
                           final String objectTypeName,
                           final String objectId,
                           final String localImageId,
                           final String localVideoId,
                           final boolean isVideo,
                           final OnMediaUploadListener listener) {
        Log.e(TAG, "[uploadFile] \n"
                + "moduleType = " + moduleType + "\n"
                + "objectTypeName = " + objectTypeName + "\n"
                + "objectId = " + objectId + "\n"
                + "localImageId = " + localImageId + "\n"
                + "localVideoId = " + localVideoId + "\n"
                + "isVideo" + isVideo);
        try {
            String imageId = AttachmentManager.getInstance(mContext)
                    .uploadImage(objectId, localImageId, objectTypeName, true);
            if (!isVideo) {
                // An empty id, or one containing "error", is passed to onError unchanged.
                if (!TextUtils.isEmpty(imageId) && !imageId.contains("error")) {
                    listener.onUploaded(imageId);
                } else {
                    listener.onError(imageId);
                }
            } else {
                File targetFile = new File(Environment.getTempDirectory(mContext), localVideoId + ".mp4");
                int responseCode = UploadUtils.upload2Cloud(bean_recordMediaUploadResult, targetFile, mContext, null);
                Log.d(TAG, "Upload file ResponseCode:" + responseCode);
                if (HttpURLConnection.HTTP_OK == responseCode) { // record media uploaded
                    String videoId = AttachmentManager.getInstance(mContext).recordUploadedMedia(
                            moduleType,
                            targetFile.getName(),
                            objectId,
                            objectTypeName,
                            bean_recordMediaUploadResult.getFilePath(),
                            FileUtils.calculateFileSize(targetFile));
                    // A video error takes precedence over an image error; onUploaded is called
                    // only when neither id contains "error".
                    if (!TextUtils.isEmpty(videoId) && videoId.contains("error")) {
                        listener.onError(videoId.substring(6));
                    } else {
                        if (!TextUtils.isEmpty(imageId) && imageId.contains("error")) {
                            listener.onError(imageId.substring(6));
                        } else {
                            listener.onUploaded(imageId, videoId);
                        }
                    }
                } else {
                    listener.onError("failed to upload video uploaded, response=" + responseCode);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            listener.onError(e.getMessage());
        }
    }

    /**
     * Starts a batch over XrmApplication.gSignRequestEntity.FileNameList: stores the listener,
     * mode and context for the later callbacks and empties the three result lists. With a missing
     * or empty list nothing runs and the listener is never called.
     */
    public void mutiUploadFileToCloud(Context context, boolean isVideo, OnAttachmentUploadListener listener) {
        ArrayList<UploadFileEntity> requestList = XrmApplication.gSignRequestEntity.FileNameList;
        this.listener = listener;
        this.isVideo = isVideo;
        this.context = context;
        if (callBack2H5s != null) {
            callBack2H5s.clear();
        } else {
            callBack2H5s = new ArrayList<>();
        }
        if (callBack2NoBinds != null) {
            callBack2NoBinds.clear();
        } else {
            callBack2NoBinds = new ArrayList<>();
        }
        if (callBack2Binds != null) {
            callBack2Binds.clear();
        } else {
            callBack2Binds = new ArrayList<>();
        }
        if (requestList != null && requestList.size() > 0) {
            uploadFileToCloud(requestList);
        }
    }

    /**
     * Handles the file at index, then calls itself for the next one, so recursion depth equals the
     * number of files; past the end it resets index and runs bind.
     */
    private void uploadFileToCloud(ArrayList<UploadFileEntity> requestList) {
        if (requestList == null || index >= requestList.size()) {
            index = 0;
            bind();
            return;
        }
        UploadFileEntity file = requestList.get(index);
        // Any name not ending in .mp4 counts as an image and gets type 0; videos get type 1.
        boolean isImage = !file.fileName.endsWith(".mp4");
        index++;
        SignRequestEntity signRequest = XrmApplication.gSignRequestEntity;
        CallBack2H5Entity callBack = new CallBack2H5Entity();
        callBack.type = isImage ? 0 : 1;
        String ossProvider = file.OssProvider;
        // Files whose OssProvider is a substring of "localmscrm" go through AttachmentManager
        // directly instead of cloud storage, and always land in callBack2NoBinds.
        if ("localmscrm".contains(ossProvider)) {
            if (isImage) {
                callBack.imageLocalID = file.localId;
            } else {
                callBack.videoLocalID = file.localId;
            }
            // index was already advanced, so index - 1 is this file's position; the first file,
            // for example, gets 0.
            callBack.index = index - 1;
            callBack2H5s.add(callBack);
            callBack2NoBinds.add(0, callBack);
            try {
                String fileId = AttachmentManager.getInstance(context)
                        .uploadImage(signRequest.ObjectId, file.localId, "annotation", isImage);
                if (!TextUtils.isEmpty(fileId) && !fileId.contains("error")) {
                    if (isImage) {
                        callBack.imageServerID = fileId;
                    } else {
                        callBack.videoServerID = fileId;
                    }
                } else {
                    if (isImage) {
                        // The error text drops its first six characters; an empty id is reported
                        // as "serverId is NULL".
                        callBack.imageErrMsg =
                                TextUtils.isEmpty(fileId) ? "serverId is NULL" : fileId.substring(6);
                    } else {
                        callBack.videoErrMsg =
                                TextUtils.isEmpty(fileId) ? "serverId is NULL" : fileId.substring(6);
                        // After a failed video, the next file (its thumbnail) is recorded as an
                        // unbound entry at position index and skipped by advancing index. For
                        // example, a failed video at 2 creates entry 3 for file 3, and the next
                        // pass starts at 4.
                        uploadVideoError(requestList.get(index).localId, index);
                        index++;
                    }
                }
            } catch (Throwable e) {
                if (isImage) {
                    callBack.imageErrMsg = e.getMessage();
                } else {
                    callBack.videoErrMsg = e.getMessage();
                    uploadVideoError(requestList.get(index).localId, index);
                    index++;
                }
            }
            uploadFileToCloud(requestList);
            return;
        }
        // Only the result string "200" counts as success; any other result becomes the entry's
        // error text.
        String result = UploadUtils.uploadToCloud(file, new File(Environment.getTempDirectory(context), file.fileName));
        if (isImage) { // annotation
            callBack.imageLocalID = file.localId;
        } else { // mp4
            callBack.videoLocalID = file.localId;
        }
        callBack.index = index - 1;
        if ("200".equals(result)) {
            callBack2H5s.add(callBack);
            callBack2Binds.add(callBack);
        } else {
            callBack2NoBinds.add(0, callBack);
            callBack2H5s.add(callBack);
            if (isImage) {
                callBack.imageErrMsg = result;
            } else {
                callBack.videoErrMsg = result;
                uploadVideoError(requestList.get(index).localId, index);
                index++;
            }
        }
        uploadFileToCloud(requestList);
    }

    // Adds an unbound entry for the file that follows a failed video, which is then skipped
    private void uploadVideoError(String localId, int index) {
        CallBack2H5Entity videoThumbCallBack = new CallBack2H5Entity();
        videoThumbCallBack.imageLocalID = localId;
        videoThumbCallBack.index = index;
        callBack2H5s.add(videoThumbCallBack);
        callBack2NoBinds.add(0, videoThumbCallBack);
    }

    /**
     * Sends the unbound and cloud-uploaded entries to AttachmentManager.getServerIds and checks
     * the reply in this order: missing response, non-2xx code, missing body, error code -1,
     * missing data. Each failure goes to errorCallBack with its own message.
     */
    private void bind() {
        Response resp =
                AttachmentManager.getInstance(context).getServerIds(callBack2NoBinds, isVideo, callBack2Binds);
        if (resp == null) {
            Log.e(TAG, "UploadVueMultiple bind response is NULL");
            errorCallBack("UploadVueMultiple bind response is NULL");
            return;
        }
        if (!resp.isSuccessful()) {
            String errMsg = "UploadVueMultiple bind response code:" + resp.code();
            Log.e(TAG, errMsg);
            errorCallBack(errMsg);
            return;
        }
        Bean_Response bindResp = (Bean_Response) resp.body();
        if (bindResp == null) {
            Log.e(TAG, "UploadVueMultiple bind Response Body is NULL");
            errorCallBack("UploadVueMultiple bind Response Body is NULL");
            return;
        }
        if (bindResp.getErrorCode() == -1) {
            Log.e(TAG, bindResp.getMessage());
            errorCallBack(bindResp.getMessage());
            return;
        }
        if (bindResp.getData() == null) {
            Log.e(TAG, "UploadVueMultiple bind Response Data is NULL");
            errorCallBack("UploadVueMultiple bind Response Data is NULL");
            return;
        }
        ArrayList<BindCallbackEntity> list = (ArrayList<BindCallbackEntity>) bindResp.getData();
        if (isVideo) {
            // k advances only on video entries, so images in callBack2Binds consume no bind
            // result.
            int k = 0;
            // Each bound video reads one bind result; its thumbnail is the entry after it in
            // callBack2H5s, whether or not the thumbnail itself was bound.
            for (int j = 0; j < this.callBack2Binds.size(); j++) {
                if (callBack2Binds.get(j).type != 1) {
                    continue;
                }
                int index = callBack2Binds.get(j).index;
                BindCallbackEntity bindCallback = list.get(k);
                if (bindCallback.IsSuccess) {
                    callBack2H5s.get(index).videoServerID = bindCallback.ServerId;
                    if (TextUtils.isEmpty(bindCallback.ServerId)) {
                        callBack2H5s.get(index).videoErrMsg = "Video SerVerID 为空";
                    }
                } else {
                    callBack2H5s.get(index).videoErrMsg = bindCallback.ErrorMsg;
                }
                CallBack2H5Entity callBack = callBack2H5s.get(index + 1);
                // A thumbnail that already failed keeps its own error; otherwise the result's
                // FirstFrameResult supplies its server id or error.
                if (!TextUtils.isEmpty(callBack.imageErrMsg)) {
                    callBack2H5s.get(index + 1).imageErrMsg = callBack.imageErrMsg;
                } else {
                    if (bindCallback.FirstFrameResult.IsSuccess) {
                        callBack2H5s.get(index + 1).imageServerID = bindCallback.FirstFrameResult.ServerId;
                        if (TextUtils.isEmpty(bindCallback.FirstFrameResult.ServerId)) {
                            callBack2H5s.get(index + 1).imageErrMsg = "Img SerVerID 为空";
                        }
                    } else {
                        callBack2H5s.get(index + 1).imageErrMsg = bindCallback.FirstFrameResult.ErrorMsg;
                    }
                }
                k++;
            }
            // Folds each video/thumbnail pair into one entry, walking from the end so removals
            // never shift pairs not yet visited. For example, with v0,t1,v2,t3: i=3 copies t3's
            // image fields into v2 and removes t3, then i=1 does the same for v0 and t1, leaving
            // v0 and v2.
            for (int i = callBack2H5s.size() - 1; i > 0; i = i - 2) {
                CallBack2H5Entity item1 = callBack2H5s.get(i - 1);
                CallBack2H5Entity item2 = callBack2H5s.get(i);
                item1.imageErrMsg = item2.imageErrMsg;
                item1.imageServerID = item2.imageServerID;
                item1.imageLocalID = item2.imageLocalID;
                callBack2H5s.remove(i);
            }
        } else {
            // In image mode each bound entry reads the result at its own request position, not at
            // its place in callBack2Binds.
            for (CallBack2H5Entity entry : callBack2Binds) {
                int index = entry.index;
                BindCallbackEntity bindCallback = list.get(index);
                if (bindCallback.IsSuccess) {
                    callBack2H5s.get(index).imageServerID = bindCallback.ServerId;
                    if (TextUtils.isEmpty(bindCallback.ServerId)) {
                        callBack2H5s.get(index).imageErrMsg = "Img ServerID 为空";
                    }
                } else {
                    callBack2H5s.get(index).imageErrMsg = bindCallback.ErrorMsg;
                }
            }
        }
        // The listener receives callBack2H5s itself: entries in request order, folded to one per
        // pair in video mode.
        if (listener != null) {
            listener.onUploadCallBack(callBack2H5s);
        }
    }

    /**
     * Reports a bind failure. In video mode it folds pairs like bind does, but only sets the video
     * error on the first entry of each pair and drops the thumbnail entries' fields. In image mode
     * it marks only the cloud-uploaded entries, leaving local-provider entries with their earlier
     * result.
     */
    private void errorCallBack(String errorMsg) {
        if (isVideo) {
            for (int i = callBack2H5s.size() - 1; i > 0; i = i - 2) {
                CallBack2H5Entity item1 = callBack2H5s.get(i - 1);
                item1.videoErrMsg = errorMsg;
                callBack2H5s.remove(i);
            }
        } else {
            for (CallBack2H5Entity entry : callBack2Binds) {
                callBack2H5s.get(entry.index).imageErrMsg = errorMsg;
            }
        }
        if (listener != null) {
            listener.onUploadCallBack(callBack2H5s);
        }
    }

    /**
     * Called once per batch, from bind or errorCallBack, with the whole result list.
     */
    public interface OnAttachmentUploadListener {
        void onUploadCallBack(ArrayList<CallBack2H5Entity> callBack2H5s);
    }

    /**
     * Callbacks for uploadFile: the two-argument onUploaded serves videos, the one-argument form
     * serves images.
     */
    public interface OnMediaUploadListener {
        void onUploaded(String imageId, String videoId);

        void onUploaded(String imageId);

        void onError(String error);
    }
}
