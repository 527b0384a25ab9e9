/*
 * Stand-in for the Baidu face SDK (FaceConfig), written for this project; not the vendor's code.
 * A plain holder of the face detection settings the app writes.
 */
package com.baidu.idl.face.platform;

import java.util.ArrayList;
import java.util.List;

/**
 * Only setters exist here and nothing reads the values back, so these settings change nothing; the
 * SDK's FaceConfig also has getters for them.
 */
public class FaceConfig {

    private float blurnessValue;
    private float brightnessValue;
    private float brightnessMaxValue;
    private float occlusionLeftEyeValue;
    private float occlusionRightEyeValue;
    private float occlusionNoseValue;
    private float occlusionMouthValue;
    private float occlusionLeftContourValue;
    private float occlusionRightContourValue;
    private float occlusionChinValue;
    private int headPitchValue;
    private int headYawValue;
    private int headRollValue;
    private int minFaceSize;
    private float notFaceValue;
    private float eyeClosedValue;
    private int cacheImageNum;
    private List<LivenessTypeEnum> livenessTypeList = new ArrayList<>();
    private boolean livenessRandom;
    private boolean sound;
    private float scale;
    private int cropHeight;
    private int cropWidth;
    private float enlargeRatio;
    private long timeDetectModule;
    private float faceFarRatio;
    private float faceClosedRatio;

    /** Highest accepted blur. */
    public void setBlurnessValue(float blurnessValue) {
        this.blurnessValue = blurnessValue;
    }

    /** Lowest accepted brightness. */
    public void setBrightnessValue(float brightnessValue) {
        this.brightnessValue = brightnessValue;
    }

    /** Highest accepted brightness. */
    public void setBrightnessMaxValue(float brightnessMaxValue) {
        this.brightnessMaxValue = brightnessMaxValue;
    }

    /** Highest accepted occlusion of the left eye. */
    public void setOcclusionLeftEyeValue(float value) {
        this.occlusionLeftEyeValue = value;
    }

    /** Highest accepted occlusion of the right eye. */
    public void setOcclusionRightEyeValue(float value) {
        this.occlusionRightEyeValue = value;
    }

    /** Highest accepted occlusion of the nose. */
    public void setOcclusionNoseValue(float value) {
        this.occlusionNoseValue = value;
    }

    /** Highest accepted occlusion of the mouth. */
    public void setOcclusionMouthValue(float value) {
        this.occlusionMouthValue = value;
    }

    /** Highest accepted occlusion of the left cheek. */
    public void setOcclusionLeftContourValue(float value) {
        this.occlusionLeftContourValue = value;
    }

    /** Highest accepted occlusion of the right cheek. */
    public void setOcclusionRightContourValue(float value) {
        this.occlusionRightContourValue = value;
    }

    /** Highest accepted occlusion of the chin. */
    public void setOcclusionChinValue(float value) {
        this.occlusionChinValue = value;
    }

    /** Largest accepted head pitch, in degrees. */
    public void setHeadPitchValue(int headPitchValue) {
        this.headPitchValue = headPitchValue;
    }

    /** Largest accepted head yaw, in degrees. */
    public void setHeadYawValue(int headYawValue) {
        this.headYawValue = headYawValue;
    }

    /** Largest accepted head roll, in degrees. */
    public void setHeadRollValue(int headRollValue) {
        this.headRollValue = headRollValue;
    }

    /** Smallest face detected, in pixels. */
    public void setMinFaceSize(int minFaceSize) {
        this.minFaceSize = minFaceSize;
    }

    /** Threshold below which no face is assumed. */
    public void setNotFaceValue(float notFaceValue) {
        this.notFaceValue = notFaceValue;
    }

    /** Threshold for closed eyes. */
    public void setEyeClosedValue(float eyeClosedValue) {
        this.eyeClosedValue = eyeClosedValue;
    }

    /** Number of images kept. */
    public void setCacheImageNum(int cacheImageNum) {
        this.cacheImageNum = cacheImageNum;
    }

    /** Liveness actions to ask for; the list is copied. */
    public void setLivenessTypeList(List<LivenessTypeEnum> livenessTypeList) {
        this.livenessTypeList = livenessTypeList == null
                ? new ArrayList<LivenessTypeEnum>() : new ArrayList<>(livenessTypeList);
    }

    /** Whether the liveness actions are asked in random order. */
    public void setLivenessRandom(boolean livenessRandom) {
        this.livenessRandom = livenessRandom;
    }

    /** Whether prompts are spoken. */
    public void setSound(boolean sound) {
        this.sound = sound;
    }

    /** Scale applied to the source image. */
    public void setScale(float scale) {
        this.scale = scale;
    }

    /** Height of the cropped face image, in pixels. */
    public void setCropHeight(int cropHeight) {
        this.cropHeight = cropHeight;
    }

    /** Width of the cropped face image, in pixels. */
    public void setCropWidth(int cropWidth) {
        this.cropWidth = cropWidth;
    }

    /** Enlargement of the face box before cropping. */
    public void setEnlargeRatio(float enlargeRatio) {
        this.enlargeRatio = enlargeRatio;
    }

    /** Detection timeout, in milliseconds. */
    public void setTimeDetectModule(long timeDetectModule) {
        this.timeDetectModule = timeDetectModule;
    }

    /** Largest face-to-frame ratio. */
    public void setFaceFarRatio(float faceFarRatio) {
        this.faceFarRatio = faceFarRatio;
    }

    /** Smallest face-to-frame ratio. */
    public void setFaceClosedRatio(float faceClosedRatio) {
        this.faceClosedRatio = faceClosedRatio;
    }
}
