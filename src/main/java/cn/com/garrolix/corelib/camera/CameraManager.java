/*
 * Starts the system camera with an output location so the photo is written to a known path that
 * the caller reads back once the activity result arrives; init must run before startCamera, which
 * uses the stored activity and path.
 */
package cn.com.garrolix.corelib.camera;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import java.io.File;

import cn.com.garrolix.corelib.utils.FileUtils;

public class CameraManager {

    private Activity mActivity;
    private final String PHOTO_FILE_NAME = "temp.jpeg";
    private String photoPath;

    public CameraManager(){

    }


    public void init(Activity activity){
        this.mActivity=activity;
        // The file name is appended directly to the cache directory string, with no separator
        // added here.
        photoPath = FileUtils.getCacheDir(activity) + PHOTO_FILE_NAME;

    }

    public void startCamera(int requestCode){
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,FileUtils.getUriForFile(mActivity, new File(photoPath)));
        mActivity.startActivityForResult(intent, requestCode);
    }

    public void setPhotoPath(String photoPath){
        this.photoPath=photoPath;
    }

    public String getPhotoPath(){
        return photoPath;
    }

}
