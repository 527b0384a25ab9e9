/*
 * Helpers around the Baidu map SDK: converting WGS-84 coordinates to Baidu coordinates, reverse
 * geocoding a point into SDK results, and turning a reverse result into one address string. The
 * static block loads the native base library when the enum class initialises, which the JNI
 * conversion needs. The reverse geocoding overloads fill in the default radius and build a LatLng,
 * then hand off to a single method that creates a GeoCoder, relays its callbacks to the caller's
 * listener and destroys it after the reverse result. The file also holds notification constants
 * and a helper that cancels a notification by id.
 */
package cn.com.garrolix.corelib.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapsdkplatform.comjni.tools.JNITools;
import com.blankj.utilcode.util.GsonUtils;

public enum  Utils_Location {
    INSTANCE;
    private final String TAG = getClass().getSimpleName();

    static {
        // This has to run before JNITools is called, which the class initialiser guarantees for
        // every method here.
        System.loadLibrary("BaiduMapSDK_base_v7_4_0");
    }

    public static final class Constant {
        //通知栏通告默认群组ID
        public static final String NOTIFICATION_LOCATION_CHANNEL_GROUP_ID = com.blankj.utilcode.util.AppUtils.getAppPackageName() + "notification.group.location";
        //通知栏通告默认频道ID
        public static final String NOTIFICATION_LOCATION_CHANNEL_CHANNEL_ID = com.blankj.utilcode.util.AppUtils.getAppPackageName() + ".notification.channel.location";
        //通知栏通告默认ID
        public static final String NOTIFICATION_LOCATION_INITIALIZE_MESSAGE_ID = "-1";
        //通知栏通告默认CONTENT_TYPE
        public static final String NOTIFICATION_LOCATION_INITIALIZE_MESSAGE_CONTENT_TYPE = "-1";
        //定位WorkType码
        public static final String LOCATION_WORK_TYPE_A = "a";
        //定位WorkType码
        public static final String LOCATION_WORK_TYPE_B = "b";
        //反查搜索半径（地图工具类默认）
        public static final int REVERSE_GEO_CODE_SEARCH_RADIUS_DEFAULT = 500;

    }

    public void removeLocationNotification(Context context, int notificationID) {
        // Cancels the notification with this id. Other notifications stay.
        NotificationManagerCompat.from(context).cancel(notificationID);
    }

    public interface OnBMapGeoCodeSearchListener {
        void onGetGeoCodeResult(GeoCodeResult geoCodeResult);

        void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult);
    }

    public double[] castLatLongToBDCoordinate(double latitude, double longitude) {
        // Converts WGS-84 latitude and longitude to Baidu coordinates with the SDK's native code.
        // The returned array comes straight from the SDK.
        return JNITools.wgsToBaidu(latitude, longitude);
    }

    public void queryLocationByGeoCode(double latitude, double longitude, Utils_Location.OnBMapGeoCodeSearchListener listener) {
        queryLocationByGeoCode(latitude, longitude, Constant.REVERSE_GEO_CODE_SEARCH_RADIUS_DEFAULT, listener);
    }

    public void queryLocationByGeoCode(double latitude, double longitude, int radius, OnBMapGeoCodeSearchListener listener) {
        queryLocationByGeoCode(new LatLng(latitude, longitude), radius, listener);
    }

    public void queryLocationByGeoCode(LatLng latLng, OnBMapGeoCodeSearchListener listener) {
        queryLocationByGeoCode(latLng, Constant.REVERSE_GEO_CODE_SEARCH_RADIUS_DEFAULT, listener);
    }

    public void queryLocationByGeoCode(LatLng latLng, int radius, OnBMapGeoCodeSearchListener listener) {
        // Each call creates its own GeoCoder, so concurrent queries keep separate listeners.
        GeoCoder mSearch = GeoCoder.newInstance();

        mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                Log.d(TAG, "[onGetGeoCodeResult] result = \n" + GsonUtils.toJson(geoCodeResult));
                // The forward geocode result is relayed without destroying the GeoCoder. Only the
                // reverse callback below releases it.
                listener.onGetGeoCodeResult(geoCodeResult);
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                Log.d(TAG, "[onGetReverseGeoCodeResult] result = \n" + GsonUtils.toJson(reverseGeoCodeResult));
                listener.onGetReverseGeoCodeResult(reverseGeoCodeResult);
                // Destroyed after the listener returns, so the caller sees the result first. The
                // result arrives asynchronously after reverseGeoCode below.
                mSearch.destroy();
            }
        });

        mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(latLng).newVersion(1).radius(radius));
    }

    /**
     * [获得详细地址]
     */
    public String assembleDetailAddress(ReverseGeoCodeResult reverseGeoCodeResult) {
        if (reverseGeoCodeResult != null) {
            // Prefers the address of the first POI when it is non-empty, then the overall address.
            // A null result, or one with neither address, gives "".
            if (reverseGeoCodeResult.getPoiList() != null && !reverseGeoCodeResult.getPoiList().isEmpty() && !TextUtils.isEmpty(reverseGeoCodeResult.getPoiList().get(0).address)) {
                return reverseGeoCodeResult.getPoiList().get(0).getAddress();
            } else if (!TextUtils.isEmpty(reverseGeoCodeResult.getAddress())) {
                return reverseGeoCodeResult.getAddress();
            }
        }
        return "";
    }
}
