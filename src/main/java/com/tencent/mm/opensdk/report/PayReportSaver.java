/*
 * Saves one pending pay report per run: the map is read from preferences, the new entry is added
 * under the given key, and the whole map is written back as a JSON string.
 */
package com.tencent.mm.opensdk.report;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.mm.opensdk.utils.Log;

import org.json.JSONObject;

final class PayReportSaver implements Runnable {
    final Context context;
    final String type;
    final long value;
    final String extra;
    final String key;

    PayReportSaver(Context ctx, String type, long value, String extra, String key) {
        this.context = ctx;
        this.type = type;
        this.value = value;
        this.extra = extra;
        this.key = key;
    }

    @Override
    public void run() {
        try {
            SharedPreferences preferences = context.getSharedPreferences("wx_pay_report_pending", 0);
            JSONObject json = PendingStore.loadPendingMap(preferences);
            long now = System.currentTimeMillis();
            // The same now drives the expiry pass and the new entry's "w" stamp.
            PendingStore.removeExpired(json, now);

            JSONObject item = new JSONObject();
            item.put("t", type);
            item.put("s", value);
            // putOpt leaves "p" out when extra is null.
            item.putOpt("p", extra);
            item.put("w", now);
            // An existing entry with the same key is replaced.
            json.put(key, item);
            PendingStore.trimPendingMap(json);
            // commit writes synchronously on this thread; any exception is only logged, so nothing
            // is saved.
            preferences.edit().putString("pending_map", json.toString()).commit();
        } catch (Throwable e) {
            Log.w("MicroMsg.SDK.PayReport", "store save ex: " + e.getMessage());
        }
    }
}
