/*
 * Reads back rows of the Transaction table. It uses the inherited database field, so it works only
 * after decorateHolder has handed it the open database; a fresh instance has no database.
 */
package com.galvafen.bq.database;

import android.database.Cursor;

import com.galvafen.bq.database.table.Transaction;
import com.galvafen.sdk.common.database.holder.SQLiteDatabaseHolder;

/**
 * Queries the Transaction table; SQLiteDatabaseHolder.decorateHolder hands it the open database.
 */
public class TransactionDataBaseHolder extends SQLiteDatabaseHolder {

    /**
     * The row of that transaction id and identity, or null.
     */
    public Transaction queryTransactionByIdentityAndID(String transactionId, String identity) {
        // Both values are bound as arguments, and try-with-resources closes the cursor on every
        // return path.
        try (Cursor cursor = database.query(tableName(Transaction.class), null, "transactionId = ? AND identity = ?",
                new String[]{transactionId, identity}, null, null, null)) {
            // Only the first matching row is read; any further rows with the same pair are
            // ignored.
            if (!cursor.moveToFirst()) {
                return null;
            }
            Transaction transaction = new Transaction();
            transaction.setId(cursor.getLong(cursor.getColumnIndexOrThrow("id")));
            transaction.setTransactionId(cursor.getString(cursor.getColumnIndexOrThrow("transactionId")));
            transaction.setIdentity(cursor.getString(cursor.getColumnIndexOrThrow("identity")));
            transaction.setExtension(cursor.getString(cursor.getColumnIndexOrThrow("extension")));
            transaction.setExpireTime(cursor.getLong(cursor.getColumnIndexOrThrow("expireTime")));
            transaction.setStatus(cursor.getInt(cursor.getColumnIndexOrThrow("status")));
            return transaction;
        }
    }
}
