/*
 * Face recognition outcome as a status code with an error message.
 */
package cn.com.garrolix.corelib.model;

public class FaceRecognitionResult {
    public int status;
    public String errorMsg;
}
