/*
 * Stand-in for the ActiveAndroid library (query.Select), written for this project; not the
 * library's code. Real SQLite work, only the members the app calls. Starts a SELECT of the
 * given columns, or of all columns of the queried table when none are given.
 */
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Select {
    private final String[] mColumns;

    public Select(String... columns) {
        mColumns = columns == null ? new String[0] : columns.clone();
    }

    public From from(Class<? extends Model> table) {
        return new From(table, mColumns);
    }
}
