/*
 * Holds one photo's capture details and the watermark text built from them: a millisecond
 * timestamp with separate date, time and weekday strings, raw latitude and longitude, an
 * orientation value, user and product names, and a place split into address, province, city and
 * district. It is a plain mutable holder, and its setters store values as given without checking
 * them.
 */
package cn.com.garrolix.corelib.model;

/**
 * 图片的 exif 信息及水印需要的内容（时间、位置、用户、产品）。
 */
public class Bean_ImageExif {

    /** 拍摄时间 (ms)，0 表示没有 */
    private long timeStamp;
    /**
     * Nothing here derives the date, time and weekday strings from timeStamp, so whoever sets
     * timeStamp must set them as well, or they stay null.
     */
    private String date;
    private String time;
    private String dayOfWeek;
    /**
     * Unset coordinates read as 0, the same value a real position at latitude 0 and longitude 0
     * would give.
     */
    private float originalLatitude;
    private float originalLongitude;
    private int orientation;
    private String userName;
    private String productName;
    /** 位置描述，由定位/逆地理编码填入 */
    private String address = "";
    /**
     * The place fields start as empty strings so a watermark can read them before a lookup fills
     * them in; a setter given null still stores null.
     */
    private String provinceName = "";
    private String cityName = "";
    private String districtName = "";

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDayOfWeek() {
        return dayOfWeek;
    }

    public void setDayOfWeek(String dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public float getOriginalLatitude() {
        return originalLatitude;
    }

    public void setOriginalLatitude(float originalLatitude) {
        this.originalLatitude = originalLatitude;
    }

    public float getOriginalLongitude() {
        return originalLongitude;
    }

    public void setOriginalLongitude(float originalLongitude) {
        this.originalLongitude = originalLongitude;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }
}
