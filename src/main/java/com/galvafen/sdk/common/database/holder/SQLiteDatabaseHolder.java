/*
 * One shared database file, opened by init. registerTable builds CREATE TABLE from a class's
 * fields, insert writes an object's fields as values, and deleteByPrimaryId removes a row by id.
 * init must run before any other call, since they all use the database field. Subclass instances
 * see the database only after decorateHolder.
 */
package com.galvafen.sdk.common.database.holder;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.galvafen.sdk.common.utils.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's SQLite store. A table is a class: its simple name is the table's, its field id the
 * primary key and its other fields the columns. Holders that query a table extend this class and
 * get the open database through decorateHolder.
 */
public class SQLiteDatabaseHolder {

    /**
     * The file lives in the app's private database directory.
     */
    private static final String DB_NAME = "galvafen_sdk.db";
    private static final String PRIMARY_KEY = "id";

    private static SQLiteDatabaseHolder instance;

    protected SQLiteDatabase database;

    protected SQLiteDatabaseHolder() {
    }

    public static synchronized SQLiteDatabaseHolder getInstance() {
        if (instance == null) {
            instance = new SQLiteDatabaseHolder();
        }
        return instance;
    }

    public void init(Context context) {
        // Creates the file on first run and reopens it afterwards; calling init again replaces the
        // field with a new handle.
        database = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
    }

    /**
     * Hands the open database to holder, so both read and write one store.
     */
    public void decorateHolder(SQLiteDatabaseHolder holder) {
        holder.database = database;
    }

    public void registerTable(Class<?> table) {
        // IF NOT EXISTS makes repeated registration a no-op, so an existing table keeps its old
        // columns even if the class's fields change.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + tableName(table)
                + " (" + PRIMARY_KEY + " INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : columns(table)) {
            Class<?> type = field.getType();
            // For Transaction this yields transactionId, identity and extension as TEXT and
            // expireTime and status as INTEGER, in the order getDeclaredFields returns them. id is
            // declared only once, as the primary key.
            boolean integer = type == int.class || type == long.class || type == Integer.class || type == Long.class;
            sql.append(", ").append(field.getName()).append(integer ? " INTEGER" : " TEXT");
        }
        database.execSQL(sql.append(")").toString());
    }

    /**
     * Returns the new row's id, or -1 when it was not written.
     */
    public long insert(Object row) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(row.getClass())) {
                Object value = field.get(row);
                // Every value is stored as its string form, and SQLite's INTEGER column affinity
                // turns numeric text back into integers. A null field stays NULL.
                values.put(field.getName(), value == null ? null : value.toString());
            }
        } catch (IllegalAccessException e) {
            LogUtils.e(e);
            return -1;
        }
        // SQLiteDatabase.insert also returns -1 when the insert itself fails.
        return database.insert(tableName(row.getClass()), null, values);
    }

    public int deleteByPrimaryId(long id, Class<?> table) {
        // Returns the number of rows deleted, which is 0 when no row has that id.
        return database.delete(tableName(table), PRIMARY_KEY + " = ?", new String[]{String.valueOf(id)});
    }

    protected static String tableName(Class<?> table) {
        // The backquotes let a class name that is an SQL keyword, such as Transaction, serve as a
        // table name.
        return "`" + table.getSimpleName() + "`";
    }

    private static List<Field> columns(Class<?> table) {
        List<Field> columns = new ArrayList<>();
        for (Field field : table.getDeclaredFields()) {
            // Static fields and id are skipped. setAccessible lets insert read private fields.
            if (!Modifier.isStatic(field.getModifiers()) && !PRIMARY_KEY.equals(field.getName())) {
                field.setAccessible(true);
                columns.add(field);
            }
        }
        return columns;
    }
}
