/*
 * Downloads the new APK in the background behind a modal progress dialog, then hands the file to
 * the installer. The constructor points APK_PATH at the app's external files directory and
 * attaches the listener. onPreExecute builds the dialog, and doInBackground fetches the file by
 * id. The listener turns the downloader's callbacks into publishProgress calls, which
 * onProgressUpdate applies to the bar. Completion triggers installApk, and onPostExecute closes
 * the dialog and reports success or the stored error. setCancelable must be called before execute,
 * since the dialog's cancel button reads it.
 */
package cn.com.garrolix.xrm.version;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;

import cn.com.garrolix.corelib.utils.AppUtils;
import cn.com.garrolix.corelib.utils.DownloadUtils;
import cn.com.garrolix.corelib.utils.ToastUtils;
import cn.com.garrolix.xrm.R;
import cn.com.garrolix.xrm.app.XrmApplication;

public class AppDownloadTask extends AsyncTask<String, Integer, Void> {
    private Context mContext;
    private ProgressBar mProgressBar;
    private TextView mProgressText;
    private AlertDialog mDialog;
    /**
     * Set on the background thread and read in onPostExecute, so a failure is reported by toast
     * instead of being thrown.
     */
    private Exception mException;
    /**
     * False for a forced update: cancelling the download then exits the whole application.
     */
    private boolean mCancelable = true;

    public static String APK_NAME = "GarroLixXmobile.apk";
    /**
     * Static and shared by every task: each constructor may overwrite it, and the listener reads
     * it when installing. The external storage root is kept only when no app-specific directory is
     * available.
     */
    public static String APK_PATH = Environment.getExternalStorageDirectory().getPath();

    DownloadUtils mDownloader = new DownloadUtils();

    private DownloadUtils.DownloadListener mListener = new DownloadUtils.DownloadListener() {
        @Override
        public void onGetFileSize(int fileSize) {
            // Progress values are tagged by their first element: 0 carries the total size, and 1
            // carries bytes done and the percent.
            publishProgress(0, fileSize);
        }

        @Override
        public void onDownloadSizeChanged(int downloadSize, int percentValue) {
            publishProgress(1, downloadSize, percentValue);
        }

        @Override
        public void onDownloadCompleted() {
            AppUtils.installApk(mContext, APK_PATH, APK_NAME);
        }
    };

    public AppDownloadTask(Context context) {
        mContext = context;
        File apkDir = context.getExternalFilesDir(null);
        if (apkDir != null) {
            APK_PATH = apkDir.getPath();
        }
        mDownloader.setDownloadListener(mListener);
    }

    @Override
    public void onPreExecute() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.dialog_app_download, null);

        mDialog = new AlertDialog.Builder(mContext).setCancelable(false).setTitle("文件下载")
                .setView(view).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        mDownloader.cancel();
                        // A cancelled AsyncTask skips onPostExecute, so the dialog is dismissed
                        // here rather than there.
                        cancel(true);

                        if (!mCancelable) {
                            if (mContext instanceof Activity) {
                                ((XrmApplication) (((Activity) mContext).getApplication())).exit();
                            }
                        }
                    }

                }).create();

        mDialog.show();

        mProgressBar = (ProgressBar) view.findViewById(R.id.pb_download_progress);
        mProgressText = (TextView) view.findViewById(R.id.txt_download_progress);
    }

    @Override
    protected Void doInBackground(String... params) {

        try {
            // The server URL is joined as is, so it must end with its own separator; for example,
            // id "42" gives <server>api/attachment/download/version/42.
            String url = AppUtils.getServerUrl(mContext) + "api/attachment/download/version/" + params[0];
            mDownloader.download2SD(url, APK_PATH, APK_NAME);
        } catch (Exception e) {
            mException = e;
        }

        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        if (values == null || values.length < 1) {
            return;
        }

        switch (values[0]) {
            case 0:
                // Get file size
                mProgressBar.setMax(values[1]);
                break;

            case 1:
                // Update progress
                if (values.length >= 3) {
                    // Example: values (1, 51200, 50) set the bar to 51200 out of the maximum set
                    // by tag 0 and show "50%".
                    mProgressBar.setProgress(values[1]);
                    mProgressText.setText(values[2] + "%");
                }
                break;
        }
    }

    @Override
    public void onPostExecute(Void result) {
        super.onPostExecute(result);

        mDialog.dismiss();

        if (mException == null) {
            ToastUtils.shortToast(mContext, "下载完成");
        } else {
            ToastUtils.longToast(mContext, mException.getMessage());
        }
    }

    public void setCancelable(boolean value) {
        mCancelable = value;
    }
}
