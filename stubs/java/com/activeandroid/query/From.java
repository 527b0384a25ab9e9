/*
 * Stand-in for the ActiveAndroid library (query.From), written for this project; not the
 * library's code. Real SQLite work, only the members the app calls. The body of a SELECT
 * (from Select) or a DELETE (from Delete). Clause values are bound as SQLite parameters; rows
 * come back as new model instances with their ids set.
 */
package com.activeandroid.query;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class From {
    private final Class<? extends Model> mType;
    private final String[] mColumns; // null for a DELETE
    private final List<Join> mJoins = new ArrayList<>();
    private final List<Object> mArgs = new ArrayList<>();
    private String mAlias;
    private String mWhere;
    private String mOrderBy;
    private Integer mLimit;
    private Integer mOffset;

    From(Class<? extends Model> type, String[] columns) {
        mType = type;
        mColumns = columns;
    }

    public From as(String alias) {
        mAlias = alias;
        return this;
    }

    public Join innerJoin(Class<? extends Model> table) {
        Join join = new Join(this, table);
        mJoins.add(join);
        return join;
    }

    /** A second call is joined to the first with AND, like and(...). */
    public From where(String clause, Object... args) {
        return and(clause, args);
    }

    public From and(String clause, Object... args) {
        mWhere = mWhere == null ? "(" + clause + ")" : mWhere + " AND (" + clause + ")";
        if (args != null) {
            mArgs.addAll(Arrays.asList(args));
        }
        return this;
    }

    public From orderBy(String orderBy) {
        mOrderBy = orderBy;
        return this;
    }

    public From limit(int limit) {
        mLimit = limit;
        return this;
    }

    public From offset(int offset) {
        mOffset = offset;
        return this;
    }

    /** The matching rows of a SELECT; a DELETE removes them and returns an empty list. */
    public <T extends Model> List<T> execute() {
        if (mColumns == null) {
            executeDelete();
            // ActiveAndroid's execute() returns null after a DELETE and notifies a content change
            // for the table; this stub returns an empty list and sends no notification.
            return new ArrayList<>();
        }
        return query(mLimit);
    }

    /** The first matching row of a SELECT, or null. */
    public <T extends Model> T executeSingle() {
        if (mColumns == null) {
            throw new UnsupportedOperationException("executeSingle() on a DELETE; use execute()");
        }
        List<T> rows = query(1);
        return rows.isEmpty() ? null : rows.get(0);
    }

    private <T extends Model> List<T> query(Integer limit) {
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        TableInfo info = TableInfo.of(mType);
        info.ensureTable(db);
        for (Join join : mJoins) {
            TableInfo.of(join.getType()).ensureTable(db);
        }

        StringBuilder sql = new StringBuilder("SELECT ");
        if (mColumns.length > 0) {
            sql.append(String.join(", ", mColumns));
        } else if (mJoins.isEmpty()) {
            sql.append('*');
        } else {
            // Only the queried table's columns, so joined columns of the same name do not clash.
            sql.append(mAlias != null ? mAlias : TableInfo.quote(info.getTableName())).append(".*");
        }
        sql.append(" FROM ").append(TableInfo.quote(info.getTableName()));
        if (mAlias != null) {
            sql.append(' ').append(mAlias);
        }
        for (Join join : mJoins) {
            sql.append(join.toSql());
        }
        if (mWhere != null) {
            sql.append(" WHERE ").append(mWhere);
        }
        if (mOrderBy != null) {
            sql.append(" ORDER BY ").append(mOrderBy);
        }
        if (limit != null || mOffset != null) {
            sql.append(" LIMIT ").append(limit != null ? limit : -1);
            if (mOffset != null) {
                sql.append(" OFFSET ").append(mOffset);
            }
        }

        final Object[] args = mArgs.toArray();
        // The factory binds the arguments with their types before the query first runs.
        Cursor cursor = db.rawQueryWithFactory((database, driver, editTable, query) -> {
            TableInfo.bind(query, args);
            return new SQLiteCursor(driver, editTable, query);
        }, sql.toString(), null, null);
        try {
            return info.readAll(cursor);
        } finally {
            cursor.close();
        }
    }

    private void executeDelete() {
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        TableInfo info = TableInfo.of(mType);
        info.ensureTable(db);
        String sql = "DELETE FROM " + TableInfo.quote(info.getTableName())
                + (mWhere == null ? "" : " WHERE " + mWhere);
        TableInfo.executeUpdateDelete(db, sql, mArgs.toArray());
    }
}
