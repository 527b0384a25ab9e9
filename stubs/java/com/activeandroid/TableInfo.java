/*
 * Stand-in for the ActiveAndroid library, written for this project; not the library's code.
 * Real SQLite work. Internal helper of this stand-in (not an API the app calls): reads
 * @Table/@Column of a Model class, creates its table on first use (there is no class scan
 * here), converts field values to and from SQLite, and binds query arguments as typed SQLite
 * parameters.
 */
package com.activeandroid;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteProgram;
import android.database.sqlite.SQLiteStatement;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

public final class TableInfo {
    private static final Map<Class<?>, TableInfo> sInfos = new ConcurrentHashMap<>();

    // Classes whose table is known to exist in sDatabase. Tables first made inside a transaction
    // are kept apart until it ends, because a rollback removes them again.
    private static SQLiteDatabase sDatabase;
    private static final Set<Class<?>> sReady = new HashSet<>();
    private static final Set<Class<?>> sPending = new HashSet<>();

    private final Class<? extends Model> mType;
    private final String mTableName;
    private final String mIdName;
    private final List<Field> mFields = new ArrayList<>();
    private final List<String> mColumnNames = new ArrayList<>();

    private TableInfo(Class<? extends Model> type) {
        Table table = type.getAnnotation(Table.class);
        if (table == null) {
            throw new IllegalArgumentException(type.getName() + " has no @Table annotation");
        }
        mType = type;
        mTableName = table.name();
        mIdName = table.id();
        // Superclass columns first, so the column order is stable.
        List<Class<?>> chain = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Model.class; c = c.getSuperclass()) {
            chain.add(0, c);
        }
        for (Class<?> c : chain) {
            for (Field field : c.getDeclaredFields()) {
                Column column = field.getAnnotation(Column.class);
                if (column == null || Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                sqlType(field.getType()); // rejects unsupported types early
                field.setAccessible(true);
                mFields.add(field);
                // An empty @Column name is used as it stands here, while ActiveAndroid's TableInfo
                // falls back to the field name.
                mColumnNames.add(column.name());
            }
        }
    }

    public static TableInfo of(Class<? extends Model> type) {
        TableInfo info = sInfos.get(type);
        if (info == null) {
            info = new TableInfo(type);
            sInfos.put(type, info);
        }
        return info;
    }

    public String getTableName() {
        return mTableName;
    }

    public String getIdName() {
        return mIdName;
    }

    /** Column names of the @Column fields, in field order (the id column is not included). */
    public List<String> getColumnNames() {
        return Collections.unmodifiableList(mColumnNames);
    }

    /**
     * Creates the table if it does not exist and adds any @Column missing from it. Runs the SQL
     * once per class and database.
     */
    public void ensureTable(SQLiteDatabase db) {
        synchronized (TableInfo.class) {
            if (db != sDatabase) {
                sReady.clear();
                sPending.clear();
                sDatabase = db;
            }
            if (sReady.contains(mType) || (sPending.contains(mType) && db.inTransaction())) {
                return;
            }
        }

        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(mTableName))
                .append(" (").append(quote(mIdName)).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (int i = 0; i < mFields.size(); i++) {
            sql.append(", ").append(quote(mColumnNames.get(i))).append(' ').append(sqlType(mFields.get(i).getType()));
        }
        db.execSQL(sql.append(')').toString());

        Set<String> existing = new HashSet<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + quote(mTableName) + ")", null);
        try {
            int nameIndex = cursor.getColumnIndexOrThrow("name");
            while (cursor.moveToNext()) {
                existing.add(cursor.getString(nameIndex).toLowerCase());
            }
        } finally {
            cursor.close();
        }
        // Columns missing from an existing table are added automatically here, unlike
        // ActiveAndroid, which never alters an existing table and leaves that to migration
        // scripts.
        for (int i = 0; i < mFields.size(); i++) {
            String column = mColumnNames.get(i);
            if (!existing.contains(column.toLowerCase())) {
                db.execSQL("ALTER TABLE " + quote(mTableName) + " ADD COLUMN " + quote(column)
                        + ' ' + sqlType(mFields.get(i).getType()));
            }
        }

        synchronized (TableInfo.class) {
            if (db == sDatabase) {
                (db.inTransaction() ? sPending : sReady).add(mType);
            }
        }
    }

    /** Called when the outermost transaction has ended (committed or rolled back). */
    static synchronized void transactionEnded() {
        sPending.clear();
    }

    /** Field values of the model, in getColumnNames() order, converted for SQLite. */
    Object[] readValues(Model model) {
        Object[] values = new Object[mFields.size()];
        for (int i = 0; i < mFields.size(); i++) {
            try {
                values[i] = toSqlValue(mFields.get(i).get(model));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return values;
    }

    /**
     * One new model per cursor row. Only the columns present in the cursor are set, so a query
     * for a few columns leaves the other fields at their defaults. Column names match ignoring
     * case.
     */
    public <T extends Model> List<T> readAll(Cursor cursor) {
        Map<String, Integer> indexes = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        String[] names = cursor.getColumnNames();
        for (int i = names.length - 1; i >= 0; i--) {
            indexes.put(names[i], i); // the first of duplicate names wins
        }
        Integer idIndex = indexes.get(mIdName);
        int[] fieldIndexes = new int[mFields.size()];
        for (int i = 0; i < mFields.size(); i++) {
            Integer index = indexes.get(mColumnNames.get(i));
            fieldIndexes[i] = index == null ? -1 : index;
        }

        List<T> result = new ArrayList<>();
        while (cursor.moveToNext()) {
            // Every row yields a new object here, unlike ActiveAndroid's loading, which reuses the
            // cached instance when an object with the same id has already been loaded.
            Model model = newInstance();
            if (idIndex != null && !cursor.isNull(idIndex)) {
                model.mId = cursor.getLong(idIndex);
            }
            for (int i = 0; i < mFields.size(); i++) {
                if (fieldIndexes[i] >= 0) {
                    setField(model, mFields.get(i), cursor, fieldIndexes[i]);
                }
            }
            @SuppressWarnings("unchecked")
            T typed = (T) model;
            result.add(typed);
        }
        return result;
    }

    /** Binds the arguments (1-based) with their SQLite types; see toSqlValue. */
    public static void bind(SQLiteProgram program, Object[] args) {
        for (int i = 0; i < args.length; i++) {
            Object value = toSqlValue(args[i]);
            int index = i + 1;
            if (value == null) {
                program.bindNull(index);
            } else if (value instanceof Long) {
                program.bindLong(index, (Long) value);
            } else if (value instanceof Double) {
                program.bindDouble(index, (Double) value);
            } else if (value instanceof byte[]) {
                program.bindBlob(index, (byte[]) value);
            } else {
                program.bindString(index, value.toString());
            }
        }
    }

    /** Runs an UPDATE or DELETE with typed arguments and returns the number of rows changed. */
    public static int executeUpdateDelete(SQLiteDatabase db, String sql, Object[] args) {
        SQLiteStatement statement = db.compileStatement(sql);
        try {
            bind(statement, args);
            return statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }

    /** Double-quotes an identifier. */
    public static String quote(String identifier) {
        return '"' + identifier.replace("\"", "\"\"") + '"';
    }

    /**
     * Integral numbers, booleans (1/0) and dates (epoch millis) become Long, float and double
     * become Double; strings, byte arrays and null stay; anything else becomes its toString().
     */
    private static Object toSqlValue(Object value) {
        if (value == null || value instanceof String || value instanceof byte[]
                || value instanceof Long || value instanceof Double) {
            return value;
        }
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float) {
            return ((Float) value).doubleValue();
        }
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 1L : 0L;
        }
        if (value instanceof Date) {
            return ((Date) value).getTime();
        }
        return value.toString();
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == boolean.class
                || type == Boolean.class || type == Date.class) {
            return "INTEGER";
        }
        if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
            return "REAL";
        }
        if (type == byte[].class) {
            return "BLOB";
        }
        // Model-typed and enum fields are rejected here, whereas ActiveAndroid stores a Model
        // field as the referenced row id and an enum as its name.
        throw new IllegalArgumentException("Unsupported @Column type " + type.getName());
    }

    private Model newInstance() {
        try {
            Constructor<? extends Model> constructor = mType.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + mType.getName(), e);
        }
    }

    private static void setField(Model model, Field field, Cursor cursor, int index) {
        Class<?> type = field.getType();
        try {
            if (cursor.isNull(index)) {
                if (!type.isPrimitive()) {
                    field.set(model, null);
                }
                return;
            }
            if (type == String.class) {
                field.set(model, cursor.getString(index));
            } else if (type == int.class || type == Integer.class) {
                field.set(model, cursor.getInt(index));
            } else if (type == long.class || type == Long.class) {
                field.set(model, cursor.getLong(index));
            } else if (type == short.class || type == Short.class) {
                field.set(model, cursor.getShort(index));
            } else if (type == boolean.class || type == Boolean.class) {
                field.set(model, cursor.getLong(index) != 0);
            } else if (type == double.class || type == Double.class) {
                field.set(model, cursor.getDouble(index));
            } else if (type == float.class || type == Float.class) {
                field.set(model, cursor.getFloat(index));
            } else if (type == Date.class) {
                field.set(model, new Date(cursor.getLong(index)));
            } else if (type == byte[].class) {
                field.set(model, cursor.getBlob(index));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
