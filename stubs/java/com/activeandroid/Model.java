/*
 * Stand-in for the ActiveAndroid library (Model), written for this project; not the library's
 * code. Real SQLite work, only the members the app calls. Fields marked @Column are stored in
 * the table named by the subclass's @Table; getId() is the integer row id.
 */
package com.activeandroid;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

public abstract class Model {
    /** Row id, null until the model has been saved or when it was loaded without its id column. */
    Long mId;

    public Long getId() {
        return mId;
    }

    /** Updates the row with this model's id, or inserts a new row and takes its id. */
    public void save() {
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        TableInfo info = TableInfo.of(getClass());
        // The table is created on demand at the first save, while ActiveAndroid creates all model
        // tables when the database is first created.
        info.ensureTable(db);

        String table = TableInfo.quote(info.getTableName());
        List<String> columns = info.getColumnNames();
        Object[] values = info.readValues(this);

        if (mId != null) {
            StringBuilder sql = new StringBuilder("UPDATE ").append(table).append(" SET ");
            for (int i = 0; i < columns.size(); i++) {
                sql.append(i > 0 ? ", " : "").append(TableInfo.quote(columns.get(i))).append("=?");
            }
            sql.append(" WHERE ").append(TableInfo.quote(info.getIdName())).append("=?");
            Object[] args = new Object[values.length + 1];
            System.arraycopy(values, 0, args, 0, values.length);
            args[values.length] = mId;
            // When the update changes no row, the code goes on to insert the model again under its
            // old id, unlike ActiveAndroid's Model.save, which only runs the update when an id is
            // set.
            if (columns.isEmpty() || TableInfo.executeUpdateDelete(db, sql.toString(), args) > 0) {
                return;
            }
            // The row is gone; insert it again under the same id.
        }

        StringBuilder names = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        for (String column : columns) {
            names.append(names.length() > 0 ? ", " : "").append(TableInfo.quote(column));
            marks.append(marks.length() > 0 ? ", " : "").append('?');
        }
        Object[] args = values;
        if (mId != null) {
            names.append(names.length() > 0 ? ", " : "").append(TableInfo.quote(info.getIdName()));
            marks.append(marks.length() > 0 ? ", " : "").append('?');
            args = new Object[values.length + 1];
            System.arraycopy(values, 0, args, 0, values.length);
            args[values.length] = mId;
        }
        String sql = names.length() == 0
                ? "INSERT INTO " + table + " DEFAULT VALUES"
                : "INSERT INTO " + table + " (" + names + ") VALUES (" + marks + ")";
        SQLiteStatement statement = db.compileStatement(sql);
        try {
            TableInfo.bind(statement, args);
            mId = statement.executeInsert();
        } finally {
            statement.close();
        }
    }
}
