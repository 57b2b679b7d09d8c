/*
 * Runs the GroupDao's shared updateGroupStrings statement with two string values inside a
 * transaction and returns Unit. Each call acquires, binds, executes and releases the statement.
 */
package app.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import java.util.concurrent.Callable;

public final class UpdateGroupStringsTask implements Callable<Unit> {
    public final GroupDao dao;
    public final String id;
    public final String value;

    public UpdateGroupStringsTask(GroupDao groupDao, String str, String str2) {
        this.dao = groupDao;
        this.id = str;
        this.value = str2;
    }

    @Override
    public final Unit call() {
        SharedSQLiteStatement sharedSQLiteStatement = this.dao.updateGroupStrings;
        RoomDatabase database = this.dao.__db;
        SupportSQLiteStatement acquire = sharedSQLiteStatement.acquire();
        // The two strings are bound by position, id at 1 and value at 2, and this order must match
        // the placeholders of the DAO's statement.
        acquire.bindString(1, this.id);
        acquire.bindString(2, this.value);
        try {
            database.beginTransaction();
            try {
                acquire.executeUpdateDelete();
                // The transaction is marked successful only after the update returns, so a failure
                // rolls it back in endTransaction.
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            // Placing the release in the outer finally returns the statement even when the
            // transaction itself throws.
            sharedSQLiteStatement.release(acquire);
        }
        return Unit.INSTANCE;
    }
}
