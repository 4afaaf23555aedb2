/*
 * Stand-in for the ActiveAndroid ORM (com.michaelpardo:activeandroid), which no registry here
 * serves. Only what the app calls, working on SQLite: models with String columns are saved,
 * selected and deleted with parameterised where clauses. Each model's table is created on first use.
 */
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

public final class ActiveAndroid {

    private static SQLiteDatabase database;
    private static final Set<Class<? extends Model>> created = new HashSet<Class<? extends Model>>();

    private ActiveAndroid() {
    }

    public static synchronized void initialize(Context context) {
        if (database != null) {
            database.close();
        }
        created.clear();
        database = context.openOrCreateDatabase("Application.db", Context.MODE_PRIVATE, null);
    }

    public static SQLiteDatabase getDatabase() {
        return database;
    }

    /**
     * The table of that model, created if it is not there yet.
     */
    public static synchronized String getTableName(Class<? extends Model> type) {
        String table = type.getAnnotation(Table.class).name();
        if (!created.add(type)) {
            return table;
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table + " (Id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : type.getFields()) {
            Column column = field.getAnnotation(Column.class);
            if (column != null) {
                sql.append(", ").append(column.name()).append(" TEXT");
            }
        }
        database.execSQL(sql.append(")").toString());
        return table;
    }
}
