/*
 * Uploads one recorded voice clip for an attachment and records the outcome on the clip's
 * FileInfoEntity. processServerId runs synchronously. It finds the .amr file by its local id,
 * fills in name, size, MIME type and duration, and posts the file as a multipart form with a
 * bearer token. The reply becomes either a server id with Status 1, or an "error:"-prefixed
 * ServerId with Status 3 and an ErrorMsg. The pending Retrofit call is kept in a field so
 * cancelUpload can abort it while execute blocks.
 */
package cn.com.garrolix.xrm.attachment;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;

import cn.com.garrolix.corelib.app.CurrentUser;
import cn.com.garrolix.corelib.model.Bean_Response;
import cn.com.garrolix.corelib.model.FileInfoEntity;
import cn.com.garrolix.corelib.utils.AppUtils;
import cn.com.garrolix.corelib.utils.FileUtils;
import cn.com.garrolix.corelib.webservice.ServiceGenerator;
import cn.com.garrolix.xrm.R;
import cn.com.garrolix.xrm.app.Api;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 声音上传
 */

public class VoiceUpload extends BaseUpload {

    private final String TAG = this.getName();
    /**
     * Assigned just before the blocking execute and null until then, which is why cancelUpload
     * checks it.
     */
    private Call<Bean_Response<List<String>>> call;

    public VoiceUpload(Context context, CountDownLatch latch, AttachmentModel attachmentModel) {
        super(context, latch, attachmentModel);
    }

    @Override
    protected void processServerId() {
        FileInfoEntity fileInfoEntity = mAttachmentModel.voiceInfo;
        try {
            // The clip must already be saved under the app's external files directory, in a
            // "voice" folder, named LocalId plus ".amr". A null getExternalFilesDir result or a
            // missing file throws, and the catch below records it as a generic upload error.
            File file = new File(this.mContext.getExternalFilesDir(null).getAbsolutePath() + "/" + "voice" , fileInfoEntity.LocalId + ".amr");
            fileInfoEntity.FileName = file.getName();
            fileInfoEntity.FileSize = FileUtils.calculateFileSize(file);
            fileInfoEntity.MimeType = FileUtils.getFileMimeType(file);
            MediaPlayer player = new MediaPlayer();
            try {
                player.setDataSource(file.getAbsolutePath());
                player.prepare();
                // getDuration is in milliseconds and integer division truncates, so a 2500 ms clip
                // is stored as 2 seconds.
                fileInfoEntity.AudioDuration = player.getDuration() / 1000;
            } finally {
                // Released in finally so the native player is freed even when prepare fails on an
                // unreadable file.
                player.release();
            }
            RequestBody fileBody = RequestBody.create(MediaType.parse(fileInfoEntity.MimeType), file);
            // Missing values are written back into the shared attachment model, so later readers
            // of it see "" and "annotation" instead of null or empty.
            if (TextUtils.isEmpty(mAttachmentModel.objectId)) {
                mAttachmentModel.objectId  = "";
            }
            if (TextUtils.isEmpty(mAttachmentModel.objectTypeName)) {
                mAttachmentModel.objectTypeName = "annotation";
            }
            // ModuleType falls back to "AppVoice" only for this request and, unlike the two fields
            // above, is not written back. FileId sends the local id alongside the file.
            MultipartBody requestBody = new MultipartBody.Builder()
                    .addFormDataPart("ModuleType", TextUtils.isEmpty(mAttachmentModel.moduleType) ?  "AppVoice" : mAttachmentModel.moduleType)
                    .addFormDataPart("ObjectTypeName", mAttachmentModel.objectTypeName)
                    .addFormDataPart("FileId", fileInfoEntity.LocalId)
                    .addFormDataPart("FileName", fileInfoEntity.FileName)
                    .addFormDataPart("IsOverwrite", "0")
                    .addFormDataPart("ObjectId", mAttachmentModel.objectId)
                    .addFormDataPart("UploadFile", fileInfoEntity.FileName, fileBody)
                    .build();

            HashMap<String, String> headerMap = new HashMap<>();
            headerMap.put("Authorization", "Bearer " + CurrentUser.getInstance().getToken());
            // The base URL is global state in ServiceGenerator and must be set before
            // createService. AuthenticationManager also switches it, so the order of these two
            // calls matters.
            ServiceGenerator.changeApiBaseUrl(AppUtils.getServerUrl(this.mContext));
            this.call = ServiceGenerator.createService(Api.class).uploadFile(requestBody, headerMap);
            // Blocks the calling thread until the server answers, so this must run off the main
            // thread.
            Response<Bean_Response<List<String>>> response = this.call.execute();
            if (response.isSuccessful()) {
                Bean_Response<List<String>> bean_response = response.body();
                String strData = this.mContext.getString(R.string.upload_error_data);
                // Only error code 0 with a non-empty data list counts as success. The first
                // element is taken as the server id and any further entries are ignored.
                if (bean_response != null && bean_response.getErrorCode() == 0) {
                    List<String> data = bean_response.getData();
                    if (data != null && data.size() > 0) {
                        fileInfoEntity.ServerId = data.get(0);
                        fileInfoEntity.Status = 1;
                    } else {
                        fileInfoEntity.ServerId = "error:" + strData;
                        fileInfoEntity.Status = 3;
                        fileInfoEntity.ErrorMsg = strData;
                    }
                } else {
                    // A body with a nonzero error code supplies its own message; a null body falls
                    // back to the generic data-error text.
                    fileInfoEntity.ServerId = "error:" + (bean_response != null ? bean_response.getMessage() : strData);
                    fileInfoEntity.Status = 3;
                    fileInfoEntity.ErrorMsg = bean_response != null ? bean_response.getMessage() : strData;
                }
            } else {
                String strError = this.mContext.getString(R.string.upload_error);
                fileInfoEntity.ServerId = "error:" + strError;
                fileInfoEntity.Status = 3;
                fileInfoEntity.ErrorMsg = strError;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            String strError = this.mContext.getString(R.string.upload_error);
            fileInfoEntity.ServerId = "error:" + strError;
            fileInfoEntity.Status = 3;
            fileInfoEntity.ErrorMsg = strError;
        }

        // Catches a successful reply whose first data entry was null or empty. After this check
        // ServerId is never empty.
        if (TextUtils.isEmpty(fileInfoEntity.ServerId)) {
            String stringNull = this.mContext.getString(R.string.serverid_null);
            fileInfoEntity.ServerId = "error:" + stringNull;
            fileInfoEntity.Status = 3;
            fileInfoEntity.ErrorMsg = stringNull;
        }
    }

    @Override
    public void cancelUpload() {
        // Cancelling before processServerId has created the call does nothing.
        if (call != null) {
            call.cancel();
        }
    }
}
