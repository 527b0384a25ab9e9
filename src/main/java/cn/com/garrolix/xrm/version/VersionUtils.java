/*
 * Stores and reads JSON text in files, checks whether text parses as JSON, reports the installed
 * app version and sorts sub-app zip entries into change sets. saveJson and readJson share a naming
 * rule: the same fileName and filePath map to "<fileName>.json" in that directory. classifySubApps
 * compares a local list with a network list and returns a map keyed 0 to 3 (keep, delete, add,
 * update).
 */
package cn.com.garrolix.xrm.version;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.util.Log;

import cn.com.garrolix.xrm.model.ZipEntity;

import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.HashMap;

public class VersionUtils {

    public static final String TAG = VersionUtils.class.getSimpleName();

    /**
     * Reads versionName for this app's own package; if the lookup throws, the hard-coded default
     * string is returned instead.
     */
    public static String getAppVersion(Context context) {
        String version = "3.6.6.2022060701";
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = pi.versionName;
        } catch (Exception e) {
        }
        Log.d(TAG, "APP Version: " + version);
        return version;
    }

    //保存Json的文件
    public static void saveJson(String jsonString, String fileName, String filePath) {
        try {
            // A null jsonString deletes any stored file, so a later readJson for the same name
            // returns an empty string.
            File jsonFile = new File(filePath, fileName + ".json");
            if (jsonString == null) {
                if (jsonFile.exists()) {
                    jsonFile.delete();
                }
                return;
            }
            // The old file is deleted and recreated so the new text replaces its content.
            if (jsonFile.exists()) {
                Log.d(TAG, "文件存在");
                jsonFile.delete();
            }
            boolean newFile = jsonFile.createNewFile();
            FileWriter fileWriter;
            BufferedWriter bufferedWriter;
            fileWriter = new FileWriter(jsonFile);
            bufferedWriter = new BufferedWriter(fileWriter);
            Log.i(TAG, "saveJson:" + jsonString);
            bufferedWriter.write(jsonString);
            bufferedWriter.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lines are joined with no separator. The result is an empty string when the file is missing
     * and null when reading throws.
     */
    public static String readJson(String fileName, String filePath) {
        try {
            FileReader buffer;
            String json = "";
            File jsonFile = new File(filePath, fileName + ".json");
            if (jsonFile.exists()) {
                Log.d(TAG, "文件存在");
                buffer = new FileReader(jsonFile);
                String readLine;
                BufferedReader bufferedReader = new BufferedReader(buffer);
                while ((readLine = bufferedReader.readLine()) != null) {
                    json += readLine;
                }
                bufferedReader.close();
            }
            Log.i(TAG, "readJson:" + json);

            return json;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return null;
        }
    }

    public static boolean isGoodJson(String json) {
        // Null or empty text is rejected before parsing. Any parse error from Gson is caught and
        // reported as false.
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        try {
            JsonParser jsonParser = new JsonParser();
            jsonParser.parse(json);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Local entries are matched to network entries with contains, which relies on ZipEntity's
     * equals. For example, take local A v1 and B v1 and network A v2 and C v1, where contains
     * matches only the two A entries. The result is keep empty, delete B, add C, and update
     * holding A v2 and C.
     */
    public static HashMap<Integer, ArrayList<ZipEntity>> classifySubApps(ArrayList<ZipEntity> localZips, ArrayList<ZipEntity> netZips) {
        HashMap<Integer, ArrayList<ZipEntity>> classifyMap = new HashMap<>();
        // Key 3 is filled first so that an empty or null local list returns only the network list.
        // Later it is overwritten with the computed update list.
        classifyMap.put(3, netZips);
        if (localZips == null || localZips.size() == 0) {
            //没有本地配置，返回网络配置
            return classifyMap;
        }

        //未更新
        ArrayList<ZipEntity> keepList = new ArrayList<>();
        //需要删除
        ArrayList<ZipEntity> deleteList = new ArrayList<>();
        //需要新增
        ArrayList<ZipEntity> addList = new ArrayList<>();
        //需要更新
        ArrayList<ZipEntity> updateList = new ArrayList<>();

        //找出需要删除及保持的数据
        for (ZipEntity localZip : localZips) {
            if (netZips.contains(localZip)) {
                for (ZipEntity netZip : netZips) {
                    // For a matched entry, the network entry with the same AppKey goes to update
                    // if its Version differs and to keep otherwise.
                    if (localZip.AppKey.equals(netZip.AppKey)) {
                        if (!localZip.Version.equals(netZip.Version)) {
                            updateList.add(netZip);
                            break;
                        } else {
                            keepList.add(netZip);
                            break;
                        }
                    }
                }
            } else {
                deleteList.add(localZip);
            }
        }
        //找出需要添加及更新的数据
        for (ZipEntity netZip : netZips) {
            // A network entry with no local match is placed in both the add and the update lists.
            if (!localZips.contains(netZip)) {
                addList.add(netZip);
                updateList.add(netZip);
            }
        }
        classifyMap.put(0, keepList);
        classifyMap.put(1, deleteList);
        classifyMap.put(2, addList);
        classifyMap.put(3, updateList);
        return classifyMap;
    }

}
