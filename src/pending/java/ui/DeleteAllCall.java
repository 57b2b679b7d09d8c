/*
 * Runs the dao's deleteAllStatement inside a transaction and returns Unit. The statement is
 * acquired before the transaction and released in the outer finally, so it goes back to the shared
 * statement even when the delete or the commit throws.
 */
package ui;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import java.util.concurrent.Callable;

public final class DeleteAllCall implements Callable<Unit> {
    public final PendingDeleteDao dao;

    public DeleteAllCall(PendingDeleteDao container) {
        this.dao = container;
    }

    @Override
    public Unit call() {
        Unit unit;
        SharedSQLiteStatement statement = dao.deleteAllStatement;
        RoomDatabase noMainThreadQuery = dao.database;
        SupportSQLiteStatement supportStatement = statement.acquire();

        try {
            noMainThreadQuery.beginTransaction();
            try {
                supportStatement.executeUpdateDelete();
                // Reached only if executeUpdateDelete returned normally; otherwise endTransaction
                // below rolls the delete back.
                noMainThreadQuery.setTransactionSuccessful();
                unit = Unit.INSTANCE;
            } finally {
                noMainThreadQuery.endTransaction();
            }
        } finally {
            statement.release(supportStatement);
        }
        return unit;
    }
}
