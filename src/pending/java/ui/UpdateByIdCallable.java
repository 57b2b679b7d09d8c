/*
 * Executes the ReadStateDao's shared update/delete statement with the key bound to parameter 1
 * inside a transaction, then returns Unit. The statement is acquired first and handed back in an
 * outer finally, so later calls can acquire it again.
 */
package ui;

import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

public final class UpdateByIdCallable implements Callable {
    public final ReadStateDao database;
    public final String key;

    public UpdateByIdCallable(ReadStateDao readStateDao, String key) {
        this.database = readStateDao;
        this.key = key;
    }

    @Override
    public final Object call() {
        RoomDatabase db = this.database.db;
        SharedSQLiteStatement sharedStatement = this.database.updateByIdStatement;
        SupportSQLiteStatement supportStatement = sharedStatement.acquire();
        // The value is bound before the transaction opens and stays on the statement until it is
        // released.
        supportStatement.bindString(1, this.key);
        Unit result;
        try {
            db.beginTransaction();
            try {
                // The affected-row count is discarded, so a key matching no rows still commits and
                // returns Unit.
                supportStatement.executeUpdateDelete();
                db.setTransactionSuccessful();
                result = Unit.INSTANCE;
            } finally {
                db.endTransaction();
            }
        } finally {
            // Runs after the inner finally has ended the transaction, which rolls back when
            // setTransactionSuccessful was not reached. The statement is returned even if
            // execution throws.
            sharedStatement.release(supportStatement);
        }
        return result;
    }
}
