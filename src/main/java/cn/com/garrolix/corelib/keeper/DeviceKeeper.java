/*
 * Gives the app a signed device identifier that survives loss of its preferences by copying it to
 * several storage locations. getDeviceId tries sources in a fixed order: preferences, the app's
 * external files directory, and, below Android Q with read permission, the storage root, Music,
 * Movies and Downloads. It falls back to a new UUID only when every source is empty. Each stored
 * value has the form "id-sign", where sign is a 16-character MD5 slice of id plus key;
 * checkDeviceId accepts a value only if that signature matches. A separate MediaStore path stores
 * and reads the value as a ".jpg" entry under Pictures/serviceone.
 */
package cn.com.garrolix.corelib.keeper;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import cn.com.garrolix.corelib.app.CorelibApplication;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceKeeper {

    /**设备标识签名用的盐值*/
    public static String key="YOUR_DEVICE_ID_SALT";

    public static String getDeviceId()
    {
        try{
            // The "device" preferences file is shared with LibDeviceKeeper; here it holds the full
            // signed string.
            SharedPreferences pref=CorelibApplication.getContext().getSharedPreferences("device", Context.MODE_PRIVATE);
            String deviceId=pref.getString("deviceId","");
            if(!TextUtils.isEmpty(deviceId))
            {
                // Reduces the stored "id-sign" to the bare id, or to null if the signature fails,
                // so later fallbacks run.
                deviceId=checkDeviceId(deviceId);
            }

            //2.在应用专属目录读取
            if(TextUtils.isEmpty(deviceId))
            {
                deviceId=getDeviceIdFromFile(CorelibApplication.getContext().getExternalFilesDir(null),"/weixinrek");
            }

            //3.在App 外部存储读取
            if(Build.VERSION.SDK_INT< Build.VERSION_CODES.Q)
            {
                if (ActivityCompat.checkSelfPermission(CorelibApplication.getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {


                    if(TextUtils.isEmpty(deviceId))
                    {
                        File sdCardDir= Environment.getExternalStorageDirectory();
                        deviceId=getDeviceIdFromFile(sdCardDir,"/acmesoft/weixinrek");
                    }

                    //4.在App 公有文件夹下读取
                    //4.1 音频
                    if(TextUtils.isEmpty(deviceId))
                    {
                        File audioDir= Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
                        deviceId=getDeviceIdFromFile(audioDir,"/weixinrek");
                    }

                    //4.2 视频
                    if(TextUtils.isEmpty(deviceId))
                    {
                        File videoDir= Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
                        deviceId=getDeviceIdFromFile(videoDir,"/weixinrek");
                    }

                    //4.3 下载
                    if(TextUtils.isEmpty(deviceId))
                    {
                        File downloadDir= Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                        deviceId=getDeviceIdFromFile(downloadDir,"/weixinrek");
                    }
                }
            }


            //5.读取不到，新注册
            if(TextUtils.isEmpty(deviceId))
            {
                // Dashes must be stripped because checkDeviceId rejects any value that does not
                // contain exactly one "-".
                deviceId=getUUID().replaceAll("-","").replaceAll("_","").replaceAll(":","");
                String addstr=deviceId+key;
                String result=deviceId+"-"+stringToMd5(16,addstr);
                pref.edit().putString("deviceId",result).apply();
                saveDeviceId2File(result);
            }
            else
            {
                // A recovered id is signed again and written to preferences and files, so every
                // location is refreshed from whichever source supplied it.
                String addstr=deviceId+key;
                String result=deviceId+"-"+stringToMd5(16,addstr);
                pref.edit().putString("deviceId",result).apply();
                saveDeviceId2File(result);
            }
            // Returns the bare id without its signature, or null if any step throws.
            return deviceId;
        }
        catch (Throwable e){
            e.printStackTrace();
            return null;
        }

    }

    /**
     *  随机UUID
     */
    public static String getUUID(){
        try{
            return UUID.randomUUID().toString();
        }catch (Throwable e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 指定目录下获取设备唯一标识
     */
    private static String getDeviceIdFromFile(File targetPath,String fileName)
    {
        // Returns null when the directory or name is missing, or when the file content fails the
        // signature check; readText gives "" for an absent file.
        String deviceId=null;
        if(targetPath!=null&&!TextUtils.isEmpty(fileName))
        {
            deviceId=readText(targetPath.getAbsolutePath()+fileName);
            if(!TextUtils.isEmpty(deviceId))
            {
                deviceId=checkDeviceId(deviceId);
            }
        }
        return deviceId;
    }

    /**
     * 从公共图片目录读取设备唯一标识
     */
    public static String getDeviceIdFromFileForAndroid11(final Context context, final String filename) {
        // A one-element array lets the callback store its result in a variable that the enclosing
        // method can still read. The method returns whatever deviceId[0] holds once request()
        // returns, or null if nothing was stored.
        final String[] deviceId = new String[1];
        PermissionUtils.permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        String[] projection = {MediaStore.Images.Media._ID,MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.RELATIVE_PATH, MediaStore.Images.Media.DATE_MODIFIED};
                        List<InputStream> list = new ArrayList();
                        ContentResolver resolver = context.getContentResolver();
                        // The file name is escaped with sqlEscapeString; the folder part is fixed
                        // text, so quoting it directly is enough.
                        String selection = MediaStore.Images.Media.RELATIVE_PATH + "='" + (Environment.DIRECTORY_PICTURES + File.separator + "serviceone" + File.separator) + "'" + " AND " + MediaStore.Images.Media.DISPLAY_NAME + "=" + DatabaseUtils.sqlEscapeString(filename + ".jpg");
                        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, null, null);

                        if (cursor != null && cursor.moveToFirst()) {
                            int idColum = cursor.getColumnIndex(MediaStore.Images.Media._ID);

                            do {
                                //content://media/external/images/media/9999
                                int id = cursor.getInt(idColum);
                                Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id + "");
                                //获取图片流
                                InputStream pictureIs = null;
                                try {
                                    pictureIs = context.getContentResolver().openInputStream(uri);
                                    list.add(pictureIs);
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                }
                            } while (cursor.moveToNext());

                            cursor.close();
                        }

                        // Only the first matching entry is read, even if the loop opened several
                        // streams.
                        if (list.size() > 0) {
                            InputStream inputStream = list.get(0);
                            if (inputStream != null) {
                                deviceId[0] = inputStreamString(inputStream);
                                if (!TextUtils.isEmpty(deviceId[0])) {
                                    String checked = checkDeviceId(deviceId[0]);

                                    // Content that fails the signature check becomes null, so
                                    // callers never receive an unchecked value.
                                    if (!TextUtils.isEmpty(checked)) {
                                        deviceId[0] = checked;
                                    } else {
                                        deviceId[0] = null;
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {

                    }
                })
                .request();
        LogUtils.d("download devices txt:" + deviceId[0]);
        return deviceId[0];
    }

    /**
     * 将输入流转化为String
     */
    public static String inputStreamString(InputStream inputStream) {
        // Joins all lines with no separator, using the platform default charset. For example,
        // "ab\ncd" becomes "abcd". Returns null on a null stream or a read error.
        if(inputStream==null) return null;
        String result = null;
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        try {
            result = "";
            StringBuffer sb = new StringBuffer();
            BufferedReader br = new BufferedReader(inputStreamReader);
            String data = "";
            while ((data = br.readLine()) != null) {
                sb.append(data);
            }
            br.close();
            inputStreamReader.close();
            result = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * Save device id to the public directory
     */
    public static void savaDeviceIdToFile(String fileName, final String content) {

        // Any existing entry with the same folder and name is deleted first, so each insert
        // creates a fresh entry and no duplicates build up.
        Uri uri = CheckIfUriExistOnPublicDirectory(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.RELATIVE_PATH}, MediaStore.Images.Media.RELATIVE_PATH + "='" + (Environment.DIRECTORY_PICTURES + File.separator + "serviceone" + File.separator) + "'" + " AND " + MediaStore.Images.Media.DISPLAY_NAME + "=" + DatabaseUtils.sqlEscapeString(fileName + ".jpg"));
        if (uri != null) {
            try {
                CorelibApplication.getContext().getContentResolver().delete(uri, null, null);
                //write file
                saveFileByMediaStore(fileName, content);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } else {
            //write file
            saveFileByMediaStore(fileName, content);
        }
    }

    /**
     * Query if the file exists
     */
    public static Uri CheckIfUriExistOnPublicDirectory(String[] projection, String selection) {

        ContentResolver contentResolver = CorelibApplication.getContext().getContentResolver();
        Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, null, null);

        if (cursor == null) {
            return null;
        }
        // Builds the content URI from the first row's _ID; a query with no rows gives null.
        if (cursor.getCount() > 0 && cursor.moveToFirst()) {

            long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
            String fileName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
            String relativePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.RELATIVE_PATH));

            return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }
    }

    /**
     * Save file by MediaStore
     */
    public static void saveFileByMediaStore(String fileName, String content) {
        ContentResolver resolver = CorelibApplication.getContext().getContentResolver();
        ContentValues values = new ContentValues();
        // This folder and name must stay the same as in the lookup queries, or existing entries
        // will not be found.
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + "serviceone" + "/");
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName + ".jpg");
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        OutputStream outputStream = null;
        InputStream inputStream = null;
        try {
            // insert gives null when MediaStore refuses the row; the method then writes nothing.
            if (uri == null) {
                return;
            }
            outputStream = resolver.openOutputStream(uri);

            // 将字符串转换为字节数组
            byte[] contentInByte = content.getBytes(StandardCharsets.UTF_8);
            // Both branches write the same bytes; content over 1024 bytes is copied in 1024-byte
            // chunks. For example, 2500 bytes are written as 1024, 1024 and 452.
            if (contentInByte.length > 1024) {
                inputStream = new ByteArrayInputStream(contentInByte);
                byte[] buffer = new byte[1024];
                int len;
                while ((len = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, len);
                }
            } else {
                outputStream.write(contentInByte);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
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
     * Writes to the same paths that getDeviceId reads from. The app-specific directory is written
     * on every version, and shared storage only below Android Q with write permission.
     */
    private static void saveDeviceId2File(String desDeviceId)
    {

        File dir=null;
        //app 专属存储目录
        dir= CorelibApplication.getContext().getExternalFilesDir(null);
        if (dir != null) {
            writeFile(dir.getAbsolutePath()+"/weixinrek", desDeviceId);
        }

        //app 外部存储
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
        {
            return;
        }
        if (ActivityCompat.checkSelfPermission(CorelibApplication.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        //1.外部存储根路径写入
        dir=Environment.getExternalStorageDirectory();
        if(dir!=null)
        {
            // The acmesoft folder must exist before writeFile can create the file inside it; an
            // existing folder is left as it is.
            createDir(dir.getAbsolutePath()+"/acmesoft");
            writeFile(dir.getAbsolutePath()+"/acmesoft/weixinrek", desDeviceId);
        }

        //2.公有文件夹 写入
        dir=Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        if(dir!=null)
        {
            writeFile(dir.getAbsolutePath()+"/weixinrek", desDeviceId);
        }

        dir=Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        if(dir!=null)
        {
            writeFile(dir.getAbsolutePath()+"/weixinrek", desDeviceId);
        }

        dir=Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        if(dir!=null)
        {
            writeFile(dir.getAbsolutePath()+"/weixinrek", desDeviceId);
        }

    }

    /**
     * Accepts only "id-sign" with exactly one hyphen, a 16-character sign and a non-empty id, and
     * returns the id. For example, "abc-" splits to one part and gives null; "abc-X" with the
     * correct 16-character X gives "abc".
     */
    private static String checkDeviceId(String deviceId)
    {
        String destDeviceId=null;
        if(TextUtils.isEmpty(deviceId))
        {
            return destDeviceId;
        }

        // The pattern "-" has no special meaning in a regex, so this counts literal hyphens.
        int cnt=count(deviceId,"-");
        if(cnt!=1)
        {
            return destDeviceId;
        }

        String[] infos=deviceId.split("-");
        if(infos.length==2)
        {
            if(!TextUtils.isEmpty(infos[1])&&infos[1].length()==16)
            {
                String info=infos[0];
                String sign=infos[1];

                //签名
                String esgin=stringToMd5(16,info+key);
                if(!TextUtils.isEmpty(info)&&!TextUtils.isEmpty(sign)&&!TextUtils.isEmpty(esgin)&&sign.equals(esgin))
                {
                    destDeviceId=info;
                }
            }
        }
        return destDeviceId;

    }

    /**
     * 获取字符出现的次数
     */
    public static int count(String str,String pattern){
        int n=0;
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(str);
        // m.find() ：查找当前的input中是否有下一个匹配的子串
        while (m.find()) {
            n++;
        }
        return n;
    }

    /**
     * 8位、16位或者32位md5加密
     */
    public static String stringToMd5(int size,String string)
    {
        try{

            //加密后的字符串
            MessageDigest md5=MessageDigest.getInstance("MD5");
            md5.update(string.getBytes());
            byte [] encryption=md5.digest();
            StringBuffer strBuf = new StringBuffer("");
            for (int i = 0; i < encryption.length; i++) {
                int temp=0;
                // Maps a signed byte from -128..-1 onto 128..255 so toHexString never prints a
                // negative value.
                if (encryption[i] < 0) {
                    int addint=encryption[i];
                    temp= 256 + addint;
                } else {
                    temp=encryption[i];
                }
                if (temp < 16) {
                    strBuf.append("0");
                }
                strBuf.append(Integer.toHexString(temp));
            }

            if(size==32)
            {
                return strBuf.toString();
            }
            else if(size==16)
            {
                return strBuf.toString().substring(8,24);
            }
            else if(size==8)
            {
                return strBuf.toString().substring(8,16);
            }

        }catch (Throwable e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 写内容到指定路径文件
     */
    public static void writeFile(String filePath, String content) {

        // Overwrites rather than appends, so the file always holds only the latest content,
        // encoded in the platform default charset.
        if(content==null) return;
        //生成文件
        DeviceKeeper.createFile(filePath);

        //写入文件
        FileOutputStream fileOutputStream = null;
        try {
            File file = new File(filePath);
            fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(content.getBytes());
            fileOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /*
        创建文件夹
    */
    public static boolean createDir(String str) {
        // Returns false both when the folder already exists and when creation fails;
        // saveDeviceId2File ignores the result.
        try {
            File file = new File(str);
            if (file.exists()) {  //如果文件夹已存在
                return false;
            }
            //创建文件夹
            if (file.mkdirs()) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /*
 ** 创建文件
 */
    public static boolean createFile(String destFileName) {
        try{
            File file = new File(destFileName);
            // False for an existing file, so writeFile can call this every time before
            // overwriting.
            if(file.exists()) {
                return false;
            }

            return file.createNewFile();

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 读取txt文本
     * @param path
     * @return text
     */
    public static String readText(String path) {
        // Lines are joined without separators. A missing file gives "", and a read error gives
        // whatever was read before it.
        StringBuilder str= new StringBuilder();
        BufferedReader br = null;
        try
        {
            File file = new File(path);    //创建一个文件对象，用于存放文件目录
            if (!file.exists()) {
                return str.toString();
            }
            br = new BufferedReader(new FileReader(file)); //读取文件到缓冲区
            while (true) {
                String line = br.readLine(); //把文件读入
                if (line == null) { //判定读入是否为空，是就结束
                    break;
                }
                str.append(line);//添加字符串
            }


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return str.toString();
    }
}
