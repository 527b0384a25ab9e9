/*
 * Hosts a CameraFragment that takes a photo, shows it in PhotoPreviewActivity, and returns a
 * result to whoever started this screen. onCreate reads the extras and creates the attachment
 * folder and target file, then adds the fragment, which reports back through ICallBack. A
 * successful capture arrives as either a Uri or JPEG bytes; bytes are rotated upright from their
 * EXIF tag and saved before the preview opens. The preview's result then either ends this screen
 * or sends the fragment back to live preview. When the watermark panel is shown, a Timer refreshes
 * its clock labels every second until onDestroy cancels it.
 */
package cn.com.garrolix.xrm.camerax

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.Surface
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.lifecycleScope
import cn.com.garrolix.corelib.app.BaseActivity
import cn.com.garrolix.corelib.utils.StringUtils
import cn.com.garrolix.xrm.R
import cn.com.garrolix.xrm.databinding.ActivityCameraxBinding
import cn.com.garrolix.xrm.permission.PermissionManager
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.garrolix.camerax.fragments.CameraFragment
import com.garrolix.camerax.utils.simulateClick
import java.io.ByteArrayInputStream
import java.io.File
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import java.util.UUID
import kotlinx.coroutines.launch

class CameraXActivity : BaseActivity(), PermissionManager.OnPermissionGrantCallback {
    /**
     * Written by each timer tick; hold the latest date and time strings shown on the watermark.
     */
    var hour: String? = null
    var day: String? = null
    private var name: String? = null
    private var poiInfo: String? = null
    private var location: String? = null
    /**
     * Folder under the app's external files dir; set in onCreate before addFragment reads it.
     */
    private lateinit var attachmentPath: String
    private var showFrontCamera = false
    private var isReturnPHOTOID = false
    /**
     * RESULT_OK from preview finishes this screen with RESULT_OK, carrying PHOTO_ID when
     * isReturnPHOTOID is set; any other result returns the fragment to live preview.
     */
    private val cameraxPreviewLaucher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        LogUtils.d("cameraxPreviewLaucher result:$it")
        if (Activity.RESULT_OK == it.resultCode) {
            finishWithPhoto()
        } else {
            camerFragment.previewBack()
        }
    }

    override fun onGranted() {
    }

    /**
     * Finishes with RESULT_OK. When isReturnPHOTOID is set, the caller gets a fresh random UUID
     * under PHOTO_ID, e.g. "3f2b…", not an id taken from the photo.
     */
    private fun finishWithPhoto() {
        if (isReturnPHOTOID) {
            setResult(
                Activity.RESULT_OK,
                Intent().putExtra(PHOTO_ID, UUID.randomUUID().toString())
            )
        } else {
            setResult(Activity.RESULT_OK)
        }
        finish()
    }

    override fun onDenied() {}

    private lateinit var camerFragment: CameraFragment
    lateinit var activityMainBinding: ActivityCameraxBinding


    private var showCameraWater = true
    private var waterTimer: Timer? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityMainBinding = ActivityCameraxBinding.inflate(this.layoutInflater)
        setContentView(activityMainBinding.root)
        // A missing boolean extra falls back to false, so the default is no PHOTO_ID, the back
        // camera and no forced choice.
        isReturnPHOTOID = intent.getBooleanExtra(willReturnPHOTOID, false)
        showFrontCamera = intent.getBooleanExtra(cameraFront, false)
        // A missing cameraType becomes the string "null", which is not "normal", so the watermark
        // still shows.
        showCameraWater = showWater(intent.getStringExtra(cameraType).toString())
        val filePath = getExternalFilesDir(null)
        // The !! throws if external storage is unavailable, before any fragment exists.
        attachmentPath = filePath!!.absolutePath + File.separator + "attachment"
        addFragment()
        initialViews()
    }

    private fun initialViews() {
        // The shutter stays disabled until the fragment calls onReady.
        activityMainBinding.takePic.isEnabled = false
        if (showCameraWater) {
            initWaterData()
        } else {
            activityMainBinding.waterLyt.visibility = View.GONE
        }

    }

    /**
     * Only the exact value "normal" hides the watermark; "Normal" or "" still shows it.
     */
    private fun showWater(showCameraType: String): Boolean {
        return "normal" != showCameraType
    }


    private fun initWaterData() {
        waterTimer = Timer()
        // The task first runs with no delay and then every 1000 ms on the Timer's background
        // thread.
        waterTimer!!.schedule(object : TimerTask() {
            override fun run() {
                // lifecycleScope runs on the main thread, so the labels can be set here.
                lifecycleScope.launch {
                    // Each tick launches a short coroutine that refreshes the labels once and ends.
                    val date = Date()
                    day = SimpleDateFormat("yyyy-MM-dd EEEE").format(date)
                    hour = SimpleDateFormat("HH:mm").format(date)
                    activityMainBinding.tvTime.text = day
                    activityMainBinding.tvHour.text = hour
                }
            }
        }, 0, 1000)
        poiInfo = "定位中..."
        location = "请稍后..."
        name = "123456"
        // name is set just above, so this branch only matters if that assignment changes.
        if (StringUtils.isNullOrEmpty(name)) {
            getPersonalInfo()
        } else {
            activityMainBinding.tvName.text = name
        }
        activityMainBinding.tvLocation.text = location
        activityMainBinding.tvPoiLocation.text = poiInfo
        try {
            // If the permission request throws, the location fields are nulled and their labels
            // cleared instead of keeping the placeholder text.
            startLocation()
        } catch (e: Throwable) {
            activityMainBinding.tvLocation.text = ""
            activityMainBinding.tvPoiLocation.text = ""
            location = null
            poiInfo = null
            LogUtils.d("CameraXActivity location error: $e")
        }

    }

    private fun getPersonalInfo() {
    }

    private fun addFragment() {
        // Creates the folder and an empty target file up front, so the fragment gets a path that
        // already exists.
        val file = File(attachmentPath)
        if (!file.exists()) {
            file.mkdirs()
        }
        val imageFile = File(attachmentPath, "camerax_src_img.jpg")
        if (!imageFile.exists()) {
            imageFile.createNewFile()
        }
        // The fragment is configured with camera face, switches and callback before the
        // transaction commits it.
        camerFragment = CameraFragment.newInstance(attachmentPath, "camerax_src_img.jpg")
        camerFragment.setCameraFace(showFrontCamera)
        camerFragment.bindCamerSwitch(activityMainBinding.changeCamera)
        camerFragment.bindFlashSwitch(
            activityMainBinding.llTitle, activityMainBinding.cameraFlashOff,
            activityMainBinding.cameraFlashAuto,
            activityMainBinding.cameraFlashOn, activityMainBinding.cameraFlashLight
        )
        camerFragment.setICallBack(object : CameraFragment.ICallBack {
            override fun onReady() {
                activityMainBinding.takePic.isEnabled = true
            }

            override fun onPermissionDenied() {
                finish()
            }

            override fun onSuccess(data: Any) {
                // A Uri result goes straight to preview; other types skip to re-enabling the
                // shutter below.
                if (data is Uri) {
                    goPreview(data)
                } else if (data is ByteArray) {
                    // Stays 0 if reading the EXIF fails, so the image is saved as decoded.
                    var orientation = 0
                    try {
                        val inputStream: InputStream = ByteArrayInputStream(data)
                        val exif = ExifInterface(inputStream)
                        inputStream.close()
                        // Worked example: an ORIENTATION_ROTATE_90 tag gives 90, and the bitmap is
                        // rotated 90 degrees clockwise before saving.
                        getOrientation(exif).also { orientation = it }
                        var bitmap = ImageUtils.bytes2Bitmap(data)
                        if (orientation != 0) {
                            val matrix = Matrix()
                            matrix.postRotate(orientation.toFloat())
                            // createBitmap with the rotation matrix swaps width and height for 90
                            // or 270 degrees; filter=true smooths the resampling.
                            bitmap = Bitmap.createBitmap(
                                bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true
                            )
                        }
                        // 原图保存不做水印
                        ImageUtils.save(
                            bitmap, imageFile.path, Bitmap.CompressFormat.JPEG, true
                        )
                        goPreview((Uri.fromFile(file)))
                    } catch (e: Exception) {
                        ToastUtils.showShort("保存图片失败")
                        LogUtils.d("保存图片失败：$e")
                    }

                }
                // Runs for every result type, success or save failure, undoing the disabled
                // shutter and loading panel set by the click listener.
                runOnUiThread {
                    activityMainBinding.takePic.isEnabled = true
                    activityMainBinding.loadingLyt.visibility = View.GONE
                }
            }

            // Restores the shutter on the main thread, because the callback may arrive from
            // another thread.
            override fun onFailed(exception: Exception) {
                runOnUiThread {
                    ToastUtils.showLong("拍照失败，请重试")
                    activityMainBinding.takePic.isEnabled = true
                    activityMainBinding.loadingLyt.visibility = View.GONE
                }
                LogUtils.d("camerFragment.iCallBack $exception")
            }

        })
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, camerFragment)
            .commit()
        // Disabling the button blocks a second capture until onSuccess or onFailed turns it back
        // on.
        activityMainBinding.takePic.setOnClickListener { view ->
            view.isEnabled = false
            activityMainBinding.loadingLyt.visibility = View.VISIBLE
            camerFragment.takePicture()
        }
        activityMainBinding.btnCancel.setOnClickListener { finish() }
    }

    /** Rotation in degrees described by the EXIF orientation tag */
    private fun getOrientation(exif: ExifInterface?): Int {
        var degree = 0
        try {
            // A null exif makes the when match nothing, so degree stays 0; flip and transpose tags
            // also give 0.
            when (exif?.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                ExifInterface.ORIENTATION_ROTATE_90 -> degree = 90
                ExifInterface.ORIENTATION_ROTATE_180 -> degree = 180
                ExifInterface.ORIENTATION_ROTATE_270 -> degree = 270
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return degree
    }


    private fun goPreview(data: Uri) {
        // Reads the display rotation through the API suited to the running SDK.
        val screenOrientation =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                display?.rotation
            } else {
                @Suppress("DEPRECATION")
                windowManager.defaultDisplay.rotation
            }
        // Only the 90 and 270 rotations count as landscape; a null display on API 30 and above
        // counts as portrait.
        val isLandscape = screenOrientation == Surface.ROTATION_90
                || screenOrientation == Surface.ROTATION_270
        // PhotoPreviewActivity gets 0 for landscape and 1 for portrait.
        val previewOrientation = if (isLandscape) 0 else 1
        cameraxPreviewLaucher.launch(Intent(this, PhotoPreviewActivity::class.java).apply {
            // The watermark flag is always false here, so the preview never adds one.
            putExtra(PhotoPreviewActivity.EXTRA_SHOW_WATER, false)
            putExtra(PhotoPreviewActivity.EXTRA_SCREEN_ORIENTATION, previewOrientation)
        })
    }


    companion object {
        const val IMMERSIVE_FLAG_TIMEOUT = 100L
        /**
         * Extra key under which finishWithPhoto returns the UUID.
         */
        const val PHOTO_ID = "extra.result"
        private const val REQUEST_TAKE_PHOTO = 99
        private const val PERM_REQ_JS_LOCATION = 123
        const val cameraType = "cameraType"
        /**
         * The key string differs from the constant's name; callers must use the constant.
         */
        const val cameraFront: String = "cameraDirection"
        const val willReturnPHOTOID = "willReturnPHOTOID"
    }

    override fun onResume() {
        super.onResume()
        // Posted through the root view, so the bars are hidden again after each resume, including
        // on return from the preview.
        activityMainBinding.root.postDelayed({
            hideSystemUI()
        }, IMMERSIVE_FLAG_TIMEOUT)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Volume-down acts as a shutter press and is consumed, so the volume does not change.
        return if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            activityMainBinding.takePic.simulateClick()
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            // Requests handled here come from startActivityForResult calls; the preview flow uses
            // cameraxPreviewLaucher instead.
            when (requestCode) {
                REQUEST_TAKE_PHOTO -> {
                    if (Activity.RESULT_OK != resultCode) {
                        return
                    }
                    finishWithPhoto()
                }
                PERM_REQ_JS_LOCATION -> {
                    // Re-checks fine location after the user comes back; if still not granted,
                    // this screen finishes.
                    val permCk = ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    )
                    if (permCk == PackageManager.PERMISSION_GRANTED) {
                        startLocation()
                    } else {
                        finish()
                    }
                }
            }
        } catch (throwable: Throwable) {
            LogUtils.d()
        }
    }

    override fun onBackPressed() {
        // On API 29 exactly, back uses finishAfterTransition; other levels use the default
        // handling.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            finishAfterTransition()
        } else {
            super.onBackPressed()
        }
    }

    private fun hideSystemUI() {
        // Turns on immersive mode
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val controller =
            WindowInsetsControllerCompat(window, activityMainBinding.root)
        controller.hide(WindowInsetsCompat.Type.systemBars())
        // Bars stay hidden and only show briefly after a swipe from the edge.
        controller.systemBarsBehavior =
            WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }

    private fun startLocation() {
        // Requests the location permission group with this activity as the callback for onGranted
        // and onDenied.
        PermissionManager.permission(this, this, Manifest.permission_group.LOCATION)
    }

    override fun onDestroy() {
        // Cancelling before super stops the timer from queuing more label updates once the views
        // are going away.
        destryTimer()
        super.onDestroy()
    }

    private fun destryTimer() {
        // Safe to call when the watermark is off and no timer was created.
        waterTimer?.cancel()
        waterTimer = null
    }
}
