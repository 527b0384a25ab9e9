/*
 * Gives the app a device id that survives its data being cleared, plus a saved language choice and
 * the system language. getDeviceId looks for a signed id, first in the "device" preferences, then
 * in the app's external files folder, then (below Android 10, with read permission) in three
 * shared folders. If it finds none, it makes one from a random UUID. Each stored copy has the form
 * "id-check", where check is 16 hex digits of the MD5 of id plus key; checkDeviceId rejects any
 * copy whose check does not match. A MediaStore image entry under Pictures/serviceone/ is a second
 * store that apps can use on Android 10 and above.
 */
package cn.com.garrolix.xrm.keeper;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import cn.com.garrolix.xrm.app.XrmApplication;
import cn.com.garrolix.xrm.util.FileUtil;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 设备管理
 */
public class DeviceKeeper {

    /**
     * Salt appended to the bare id before hashing; changing it makes checkDeviceId reject every id
     * already stored, so a new id would be made.
     */
    public static String key = "DEVICE_ID_SALT_PLACEHOLDER";

    /**
     * Reads the same "device" preferences file used for the device id; returns "" when no language
     * has been saved.
     */
    public static String getLanguage() {
        SharedPreferences sp = XrmApplication.getInstance().getSharedPreferences("device", Context.MODE_PRIVATE);
        return sp.getString("language", "");
    }

    public static void setLanguage(String language) {
        SharedPreferences sp = XrmApplication.getInstance().getSharedPreferences("device", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("language", language);
        // apply() writes in the background, so a getLanguage call straight after still sees the
        // new value through the shared in-memory preferences.
        editor.apply();
    }

    /**
     * 系统语言
     */
    public static String getDeviceLanguage(Context context) {
        Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = context.getResources().getConfiguration().getLocales().get(0);
        } else{
            locale = context.getResources().getConfiguration().locale;
        }

        // Joins language and country with a hyphen, e.g. "zh" and "CN" give "zh-CN"; a locale with
        // no country gives "en-".
        String language = locale.getLanguage()+"-"+locale.getCountry();
        LogUtils.d("device language: "+ language);
        return language;
    }

    public static String getDeviceId(){
        try {
            SharedPreferences sp = XrmApplication.getInstance().getSharedPreferences("device", Context.MODE_PRIVATE);
            String DeviceId = sp.getString("deviceId", "");

            // Runs the stored value through the check so that a damaged or unsigned preference
            // counts as missing and the file lookups below get tried.
            if (!TextUtils.isEmpty(DeviceId)){
                //验证deviceId 是否有效
                DeviceId = checkDeviceId(DeviceId);
            }


            //查询应用目录的文件
            if (TextUtils.isEmpty(DeviceId)) {
                DeviceId = getDeviceIdFromFile(XrmApplication.getInstance().getExternalFilesDir(null), "/weixinrek");
            }

            // The root and public folders are read only below Android 10 and with read permission,
            // matching where saveDeviceId2File writes them.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ActivityCompat.checkSelfPermission(XrmApplication.getInstance(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                if (TextUtils.isEmpty(DeviceId)) {
                    DeviceId = getDeviceIdFromFile(Environment.getExternalStorageDirectory(), "/garrolix/weixinrek");
                }

                if (TextUtils.isEmpty(DeviceId)) {
                    DeviceId = getDeviceIdFromFile(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "/weixinrek");
                }

                if (TextUtils.isEmpty(DeviceId)) {
                    DeviceId = getDeviceIdFromFile(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "/weixinrek");
                }

                if (TextUtils.isEmpty(DeviceId)) {
                    DeviceId = getDeviceIdFromFile(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "/weixinrek");
                }
            }

            if (TextUtils.isEmpty(DeviceId)) {
                DeviceId = getUUID();

                // A UUID such as 8-4-4-4-12 hex groups has its four hyphens removed, leaving 32
                // hex digits; this is needed because checkDeviceId allows exactly one hyphen, the
                // one before the check part.
                DeviceId = DeviceId.replaceAll("-","").replaceAll("_","").replaceAll(":","");

                // 存储时附带校验串，返回值不带
                String signedDeviceId = DeviceId + "-" + stringToMd5(16, DeviceId + key);
                sp.edit().putString("deviceId", signedDeviceId).apply();

                saveDeviceId2File(signedDeviceId);
            } else {
                String signedDeviceId = DeviceId + "-" + stringToMd5(16, DeviceId + key);
                sp.edit().putString("deviceId", signedDeviceId).apply();
                saveDeviceId2File(signedDeviceId);
            }

            LogUtils.d("DeviceID:" + DeviceId);
            // The caller gets the bare id without the check part; any exception along the way
            // gives null.
            return DeviceId;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getUUID(){
        try {
            return UUID.randomUUID().toString();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads rootFile's path plus filePath as text and returns the bare id only if it passes
     * checkDeviceId; a null root, empty path or bad content gives null.
     */
    private static String getDeviceIdFromFile(File rootFile, String filePath){
        String ret = null;
        if (rootFile != null && !TextUtils.isEmpty(filePath)) {
            ret = FileUtil.readText(rootFile.getAbsolutePath() + filePath);

            //验证deviceId 是否有效
            if (!TextUtils.isEmpty(ret)){
                ret = checkDeviceId(ret);
            }
        }

        return ret;
    }

    /**
     * Looks up Pictures/serviceone/<fileName>.jpg in MediaStore once read permission is granted,
     * and returns the checked id from the first matching entry.
     */
    public static String getDeviceIdFromFileForAndroid11(Context context, String fileName){

        // A one-element array lets the anonymous callback store a result that the outer method can
        // return.
        final String[] deviceId = new String[1];

        PermissionUtils.permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {

                        String[] projection = new String[]{
                                MediaStore.Images.Media._ID,
                                MediaStore.Images.Media.DISPLAY_NAME,
                                MediaStore.Images.Media.RELATIVE_PATH,
                                MediaStore.Images.Media.DATE_MODIFIED
                        };

                        List<InputStream> inputStreams = new ArrayList<>();
                        ContentResolver contentResolver = context.getContentResolver();

                        // The folder and name must match those written by saveFileByMediaStore,
                        // including the trailing separator in RELATIVE_PATH.
                        String selection = MediaStore.Images.Media.RELATIVE_PATH + "='" + Environment.DIRECTORY_PICTURES + File.separator + "serviceone"+ File.separator +  "' AND " + MediaStore.Images.Media.DISPLAY_NAME + "='" + fileName + ".jpg" + "'";


                        Cursor query = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection,
                                null,
                                null);
                        if (query != null && query.moveToFirst()) {
                            int columnIndexId = query.getColumnIndex(MediaStore.Images.Media._ID);
                            do {
                                int _id = query.getInt(columnIndexId);
                                Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + _id);
                                try {
                                    inputStreams.add(context.getContentResolver().openInputStream(uri));
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                }
                            } while (query.moveToNext());
                            query.close();
                        }

                        // Only the first matching entry is read, even when several share the name.
                        if (inputStreams.size() > 0) {
                            deviceId[0] = inputStreamString(inputStreams.get(0));
                        }

                        // A value that fails the check becomes null, not the raw text, so callers
                        // never get an unsigned id.
                        if(!TextUtils.isEmpty(deviceId[0])){
                            //验证deviceId 是否有效
                            String tempDeviceId = checkDeviceId(deviceId[0]);
                            if(!TextUtils.isEmpty(tempDeviceId)){
                                deviceId[0] = tempDeviceId;
                            }else{
                                deviceId[0] = null;
                            }

                        }

                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {

                    }
                }).request();

        LogUtils.d("download devices txt:" + deviceId[0]);

        return deviceId[0];
    }


    //inputstream 读取成字符串
    public static String inputStreamString(InputStream stream) {
        StringBuffer result;
        if (stream == null) {
            return null;
        }
        InputStreamReader isr = new InputStreamReader(stream);
        try {
            BufferedReader reader = new BufferedReader(isr);
            String inputLine = "";
            result = new StringBuffer();
            while ((inputLine = reader.readLine()) != null) {
                result.append(inputLine);
            }
            reader.close();
            isr.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return result.toString();
    }

    /**
     * Any earlier entry with the same folder and name is deleted before inserting, so the read
     * side's lookup finds the new data and not an old copy; if the delete throws, nothing new is
     * written.
     */
    public static void savaDeviceIdToFile(String fileName, String strData) {
        //检查公共目录是否存在 serviceone 如果存在 则删除再新建 如果不存在, 则直接新建
        Uri oldFileUri = CheckIfUriExistOnPublicDirectory(
                new String[]{
                        MediaStore.Images.Media._ID,
                        MediaStore.Images.Media.DISPLAY_NAME,
                        MediaStore.Images.Media.RELATIVE_PATH
                },
                MediaStore.Images.Media.RELATIVE_PATH + "='" + Environment.DIRECTORY_PICTURES + File.separator + "serviceone"+ File.separator +  "' AND " + MediaStore.Images.Media.DISPLAY_NAME + "='" + fileName + ".jpg" + "'"
        );
        if (oldFileUri != null) {
            try {
                XrmApplication.getInstance().getContentResolver().delete(oldFileUri, null, null);
                saveFileByMediaStore(fileName, strData);
            } catch (Throwable e) {
                e.printStackTrace();
            }

        } else {
            saveFileByMediaStore(fileName, strData);
        }

    }


    //检查共有目录下是否存在此文件和目录
    public static Uri CheckIfUriExistOnPublicDirectory(String[] projection, String selection) {
        Uri imageUri = null;
        Cursor cursor = XrmApplication.getInstance().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, null, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                    String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
                    String relativePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.RELATIVE_PATH));
                    imageUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                    cursor.close();
                    return imageUri;
                }
            }
            cursor.close();
        }

        return null;
    }

    /**
     * Creates a new image entry in Pictures/serviceone/ named fileName plus ".jpg" and writes
     * strData into it as UTF-8 text.
     */
    public static void saveFileByMediaStore(String fileName, String strData) {
        ContentResolver contentResolver = XrmApplication.getInstance().getContentResolver();
        InputStream inputStream = null;
        OutputStream outputStream = null;
        ContentValues contentValues = new ContentValues();

        contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/serviceone/");
        contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, fileName + ".jpg");

        Uri fileToSave = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        // 插入失败则略过写入步骤
        if (fileToSave == null) {
            return;
        }

        try {
            outputStream = contentResolver.openOutputStream(fileToSave);
            byte[] bytes = strData.getBytes(StandardCharsets.UTF_8);

            // 如果字节数不超过 1024 直接写入
            if (bytes.length <= 1024) {
                outputStream.write(bytes);
            } else {
                inputStream = new ByteArrayInputStream(bytes);
                byte[] buffer = new byte[1024];
                int len;
                while ((len = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, len);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Streams are closed in finally so the entry's output is flushed and released even
            // when writing throws.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.flush();
                    outputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Writes the signed id to the same locations getDeviceId reads, so a later call can recover it
     * from any one of them.
     */
    private static void saveDeviceId2File(String DeviceId) {

        //存储在 自己程序目录下面
        File file = XrmApplication.getInstance().getExternalFilesDir(null);
        if (file != null) {
            FileUtil.writeFile(file.getAbsolutePath() + "/weixinrek", DeviceId);
        }

        //安卓10 及以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return; //安卓10 以后 不写入 主目录 了

        }


        //读写手机存储的权限
        if (ActivityCompat.checkSelfPermission(XrmApplication.getInstance(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        //存储在 手机目录根目录
        file = Environment.getExternalStorageDirectory();
        if (file != null) {
            // The garrolix directory is created first, since the file is written inside it.
            FileUtil.createDir(file.getAbsolutePath() + "/garrolix");
            FileUtil.writeFile(file.getAbsolutePath() + "/garrolix/weixinrek", DeviceId);
        }

        //手机公共共享 music目录
        file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        if (file != null) {
            FileUtil.writeFile(file.getAbsolutePath() + "/weixinrek", DeviceId);
        }

        //手机公共共享 movies目录
        file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        if (file != null) {
            FileUtil.writeFile(file.getAbsolutePath() + "/weixinrek", DeviceId);
        }

        //手机公共共享 downloads目录
        file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        if (file != null) {
            FileUtil.writeFile(file.getAbsolutePath() + "/weixinrek", DeviceId);
        }


    }

    //返回 null 表示无效，返回设备id表示有效
    private static String checkDeviceId(String DeviceId){
        // Valid input is "id-check" with a non-empty id and a 16-character check equal to
        // stringToMd5(16, id + key); e.g. "abc-" splits to one part and "-0123456789abcdef" has an
        // empty id, so both give null.
        if (TextUtils.isEmpty(DeviceId)){
            return null;
        }

        // Requiring exactly one hyphen means split gives at most two parts, so split[0] and
        // split[1] are the id and the check.
        if (count(DeviceId, "-") != 1){
            return null;
        }

        String[] split = DeviceId.split("-");

        if (split.length == 2) {
            if(TextUtils.isEmpty(split[1])){
                return null;
            }

            if(split[1].length() != 16){
                return null;
            }

            String before = split[0];
            String after = split[1];
            String v = stringToMd5(16, before + key);

            if (TextUtils.isEmpty(before) || TextUtils.isEmpty(after) || TextUtils.isEmpty(v) || !after.equals(v)) {
                //秘钥不正确
                return null;
            } else {
                //秘钥正确
                return before;
            }
        }

        return null;
    }

    /**
     * findStr is compiled as a regular expression, so it counts non-overlapping regex matches; "-"
     * has no special meaning there and is counted literally.
     */
    public static int count(String srcStr, String findStr) {
        int sum = 0;
        Pattern p = Pattern.compile(findStr);
        Matcher m = p.matcher(srcStr);
        while (m.find()) {
            sum++;
        }
        return sum;

    }

    //32位|16位|8位
    public static String stringToMd5(int bit, String str) {
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            instance.update(str.getBytes());
            byte[] md = instance.digest();
            StringBuffer buf = new StringBuffer("");
            for (int i = 0; i < md.length; i++) {
                // A signed byte is moved into 0..255 and padded to two digits, e.g. -1 becomes 255
                // and "ff", and 10 becomes "0a".
                int tem = md[i];
                if (tem < 0) {
                    tem += 256;
                }
                if (tem < 16) {
                    buf.append("0");
                }
                buf.append(Integer.toHexString(tem));
            }

            if (bit == 32) {
                return buf.toString();
            } else if(bit == 16){
                return buf.toString().substring(8, 24);
            }else if(bit == 8){
                return buf.toString().substring(8, 16);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return null;
    }

}
