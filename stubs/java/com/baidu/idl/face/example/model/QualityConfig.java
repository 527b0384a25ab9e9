/*
 * Stand-in for a class of the Baidu face SDK demo module (QualityConfig), written for this
 * project; not the vendor's code. The image quality thresholds of one quality level, read from a
 * JSON object whose field names are the getter names without "get" in lower camel case
 * (blur, minIllum, maxIllum, leftEyeOcclusion, rightEyeOcclusion, noseOcclusion, mouseOcclusion,
 * leftContourOcclusion, rightContourOcclusion, chinOcclusion, pitch, yaw, roll). Every field is
 * required.
 */
package com.baidu.idl.face.example.model;

import org.json.JSONException;
import org.json.JSONObject;

public class QualityConfig {

    private final float blur;
    private final float minIllum;
    private final float maxIllum;
    private final float leftEyeOcclusion;
    private final float rightEyeOcclusion;
    private final float noseOcclusion;
    private final float mouseOcclusion;
    private final float leftContourOcclusion;
    private final float rightContourOcclusion;
    private final float chinOcclusion;
    private final int pitch;
    private final int yaw;
    private final int roll;

    /**
     * Reads the thresholds from {@code json}.
     *
     * @throws JSONException when a field is missing or not a number
     */
    public QualityConfig(JSONObject json) throws JSONException {
        blur = (float) json.getDouble("blur");
        minIllum = (float) json.getDouble("minIllum");
        maxIllum = (float) json.getDouble("maxIllum");
        leftEyeOcclusion = (float) json.getDouble("leftEyeOcclusion");
        rightEyeOcclusion = (float) json.getDouble("rightEyeOcclusion");
        noseOcclusion = (float) json.getDouble("noseOcclusion");
        mouseOcclusion = (float) json.getDouble("mouseOcclusion");
        leftContourOcclusion = (float) json.getDouble("leftContourOcclusion");
        rightContourOcclusion = (float) json.getDouble("rightContourOcclusion");
        chinOcclusion = (float) json.getDouble("chinOcclusion");
        pitch = json.getInt("pitch");
        yaw = json.getInt("yaw");
        roll = json.getInt("roll");
    }

    /** Highest accepted blur. */
    public float getBlur() {
        return blur;
    }

    /** Lowest accepted brightness. */
    public float getMinIllum() {
        return minIllum;
    }

    /** Highest accepted brightness. */
    public float getMaxIllum() {
        return maxIllum;
    }

    /** Highest accepted occlusion of the left eye. */
    public float getLeftEyeOcclusion() {
        return leftEyeOcclusion;
    }

    /** Highest accepted occlusion of the right eye. */
    public float getRightEyeOcclusion() {
        return rightEyeOcclusion;
    }

    /** Highest accepted occlusion of the nose. */
    public float getNoseOcclusion() {
        return noseOcclusion;
    }

    /** Highest accepted occlusion of the mouth. */
    public float getMouseOcclusion() {
        return mouseOcclusion;
    }

    /** Highest accepted occlusion of the left cheek. */
    public float getLeftContourOcclusion() {
        return leftContourOcclusion;
    }

    /** Highest accepted occlusion of the right cheek. */
    public float getRightContourOcclusion() {
        return rightContourOcclusion;
    }

    /** Highest accepted occlusion of the chin. */
    public float getChinOcclusion() {
        return chinOcclusion;
    }

    /** Largest accepted head pitch, in degrees. */
    public int getPitch() {
        return pitch;
    }

    /** Largest accepted head yaw, in degrees. */
    public int getYaw() {
        return yaw;
    }

    /** Largest accepted head roll, in degrees. */
    public int getRoll() {
        return roll;
    }
}
