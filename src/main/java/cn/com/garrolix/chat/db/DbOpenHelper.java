/*
 * Creates and hands out the one SQLite helper for the contact database, whose single table holds
 * each contact once per owning account. getInstance keeps one instance built on the application
 * context, and onCreate runs the CREATE TABLE statement the first time the database file is
 * created.
 */
package cn.com.garrolix.chat.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the contact database that UserDao reads and writes. One row per contact and owner.
 */
public class DbOpenHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "chat_users.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on existing installs, and
     * onUpgrade here leaves the table as it is.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * The composite key (username, owner) lets the same contact appear once under each owner, and
     * a second row with the same pair is rejected by the key.
     */
    private static final String USER_TABLE_CREATE = "CREATE TABLE " + UserDao.TABLE_NAME + " ("
            + UserDao.COLUMN_NAME_USERNAME + " TEXT NOT NULL, "
            + UserDao.COLUMN_NAME_OWNER + " TEXT NOT NULL, "
            + UserDao.COLUMN_NAME_IDENTITY + " TEXT, "
            + UserDao.COLUMN_NAME_NICK + " TEXT, "
            + UserDao.COLUMN_NAME_AVATAR + " BLOB, "
            + UserDao.COLUMN_NAME_DEPARTMENT + " TEXT, "
            + UserDao.COLUMN_NAME_EMAIL + " TEXT, "
            + UserDao.COLUMN_NAME_PHONE + " TEXT, "
            + UserDao.COLUMN_NAME_POSITION + " TEXT, "
            // db.replace() in UserDao relies on this key
            + "PRIMARY KEY (" + UserDao.COLUMN_NAME_USERNAME + ", " + UserDao.COLUMN_NAME_OWNER + "))";

    private static DbOpenHelper instance;

    private DbOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static synchronized DbOpenHelper getInstance(Context context) {
        if (instance == null) {
            // The application context is kept rather than the caller's, so the singleton never
            // holds an activity alive.
            instance = new DbOpenHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(USER_TABLE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // only one version so far
    }
}
