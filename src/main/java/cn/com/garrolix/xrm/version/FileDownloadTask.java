/*
 * Downloads one file on a worker thread into a given directory and name while a progress dialog is
 * shown, then hands the file to another app to view. The constructor wires a listener into the
 * downloader. That listener's callbacks publish progress as coded arrays, which onProgressUpdate
 * turns into dialog updates. onPreExecute creates the dialog, so it exists before any progress
 * arrives. A download failure is stored rather than thrown, and onPostExecute either toasts its
 * message or opens the saved file with a view intent.
 */
package cn.com.garrolix.xrm.version;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import cn.com.garrolix.corelib.utils.DownloadUtils;
import cn.com.garrolix.corelib.utils.FileUtils;
import cn.com.garrolix.corelib.utils.ToastUtils;
import cn.com.garrolix.xrm.R;
import cn.com.garrolix.xrm.dialog.DownloadDialog;

import com.blankj.utilcode.util.ActivityUtils;

import java.io.File;

/**
 * 下载文件并通过其它应用打开
 */

public class FileDownloadTask extends AsyncTask<String, Integer, Void> {
    private Context mContext;
    DownloadUtils mDownloader = new DownloadUtils();
    private DownloadDialog mDownloadDialog;
    private String mDirName;
    private String mFileName;
    private Exception mException;
    private boolean mCancelable = true;

    /**
     * Progress is packed as [0, size] for the total and [1, bytes, percent] for each step; the
     * leading code tells onProgressUpdate which dialog fields to set.
     */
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
        }
    };

    public FileDownloadTask(Context context, String dirName, String fileName) {
        mContext = context;
        mDownloader.setDownloadListener(mListener);
        mDirName = dirName;
        mFileName = fileName;
    }

    @Override
    public void onPreExecute() {
        mDownloadDialog = new DownloadDialog(mContext, R.style.DownloadDialog);
        mDownloadDialog.show();
    }

    @Override
    protected Void doInBackground(String... params) {
        try {
            String url = params[0];
            mDownloader.download2SD(url, mDirName, mFileName);
        } catch (Exception e) {
            // Kept for onPostExecute, which runs on the main thread and chooses between showing a
            // toast and opening the file.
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
                // A code-1 update without both the byte count and the percent is dropped rather
                // than indexing past the end of the array.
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
        } else {
            try {
                // The path is rebuilt from the same directory and name that were passed to
                // download2SD, so both must stay identical for the downloaded file to be found.
                openFile(new File(mDirName, mFileName));
            } catch (ActivityNotFoundException e) {
                ToastUtils.longToast(mContext, "手机上未找到软件，无法打开此文件！");
            }
        }
    }

    private void openFile(File file) {
        String type = FileUtils.getFileMimeType(file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // Lets the viewer start as its own task even when the context is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The MIME type is taken from the file so the system can pick a matching app; if none
        // matches, the resulting ActivityNotFoundException is caught in onPostExecute and shown as
        // a toast.
        intent.setDataAndType(FileUtils.getUriForFile(mContext, file), type);
        ActivityUtils.startActivity(intent);
    }

    public void setCancelable(boolean value){
        mCancelable = value;
    }
}
