/*
 * Fetches a zipped H5 bundle for a given version from the app server, unpacks it into the app's
 * private www directory and opens the web view at its main page. The constructor sets the shared
 * static target directory and registers a listener. Progress callbacks feed the dialog through
 * coded publishProgress arrays. The completion callback unzips the archive, deletes it, launches
 * the web view and records the new version code. Download errors are stored in doInBackground and
 * shown as a toast after the dialog closes.
 */
package cn.com.garrolix.xrm.version;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import cn.com.garrolix.corelib.utils.AppUtils;
import cn.com.garrolix.corelib.utils.DownloadUtils;
import cn.com.garrolix.corelib.utils.FileUtils;
import cn.com.garrolix.corelib.utils.ToastUtils;
import cn.com.garrolix.xrm.R;
import cn.com.garrolix.xrm.app.X5WebViewActivity;
import cn.com.garrolix.xrm.dialog.DownloadDialog;

import com.blankj.utilcode.util.ActivityUtils;

import java.io.File;
import java.io.IOException;

/**
 * 下载H5包
 */

public class H5DownloadTask extends AsyncTask<String, Integer, Void> {
    private Context mContext;
    /**
     * Static and reassigned by every constructor, so it holds the directory of the most recently
     * created task; it stays empty until a task is constructed.
     */
    public static String mHtml5Dir = "";
    public static String fileName = "HtmlXmobile.zip";
    DownloadUtils mDownloader = new DownloadUtils();
    private DownloadDialog mDownloadDialog;
    private Exception mException;
    private String mVersionCode;

    private DownloadUtils.DownloadListener mListener = new DownloadUtils.DownloadListener() {
        @Override
        public void onGetFileSize(int fileSize) {
            publishProgress(0, fileSize);
        }

        @Override
        public void onDownloadSizeChanged(int downloadSize, int percent) {
            publishProgress(1, downloadSize, percent);
        }

        @Override
        public void onDownloadCompleted() {
            // 解压 下载完成才解压
            try {
                File file = new File(mHtml5Dir, fileName);
                FileUtils.upzipFile(file, mHtml5Dir);
                file.delete();

                Intent intent = new Intent(mContext, X5WebViewActivity.class);
                intent.putExtra(X5WebViewActivity.EXTRA_URL, "main");
                ActivityUtils.startActivity(intent);
            } catch (IOException e) {
                // When this callback runs inside download2SD on the worker thread, this exception
                // is caught by doInBackground and its message is toasted in onPostExecute.
                throw new RuntimeException("解压失败，可能是安装包中存在文件名为中文名或其它乱码的文件.");
            }

            // Reached only when unzipping succeeded, because the throw above skips it, so a failed
            // unpack never records the new version code.
            AppUtils.setHtmlVersionCode(mContext, mVersionCode);
        }
    };

    public H5DownloadTask(Context context, String code) {
        mContext = context;
        mVersionCode = code;
        // A files dir of /data/user/0/app/files gives /data/user/0/app/files/www, which serves as
        // both the download folder and the unzip target.
        mHtml5Dir = context.getFilesDir().getAbsolutePath() + "/www";
        mDownloader.setDownloadListener(mListener);
    }

    @Override
    public void onPreExecute() {
        mDownloadDialog = new DownloadDialog(mContext, R.style.DownloadDialog);
        mDownloadDialog.show();
    }

    @Override
    protected Void doInBackground(String... params) {
        try {
            // The version argument is appended directly: for example, params[0] "12" yields the
            // server url followed by api/attachment/download/version/12, so the base url must
            // supply the separating slash.
            String url = AppUtils.getServerUrl(mContext) + "api/attachment/download/version/" + params[0];
            mDownloader.download2SD(url, mHtml5Dir, fileName);
        } catch (Exception e) {
            mException = e;
        }

        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        if (values == null || values.length < 1)
            return;

        int state = values[0];
        switch (state) {
            // 获取到文件大小
            case 0:
                mDownloadDialog.setMax(values[1]);
                break;
            // 下载进度条
            case 1:
                if (values.length < 3)
                    return;
                mDownloadDialog.setProgress(values[1]);
                mDownloadDialog.setMessage(values[2] + "%");
                break;
            default:
                break;
        }
    }

    @Override
    public void onPostExecute(Void result) {
        super.onPostExecute(result);

        mDownloadDialog.dismiss();
        if (mException != null) {
            ToastUtils.longToast(mContext, mException.getMessage());
        }
    }
}
