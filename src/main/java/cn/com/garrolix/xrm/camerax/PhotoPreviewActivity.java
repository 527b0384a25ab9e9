/*
 * Shows the photo just taken and tells the caller whether to keep it; when the watermark bar is
 * visible, accepting redraws that bar onto the bottom of the image file and overwrites the file.
 * onCreate sets the orientation, fills the date and time labels, and loads the file with Glide. It
 * then wires the two buttons, which end the screen with RESULT_OK or RESULT_CANCELED. getPhotoFile
 * chooses which file is shown and rewritten. saveWithWatermark runs inside the click handler,
 * before setResult and finish, so the file has already been rewritten when the caller gets the
 * result.
 */
package cn.com.garrolix.xrm.camerax;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import cn.com.garrolix.corelib.app.BaseActivity;
import cn.com.garrolix.xrm.databinding.ActivityPhotopreviewxBinding;

/**
 * Shows the photo CameraXActivity has just taken. RESULT_OK: use this photo (with the watermark bar
 * shown, the photo is saved again with the bar drawn across its foot); RESULT_CANCELED (retake
 * button or back): take another.
 * <p>
 * Extras: {@code show_water} (boolean, default true) shows the watermark bar with the current time;
 * {@code screenOrientation} (int) is an ActivityInfo orientation, 0 landscape, 1 portrait.
 * The photo is the intent's data when that names a file, otherwise the file the camera screen
 * writes, {@code <external files>/attachment/camerax_src_img.jpg}.
 */
public class PhotoPreviewActivity extends BaseActivity {

    public static final String EXTRA_SHOW_WATER = "show_water";
    public static final String EXTRA_SCREEN_ORIENTATION = "screenOrientation";

    private static final String ATTACHMENT_DIR = "attachment";
    private static final String PHOTO_FILE = "camerax_src_img.jpg";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An absent extra means portrait; the orientation is requested before the layout is
        // inflated.
        setRequestedOrientation(getIntent().getIntExtra(EXTRA_SCREEN_ORIENTATION,
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT));
        ActivityPhotopreviewxBinding binding = ActivityPhotopreviewxBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Read once and captured by the use-photo listener, so the watermark is saved only when
        // the bar was actually shown.
        boolean showWater = getIntent().getBooleanExtra(EXTRA_SHOW_WATER, true);
        if (showWater) {
            // Both labels format the same Date, so the day and the minute cannot disagree across a
            // minute boundary.
            Date now = new Date();
            binding.tvTime.setText(new SimpleDateFormat("yyyy-MM-dd EEEE", Locale.getDefault()).format(now));
            binding.tvHour.setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(now));
        } else {
            binding.waterLyt.setVisibility(View.GONE);
        }

        // Null when external storage is unavailable; then nothing is loaded, and accepting still
        // returns RESULT_OK without a watermark.
        File photo = getPhotoFile();
        if (photo != null) {
            // the camera writes every shot to the same path, so nothing may come from a cache
            Glide.with(this)
                    .load(photo)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(binding.cameraPhoto);
        }

        binding.btnUsephoto.setOnClickListener(v -> {
            if (showWater && photo != null) {
                saveWithWatermark(photo, binding.waterLyt);
            }
            setResult(RESULT_OK);
            finish();
        });
        binding.btnRetake.setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
    }

    /** Draws the watermark bar, as shown, across the foot of the photo and saves it in place. */
    private void saveWithWatermark(File photo, View bar) {
        try (InputStream in = new BufferedInputStream(new FileInputStream(photo))) {
            Bitmap src = BitmapFactory.decodeStream(in);
            // A width of 0 means the bar was never laid out, for example when it is GONE;
            // returning here avoids dividing by zero when the scale is computed below.
            if (src == null || bar.getWidth() == 0) {
                return;
            }
            // A decoded bitmap may be immutable; the mutable ARGB_8888 copy is what the Canvas
            // draws into.
            Bitmap out = src.copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(out);
            // Example: a 3000 px wide photo and a 1000×150 px bar give scale 3. The canvas moves
            // down to height − 450, and after scaling, the bar's 1000×150 view coordinates cover
            // the bottom 3000×450 pixels.
            float scale = (float) out.getWidth() / bar.getWidth();
            canvas.translate(0, out.getHeight() - bar.getHeight() * scale);
            canvas.scale(scale, scale);
            bar.draw(canvas);
            // Opening this stream truncates the same file that was just read; the bitmap is
            // already fully decoded in memory by this point.
            try (OutputStream os = new BufferedOutputStream(new FileOutputStream(photo))) {
                out.compress(Bitmap.CompressFormat.JPEG, 90, os);
            }
        } catch (IOException e) {
            // Failures are only logged; the click handler still returns RESULT_OK.
            Log.e("PhotoPreviewActivity", "saving the watermarked photo failed", e);
        }
    }

    private File getPhotoFile() {
        Uri data = getIntent().getData();
        // Only file: URIs naming an existing regular file are used; any other URI, or a missing
        // file, falls through to the fixed path.
        if (data != null && "file".equals(data.getScheme()) && data.getPath() != null) {
            File file = new File(data.getPath());
            if (file.isFile()) {
                return file;
            }
        }
        File dir = getExternalFilesDir(null);
        // The fallback file is not checked for existence; if it is missing, Glide simply shows
        // nothing.
        return dir == null ? null : new File(new File(dir, ATTACHMENT_DIR), PHOTO_FILE);
    }
}
