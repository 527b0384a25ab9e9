/*
 * Serializable holder of a multiple-choice count, a key and a camera type.
 */
package cn.com.garrolix.xrm.model;

import java.io.Serializable;

public class CustomImageEntity implements Serializable {
    public int multipleChoiceCount;
    public String key;
    public String cameraType;
}
