/*
 * Runs the DAO's shared update statement inside a Room transaction, with the literal status
 * "failed" bound to its first placeholder, and returns Kotlin's Unit. The statement is acquired
 * before the transaction and released in an outer finally, so it goes back to the shared statement
 * whether the update commits or throws.
 */
package app.database.dao;

import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.concurrent.Callable;

public final class FailedStatusUpdater implements Callable {
    public final UploadJobDaoImpl dao;
    public final String status;

    public FailedStatusUpdater(UploadJobDaoImpl dao) {
        this.dao = dao;
        // The value is fixed, and the constructor takes no status, so callers cannot choose
        // another one.
        this.status = "failed";
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        SharedSQLiteStatement sharedStatement = this.dao.__preparedStmtOfSetFailedUploadJobsToInactive;
        RoomDatabase roomDatabase = this.dao.__db;
        SupportSQLiteStatement statement = sharedStatement.acquire();
        statement.bindString(1, this.status);
        try {
            roomDatabase.beginTransaction();
            try {
                statement.executeUpdateDelete();
                roomDatabase.setTransactionSuccessful();
                Unit unit = Unit.INSTANCE;
                return unit;
            } finally {
                roomDatabase.endTransaction();
            }
        } finally {
            sharedStatement.release(statement);
        }
    }
}
