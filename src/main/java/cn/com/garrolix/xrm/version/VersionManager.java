/*
 * Keeps the HTML5 bundle and the sub-app packages on internal storage in step with what the update
 * server reports, with one instance per Context. checkUpdateSync makes a blocking request through
 * the BaseActivity's REST client. updateHtml5IfNecessary uses it, starts the sub-app pass, then
 * replaces the www folder with the unzipped bundle. The sub-app pass in downloadZip is
 * asynchronous: it walks the list with the index field, one request at a time, and re-enters
 * itself on the UI thread after each item. At the end it saves the installed list as JSON. The
 * Context must therefore be an Activity, and a BaseActivity for version checks.
 */
package cn.com.garrolix.xrm.version;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.com.garrolix.corelib.app.BaseActivity;
import cn.com.garrolix.corelib.utils.AppUtils;
import cn.com.garrolix.corelib.utils.DownloadUtils;
import cn.com.garrolix.corelib.utils.FileUtils;
import cn.com.garrolix.corelib.utils.StringUtils;
import cn.com.garrolix.corelib.webservice.ServiceGenerator;
import cn.com.garrolix.corelib.app.CorelibApplication;
import cn.com.garrolix.xrm.app.Api;
import cn.com.garrolix.xrm.app.XrmApplication;
import cn.com.garrolix.xrm.model.ZipEntity;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VersionManager {
    private static final String TAG = "VersionManager";
    private static final int CLIENT_TYPE_APK = 1;
    private static final int CLIENT_TYPE_HTML = 3;
    /**
     * Keyed by Context and holding it strongly; entries for finished activities are pruned on each
     * getInstance call.
     */
    private static final HashMap<Context, VersionManager> sVersionManagers = new HashMap<>();
    private Context mContext;
    private String mHtml5Dir;
    private String mSubAppDir;
    private VersionManager(Context context) {
        mContext = context;
        mHtml5Dir = mContext.getFilesDir().getAbsolutePath() + "/www";
        mSubAppDir=mContext.getFilesDir().getAbsolutePath()+"/subapp";
    }

    public static synchronized VersionManager getInstance(Context context) {
        // A null context yields null rather than an instance, so callers must check.
        if (context == null) {
            return null;
        }
        CorelibApplication.removeFinishedActivities(sVersionManagers.keySet(), context);

        if (sVersionManagers.get(context) == null) {
            sVersionManagers.put(context, new VersionManager(context));
        }

        return sVersionManagers.get(context);
    }

    public VersionModel checkAppUpdateSync() throws IOException {
        return checkUpdateSync(CLIENT_TYPE_APK, AppUtils.getVersionName(mContext));
    }

    public VersionModel checkHtml5UpdateSync() throws IOException {
        return checkUpdateSync(CLIENT_TYPE_HTML, AppUtils.getHtmlVersionCode(mContext));
    }

    public void updateHtml5IfNecessary() throws IOException {
        VersionModel remote = null;
        File htmlDir = new File(mHtml5Dir);
        if (!htmlDir.exists()){
            remote = checkUpdateSync(CLIENT_TYPE_HTML, "0.0.0.0");
        }else {
            remote = checkHtml5UpdateSync();
        }

        ArrayList<ZipEntity> subapps=remote==null?null:remote.getSubApps();
        if (remote!=null&&remote.EnableSubApp){
            if (subapps!=null&&subapps.size()>0){
                XrmApplication.gNetZips=subapps;
                String json= VersionUtils.readJson("sub_app_version",mContext.getFilesDir().getAbsolutePath());
                // Both lists grow across the steps of one downloadZip pass and are saved together
                // at its end, so they are reset before a new pass.
                downloadZips.clear();
                sameZips.clear();
                // With no usable record (missing, an empty array or not valid JSON), every sub-app
                // is downloaded.
                if (TextUtils.isEmpty(json)||"[]".equals(json)||!VersionUtils.isGoodJson(json)){
                    downloadZip(subapps);
                }else {
                    ArrayList<ZipEntity> zips= new Gson().fromJson(json,new TypeToken<ArrayList<ZipEntity>>() {}.getType());
                    // Only entries under key 3 are downloaded, and those under key 0 are kept as
                    // installed; any other key is left out of the record saved at the end. When
                    // key 3 is empty, no pass runs and the saved record stays unchanged.
                    HashMap<Integer,ArrayList<ZipEntity>> map=VersionUtils.classifySubApps(zips,subapps);
                    ArrayList<ZipEntity> adds=map.get(3);
                    sameZips=map.get(0);
                    if (adds!=null&&adds.size()>0)
                        downloadZip(adds);
                }
            }
        }

        // Runs while sub-app downloads may still be in flight, since downloadZip only enqueues its
        // first request before returning.
        if (remote != null && remote.isUpdate()) {
            String fileId = remote.getFileId();
            if (StringUtils.isNullOrEmpty(fileId)) {
                throw new RuntimeException("待更新的Html5文件不存在！");
            }

            // 重新放置：首先删除本地的HTML文件
            if (htmlDir.exists()) {
                FileUtils.deleteFolder(htmlDir);
            }

            String savePath = mHtml5Dir;
            String urlTmp = remote.DownloadUrl;
            // URL choice: an empty DownloadUrl falls back to the attachment path with the file id.
            // A value without "http:" or "https:" is treated as relative, so "h5/app.zip" becomes
            // <server>h5/app.zip. Anything else is used as given.
            if (TextUtils.isEmpty(remote.DownloadUrl)){
                urlTmp= AppUtils.getServerUrl(mContext) + "api/attachment/download/version/" + remote.getFileId();
            }else if (!remote.DownloadUrl.contains("http:")&&!remote.DownloadUrl.contains("https:")){
                urlTmp=AppUtils.getServerUrl(mContext)+remote.DownloadUrl;
            }

            DownloadUtils downloader = new DownloadUtils();
            downloader.download2SD(urlTmp, savePath, "HtmlXmobile.zip");

            File zipFile = new File(savePath, "HtmlXmobile.zip");
            FileUtils.upzipFile(zipFile, savePath);
            zipFile.delete();

            // Recorded only after the download and unzip complete, since any exception above skips
            // this line.
            AppUtils.setHtmlVersionCode(mContext, remote.getVersionCode());
        }
    }
    /**
     * Cursor into the list of the running pass; it is reset to 0 only when that pass ends.
     */
    private int index;
    private ArrayList<ZipEntity> downloadZips=new ArrayList<>();
    private ArrayList<ZipEntity> sameZips=new ArrayList<>();
    public void downloadZip(ArrayList<ZipEntity> subapps){
        try{
            // End of the pass: for a list of 2, the calls see index 0 and 1, and the third call
            // saves downloaded plus unchanged entries under "sub_app_version".
            if (index>=subapps.size()){
                index=0;
                String appDir=mContext.getFilesDir().getAbsolutePath();

                //保存到已安装的
               if (sameZips!=null) downloadZips.addAll(sameZips);
                VersionUtils.saveJson(new Gson().toJson(downloadZips),"sub_app_version",appDir);
                return;
            }

            File subappfile=new File(mSubAppDir);
            if (!subappfile.exists()) subappfile.mkdir();

            final ZipEntity item=subapps.get(index);
            index++;

            String savePath=mSubAppDir+File.separator+item.AppKey;
            File file=new File(savePath);
            // An AppKey whose canonical path leaves the subapp folder, such as "../x", is skipped
            // without a download and left out of the record.
            if (!isInsideDir(subappfile, file)) {
                downloadZip(subapps);
                return;
            }
            if (!file.exists()) file.mkdir();
            final String saveFile=item.AppKey;

            String url;
            // Entries with no DownloadUrl are skipped and left out of the record.
            if (TextUtils.isEmpty(item.DownloadUrl)){
                downloadZip(subapps);
                return;
            }else if (!item.DownloadUrl.contains("http:")&&!item.DownloadUrl.contains("https:")){
                url=AppUtils.getServerUrl(mContext)+item.DownloadUrl;
            }else url=item.DownloadUrl;
            final String path=savePath;
            // Retrofit delivers these callbacks on the main thread, so writing and unzipping move
            // to a new thread, which then posts the next step back through the Activity. Each
            // response or failure moves on to the next entry, and only items written without an
            // IOException are recorded.
            ServiceGenerator.createService(Api.class).downloadFile(url).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                    LogUtils.d("onResponse:"+call.request().url());
                    if (response.isSuccessful()){
                        new Thread(()->{
                            boolean writtenToDisk = writeResponseBodyToDisk(response.body(), path,saveFile);
                            if (writtenToDisk){
                                VersionManager.this.downloadZips.add(item);
                            }
                            ((Activity)mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    VersionManager.this.downloadZip(subapps);
                                }
                            });
                        }).start();
                    }else {
                        LogUtils.d("index:"+index+";response code:"+response.code());
                        VersionManager.this.downloadZip(subapps);
                    }
                }
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    LogUtils.d("onFailure:"+call.request().url()+"\n msg:"+t.getMessage());
                    VersionManager.this.downloadZip(subapps);
                }

            });
        }catch (Exception e){
            // Catches only failures in the synchronous setup of a step; errors inside the
            // callbacks never reach here.
            LogUtils.d("解压："+e.getMessage());
            throw new RuntimeException("解压失败，可能是安装包中存在文件名为中文名或其它乱码的文件.");
        }
    }
    private boolean isInsideDir(File base, File target) throws IOException {
        String basePath = base.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        // Requiring the separator rejects the base itself and siblings: ".../subapp2" does not
        // start with ".../subapp/".
        return targetPath.startsWith(basePath + File.separator);
    }

    /**
     * Streams the body to <path>/<name>.zip in 4 KB chunks, replacing any old zip, then unzips it
     * into path and deletes it; returns false on an IOException. contentLength may be -1 when
     * unknown and is only logged.
     */
    private boolean writeResponseBodyToDisk(ResponseBody body,String path,String name) {
        try {
            File zipFile = new File(path,name+".zip");
            if (zipFile.exists()) zipFile.delete();
            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                byte[] buffer = new byte[4096];
                long fileSize = body.contentLength();
                long fileSizeDownloaded = 0;

                inputStream = body.byteStream();
                outputStream = new FileOutputStream(zipFile);

                while (true) {
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    outputStream.write(buffer, 0, read);

                    fileSizeDownloaded += read;
                    Log.d(TAG, "file download: " + fileSizeDownloaded + " of " + fileSize);
                }
                outputStream.flush();
                FileUtils.upzipFile(zipFile,path);
                zipFile.delete();
                return true;
            } catch (IOException e) {
                Log.e(TAG,e.getMessage());

                return false;
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            Log.e(TAG,e.getMessage());
            return false;
        }
    }

    public String getHtml5Dir() {
        return mHtml5Dir;
    }

    private VersionModel checkUpdateSync(int clientType, String currentVersion) throws IOException {
        // Example: clientType 1 and version "1.2.0" give
        // <server>api/update/GetUpdateInfo?clientType=1&versionCode=1.2.0.
        String url = AppUtils.getServerUrl(mContext) + "api/update/GetUpdateInfo?clientType=" + clientType + "&versionCode=" + currentVersion;

        VersionContainerModel response = ((BaseActivity) mContext).getRestClient().getObjectSync(url, VersionContainerModel.class);

        // A nonzero error code becomes a RuntimeException carrying the server's message; on
        // success the data may still be null, which updateHtml5IfNecessary tolerates.
        if (response.getErrorCode() != 0) {
            throw new RuntimeException(response.getMessage());
        }

        return response.getData();
    }
}
