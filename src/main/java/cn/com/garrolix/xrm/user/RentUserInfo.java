/*
 * Keeps a two-way local lookup between a rent code and a rent URL in the ActiveAndroid table
 * RentUserInfo. UpdateRentUrl is the only writer, and it keeps at most one row per code by
 * updating in place when a URL already exists.
 */
package cn.com.garrolix.xrm.user;

import android.text.TextUtils;

import cn.com.garrolix.corelib.utils.StringUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;

@Table(name = "RentUserInfo")
public class RentUserInfo extends Model{
    @Column(name = "RentUrl")
    private String RentUrl;

    @Column(name = "RentCode")
    private String RentCode;

    public String getRentUrl() {
        return RentUrl;
    }

    public void setRentUrl(String rentUrl) {
        RentUrl = rentUrl;
    }

    public String getRentCode() {
        return RentCode;
    }

    public void setRentCode(String rentCode) {
        RentCode = rentCode;
    }

    /**
     * Returns null both for empty input and when no row matches the code.
     */
    public static String getRentUrl(String rentCode) {
        if (StringUtils.isNullOrEmpty(rentCode)) {
            return null;
        }
        RentUserInfo model = new Select().from(RentUserInfo.class)
                .where("RentCode=?", rentCode).executeSingle();
        return model != null ? model.getRentUrl() : null;
    }

    /**
     * Empty input gives null, but a code with no matching row gives "". Callers that test for null
     * will not see the not-found case.
     */
    public static String getRentCode(String rentUrl) {
        if (StringUtils.isNullOrEmpty(rentUrl)) {
            return null;
        }
        RentUserInfo model = new Select().from(RentUserInfo.class)
                .where("RentUrl=?", rentUrl).executeSingle();
        return model != null ? model.getRentCode() : "";
    }

    /**
     * An empty code does nothing, and an empty URL deletes the rows for that code. Otherwise it
     * inserts a new row or updates the existing one. For example, a first call with code "a" and
     * url "u1" inserts; calling with "a" and "u2" then updates that row.
     */
    public static void UpdateRentUrl(String rentCode, String rentUrl) {
        if (TextUtils.isEmpty(rentCode)) {
            return;
        }
        if (TextUtils.isEmpty(rentUrl)) {
            new Delete().from(RentUserInfo.class)
                    .where("RentCode=?", rentCode)
                    .execute();
            return;
        }
        // Uses the stored URL as the existence check: null means no row yet, so a new RentUserInfo
        // is saved.
        if(getRentUrl(rentCode)==null){
            RentUserInfo userInfo = new RentUserInfo();
            userInfo.setRentCode(rentCode);
            userInfo.setRentUrl(rentUrl);
            userInfo.save();
        }else{
            new Update(RentUserInfo.class)
                    .set("RentUrl=?", rentUrl)
                    .where("RentCode=?", rentCode)
                    .execute();
        }
    }
}
