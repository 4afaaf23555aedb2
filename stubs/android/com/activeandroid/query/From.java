/*
 * Stand-in for ActiveAndroid's From (see com.activeandroid.ActiveAndroid): the rows of one model's
 * table that a where clause picks, its values passed as parameters.
 */
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.annotation.Column;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public final class From {

    private final Class<? extends Model> type;
    private final boolean delete;
    private String where;
    private String[] arguments;

    From(Class<? extends Model> type, boolean delete) {
        this.type = type;
        this.delete = delete;
    }

    public From where(String clause, Object... args) {
        where = clause;
        arguments = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            arguments[i] = String.valueOf(args[i]);
        }
        return this;
    }

    /**
     * The selected rows as models; a delete removes them and gives an empty list.
     */
    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> execute() {
        String table = ActiveAndroid.getTableName(type);
        List<T> rows = new ArrayList<T>();
        if (delete) {
            ActiveAndroid.getDatabase().delete(table, where, arguments);
            return rows;
        }
        // Sorts by Id; ActiveAndroid's From adds no order unless orderBy() is called.
        Cursor cursor = ActiveAndroid.getDatabase().query(table, null, where, arguments, null, null, "Id");
        try {
            while (cursor.moveToNext()) {
                T row = (T) type.newInstance();
                for (Field field : type.getFields()) {
                    Column column = field.getAnnotation(Column.class);
                    if (column != null) {
                        // Reads every column as a String, where ActiveAndroid converts by field
                        // type.
                        field.set(row, cursor.getString(cursor.getColumnIndexOrThrow(column.name())));
                    }
                }
                rows.add(row);
            }
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return rows;
    }
}
