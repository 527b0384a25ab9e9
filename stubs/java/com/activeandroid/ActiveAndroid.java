/*
 * Stand-in for the ActiveAndroid library (ActiveAndroid), written for this project; not the
 * library's code. Real SQLite work, only the members the app calls. Opens one database whose
 * name and version come from the manifest meta-data AA_DB_NAME and AA_DB_VERSION. Tables are
 * not created here but on first use of each Model class (see TableInfo).
 */
package com.activeandroid;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;

public final class ActiveAndroid {
    private static final String DEFAULT_DB_NAME = "Application.db";
    private static final int DEFAULT_DB_VERSION = 1;

    private static SQLiteOpenHelper sHelper;

    private ActiveAndroid() {
    }

    /**
     * Opens the database named by the manifest meta-data. A second call replaces the helper of
     * the first one.
     */
    @SuppressWarnings("deprecation") // Bundle.get: the version may be stored as int or String
    public static synchronized void initialize(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Bundle metaData = readMetaData(appContext);
        String name = DEFAULT_DB_NAME;
        int version = DEFAULT_DB_VERSION;
        if (metaData != null) {
            Object nameValue = metaData.get("AA_DB_NAME");
            if (nameValue != null && nameValue.toString().length() > 0) {
                name = nameValue.toString();
            }
            Object versionValue = metaData.get("AA_DB_VERSION");
            if (versionValue instanceof Number) {
                version = ((Number) versionValue).intValue();
            } else if (versionValue != null) {
                try {
                    version = Integer.parseInt(versionValue.toString().trim());
                } catch (NumberFormatException e) {
                    version = DEFAULT_DB_VERSION;
                }
            }
        }
        closeHelper();
        sHelper = new OpenHelper(appContext, name, Math.max(version, 1));
    }

    /** Closes the database. initialize must be called again before further use. */
    public static synchronized void dispose() {
        closeHelper();
    }

    /** The open database; throws IllegalStateException before initialize. */
    public static synchronized SQLiteDatabase getDatabase() {
        if (sHelper == null) {
            throw new IllegalStateException("ActiveAndroid.initialize(Context) has not been called");
        }
        return sHelper.getWritableDatabase();
    }

    public static void beginTransaction() {
        getDatabase().beginTransaction();
    }

    public static void setTransactionSuccessful() {
        getDatabase().setTransactionSuccessful();
    }

    public static void endTransaction() {
        SQLiteDatabase db = getDatabase();
        db.endTransaction();
        if (!db.inTransaction()) {
            // Tables created inside the transaction may have been rolled back with it.
            TableInfo.transactionEnded();
        }
    }

    private static void closeHelper() {
        if (sHelper != null) {
            try {
                sHelper.close();
            } catch (RuntimeException e) {
                // Already closed underneath us (for example by a test runner); nothing to do.
            }
            sHelper = null;
        }
    }

    private static Bundle readMetaData(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return null;
        }
    }

    /** Schema work happens on demand per Model class, so the helper callbacks do nothing. */
    private static final class OpenHelper extends SQLiteOpenHelper {
        OpenHelper(Context context, String name, int version) {
            super(context, name, null, version);
        }

        /**
         * No table is created when the database file is made, unlike ActiveAndroid's own helper,
         * which creates a table for every model class here; in this class each table appears on
         * the first save, through TableInfo.ensureTable.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
        }

        /**
         * No migration scripts run on a version bump, unlike ActiveAndroid, which executes the SQL
         * files under assets/migrations up to the new version; here only missing columns are added
         * later, by ensureTable.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
