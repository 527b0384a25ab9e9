/*
 * Stand-in for the ActiveAndroid library (query.Update), written for this project; not the
 * library's code. Real SQLite work, only the members the app calls. Starts an UPDATE of the
 * table of a Model class.
 */
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Update {
    private final Class<? extends Model> mType;

    public Update(Class<? extends Model> table) {
        mType = table;
    }

    /** The SET part, e.g. set("LogOff=?", state) or set("Avatar=null"). */
    public Set set(String assignments, Object... args) {
        return new Set(mType, assignments, args);
    }
}
