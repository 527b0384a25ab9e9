/*
 * Stand-in for the JCore SDK (JCollectionAuth), written for this project; not the vendor's code.
 * Records whether the user has allowed the push SDK to collect data. The flag is kept in the
 * same SharedPreferences file as the JPushInterface stand-in, which reads it before registering.
 */
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {

    /** Preferences file shared with cn.jpush.android.api.JPushInterface. */
    private static final String PREFS = "jpush_stand_in";
    /** Key of the collection-auth flag in {@link #PREFS}. */
    private static final String KEY_AUTH = "collection_auth";

    private JCollectionAuth() {
    }

    /**
     * Stores the consent flag; JPushInterface.init does not register while it is false.
     */
    public static void setAuth(Context context, boolean auth) {
        context.getApplicationContext()
                .getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .edit()
                .putBoolean(KEY_AUTH, auth)
                .apply();
    }
}
