/*
 * App id and secret key used to set up face recognition.
 */
package cn.com.garrolix.corelib.model;

public class FaceRecognition {
    public String faceAppId;
    public String faceSecretKey;
}
