/*
 * Runs the shared updateStatement of a MessageEditingAudience with two bound strings in a
 * transaction and returns Unit.
 */
package ui;

import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import java.util.concurrent.Callable;

public final class KeyValueUpdateCallable implements Callable {
    public final String key;
    public final String value;
    public final MessageEditingAudience dao;

    public KeyValueUpdateCallable(MessageEditingAudience messageAudience, String str, String str2) {
        this.dao = messageAudience;
        this.key = str;
        this.value = str2;
    }

    @Override
    public final Object call() {
        SupportSQLiteStatement stmt = this.dao.updateStatement.acquire();
        // key fills placeholder 1 and value fills placeholder 2, so their order must match the
        // statement's SQL.
        stmt.bindString(1, this.key);
        stmt.bindString(2, this.value);
        try {
            this.dao.database.beginTransaction();
            try {
                stmt.executeUpdateDelete();
                this.dao.database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                this.dao.database.endTransaction();
            }
        } finally {
            // The outer finally returns the pooled statement even when the update or the commit
            // throws.
            this.dao.updateStatement.release(stmt);
        }
    }
}
