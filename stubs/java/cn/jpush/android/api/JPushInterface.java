/*
 * Stand-in for the JPush SDK (JPushInterface), written for this project; not the vendor's code.
 * There is no push service behind it: it keeps the client-side state the app relies on.
 * - init generates a registration id once (kept in SharedPreferences) when data collection is
 *   allowed (JCollectionAuth), and reports it to the app's JPushMessageReceiver through onRegister.
 * - setAlias checks and records the alias and, like the real SDK, answers asynchronously: a
 *   JPushMessage is broadcast to the app's JPushMessageReceiver (onAliasOperatorResult).
 * - stopPush/resumePush flip a stopped flag; while stopped setAlias is refused.
 * Results reach the receiver as a broadcast with action "cn.jpush.android.intent.RECEIVE_MESSAGE"
 * and the app's package as category, restricted to the app's package: the manifest entry of the
 * JPushMessageReceiver subclass needs that intent filter.
 */
package cn.jpush.android.api;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class JPushInterface {

    /** A notification has arrived. */
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    /** A custom message has arrived. */
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    /** The user has opened a notification. */
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

    private static final String TAG = "JPushInterface";

    /** Preferences file of this stand-in (shared with JCollectionAuth). */
    private static final String PREFS = "jpush_stand_in";
    private static final String KEY_AUTH = "collection_auth";
    private static final String KEY_REGISTRATION_ID = "registration_id";
    private static final String KEY_ALIAS = "alias";
    private static final String KEY_STOPPED = "stopped";

    /** Broadcast read by cn.jpush.android.service.JPushMessageReceiver (same strings there). */
    private static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    private static final String EXTRA_KIND = "jpush_stand_in_kind";
    private static final String EXTRA_PAYLOAD = "jpush_stand_in_payload";
    private static final String KIND_REGISTER = "register";
    private static final String KIND_ALIAS = "alias";

    /** Error codes of this stand-in; 6002 (which the app retries) is never produced. */
    private static final int ERROR_NONE = 0;
    private static final int ERROR_INVALID_ALIAS = 6001;
    private static final int ERROR_PUSH_STOPPED = 6022;
    /** Longest alias accepted, in UTF-8 bytes. */
    private static final int MAX_ALIAS_BYTES = 40;

    private static final int REQUEST_CODE_PERMISSION = 0x4a50;

    private static boolean sDebugMode;

    private JPushInterface() {
    }

    /**
     * Turns the stand-in's log output on or off.
     */
    public static void setDebugMode(boolean debugMode) {
        sDebugMode = debugMode;
    }

    /**
     * Creates the registration id on first use, unless data collection has been switched off.
     */
    public static void init(Context context) {
        SharedPreferences prefs = prefs(context);
        if (!prefs.getBoolean(KEY_AUTH, true)) {
            log("init: data collection not allowed, not registering");
            return;
        }
        if (TextUtils.isEmpty(prefs.getString(KEY_REGISTRATION_ID, null))) {
            // The id is 20 hex characters cut from a random UUID made on the device, unlike the
            // JPush SDK, whose server assigns the registration id.
            String rid = newRegistrationId();
            prefs.edit().putString(KEY_REGISTRATION_ID, rid).apply();
            log("init: registered as " + rid);
            deliver(context, KIND_REGISTER, rid);
        }
    }

    /**
     * The registration id made by {@link #init}, or "" before the first registration.
     */
    public static String getRegistrationID(Context context) {
        String rid = prefs(context).getString(KEY_REGISTRATION_ID, null);
        return rid == null ? "" : rid;
    }

    /**
     * Records the alias and reports the result to the app's JPushMessageReceiver
     * (onAliasOperatorResult) with the given sequence number.
     */
    public static void setAlias(Context context, int sequence, String alias) {
        SharedPreferences prefs = prefs(context);
        int errorCode;
        if (prefs.getBoolean(KEY_STOPPED, false)) {
            errorCode = ERROR_PUSH_STOPPED;
        } else if (TextUtils.isEmpty(alias)
                || alias.getBytes(StandardCharsets.UTF_8).length > MAX_ALIAS_BYTES) {
            errorCode = ERROR_INVALID_ALIAS;
        } else {
            prefs.edit().putString(KEY_ALIAS, alias).apply();
            errorCode = ERROR_NONE;
        }
        log("setAlias(" + sequence + ", " + alias + ") -> " + errorCode);
        deliver(context, KIND_ALIAS, new JPushMessage(alias, sequence, errorCode));
    }

    /**
     * Marks push as stopped.
     */
    public static void stopPush(Context context) {
        prefs(context).edit().putBoolean(KEY_STOPPED, true).apply();
        log("stopPush");
    }

    /**
     * Marks push as running again.
     */
    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean(KEY_STOPPED, false).apply();
        log("resumePush");
    }

    /**
     * Asks for the notification permission (Android 13 and later) when it is not granted yet.
     */
    public static void requestRequiredPermission(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && activity.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS)
                != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS},
                    REQUEST_CODE_PERMISSION);
        }
    }

    /**
     * Page statistics hook; the stand-in only logs it.
     */
    public static void onResume(Context context) {
        log("onResume " + context.getClass().getName());
    }

    /**
     * Page statistics hook; the stand-in only logs it.
     */
    public static void onPause(Context context) {
        log("onPause " + context.getClass().getName());
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String newRegistrationId() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 20);
    }

    /**
     * Broadcasts a result to the app's JPushMessageReceiver; the broadcast makes it asynchronous.
     */
    private static void deliver(Context context, String kind, Serializable payload) {
        String pkg = context.getPackageName();
        Intent intent = new Intent(ACTION_RECEIVE_MESSAGE);
        intent.addCategory(pkg);
        intent.setPackage(pkg);
        intent.putExtra(EXTRA_KIND, kind);
        intent.putExtra(EXTRA_PAYLOAD, payload);
        context.sendBroadcast(intent);
    }

    private static void log(String msg) {
        if (sDebugMode) {
            Log.d(TAG, msg);
        }
    }
}
