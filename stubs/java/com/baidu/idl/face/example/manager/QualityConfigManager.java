/*
 * Stand-in for a class of the Baidu face SDK demo module (QualityConfigManager), written for this
 * project; not the vendor's code. Reads the quality thresholds of one level from the asset
 * "quality_config.json": a JSON object keyed by the quality level as a string, e.g.
 * {"0": {"blur": 0.5, "minIllum": 30, ...}, "1": {...}}, each value in the form QualityConfig
 * reads. getConfig() is null when the file, the level or a field is missing.
 */
package com.baidu.idl.face.example.manager;

import android.content.Context;
import android.util.Log;

import com.baidu.idl.face.example.model.QualityConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class QualityConfigManager {

    /** Name of the asset holding the quality levels. */
    private static final String QUALITY_FILE = "quality_config.json";

    private static final String TAG = "QualityConfigManager";

    private static final QualityConfigManager INSTANCE = new QualityConfigManager();

    private QualityConfig config;

    private QualityConfigManager() {
    }

    /** The single manager of this process. */
    public static QualityConfigManager getInstance() {
        return INSTANCE;
    }

    /**
     * Loads the thresholds of {@code qualityLevel}; on any failure the config becomes null.
     */
    public void readQualityFile(Context context, int qualityLevel) {
        config = null;
        try (InputStream in = context.getAssets().open(QUALITY_FILE)) {
            JSONObject root = new JSONObject(readAll(in));
            JSONObject level = root.optJSONObject(String.valueOf(qualityLevel));
            if (level == null) {
                Log.e(TAG, "no quality level " + qualityLevel + " in " + QUALITY_FILE);
                return;
            }
            config = new QualityConfig(level);
        } catch (IOException | JSONException e) {
            Log.e(TAG, "cannot read " + QUALITY_FILE + ": " + e.getMessage());
        }
    }

    /** The thresholds loaded last, or null when they could not be read. */
    public QualityConfig getConfig() {
        return config;
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
