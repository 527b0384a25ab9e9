/*
 * Uploads one attachment on a worker thread, because BaseUpload.run calls processServerId, and
 * writes the outcome into the model's attachmentInfo. It builds the local file from LocalId and
 * Suffix, fills in the name, size and MIME type, and asks AttachmentManager for an upload target.
 * Depending on the reply, it pushes the file to cloud storage through UploadUtils, posts it as a
 * multipart form to the app server through Retrofit, or records an error. Results go into ServerId
 * (a real id or text starting with "error:"), Status (2 for query or target failures, 3 for
 * transfer failures, 1 for server success) and ErrorMsg.
 */
package cn.com.garrolix.xrm.attachment;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.com.garrolix.corelib.app.CurrentUser;
import cn.com.garrolix.corelib.model.Bean_QueryMediaUploadResult;
import cn.com.garrolix.corelib.model.Bean_Response;
import cn.com.garrolix.corelib.model.FileInfoEntity;
import cn.com.garrolix.corelib.utils.AppUtils;
import cn.com.garrolix.corelib.utils.FileUtils;
import cn.com.garrolix.corelib.utils.JsonUtils;
import cn.com.garrolix.corelib.webservice.ServiceGenerator;
import cn.com.garrolix.xrm.R;
import cn.com.garrolix.xrm.app.Api;

import com.blankj.utilcode.util.LogUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 云存储附件上传逻辑类
 */
public class AttachmentUpload2Cloud extends BaseUpload {

    private final String TAG = getName();
    /**
     * Kept so that cancelUpload can cancel the in-flight Retrofit call; it stays null until
     * uploadAttachmentToServer runs.
     */
    private Call<Bean_Response<List<String>>> call;

    public AttachmentUpload2Cloud(Context context, CountDownLatch countDownLatch, AttachmentModel model) {
        super(context, countDownLatch, model);
    }

    @Override
    protected void processServerId() {
        FileInfoEntity fileInfoEntity = mAttachmentModel.attachmentInfo;
        // The path is the attachment directory plus LocalId and Suffix; for example, LocalId "a1"
        // with Suffix "jpg" gives "a1.jpg", which also overwrites FileName.
        File file = new File(GetFilePathFromUri.getFileDirPath(mContext), fileInfoEntity.LocalId + "." + fileInfoEntity.Suffix);
        fileInfoEntity.FileName = file.getName();
        fileInfoEntity.FileSize = FileUtils.calculateFileSize(file);
        fileInfoEntity.MimeType = FileUtils.getFileMimeType(file);
        // When no MIME type can be detected, the "pcr" suffix gets its own type and every other
        // suffix falls back to application/octet-stream.
        if (TextUtils.isEmpty(fileInfoEntity.MimeType)) {
            if (fileInfoEntity.Suffix.equals("pcr")) {
                fileInfoEntity.MimeType = "application/x-pcr";
            } else {
                fileInfoEntity.MimeType = "application/octet-stream";
            }
        }
        Bean_QueryMediaUploadResult responseResult = AttachmentManager.getInstance(mContext).queryMediaUploadUrl(
                mAttachmentModel.objectTypeName, mAttachmentModel.objectId, fileInfoEntity.FileRealName, fileInfoEntity.MimeType, fileInfoEntity.FileSize);
        LogUtils.d("Upload request url  response:" + JsonUtils.toJSONString(responseResult));
        // An error message in the reply takes priority even when a request URL is also present.
        if (responseResult != null && !TextUtils.isEmpty(responseResult.getErrorMsg())) {
            fileInfoEntity.ServerId = "error: " + responseResult.getErrorMsg();
            fileInfoEntity.Status = 2;
            fileInfoEntity.ErrorMsg = responseResult.getErrorMsg();
        } else if (responseResult != null && !TextUtils.isEmpty(responseResult.getRequestUrl())) {
            fileInfoEntity.CloudFilePath = responseResult.getFilePath();
            String ossProvider = responseResult.getOssProvider();
            // A non-empty provider without "local" in it goes to the cloud. A provider such as
            // "local" goes to the server upload, and an empty provider is recorded as an error.
            if (!TextUtils.isEmpty(ossProvider) && !ossProvider.contains("local")) { // 上传文件至云存储
                int responseCode = UploadUtils.upload2Cloud(responseResult, file, mContext, this);
                // Only HTTP 200 counts as success; the server id then comes from getServerId with
                // argument 2, and Status is not changed on this path.
                if (responseCode == 200) {
                    fileInfoEntity.ServerId = AttachmentManager.getInstance(mContext).getServerId(mAttachmentModel, 2);
                } else {
                    Log.e(TAG, "upload attachment to cloud fail. ResponseCode:" + responseCode);
                    String err = mContext.getString(R.string.upload_error_code) + responseCode;
                    fileInfoEntity.ServerId = "error:" + err;
                    fileInfoEntity.Status = 3;
                    fileInfoEntity.ErrorMsg = err;
                }
            } else {
                Log.e(TAG, "queryMediaUploadUrl: parse oss provider, provider = " + ossProvider);

                if (TextUtils.isEmpty(ossProvider)) {
                    String err = mContext.getString(R.string.upload_error_type);
                    fileInfoEntity.ServerId = "error:" + err;
                    fileInfoEntity.Status = 2;
                    fileInfoEntity.ErrorMsg = err;
                } else {
                    uploadAttachmentToServer(fileInfoEntity, file, responseResult);
                }
            }
        } else {
            Log.e(TAG, "queryMediaUploadUrl: failed to query media upload url");
            String err = mContext.getString(R.string.upload_error_url);
            fileInfoEntity.ServerId = "error:" + err;
            fileInfoEntity.Status = 2;
            fileInfoEntity.ErrorMsg = err;
        }
    }

    /**
     * 上传文件至服务器
     *
     * @param fileInfoEntity       文件实体类
     * @param file                 文件
     * @param responseResult       Bean_QueryMediaUploadResult 查询文件上传地址结果返回对象
     */
    public void uploadAttachmentToServer(final FileInfoEntity fileInfoEntity, final File file, final Bean_QueryMediaUploadResult responseResult) {
        // create RequestBody instance from file
        RequestBody requestFile = RequestBody.create(
                MediaType.parse(fileInfoEntity.MimeType),
                file);

        // These defaults are written into the shared model itself, so later readers of the model
        // see "" and "annotation".
        if (TextUtils.isEmpty(mAttachmentModel.objectId)) {
            mAttachmentModel.objectId = "";
        }
        if (TextUtils.isEmpty(mAttachmentModel.objectTypeName)) {
            mAttachmentModel.objectTypeName = "annotation";
        }

        // ModuleType falls back to "App" plus the model's suffix; for example, suffix "jpg" gives
        // "Appjpg".
        MultipartBody requestBody = new MultipartBody.Builder()
                .addFormDataPart("ModuleType", TextUtils.isEmpty(mAttachmentModel.moduleType) ? "App" + mAttachmentModel.suffix : mAttachmentModel.moduleType)
                .addFormDataPart("ObjectTypeName", mAttachmentModel.objectTypeName)
                .addFormDataPart("FileId", fileInfoEntity.LocalId)
                .addFormDataPart("FileName", fileInfoEntity.FileRealName)
                .addFormDataPart("IsOverwrite", "0")
                .addFormDataPart("ObjectId", mAttachmentModel.objectId)
                .addFormDataPart("UploadFile", fileInfoEntity.FileRealName, requestFile)
                .build();

        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + CurrentUser.getInstance().getToken());
        // The server base URL is joined with the relative request path returned by the query.
        String uploadUrl = AppUtils.getServerUrl(mContext) + responseResult.getRequestUrl();
        call = ServiceGenerator.createService(Api.class).uploadFile(requestBody, headers, uploadUrl);
        try {
            // execute blocks this worker thread; cancelUpload cancelling the call makes it throw,
            // which lands in the catch below with Status 3.
            Response<Bean_Response<List<String>>> response = call.execute();
            if (response.isSuccessful()) {
                Bean_Response<List<String>> responseInfo = response.body();
                String err = mContext.getString(R.string.upload_error_data);
                // Success needs ErrorCode 0 and a non-empty data list, whose first element becomes
                // ServerId.
                if (responseInfo != null && responseInfo.getErrorCode() == 0) {
                    List<String> data = responseInfo.getData();
                    if (data != null && data.size() > 0) {
                        fileInfoEntity.ServerId = data.get(0);
                        fileInfoEntity.Status = 1;
                    } else {
                        fileInfoEntity.ServerId = "error:" + err;
                        fileInfoEntity.Status = 3;
                        fileInfoEntity.ErrorMsg = err;
                    }
                } else {
                    fileInfoEntity.ServerId = "error:" + (responseInfo != null ? responseInfo.getMessage() : err);
                    fileInfoEntity.Status = 3;
                    fileInfoEntity.ErrorMsg = responseInfo != null ? responseInfo.getMessage() : err;
                }
            } else {
                String err = mContext.getString(R.string.upload_error);
                fileInfoEntity.ServerId = "error:" + err;
                fileInfoEntity.Status = 3;
                fileInfoEntity.ErrorMsg = err;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            String err = mContext.getString(R.string.upload_error);
            fileInfoEntity.ServerId = "error:" + err;
            fileInfoEntity.Status = 3;
            fileInfoEntity.ErrorMsg = err;
        }

        // A final guard covers the case where success leaves ServerId empty, such as an empty
        // first data element, and turns it into an error.
        if (TextUtils.isEmpty(fileInfoEntity.ServerId)) {
            String err = mContext.getString(R.string.serverid_null);
            fileInfoEntity.ServerId = "error:" + err;
            fileInfoEntity.Status = 3;
            fileInfoEntity.ErrorMsg = err;
        }
    }

    @Override
    public void cancelUpload() {
        // The superclass disconnects any HttpURLConnection registered through
        // setHttpURLConnection; the Retrofit call is cancelled as well.
        super.cancelUpload();
        if (call != null) {
            call.cancel();
        }

    }

}
