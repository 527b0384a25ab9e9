/*
 * Stand-in for the ActiveAndroid library (query.Set), written for this project; not the
 * library's code. Real SQLite work, only the members the app calls. The SET and WHERE parts
 * of an UPDATE; arguments are bound as SQLite parameters, SET arguments first.
 */
package com.activeandroid.query;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Set {
    private final Class<? extends Model> mType;
    private final String mAssignments;
    private final List<Object> mArgs = new ArrayList<>();
    private String mWhere;

    Set(Class<? extends Model> type, String assignments, Object[] args) {
        mType = type;
        mAssignments = assignments;
        addAll(args);
    }

    /** A second call is joined to the first with AND. */
    public Set where(String clause, Object... args) {
        mWhere = mWhere == null ? "(" + clause + ")" : mWhere + " AND (" + clause + ")";
        addAll(args);
        return this;
    }

    public void execute() {
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        TableInfo info = TableInfo.of(mType);
        info.ensureTable(db);
        String sql = "UPDATE " + TableInfo.quote(info.getTableName()) + " SET " + mAssignments
                + (mWhere == null ? "" : " WHERE " + mWhere);
        TableInfo.executeUpdateDelete(db, sql, mArgs.toArray());
    }

    private void addAll(Object[] args) {
        if (args != null) {
            mArgs.addAll(Arrays.asList(args));
        }
    }
}
