/*
 * Stand-in for the ActiveAndroid library (query.Delete), written for this project; not the
 * library's code. Real SQLite work, only the members the app calls. Starts a DELETE; the rows
 * go when From.execute() runs.
 */
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Delete {
    public Delete() {
    }

    public From from(Class<? extends Model> table) {
        return new From(table, null);
    }
}
