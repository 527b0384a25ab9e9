/*
 * Moves attachment media between this app's storage and the server. Local images and videos are
 * read by id from the app's external "attachment" directory and uploaded as multipart posts, while
 * other calls fetch upload info (GetOssRequest) or record a stored file path
 * (UploadAttachmentByOSS) to obtain a server id. Instances are cached one per Context in a static
 * map. Most methods return either a server id or an "error"-prefixed string, and several also
 * write Status and ErrorMsg into the passed FileInfoEntity (1 success, 3 upload error, 4 bind
 * error) so callers can read the outcome from the model. The two batch methods read the shared
 * XrmApplication.gSignRequestEntity and depend on the ordering that queryAttachmentUploadUrl
 * builds.
 */
package cn.com.garrolix.xrm.attachment;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.com.garrolix.corelib.app.CorelibApplication;
import cn.com.garrolix.corelib.app.CurrentUser;
import cn.com.garrolix.corelib.model.Bean_QueryMediaUploadResult;
import cn.com.garrolix.corelib.model.Bean_RecordMediaUpload;
import cn.com.garrolix.corelib.model.Bean_Response;
import cn.com.garrolix.corelib.model.BindCallbackEntity;
import cn.com.garrolix.corelib.model.BindRequestEntity;
import cn.com.garrolix.corelib.model.CallBack2H5Entity;
import cn.com.garrolix.corelib.model.FileInfoEntity;
import cn.com.garrolix.corelib.model.SignRequestEntity;
import cn.com.garrolix.corelib.model.UploadFileEntity;
import cn.com.garrolix.corelib.model.VideoEntity;
import cn.com.garrolix.corelib.rest.RestClient;
import cn.com.garrolix.corelib.rest.RestResponseContainer;
import cn.com.garrolix.corelib.utils.AppUtils;
import cn.com.garrolix.corelib.utils.FileUtils;
import cn.com.garrolix.corelib.utils.JsonUtils;
import cn.com.garrolix.corelib.utils.StringUtils;
import cn.com.garrolix.corelib.webservice.ApiUtils;
import cn.com.garrolix.corelib.webservice.ServiceGenerator;
import cn.com.garrolix.xrm.R;
import cn.com.garrolix.xrm.app.Api;
import cn.com.garrolix.xrm.app.Environment;
import cn.com.garrolix.xrm.app.XrmApplication;
import cn.com.garrolix.xrm.model.Bean_QueryMediaUploadRequest;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Response;

public class AttachmentManager {
    private final String TAG = getClass().getSimpleName();
    /**
     * Cache of one manager per Context, read and written only inside the synchronized getInstance;
     * entries for finished activities are pruned on each lookup.
     */
    private static final HashMap<Context, AttachmentManager> sAttachmentManagers = new HashMap<>();

    /**
     * Root for every local read and every multipart upload path except uploadVideo; fixed at
     * construction as <external files dir>/attachment.
     */
    private String mDirName;
    /**
     * Used only by faceRecognition, which expects cbs_face.jpg in this <external files
     * dir>/picture directory.
     */
    private String mFaceDirName;
    private Context mContext;
    /**
     * Created lazily by getRestClient and reused for every later REST call on this instance.
     */
    private RestClient mRestClient;

    private AttachmentManager(Context context) {
        this.mContext = context;
        mDirName = context.getExternalFilesDir(null).getAbsolutePath() + File.separator + "attachment";
        mFaceDirName = context.getExternalFilesDir(null).getAbsolutePath() + File.separator + "picture";
    }

    /**
     * Returns null for a null context; otherwise prunes entries belonging to finished activities,
     * then returns the cached manager for this Context, so repeated calls with the same Context
     * share one instance and its RestClient.
     */
    public static synchronized AttachmentManager getInstance(Context context) {
        if (context == null) {
            return null;
        }
        CorelibApplication.removeFinishedActivities(sAttachmentManagers.keySet(), context);
        if (sAttachmentManagers.get(context) == null) {
            sAttachmentManagers.put(context, new AttachmentManager(context));
        }
        return sAttachmentManagers.get(context);
    }

    /**
     * Returns the whole <attachment>/<localFileId>.jpg as an in-memory stream; for example id
     * "ab12" reads attachment/ab12.jpg, and null comes back when the file is missing, unreadable
     * or resolves outside the attachment directory.
     */
    public InputStream getImageResponse(String localFileId) {
        byte[] buffer = getImageDataFromLocal(localFileId);
        if (buffer == null) {
            return null;
        }
        return new ByteArrayInputStream(buffer);
    }

    /**
     * Same as getImageResponse but for <attachment>/<localFileId>.mp4; the entire video is
     * buffered in memory before the stream is returned.
     */
    public InputStream getVideoResponse(String localFileId) {
        byte[] buffer = getVideoDataFromLocal(localFileId);
        if (buffer == null) {
            return null;
        }
        return new ByteArrayInputStream(buffer);
    }


    /**
     * Uploads picture/cbs_face.jpg to the face-match endpoint and returns the server's raw reply,
     * or a Bean_Response JSON with errorCode -1 when the base URL or faceAppId is missing or the
     * upload throws.
     */
    public String faceRecognition() {
        String uploadUrl = AppUtils.getCustomServerUrl(mContext);
        if (TextUtils.isEmpty(uploadUrl)) {//没有设置Base URL
            Bean_Response response = new Bean_Response();
            response.setErrorCode(-1);
            response.setMessage("Custom Base url is NULL");
            return new Gson().toJson(response);
        }
        String tenetCode = CurrentUser.getInstance().getTenantCode();
        String faceAppId = null;
        CurrentUser instance = CurrentUser.getInstance();
        // faceAppId is stored encrypted on the user and decrypted through ApiUtils; when the test
        // flag is on, the configured test id replaces it.
        if (instance != null && instance.getFaceRecognition() != null && !TextUtils.isEmpty(instance.getFaceRecognition().faceAppId)) {//获取faceAppId
            faceAppId = ApiUtils.decrypt(instance.getFaceRecognition().faceAppId);
        } else {
            Log.e(TAG, "faceAppId is NULL");
        }
        if (CorelibApplication.gFaceTest) {
            faceAppId = CorelibApplication.gFaceAppId;//测试使用
        }
        if (TextUtils.isEmpty(faceAppId)) {//没有获取到faceAppId
            Bean_Response response = new Bean_Response();
            response.setErrorCode(-1);
            response.setMessage("FaceAppId is NULL");
            return new Gson().toJson(response);
        }


        // The signed parameters travel only in the query string produced by signSHA256; reqid is a
        // fresh upper-case UUID and timestamp the current millis, so no two calls produce the same
        // signature.
        Map<String, Object> param = new HashMap<>();
        param.put("tenant", tenetCode);
        param.put("appid", faceAppId);
        param.put("reqid", UUID.randomUUID().toString().toUpperCase());
        param.put("timestamp", System.currentTimeMillis());
        String sign = ApiUtils.signSHA256(param);//签名
        // The base URL is concatenated directly with the path, so it must already end with a
        // slash.
        uploadUrl = AppUtils.getCustomServerUrl(mContext) + "open/api/ai/facematch/match?" + sign;


        // Multipart text fields sent alongside the image; in test mode the user code is fixed
        // instead of taken from the current user.
        Map<String, String> textMap = new HashMap<String, String>();
        textMap.put("tenantCode", tenetCode);
        if (CorelibApplication.gFaceTest) {
            textMap.put("userCode", "test_user");
        } else {
            textMap.put("userCode", CurrentUser.getInstance().getName());
        }
        textMap.put("format", "jpg");

        Map<String, File> fileMap = new HashMap<>();
        String cbsJpg = "cbs_face.jpg";
        // The file is not checked for existence here; a missing file surfaces as an exception from
        // UploadUtils.post and is turned into an error JSON below.
        fileMap.put("file", new File(mFaceDirName, cbsJpg));


        String result = null;
        try {
            result = UploadUtils.post(uploadUrl, textMap, fileMap);
        } catch (Throwable e) {
            e.printStackTrace();
            Bean_Response response = new Bean_Response();
            response.setErrorCode(-1);
            response.setMessage(mContext.getString(R.string.photo_upload_error) + e.getMessage());
            result = new Gson().toJson(response);
            Log.e(TAG, "人脸识别图片上传异常：" + e.getMessage());
        }
        return result;
    }

    /**
     * 该方法用于上传图片、视频至服务端
     * @param attachmentModel
     * @param isVideo
     * @return
     */
    public String uploadFile(AttachmentModel attachmentModel, boolean isVideo) {
        // Uploads imgInfo or videoInfo from the attachment directory, sending LocalId as FileId
        // and "<LocalId>.jpg" or ".mp4" as the file name; returns the first server id and sets
        // Status 1, or returns an error string and sets Status 3 with ErrorMsg.
        Log.d(TAG, "[uploadImage] \nparams = " + new Gson().toJson(attachmentModel));

        String apiUrl = AppUtils.getServerUrl(mContext) + "api/attachment/upload";
        // The chosen info object must be non-null; a null one throws before the try block, so no
        // status is recorded.
        FileInfoEntity currentfile = isVideo ? attachmentModel.videoInfo : attachmentModel.imgInfo;
        String localFileId = currentfile.LocalId;
        String fileName = localFileId + (isVideo ? ".mp4" : ".jpg");
        // Empty moduleType and objectTypeName fall back to "AppImage" and "annotation"
        // respectively.
        String moduleType = TextUtils.isEmpty(attachmentModel.moduleType) ? "AppImage" : attachmentModel.moduleType;
        String objectTypeName = TextUtils.isEmpty(attachmentModel.objectTypeName) ? "annotation" : attachmentModel.objectTypeName;

        Map<String, String> textMap = new HashMap<>();
        textMap.put("ModuleType", moduleType);
        textMap.put("ObjectTypeName", objectTypeName);
        textMap.put("FileId", localFileId);
        textMap.put("FileName", fileName);
        textMap.put("IsOverwrite", "0");

        Map<String, File> fileMap = new HashMap<>();
        fileMap.put("UploadFile", new File(mDirName, fileName));
        String serverId = null;
        // Status: 1 = success, 3 = upload error
        try {
            // A null or empty reply makes Gson return null, so getErrorCode throws
            // NullPointerException, which the generic catch turns into Status 3 with the exception
            // text.
            String postResponse = UploadUtils.post(apiUrl, textMap, fileMap);
            Type type = new TypeToken<Bean_Response<List<String>>>() {
            }.getType();
            Bean_Response<List<String>> response = new Gson().fromJson(postResponse, type);
            if (response.getErrorCode() == 0) {
                List<String> listServerId = response.getData();
                // Only the first id in Data is used; errorCode 0 with an empty or null list still
                // counts as an upload error.
                if (listServerId != null && listServerId.size() > 0) {
                    serverId = listServerId.get(0);
                    currentfile.Status = 1;
                } else {
                    serverId = "error: Data = null";
                    currentfile.Status = 3;
                    currentfile.ErrorMsg = "Data = null || Data size = 0";
                }
            } else {
                serverId = "error:" + response.getMessage();
                currentfile.Status = 3;
                currentfile.ErrorMsg = response.getMessage();
            }
        } catch (SocketTimeoutException e) {
            uploadvideoBegin();
            String message = mContext.getString(R.string.network_error);
            currentfile.Status = 3;
            currentfile.ErrorMsg = message;
            return "error\uff1a" + message;
        } catch (SocketException e) {
            uploadvideoBegin();
            String message = mContext.getString(R.string.api_error);
            currentfile.Status = 3;
            currentfile.ErrorMsg = message;
            return "error:" + message;
        } catch (UnknownHostException e) {
            uploadvideoBegin();
            String message = mContext.getString(R.string.unknown_error);
            currentfile.Status = 3;
            currentfile.ErrorMsg = message;
            return "error:" + message;
        } catch (Exception e) {
            uploadvideoBegin();
            e.printStackTrace();
            currentfile.Status = 3;
            currentfile.ErrorMsg = e.toString();
            return "error:" + e.toString();
        }
        uploadvideoBegin();
        // Covers a successful reply whose first id is an empty string: it is reported as an error
        // and Status becomes 3 even though it was set to 1 above.
        if (TextUtils.isEmpty(serverId)) {
            String message = mContext.getString(R.string.serverid_null);
            currentfile.Status = 3;
            currentfile.ErrorMsg = message;
            serverId = "error:" + message;
        }
        return serverId;
    }

    private void uploadvideoBegin() {
    }


    /**
     * 上传图片至服务端
     *
     * @return serverId Or error:
     */
    public String uploadImage(String localId, String fileId, String objectTypeName, boolean isImage) {
        // Same upload as uploadFile but driven by plain arguments: ModuleType is always
        // "AppImage", the file is <attachment>/<fileId>.jpg or .mp4 chosen by isImage, and no
        // model status is written.
        Log.d(TAG, "[uploadImage] \nobjectId = " + localId + "\nlocalFileId = " + fileId);

        String apiUrl = AppUtils.getServerUrl(mContext) + "api/attachment/upload";
        String fileName = isImage ? (fileId + ".jpg") : (fileId + ".mp4");
        if (StringUtils.isNullOrEmpty(localId)) {
            //annotation没有的本地id，使用UUID
            localId = UUID.randomUUID().toString();
        }
        Map<String, String> textMap = new HashMap<String, String>();
        textMap.put("ModuleType", "AppImage");
        textMap.put("ObjectTypeName", objectTypeName);
        textMap.put("FileId", fileId);
        textMap.put("FileName", fileName);
        textMap.put("IsOverwrite", "0");

        Map<String, File> fileMap = new HashMap<String, File>();
        fileMap.put("UploadFile", new File(mDirName, fileName));
        String serverId = null;
        try {
            String postResponse = UploadUtils.post(apiUrl, textMap, fileMap);
            Type type = new TypeToken<Bean_Response<List<String>>>() {
            }.getType();
            Bean_Response<List<String>> response = new Gson().fromJson(postResponse, type);
            // A non-zero errorCode yields "error:" plus the server message; errorCode 0 with no
            // ids yields "error: Data = null".
            if (response.getErrorCode() == 0) {
                List<String> listServerId = response.getData();
                if (listServerId != null && listServerId.size() > 0) {
                    serverId = listServerId.get(0);
                } else {
                    serverId = "error: Data = null";
                }
            } else {
                serverId = "error:" + response.getMessage();
            }
        } catch (SocketTimeoutException e) {
            uploadvideoBegin();
            return "error:" + mContext.getString(R.string.network_error);
        } catch (SocketException e) {
            uploadvideoBegin();
            return "error:" + mContext.getString(R.string.api_error);
        } catch (UnknownHostException e) {
            uploadvideoBegin();
            return "error:" + mContext.getString(R.string.unknown_error);
        } catch (Exception e) {
            uploadvideoBegin();
            e.printStackTrace();
            return "error:" + e.toString();
        }
        uploadvideoBegin();
        if (TextUtils.isEmpty(serverId)) {
            serverId = "error:" + mContext.getString(R.string.serverid_null);
        }
        return serverId;
    }

    /**
     * 上传视频至服务
     *
     * @return
     */
    public String uploadVideo(String localId, String fileId, String bizIdentity, String objTypeName) {
        // Here localId is used as the directory holding <fileId>.mp4, not as an id, and FileId is
        // sent empty while bizIdentity goes as ObjectId.
        String fileName = fileId + ".mp4";
        String apiUrl = AppUtils.getServerUrl(mContext) + "api/attachment/upload";
        // Empty bizIdentity and objTypeName are each replaced by a new random UUID, so such
        // uploads are never tied to an existing object.
        if (TextUtils.isEmpty(bizIdentity)) {
            bizIdentity = UUID.randomUUID().toString();
        }
        if (TextUtils.isEmpty(objTypeName)) {
            objTypeName = UUID.randomUUID().toString();
        }
        Map<String, String> textMap = new HashMap<>();
        textMap.put("ModuleType", "AppImage");
        textMap.put("ObjectTypeName", objTypeName);
        textMap.put("ObjectId", bizIdentity);
        textMap.put("FileId", "");
        textMap.put("FileName", fileName);
        textMap.put("IsOverwrite", "0");

        Map<String, File> fileMap = new HashMap<>();
        fileMap.put("UploadFile", new File(localId, fileName));
        try {
            String postResponse = UploadUtils.post(apiUrl, textMap, fileMap);
            // The reply is parsed into RestResponseContainer and its data cast to a list of
            // strings; a reply of a different shape throws and is returned as "error:" plus the
            // exception.
            RestResponseContainer responseContainer = JsonUtils.parseObject(postResponse, new RestResponseContainer().getClass());
            List<String> listServerId = (List<String>) responseContainer.getData();
            if (listServerId != null && listServerId.size() > 0) {
                return listServerId.get(0);
            }
            // Unlike the other upload methods, a reply with no ids returns an empty string rather
            // than an error string.
            return "";
        } catch (Exception e) {
            e.printStackTrace();
            return "error:" + e.toString();
        }
    }

    /**
     * 获取本地文件。如果返回null则说明文件不存在
     *
     * @param localId
     */
    public byte[] getImageDataFromLocal(String localId) {
        // Reads <attachment>/<localId>.jpg in 1024-byte chunks into a byte array; a missing file
        // raises FileNotFoundException, an IOException, so null is returned.
        File file = getFile(localId);
        // Rejects ids whose resolved path leaves the attachment directory, such as "../x", before
        // any file is opened.
        if (!isInAttachmentDir(file)) {
            return null;
        }
        ByteArrayOutputStream bos = null;
        try {
            InputStream is = new FileInputStream(file);
            bos = new ByteArrayOutputStream();
            byte[] b = new byte[1024];
            int nRead = 0;
            while ((nRead = is.read(b)) != -1) {
                bos.write(b, 0, nRead);
            }
            byte[] data = bos.toByteArray();
            bos.close();
            is.close();
            return data;
        } catch (IOException e) {
        }
        return null;
    }


    /**
     * 获取本地文件。如果返回null则说明文件不存在
     *
     * @param localId
     */
    public byte[] getVideoDataFromLocal(String localId) {
        // Video counterpart of getImageDataFromLocal, reading <attachment>/<localId>.mp4 with the
        // same directory check and null results.
        File file = getVideoFile(localId);
        if (!isInAttachmentDir(file)) {
            return null;
        }
        ByteArrayOutputStream bos = null;
        try {
            InputStream is = new FileInputStream(file);
            bos = new ByteArrayOutputStream();
            byte[] b = new byte[1024];
            int nRead = 0;
            while ((nRead = is.read(b)) != -1) {
                bos.write(b, 0, nRead);
            }
            byte[] data = bos.toByteArray();
            bos.close();
            is.close();
            return data;
        } catch (IOException e) {
        }
        return null;
    }

    /**
     * 获取File对象
     *
     * @param localId 例如：d8df36b3
     */
    private File getFile(String localId) {
        return new File(mDirName, localId + ".jpg");
    }


    /**
     * 获取File对象
     *
     * @param localId 例如：d8df36b3
     */
    private File getVideoFile(String localId) {
        return new File(mDirName, localId + ".mp4");
    }

    /**
     * Compares canonical paths, which resolves ".." and symbolic links, and appends a separator to
     * the base so a sibling such as /d/attachment2/a.jpg does not match the base /d/attachment/; a
     * failure to resolve counts as outside.
     */
    private boolean isInAttachmentDir(File file) {
        try {
            String base = new File(mDirName).getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }


    /**
     * 获取RestClient对象，并设置当前用户的Token
     */
    private RestClient getRestClient() {
        // The token is reapplied on every call so a login after creation takes effect; an empty
        // token leaves whatever token was set before.
        if (mRestClient == null) {
            mRestClient = new RestClient(mContext);
        }
        if (!StringUtils.isNullOrEmpty(CurrentUser.getInstance().getToken())) {
            mRestClient.setToken(CurrentUser.getInstance().getToken());
        }
        return mRestClient;
    }

    /**
     * 从服务器获取附件上传信息
     *
     * @param objectTypeName 绑定对象的名称，例如：annotation
     * @param objectId       绑定的对象Id
     * @param fileName       【本地附件名称】
     * @param contentType    文件类型，image/png、video/mp4
     * @param contentLength  文件大小（单位：字节Byte）
     * @return 附件上传信息
     */
    public Bean_QueryMediaUploadResult queryMediaUploadUrl(String objectTypeName, final String objectId, String fileName, String contentType, long contentLength) {
        // Asks the server for upload info for one file. On success the server's data object is
        // returned as is, which may be null; on an empty reply, an error code or any Throwable, a
        // new result carrying only ErrorMsg is returned.
        String apiUrl = AppUtils.getServerUrl(mContext) + "api/attachment/GetOssRequest";
        Bean_QueryMediaUploadRequest reqEntity = new Bean_QueryMediaUploadRequest();
        reqEntity.setContentType(contentType);
        reqEntity.setFileName(fileName);
        reqEntity.setObjectId(objectId);
        reqEntity.setContentLength(contentLength);
        reqEntity.setObjectTypeName(objectTypeName);

        Bean_QueryMediaUploadResult queryMediaUploadResult = null;
        try {
            String result = getRestClient().postSync(apiUrl, reqEntity);
            // An empty body is treated as a signature-interface failure rather than parsed,
            // because Gson would return null for it.
            if (TextUtils.isEmpty(result)) {
                queryMediaUploadResult = new Bean_QueryMediaUploadResult();
                Log.e(TAG, "queryMediaUploadUrl: 签名接口错误");
                queryMediaUploadResult.setErrorMsg(mContext.getString(R.string.signature_error));
            } else {
                Type type = new TypeToken<Bean_Response<Bean_QueryMediaUploadResult>>() {
                }.getType();
                Bean_Response<Bean_QueryMediaUploadResult> response = new Gson().fromJson(result, type);
                if (response.getErrorCode() == 0) {
                    queryMediaUploadResult = response.getData();
                } else {
                    queryMediaUploadResult = new Bean_QueryMediaUploadResult();
                    Log.e(TAG, "queryMediaUploadUrl:" + response.getMessage());
                    queryMediaUploadResult.setErrorMsg(mContext.getString(R.string.attachment_upload_error) + response.getMessage());
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.e("queryMediaUploadUrl:" + apiUrl + "\n Throwable:" + e.getMessage());
            queryMediaUploadResult = new Bean_QueryMediaUploadResult();
            queryMediaUploadResult.setErrorMsg(mContext.getString(R.string.signature_error));
        }
        return queryMediaUploadResult;
    }


    /**
     * Records a file already stored at filePath and returns the first server id; an error code or
     * a Throwable gives "error: recordUploadedMedia:" plus the message, and an empty id list ends
     * up as the serverid_null error string.
     */
    public String recordUploadedMedia(String moduleType, String fileName, String objectId, String objectTypeName, String filePath, final long fileSize) {
        String apiUrl = AppUtils.getServerUrl(mContext) + "api/attachment/UploadAttachmentByOSS";
        Bean_RecordMediaUpload reqEntity = new Bean_RecordMediaUpload();
        reqEntity.setFileName(fileName);
        reqEntity.setObjectTypeName(objectTypeName);
        reqEntity.setFilePath(filePath);
        reqEntity.setFileSize(fileSize);
        reqEntity.setModuleType(moduleType);
        reqEntity.setObjectId(objectId);

        String serverId = "";
        try {
            String result = getRestClient().postSync(apiUrl, reqEntity);
            Type type = new TypeToken<Bean_Response<List<String>>>() {
            }.getType();
            Bean_Response<List<String>> response = new Gson().fromJson(result, type);
            if (response.getErrorCode() == 0) {
                List<String> listServerId = response.getData();
                if (listServerId != null && listServerId.size() > 0) {
                    serverId = listServerId.get(0);
                } else {
                    serverId = "";
                }
            } else {
                Log.e(TAG, "recordUploadedMedia:" + response.getMessage());
                serverId = "error: recordUploadedMedia:" + response.getMessage();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.e("recordUploadedMedia:" + apiUrl + "\n Throwable:" + e.getMessage());
            serverId = "error: recordUploadedMedia:" + e.getMessage();
        }

        if (TextUtils.isEmpty(serverId)) {
            serverId = "error\uff1a" + mContext.getString(R.string.serverid_null);
        }
        return serverId;
    }


    /**
     * Records the stored file for the model and returns its server id, writing Status 1 on success
     * or 4 with ErrorMsg on any failure; currentFileType 2 selects attachmentInfo, 1 selects
     * videoInfo and anything else selects imgInfo.
     */
    public String getServerId(AttachmentModel attachmentModel, int currentFileType) {
        LogUtils.d(new Gson().toJson(attachmentModel));

        String apiUrl = AppUtils.getServerUrl(mContext) + "api/attachment/UploadAttachmentByOSS";
        Bean_RecordMediaUpload reqEntity = new Bean_RecordMediaUpload();

        String fileName;
        FileInfoEntity currentFile;
        // Attachments send FileRealName while videos and images send FileName; the selected info
        // object must be non-null.
        if (currentFileType == 2) {
            currentFile = attachmentModel.attachmentInfo;
            fileName = currentFile.FileRealName;
        } else if (currentFileType == 1) {
            currentFile = attachmentModel.videoInfo;
            fileName = currentFile.FileName;
        } else {
            currentFile = attachmentModel.imgInfo;
            fileName = currentFile.FileName;
        }
        String objectId = attachmentModel.objectId;
        // objectTypeName defaults to "annotation" and moduleType to an empty string, while
        // objectId is passed through unchanged.
        String objectTypeName = TextUtils.isEmpty(attachmentModel.objectTypeName) ? "annotation" : attachmentModel.objectTypeName;
        String moduleType = TextUtils.isEmpty(attachmentModel.moduleType) ? "" : attachmentModel.moduleType;

        reqEntity.setFileName(fileName);

        reqEntity.setObjectTypeName(objectTypeName);
        reqEntity.setFilePath(currentFile.CloudFilePath);
        reqEntity.setFileSize(currentFile.FileSize);
        reqEntity.setModuleType(moduleType);
        reqEntity.setObjectId(objectId);

        String serverId;
        // Status: 1 = success, 4 = bind error
        try {
            String result = getRestClient().postSync(apiUrl, reqEntity);
            // An empty body is a bind error without parsing; a parsed error code appends the
            // server message to the localized upload-error text.
            if (TextUtils.isEmpty(result)) {
                String message = mContext.getString(R.string.bind_error);
                serverId = "error:" + message;
                currentFile.Status = 4;
                currentFile.ErrorMsg = message;
            } else {
                Type type = new TypeToken<Bean_Response<List<String>>>() {
                }.getType();
                Bean_Response<List<String>> response = new Gson().fromJson(result, type);
                if (response.getErrorCode() == 0) {
                    List<String> listServerId = response.getData();
                    if (listServerId != null && listServerId.size() > 0) {
                        currentFile.Status = 1;
                        serverId = listServerId.get(0);
                    } else {
                        String message = mContext.getString(R.string.bind_data_empty);
                        serverId = "error:" + message;
                        currentFile.Status = 4;
                        currentFile.ErrorMsg = message;
                    }
                } else {
                    Log.e(TAG, "getServerId:" + response.getMessage());
                    String message = mContext.getString(R.string.attachment_upload_error);
                    serverId = "error:" + message + response.getMessage();
                    currentFile.Status = 4;
                    currentFile.ErrorMsg = message + response.getMessage();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.e("getServerId:" + apiUrl + "\n Throwable:" + e.getMessage());
            String message = mContext.getString(R.string.bind_error);
            serverId = "error:" + message;
            currentFile.Status = 4;
            currentFile.ErrorMsg = message;
        }

        // An empty first id from a successful reply is also turned into a bind error, overriding
        // the Status 1 set above.
        if (TextUtils.isEmpty(serverId)) {
            String message = mContext.getString(R.string.serverid_null);
            serverId = "error:" + message;
            currentFile.Status = 4;
            currentFile.ErrorMsg = message;
        }
        return serverId;
    }


    /**
     * Rebuilds FileNameList on the shared gSignRequestEntity and posts it to get upload URLs.
     * Returns null when the relevant id list is null or the call throws; otherwise it returns the
     * Retrofit response, which may carry a non-success status.
     */
    public Response<Bean_Response<ArrayList<UploadFileEntity>>> queryAttachmentUploadUrl(boolean isVideoType) {
        SignRequestEntity requestEntity = XrmApplication.gSignRequestEntity;
        requestEntity.FileNameList = new ArrayList<>();
        if (isVideoType) {
            if (requestEntity.VideoList == null) {
                return null;
            }
            // Each video adds two entries, the video and then its first-frame image, so
            // FileNameList alternates video and image; getServerIds relies on that order to pair
            // thumbnails with videos.
            for (VideoEntity videoEntity : requestEntity.VideoList) {
                UploadFileEntity uploadFileVideoEntity = new UploadFileEntity();
                uploadFileVideoEntity.localId = videoEntity.videoLocalId;
                File file = new File(Environment.getTempDirectory(mContext), uploadFileVideoEntity.localId + ".mp4");
                uploadFileVideoEntity.fileName = file.getName();
                uploadFileVideoEntity.contentLength = FileUtils.calculateFileSize(file);
                uploadFileVideoEntity.contentType = FileUtils.getFileMimeType(file);
                requestEntity.FileNameList.add(uploadFileVideoEntity);

                UploadFileEntity uploadFileImgEntity = new UploadFileEntity();
                // The first seven characters of the first-frame id are dropped, so shorter ids
                // throw StringIndexOutOfBoundsException.
                uploadFileImgEntity.localId = videoEntity.firstFrameImgLocalId.substring(7);//去掉视频第一帧图片localId的前缀
                File file1 = new File(Environment.getTempDirectory(mContext), uploadFileImgEntity.localId + ".jpg");
                uploadFileImgEntity.fileName = file1.getName();
                uploadFileImgEntity.contentLength = FileUtils.calculateFileSize(file1);
                uploadFileImgEntity.contentType = FileUtils.getFileMimeType(file1);
                requestEntity.FileNameList.add(uploadFileImgEntity);
            }
        } else {
            if (requestEntity.LocalIDList == null) {
                return null;
            }
            for (String localIdRaw : requestEntity.LocalIDList) {
                // The first seven characters are dropped here too, and the file is looked up as
                // <temp dir>/<id>.jpg, not in the attachment directory.
                String localId = localIdRaw.substring(7);
                UploadFileEntity uploadFileEntity = new UploadFileEntity();
                File file = new File(Environment.getTempDirectory(mContext), localId + ".jpg");
                uploadFileEntity.fileName = file.getName();
                uploadFileEntity.contentLength = FileUtils.calculateFileSize(file);
                uploadFileEntity.contentType = FileUtils.getFileMimeType(file);
                uploadFileEntity.localId = localId;
                requestEntity.FileNameList.add(uploadFileEntity);
            }
        }
        // The base URL is switched before createService so the service targets the currently
        // configured server; the bearer token is sent as an explicit header.
        ServiceGenerator.changeApiBaseUrl(AppUtils.getServerUrl(mContext));
        Api mApi = ServiceGenerator.createService(Api.class);
        String token = CurrentUser.getInstance().getToken();
        Map<String,String> map = new HashMap<>();
        map.put("Content-Type", "application/json; charset=utf-8");//ContentType
        map.put("Authorization", "Bearer " + token);
        Call<Bean_Response<ArrayList<UploadFileEntity>>> call = mApi.getUploadUrls(requestEntity,map);
        LogUtils.d("Request Url:" + call.request().url());
        Response<Bean_Response<ArrayList<UploadFileEntity>>> response = null;
        try {
            response = call.execute();
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.e("queryAttachmentUploadUrl:" + call.request().url() + "\n Throwable:" + e.getMessage());
        }
        return response;
    }


    /**
     * Builds a bind request from the shared sign request, drops unbound entries, attaches first
     * frames to videos and posts it to get server ids. Returns null when there is no sign request
     * or the call throws.
     */
    public Response<Bean_Response<ArrayList<BindCallbackEntity>>> getServerIds(ArrayList<CallBack2H5Entity> callBack2NoBinds, boolean isVideoType, ArrayList<CallBack2H5Entity> callBack2Binds) {
        SignRequestEntity requestEntity = XrmApplication.gSignRequestEntity;
        if (requestEntity == null) {
            Log.e("AttachmentManager","Do not Bind, Object is NULL");
            return null;
        }
        // The JSON round trip produces a separate BindRequestEntity, so the removals below leave
        // the shared request's list untouched.
        BindRequestEntity bindRequestEntity = JsonUtils.parseObject(new Gson().toJson(requestEntity), BindRequestEntity.class);
        // Entries whose callbacks report no bind are removed by each callback's index field.
        for (CallBack2H5Entity callBack2H5Entity : callBack2NoBinds) {
            bindRequestEntity.FileList.remove(callBack2H5Entity.index);
        }
        // callBack2Binds must run parallel to the remaining FileList, with type 1 for a video and
        // type 0 for an image. Example: files [V0,I0,V1,I1] with types [1,0,1,0], where I1 carries
        // imageErrMsg, give V0 HasFirstFrame true with I0 as FirstFrameInfo, give V1 false, and
        // leave [V0,V1] after the image pass.
        if (isVideoType) {
            int size = bindRequestEntity.FileList.size();
            // A bound video's thumbnail is the next bound entry; one whose thumbnail was not bound
            // has no first frame.
            for (int index = 0; index < size; index++) {
                if (callBack2Binds.get(index).type != 1) {
                    continue;
                }
                FileInfoEntity fileInfoEntityVideo = bindRequestEntity.FileList.get(index);
                boolean thumbBound = index + 1 < size && callBack2Binds.get(index + 1).type == 0;
                if(!thumbBound || !TextUtils.isEmpty(callBack2Binds.get(index + 1).imageErrMsg)){
                    fileInfoEntityVideo.HasFirstFrame = false;
                }else {
                    fileInfoEntityVideo.HasFirstFrame = true;
                    fileInfoEntityVideo.FirstFrameInfo = bindRequestEntity.FileList.get(index + 1);
                }
            }
            // Images are removed from the end backwards so each removal leaves the indices of
            // entries still to be visited unchanged.
            for (int index = size - 1; index >= 0; index--) {
                if (callBack2Binds.get(index).type == 0) {
                    bindRequestEntity.FileList.remove(index);
                }
            }
        }
        LogUtils.d(new Gson().toJson(bindRequestEntity));

        // Same base-URL switch and headers as queryAttachmentUploadUrl, needed before the service
        // is created.
        ServiceGenerator.changeApiBaseUrl(AppUtils.getServerUrl(mContext));
        Api mApi = ServiceGenerator.createService(Api.class);
        String token = CurrentUser.getInstance().getToken();
        Map<String,String> map = new HashMap<>();
        map.put("Content-Type", "application/json; charset=utf-8");//ContentType
        map.put("Authorization", "Bearer " + token);
        Call<Bean_Response<ArrayList<BindCallbackEntity>>> call = mApi.getFileServerIds(bindRequestEntity,map);
        LogUtils.d("Request Url:" + call.request().url());
        Response<Bean_Response<ArrayList<BindCallbackEntity>>> response = null;
        try {
            response = call.execute();
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.e("queryAttachmentUploadUrl:" + call.request().url() + "\n Throwable:" + e.getMessage());
        }
        return response;
    }
}
