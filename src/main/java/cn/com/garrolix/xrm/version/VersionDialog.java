/*
 * Asks the user to accept a new version and, on acceptance, starts AppDownloadTask with the
 * version's file id. A forced update gets a non-cancelable dialog whose negative button only
 * closes it. The download task is then made non-cancelable, so aborting it exits the app. An
 * optional update lets the caller react to a refusal through cancelClick.
 */
package cn.com.garrolix.xrm.version;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import cn.com.garrolix.corelib.utils.StringUtils;
import cn.com.garrolix.corelib.utils.ToastUtils;
import cn.com.garrolix.xrm.R;

public class VersionDialog {
    private Context mContext;
    private VersionModel mVersion;

    public VersionDialog(Context context, VersionModel version) {
        this.mContext = context;
        this.mVersion = version;
    }

    public void show(final DialogInterface.OnClickListener cancelClick) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.mContext)
                .setTitle(mContext.getResources().getString(R.string.hit));

        DialogInterface.OnClickListener ok = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Only checks the storage write permission; when it is missing, the user is told
                // by toast and no download starts, and nothing is requested here.
                if (mContext.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ToastUtils.longToast(mContext, mContext.getResources().getString(R.string.storage_privilege));
                    return;
                }

                String fileId = mVersion.getFileId();
                // A null or empty file id ends the click silently.
                if (StringUtils.isNullOrEmpty(fileId)) {
                    return;
                }

                AppDownloadTask downloadTask = new AppDownloadTask(mContext);
                // Inverts the force flag: a forced update yields a task whose cancel button exits
                // the application.
                downloadTask.setCancelable(!mVersion.isForceUpdate());
                downloadTask.execute(fileId);
            }
        };

        // 是否强制更新
        if (this.mVersion.isForceUpdate()) {
            // cancelClick is never called on this branch; the empty handler leaves only the
            // button's default dismissal.
            builder.setCancelable(false).setMessage("检查到有新的版本，请更新至最新版本后重新打开系统!")
                    .setPositiveButton(mContext.getResources().getString(R.string.ok), ok)
                    .setNegativeButton(mContext.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
        } else {
            builder.setCancelable(true).setMessage("检查到有新的版本，是否升级？")
                    .setPositiveButton(mContext.getResources().getString(R.string.YES), ok)
                    .setNegativeButton(mContext.getResources().getString(R.string.NO), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();

                            // cancelClick is optional and may be null.
                            if (cancelClick != null) {
                                cancelClick.onClick(dialogInterface, i);
                            }
                        }

                    });
        }

        builder.create().show();
    }
}
