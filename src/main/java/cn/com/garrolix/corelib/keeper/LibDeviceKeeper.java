/*
 * Stores and works out the app's language choice and an RSA key string in the same "device"
 * preferences file that DeviceKeeper uses. getAppLoginLanguage prefers the saved language and
 * falls back to mapping the system locale with getDeviceLanguage.
 */
package cn.com.garrolix.corelib.keeper;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import cn.com.garrolix.corelib.app.CorelibApplication;
import cn.com.garrolix.corelib.model.LanguageEntity;

import java.util.Locale;

public class LibDeviceKeeper {

    /**
     * Unset keys come back as empty strings, which getAppLoginLanguage treats as "no saved
     * language".
     */
    public static LanguageEntity getLanguage() {
        SharedPreferences pref= CorelibApplication.getContext().getSharedPreferences("device", Context.MODE_PRIVATE);

        String language=pref.getString("language","");
        String languageId=pref.getString("languageId","");

        LanguageEntity languageEntity=new LanguageEntity();
        languageEntity.languageType=language;
        languageEntity.languageId=languageId;
        return languageEntity;

    }
    public static void setLanguage(String language,String languageId){
        SharedPreferences pref=CorelibApplication.getContext().getSharedPreferences("device", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=pref.edit();
        editor.putString("language",language);
        editor.putString("languageId",languageId);
        editor.apply();
    }

    /**
     * 检查设备首选语言类型
     */
    public static LanguageEntity getDeviceLanguage(Context context, boolean isDefaultChina){
        String appLanguage="";
        String appLanguageId="";
        Locale locale;
        String lag;
        // Before Android N only the single legacy locale field exists; from N on, the first entry
        // of the preferred locale list is used.
        if(Build.VERSION.SDK_INT >=  Build.VERSION_CODES.N){
            locale = context.getResources().getConfiguration().getLocales().get(0);
        }else{
            locale = context.getResources().getConfiguration().locale;
        }
        // The hyphen keeps this string from ever being empty, so the mapping below always runs.
        lag=locale.getLanguage()+"-"+locale.getCountry();
        if(!TextUtils.isEmpty(lag)){
            String lowCase=lag.toLowerCase();
            // Prefix tests run on the whole "lang-country" string, so every regional variant maps
            // to one fixed code; for example, "pt-br" gives "pt-PT" and "2070", and "zh-tw" gives
            // "zh-CN".
            if(lowCase.startsWith("zh")){
                appLanguage="zh-CN";
                appLanguageId="2052";
            }else if(lowCase.startsWith("de")){
                appLanguage="de-DE";
                appLanguageId="1031";
            }else if(lowCase.startsWith("pt")){
                appLanguage="pt-PT";
                appLanguageId="2070";
            } else if(lowCase.startsWith("en")){
                appLanguage="en-US";
                appLanguageId="1033";
            }else{
                if(isDefaultChina){
                    appLanguage="zh-CN";
                    appLanguageId="2052";
                }else{
                    // For an unmapped locale such as "fr-FR", the raw tag is kept as it is and the
                    // languageId stays empty.
                    appLanguage=lag;
                }
            }
        }

        LanguageEntity languageEntity=new LanguageEntity();
        languageEntity.languageType=appLanguage;
        languageEntity.languageId=appLanguageId;
        return languageEntity;
    }

    /**
     * 获取本APP需要登录的语言类型,优先获取APP上次登录的语言
     */
    public static LanguageEntity getAppLoginLanguage(Context context,boolean isDefaultChina){

        LanguageEntity languageEntity=LibDeviceKeeper.getLanguage();
        if(TextUtils.isEmpty(languageEntity.languageType)){
            languageEntity=LibDeviceKeeper.getDeviceLanguage(context,isDefaultChina);
        }

        return languageEntity;
    }

    public static String getRsaKey(){
        SharedPreferences pref= CorelibApplication.getContext().getSharedPreferences("device", Context.MODE_PRIVATE);
        // When no key has been saved, this returns the fixed default "crm".
        return pref.getString("rsa_key","crm");
    }

    public static void setRsaKey(String rsa_key){
        SharedPreferences pref=CorelibApplication.getContext().getSharedPreferences("device", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=pref.edit();
        editor.putString("rsa_key",rsa_key);
        editor.apply();
    }
}
