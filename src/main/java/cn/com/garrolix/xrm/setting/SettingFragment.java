/*
 * Shows the signed-in user's profile and lets the user change the avatar, change the telephone
 * number and open system settings. onViewCreated binds the views and fixes the temporary photo
 * path, and onActivityCreated then loads the profile in the background and attaches the click
 * listeners, so it depends on those fields already being set. An avatar change goes from a dialog
 * to either the camera (which writes to the temporary file) or the gallery, then to a crop
 * activity that writes to uritempFile. The cropped bitmap is Base64-encoded and uploaded through
 * SettingManager. onActivityResult routes each returning activity by its request code.
 */
package cn.com.garrolix.xrm.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.garrolix.corelib.app.BaseActivity;
import cn.com.garrolix.corelib.utils.AppUtils;
import cn.com.garrolix.corelib.utils.BitmapUtils;
import cn.com.garrolix.corelib.utils.FileUtils;
import cn.com.garrolix.corelib.utils.StringUtils;
import cn.com.garrolix.corelib.utils.ToastUtils;
import cn.com.garrolix.xrm.R;
import cn.com.garrolix.xrm.app.Environment;
import cn.com.garrolix.xrm.user.RemoteUserModel;
import cn.com.garrolix.xrm.user.UserManager;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.PermissionUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.android.AndroidDeferredManager;

public class SettingFragment extends Fragment {

    /**
     * Each activity started for a result gets its own request code, and onActivityResult switches
     * on these four values to choose the next step.
     */
    public static final int REQUEST_TAKE_PHOTO = 99;
    public static final int REQUEST_CHOOSE_PHOTO = 100;
    public static final int REQUEST_ZOOM_PHOTO = 101;
    public static final int REQUEST_CHANGE_TELEPHONE = 102;

    private static final String AVATAR_EXTENSION = ".jpg";
    private static final int ASPECT_X = 4;
    private static final int ASPECT_Y = 3;
    /**
     * 120 * 1024 = 122880 bytes, handed to the camera as EXTRA_SIZE_LIMIT.
     */
    private static final int LIMIT_SIZE = 120 * 1024;

    /**
     * Set in onViewCreated and read when the camera is launched, when its result comes back, and
     * when a successful upload deletes the capture.
     */
    public String TEMP_PHOTO_FILE_NAME;
    RelativeLayout layoutAvatarContainer;
    RelativeLayout layoutSetting;
    RelativeLayout layoutTelephone;
    private ImageView imgAvatar;
    private TextView txtUserName;
    private TextView txtNickName;
    private TextView txtDepartment;
    private TextView txtEmailAddress;
    private TextView txtTelephone;
    /**
     * Assigned inline in startPhotoZoom as the crop output and read back in the REQUEST_ZOOM_PHOTO
     * branch, so a crop result is only meaningful after startPhotoZoom has run.
     */
    private Uri uritempFile;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_setting, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // The name is fixed, so every capture overwrites the same file in the app temp
            // directory.
            TEMP_PHOTO_FILE_NAME = Environment.getTempDirectory(getActivity()).getAbsolutePath() + "/Xmobile_header_photo" + AVATAR_EXTENSION;
            layoutSetting = (RelativeLayout) view.findViewById(R.id.layout_setting);
            layoutTelephone = (RelativeLayout) view.findViewById(R.id.layout_telephone);
            layoutAvatarContainer = (RelativeLayout) view.findViewById(R.id.layout_avatar_container);
            imgAvatar = (ImageView) view.findViewById(R.id.img_avatar);
            txtUserName = (TextView) view.findViewById(R.id.txt_username);
            txtNickName = (TextView) view.findViewById(R.id.txt_nickname);
            txtDepartment = (TextView) view.findViewById(R.id.txt_depart);
            txtEmailAddress = (TextView) view.findViewById(R.id.txt_email);
            txtTelephone = (TextView) view.findViewById(R.id.txt_tele);

        } catch (Exception ex) {
            // Any failure while binding views goes to the host activity, and the fields not yet
            // assigned stay null.
            progressException(ex);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs asynchronously, so the text views are filled only after the listeners below are
        // attached.
        getPersonalInfo();
        getAvatar();
        // Index 0 of the dialog options opens the camera, and any other choice opens the gallery
        // picker.
        layoutAvatarContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                String[] options = {"拍照", "选择照片"};
                builder.setItems(options, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            gotoCameraActivity();
                        } else {
                            gotoPhotoChooseActivity();
                        }
                    }
                }).show();
            }
        });
        layoutSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoSystemSettingActivity();
            }
        });
        layoutTelephone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoChangeTelephoneActivity();
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are dropped for every request code, so no crop or upload
        // starts and the telephone text stays unchanged.
        if (resultCode != Activity.RESULT_OK) return;

        switch (requestCode) {
            case REQUEST_TAKE_PHOTO:

                // The camera saved its image to the EXTRA_OUTPUT file, so the result intent is
                // ignored and the URI is rebuilt from the same path.
                File takePhotoFile = new File(TEMP_PHOTO_FILE_NAME);
                Uri takePhotoUri = FileUtils.getUriForFile(getActivity(), takePhotoFile);
                startPhotoZoom(takePhotoUri);
                break;
            case REQUEST_CHOOSE_PHOTO:
                // The gallery picker returns the chosen image's content URI as the intent data.
                startPhotoZoom(data.getData());
                break;
            case REQUEST_ZOOM_PHOTO:
                Bitmap bitmap = null;
                try {
                    // Reads the cropped image from the file named in the crop request. On
                    // IOException the trace is printed and bitmap remains null.
                    bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), uritempFile);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                uploadAvatar(bitmap);
                break;

            case REQUEST_CHANGE_TELEPHONE:
                // The child activity reports whether the number changed. Without that flag the
                // displayed number is left alone.
                boolean isDataChanged = data.getBooleanExtra(ChangeTelephoneActivity.EXTRA_DATA_CHANGED, false);
                if (isDataChanged) {
                    txtTelephone.setText(data.getStringExtra(ChangeTelephoneActivity.EXTRA_TELEPHONE));
                }
                break;
        }


    }

    /**
     * Wraps the Base64 form of the bitmap in an AvatarModel and uploads it. On success the new
     * image is shown and the camera capture is removed, and on error only a toast appears, leaving
     * the file in place.
     */
    private void uploadAvatar(final Bitmap bitmap) {
        AvatarModel avatarModel = new AvatarModel();
        avatarModel.setBase64Content(BitmapUtils.toBase64(bitmap));
        SettingManager settingManager = SettingManager.getInstance(getActivity());
        settingManager.uploadAvatar(avatarModel, settingManager.new Callback<String>() {
            @Override
            public void onSuccess(String result) {
                imgAvatar.setImageBitmap(bitmap);//用ImageView显示出来
                File tempPhotoFile = new File(TEMP_PHOTO_FILE_NAME);
                if (tempPhotoFile.exists()) {
                    FileUtils.deleteFile(tempPhotoFile);
                }
            }

            @Override
            public void onError(final String message) {
                ToastUtils.shortToast(SettingFragment.this.getActivity(), message);
            }
        });
    }

    private void getAvatar() {

    }

    private void gotoChangeTelephoneActivity() {
        Intent telephoneIntent = new Intent(getActivity(), ChangeTelephoneActivity.class);
        // Passes the displayed number in, and the child returns the changed flag and the new
        // number under the same extra keys.
        telephoneIntent.putExtra(ChangeTelephoneActivity.EXTRA_TELEPHONE, txtTelephone.getText().toString());
        startActivityForResult(telephoneIntent, REQUEST_CHANGE_TELEPHONE);
    }

    private void getPersonalInfo() {
        // fetchUserInfo runs off the main thread inside the Callable, and AndroidDeferredManager
        // delivers the done and fail callbacks on the main thread so they can touch views.
        new AndroidDeferredManager().when(new Callable<RemoteUserModel>() {
            @Override
            public RemoteUserModel call() throws Exception {
                return UserManager.getInstance(getActivity()).fetchUserInfo();
            }
        }).done(new DoneCallback<RemoteUserModel>() {
            @Override
            public void onDone(RemoteUserModel result) {
                txtUserName.setText(result.getUsername());
                txtNickName.setText(result.getNickname());
                txtDepartment.setText(result.getDepartName());
                txtEmailAddress.setText(result.getEmailAddress());
                txtTelephone.setText(result.getTelephone());
                // The avatar path is appended directly to the server URL with no separator added,
                // and an empty path leaves the current image in place.
                if (!StringUtils.isNullOrEmpty(result.getAvatarUrl())) {
                    String Url = AppUtils.getServerUrl(getActivity()) + result.getAvatarUrl();
                    Picasso.get().load(Url).into(imgAvatar);
                }
            }
        }).fail(new FailCallback<Throwable>() {
            @Override
            public void onFail(Throwable result) {
                progressException(result);
            }
        });
    }

    /**
     * The ProfileModel fields map crosswise: the user code goes to the username view and the user
     * name goes to the nickname view.
     */
    private void bindPersonInfo(ProfileModel profile) {
        txtUserName.setText(profile.getUserCode());
        txtNickName.setText(profile.getUserName());
        txtDepartment.setText(profile.getBusinessUnitName());
        txtEmailAddress.setText(profile.getEmailAddress());
        txtTelephone.setText(profile.getPhone());
    }


    private void gotoCameraActivity() {

        // Storage and camera are requested together, and the capture intent is only built inside
        // onGranted.
        PermissionUtils.permission(PermissionConstants.STORAGE, PermissionConstants.CAMERA)
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        File cameraFile = new File(TEMP_PHOTO_FILE_NAME);
                        Uri tempUri = FileUtils.getUriForFile(getActivity(), cameraFile);
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // Directs the camera to write the full image to the temporary file, which
                        // the REQUEST_TAKE_PHOTO branch reopens.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
                        intent.putExtra("aspectX", ASPECT_X);
                        intent.putExtra("aspectY", ASPECT_Y);
                        intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, LIMIT_SIZE);
                        intent.putExtra("return-data", true);
                        startActivityForResult(intent, REQUEST_TAKE_PHOTO);
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                    }
                })
                .request();
    }

    private void gotoPhotoChooseActivity() {

        // Picking from the gallery needs only storage access, and a denial is reported with a long
        // toast.
        PermissionUtils.permission(PermissionConstants.STORAGE)
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, REQUEST_CHOOSE_PHOTO);
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        ToastUtils.longToast(getContext(), getResources().getString(R.string.storage_privilege));
                    }
                })
                .request();
    }

    private void gotoSystemSettingActivity() {
        Intent settingIntent = new Intent(getActivity(), SystemSettingActivity.class);
        startActivity(settingIntent);
    }

    private void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // Lets the crop activity read the source URI, whether it came from the gallery or from the
        // temporary camera file.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");

        // aspectX,aspectY 是宽高的比例，根据自己情况修改
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // outputX, outputY 是剪裁图片的宽高
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        // 传递一个file文件路径，剪裁结果保存到该文件
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile = Uri.parse("file:///" + android.os.Environment.getExternalStorageDirectory().getPath() + "/small.jpg"));

        // The output file is a fixed small.jpg at the external storage root, so each crop
        // overwrites the previous one.
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());


        // The crop result returns as REQUEST_ZOOM_PHOTO, which decodes uritempFile and uploads it.
        startActivityForResult(intent, REQUEST_ZOOM_PHOTO);
    }

    /**
     * Passes an exception to the hosting activity for handling.
     *
     * @param ex exception can not be handled
     */
    private void progressException(final Throwable ex) {
        ((BaseActivity) getActivity()).processException(ex);
    }

}
