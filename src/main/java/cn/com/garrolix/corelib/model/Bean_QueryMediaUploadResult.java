/*
 * Serializable holder for the data needed to send one media upload request: the local file path,
 * the request URL, a provider tag, and the header values to send, each as its own string field and
 * also as a list of name/value pairs. ErrorMsg carries a failure message instead of request data.
 * The class has no logic, so whoever fills it decides which fields are set; unset fields stay
 * null.
 */
package cn.com.garrolix.corelib.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Bean_QueryMediaUploadResult implements Serializable {

    private  String     filePath;
    private String Authorization;
    /**
     * Header values such as this one are plain strings, so a length here is text and must be
     * parsed before any arithmetic.
     */
    private String Content_Length;
    private String Content_Type;
    private String Date;
    private String ErrorMsg;
    private String Host;


    private String x_ms_date;
    private String x_ms_version;
    private String x_ms_blob_type;
    private String x_ms_client_request_id;
    private String x_amz_date;

    private String requestUrl;
    private String OssProvider;
    /**
     * The same headers as name/value pairs; this list and the single header fields are set
     * independently, so one does not update the other.
     */
    private ArrayList<HeadersEntity> Headers;

    /**
     * Returns the stored list itself rather than a copy, so adding or removing entries through the
     * result changes this object.
     */
    public ArrayList<HeadersEntity> getHeaders() {
        return Headers;
    }

    public void setHeaders(ArrayList<HeadersEntity> headers) {
        Headers = headers;
    }

    public String getX_amz_date() {
        return x_amz_date;
    }

    public void setX_amz_date(String x_amz_date) {
        this.x_amz_date = x_amz_date;
    }

    public String getErrorMsg() {
        return ErrorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        ErrorMsg = errorMsg;
    }

    public String getHost() {
        return Host;
    }

    public void setHost(String host) {
        Host = host;
    }

    public String getContent_Length() {
        return Content_Length;
    }

    public void setContent_Length(String content_Length) {
        Content_Length = content_Length;
    }

    public String getContent_Type() {
        return Content_Type;
    }

    public void setContent_Type(String content_Type) {
        Content_Type = content_Type;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getX_ms_version() {
        return x_ms_version;
    }

    public void setX_ms_version(String x_ms_version) {
        this.x_ms_version = x_ms_version;
    }

    public String getX_ms_date() {
        return x_ms_date;
    }

    public void setX_ms_date(String x_ms_date) {
        this.x_ms_date = x_ms_date;
    }

    public String getX_ms_blob_type() {
        return x_ms_blob_type;
    }

    public void setX_ms_blob_type(String x_ms_blob_type) {
        this.x_ms_blob_type = x_ms_blob_type;
    }

    public String getX_ms_client_request_id() {
        return x_ms_client_request_id;
    }

    public void setX_ms_client_request_id(String x_ms_client_request_id) {
        this.x_ms_client_request_id = x_ms_client_request_id;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public String getAuthorization() {
        return Authorization;
    }

    public void setAuthorization(String authorization) {
        Authorization = authorization;
    }

    public String getOssProvider() {
        return OssProvider;
    }

    public void setOssProvider(String ossProvider) {
        OssProvider = ossProvider;
    }

    /**
     * Possible values for OssProvider; compare them with equals, not ==, since they are strings.
     */
    public static final String OSS_PROVIDER_AWS="awss3";
    public static final String OSS_PROVIDER_MICROSOFT="azureblob";
    public static final String OSS_PROVIDER_HUAWEI="huaweiobs";
}
