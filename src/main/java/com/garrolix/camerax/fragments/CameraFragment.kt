/*
 * Shows a CameraX preview in a PreviewView it builds itself and saves still photos to the
 * directory and file name passed to newInstance. Once the view exists it checks the camera
 * permission. setUpCamera then configures CameraX with Camera2, waits for the process camera
 * provider and calls bindCameraUseCases. That method picks an available lens, binds preview and
 * capture to the view lifecycle and reports onReady. The switch and flash views the host binds
 * only change the lens, flash mode and torch fields and then rebind or reapply them. camera and
 * imageCapture stay null until a bind succeeds and are cleared again on failure or when the view
 * is destroyed, and takePicture checks that first.
 */
package com.garrolix.camerax.fragments

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import androidx.camera.camera2.Camera2Config
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import java.io.File

/**
 * Every entry must be granted before the camera is set up; hasPermissions and the permission
 * result both test the whole array.
 */
internal val PERMISSIONS_REQUIRED = arrayOf(Manifest.permission.CAMERA)

/**
 * Matched in onRequestPermissionsResult so that answers to other requests are ignored.
 */
private const val PERMISSIONS_REQUEST_CODE = 10

/**
 * Live preview and still capture with CameraX. The host wires its switch and flash views in before
 * the fragment is added; results come back through [ICallBack] on the main thread.
 */
class CameraFragment : Fragment() {

    interface ICallBack {
        /** Preview and capture are bound; takePicture may be called */
        fun onReady()

        /** The camera permission was refused */
        fun onPermissionDenied()

        /** The photo was written; data is the Uri of the file given to newInstance */
        fun onSuccess(data: Any)

        /** Setting up the camera or taking the photo failed */
        fun onFailed(exception: Exception)
    }

    /**
     * Null until setICallBack; every report goes through a safe call, so events raised before
     * that, such as a failure in the first bind, are dropped.
     */
    private var iCallBack: ICallBack? = null
    /**
     * Requested lens; bindCameraUseCases overwrites it with the other lens when the requested one
     * is missing.
     */
    private var lensFacing = CameraSelector.LENS_FACING_BACK
    /**
     * flashMode is passed to ImageCapture, while torchOn is separate and wins in updateFlashViews,
     * so the torch view is selected while flashMode stays OFF.
     */
    private var flashMode = ImageCapture.FLASH_MODE_OFF
    private var torchOn = false

    /**
     * Kept so that each bind can enable or disable the switch and restyle the flash modes.
     */
    private var switchView: View? = null
    /** off, auto, on, torch */
    private var flashViews: Array<View> = emptyArray()

    /**
     * Set in onCreateView; bindCameraUseCases returns early while it is null.
     */
    private var previewView: PreviewView? = null
    /**
     * Not cleared in onDestroyView, so previewBack and later binds reuse it instead of fetching
     * the provider again.
     */
    private var cameraProvider: ProcessCameraProvider? = null
    /**
     * camera and imageCapture are non-null only between a successful bind and the next unbind,
     * failure or view destruction; setCameraFace uses camera to decide whether to rebind.
     */
    private var camera: Camera? = null
    private var imageCapture: ImageCapture? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Built in code to fill its container, so no layout resource is inflated.
        val view = PreviewView(requireContext())
        view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        previewView = view
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With the permission already held the camera starts at once; otherwise setup waits for
        // onRequestPermissionsResult.
        if (hasPermissions(requireContext())) {
            setUpCamera()
        } else {
            @Suppress("DEPRECATION")
            requestPermissions(PERMISSIONS_REQUIRED, PERMISSIONS_REQUEST_CODE)
        }
    }

    @Deprecated("Deprecated in Fragment")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        @Suppress("DEPRECATION")
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != PERMISSIONS_REQUEST_CODE) {
            return
        }
        // An empty result array counts as a denial, as does any single refusal.
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            setUpCamera()
        } else {
            iCallBack?.onPermissionDenied()
        }
    }

    /**
     * cameraProvider is kept; the lifecycle binding itself ends with the view lifecycle owner used
     * in bindToLifecycle.
     */
    override fun onDestroyView() {
        camera = null
        imageCapture = null
        previewView = null
        super.onDestroyView()
    }

    fun setICallBack(callBack: ICallBack) {
        iCallBack = callBack
    }

    /** true: front camera, false: back camera; rebinds when the camera is already running */
    fun setCameraFace(front: Boolean) {
        lensFacing = if (front) CameraSelector.LENS_FACING_FRONT else CameraSelector.LENS_FACING_BACK
        // Before the first bind only the field changes, and the next bind picks it up.
        if (camera != null) {
            bindCameraUseCases()
        }
    }

    /** A click on [view] switches between front and back camera; it is enabled only when both exist */
    fun bindCamerSwitch(view: View) {
        switchView = view
        // Stays disabled until a bind finds both a back and a front camera.
        view.isEnabled = false
        view.setOnClickListener {
            // Toggles from the current lens, which a fallback in bindCameraUseCases may already
            // have swapped.
            lensFacing = if (CameraSelector.LENS_FACING_BACK == lensFacing) {
                CameraSelector.LENS_FACING_FRONT
            } else {
                CameraSelector.LENS_FACING_BACK
            }
            bindCameraUseCases()
        }
    }

    /**
     * [bar] is the row holding the four mode views and stays as laid out; a click on [off], [auto],
     * [on] or [light] (torch) selects that mode. The modes hide when the camera has no flash unit.
     */
    fun bindFlashSwitch(
        @Suppress("UNUSED_PARAMETER") bar: View,
        off: View,
        auto: View,
        on: View,
        light: View
    ) {
        flashViews = arrayOf(off, auto, on, light)
        off.setOnClickListener { setFlash(ImageCapture.FLASH_MODE_OFF, false) }
        auto.setOnClickListener { setFlash(ImageCapture.FLASH_MODE_AUTO, false) }
        on.setOnClickListener { setFlash(ImageCapture.FLASH_MODE_ON, false) }
        // The torch view leaves the capture flash off and turns on the continuous torch instead.
        light.setOnClickListener { setFlash(ImageCapture.FLASH_MODE_OFF, true) }
        // Styles the views at once; with no camera bound yet they stay visible.
        updateFlashViews()
    }

    /** Saves a photo to the file given to newInstance; reports onSuccess(Uri) or onFailed */
    fun takePicture() {
        val capture = imageCapture
        // Null before the first bind, after a failed bind or after the view is destroyed; this is
        // reported as a failure rather than thrown.
        if (capture == null) {
            iCallBack?.onFailed(IllegalStateException("camera not ready"))
            return
        }
        val args = requireArguments()
        // Both keys must be present, so this throws for a fragment not made by newInstance.
        val file = File(args.getString(KEY_DIR)!!, args.getString(KEY_FILE)!!)
        // Uses the display rotation at capture time, not at bind time, so the photo follows how
        // the device is held now.
        previewView?.display?.let { capture.targetRotation = it.rotation }
        val options = ImageCapture.OutputFileOptions.Builder(file).build()
        capture.takePicture(options, ContextCompat.getMainExecutor(requireContext()),
            object : ImageCapture.OnImageSavedCallback {
                override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                    // When CameraX gives no saved Uri, the file's own Uri is reported.
                    iCallBack?.onSuccess(outputFileResults.savedUri ?: Uri.fromFile(file))
                }

                override fun onError(exception: ImageCaptureException) {
                    Log.e(TAG, "takePicture failed", exception)
                    iCallBack?.onFailed(exception)
                }
            })
    }

    /** Back from the photo preview without using the photo: binds the live preview again */
    fun previewBack() {
        // Without a provider the full setup runs again; otherwise only the use cases are rebound.
        if (cameraProvider == null) {
            setUpCamera()
        } else {
            bindCameraUseCases()
        }
    }

    private fun setFlash(mode: Int, torch: Boolean) {
        // Stored first so a later bind builds ImageCapture with it, then applied to the live
        // capture and camera if bound.
        flashMode = mode
        torchOn = torch
        imageCapture?.flashMode = mode
        camera?.let { applyTorch(it) }
        updateFlashViews()
    }

    private fun applyTorch(camera: Camera) {
        // Cameras without a flash unit skip the call; torchOn stays set for the next bound camera.
        if (camera.cameraInfo.hasFlashUnit()) {
            camera.cameraControl.enableTorch(torchOn)
        }
    }

    private fun updateFlashViews() {
        // Index into flashViews, where the torch overrides any flash mode: torchOn with
        // FLASH_MODE_OFF selects 3, the light view.
        val selected = when {
            torchOn -> 3
            ImageCapture.FLASH_MODE_AUTO == flashMode -> 1
            ImageCapture.FLASH_MODE_ON == flashMode -> 2
            else -> 0
        }
        // Views hide only when a bound camera reports no flash; with no camera the check gives
        // null, not false, so they stay visible.
        val visibility = if (camera?.cameraInfo?.hasFlashUnit() == false) View.GONE else View.VISIBLE
        flashViews.forEachIndexed { index, view ->
            view.visibility = visibility
            view.isSelected = index == selected
            // The selected mode is fully opaque and the others are dimmed to 0.4.
            view.alpha = if (index == selected) 1f else 0.4f
        }
    }

    private fun setUpCamera() {
        // Returns quietly when the fragment is detached.
        val context = context ?: return
        val future = try {
            // The configuration must be set before getInstance creates the provider.
            configureCameraX()
            ProcessCameraProvider.getInstance(context)
        } catch (e: Exception) {
            fail(e)
            return
        }
        // The listener runs on the main executor, so binding and callbacks happen on the main
        // thread; a failed future goes to fail.
        future.addListener({
            try {
                cameraProvider = future.get()
            } catch (e: Exception) {
                fail(e)
                return@addListener
            }
            bindCameraUseCases()
        }, ContextCompat.getMainExecutor(context))
    }

    private fun bindCameraUseCases() {
        val provider = cameraProvider ?: return
        val viewFinder = previewView ?: return
        try {
            val hasBack = hasCamera(provider, CameraSelector.DEFAULT_BACK_CAMERA)
            val hasFront = hasCamera(provider, CameraSelector.DEFAULT_FRONT_CAMERA)
            // Having no lens at all is reported through fail instead of crashing.
            if (!hasBack && !hasFront) {
                throw IllegalStateException("no camera available")
            }
            // Falls back to the other lens and keeps that choice: a back request on a device with
            // only a front camera binds the front one.
            if (CameraSelector.LENS_FACING_BACK == lensFacing && !hasBack) {
                lensFacing = CameraSelector.LENS_FACING_FRONT
            } else if (CameraSelector.LENS_FACING_FRONT == lensFacing && !hasFront) {
                lensFacing = CameraSelector.LENS_FACING_BACK
            }
            switchView?.isEnabled = hasBack && hasFront
            // The display is null while the view is detached; ROTATION_0 is assumed then.
            val rotation = viewFinder.display?.rotation ?: Surface.ROTATION_0
            val preview = Preview.Builder().setTargetRotation(rotation).build()
            val capture = ImageCapture.Builder()
                .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
                .setFlashMode(flashMode)
                .setTargetRotation(rotation)
                .build()
            val selector = CameraSelector.Builder().requireLensFacing(lensFacing).build()
            // Everything on this provider is released first; the fields are cleared before binding
            // so a throwing bind leaves them null.
            provider.unbindAll()
            camera = null
            imageCapture = null
            val bound = provider.bindToLifecycle(viewLifecycleOwner, selector, preview, capture)
            preview.setSurfaceProvider(viewFinder.surfaceProvider)
            camera = bound
            imageCapture = capture
            // The stored torch setting is applied to each newly bound camera.
            if (torchOn) {
                applyTorch(bound)
            }
        } catch (e: Exception) {
            fail(e)
            return
        }
        // Reached only after a successful bind, so onReady never follows a failure.
        updateFlashViews()
        iCallBack?.onReady()
    }

    private fun hasCamera(provider: ProcessCameraProvider, selector: CameraSelector): Boolean {
        // Any exception from the query becomes false, so one failing lens doesn't stop the other
        // from being checked.
        return try {
            provider.hasCamera(selector)
        } catch (e: Exception) {
            false
        }
    }

    private fun fail(e: Exception) {
        Log.e(TAG, "camera set-up failed", e)
        // Clearing these makes takePicture and setCameraFace treat the camera as not running.
        camera = null
        imageCapture = null
        iCallBack?.onFailed(e)
    }

    companion object {
        private const val TAG = "CameraFragment"
        private const val KEY_DIR = "dir"
        private const val KEY_FILE = "file"

        /** [dir]/[file] is where takePicture writes the photo */
        fun newInstance(dir: String, file: String): CameraFragment {
            return CameraFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_DIR, dir)
                    putString(KEY_FILE, file)
                }
            }
        }

        fun hasPermissions(context: Context) = PERMISSIONS_REQUIRED.all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }

        /**
         * The manifest carries no CameraX default-config entry (library manifests are not merged
         * here), so Camera2 is named in code; a second call finds CameraX configured and is ignored.
         */
        private fun configureCameraX() {
            // Only IllegalStateException is swallowed; other exceptions reach setUpCamera, which
            // reports them through fail.
            try {
                ProcessCameraProvider.configureInstance(Camera2Config.defaultConfig())
            } catch (e: IllegalStateException) {
                // already configured
            }
        }
    }
}
