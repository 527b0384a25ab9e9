/*
 * Stand-in for the ActiveAndroid library (query.Join), written for this project; not the
 * library's code. Real SQLite work, only the members the app calls. One INNER JOIN of a
 * From; on(...) returns to the From.
 */
package com.activeandroid.query;

import com.activeandroid.Model;
import com.activeandroid.TableInfo;

public final class Join {
    private final From mFrom;
    private final Class<? extends Model> mType;
    private String mAlias;
    private String mOn;

    Join(From from, Class<? extends Model> type) {
        mFrom = from;
        mType = type;
    }

    public Join as(String alias) {
        mAlias = alias;
        return this;
    }

    public From on(String condition) {
        mOn = condition;
        return mFrom;
    }

    Class<? extends Model> getType() {
        return mType;
    }

    String toSql() {
        return " INNER JOIN " + TableInfo.quote(TableInfo.of(mType).getTableName())
                + (mAlias == null ? "" : " " + mAlias)
                + (mOn == null ? "" : " ON " + mOn);
    }
}
