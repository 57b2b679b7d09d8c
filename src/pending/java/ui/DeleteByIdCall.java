/*
 * Runs the dao's deleteByIdStatement with id bound as parameter 1, inside a transaction, and
 * returns Unit; the acquired statement is released afterwards whether or not the transaction
 * succeeds.
 */
package ui;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import java.util.concurrent.Callable;

public final class DeleteByIdCall implements Callable<Unit> {
    public final PendingDeleteDao dao;

    public DeleteByIdCall(PendingDeleteDao container, String str) {
        this.dao = container;
        this.id = str;
    }

    /**
     * Value bound to the statement's first parameter each time call runs.
     */
    public final String id;

    @Override
    public Unit call() {
        Unit unit;
        SharedSQLiteStatement statement = dao.deleteByIdStatement;
        RoomDatabase noMainThreadQuery = dao.database;
        SupportSQLiteStatement supportStatement = statement.acquire();
        supportStatement.bindString(1, id);

        try {
            noMainThreadQuery.beginTransaction();
            try {
                supportStatement.executeUpdateDelete();
                noMainThreadQuery.setTransactionSuccessful();
                unit = Unit.INSTANCE;
            } finally {
                // Always runs; the delete is kept only if setTransactionSuccessful was reached
                // first.
                noMainThreadQuery.endTransaction();
            }
        } finally {
            // Hands the acquired statement back to the shared statement so later calls can reuse
            // it.
            statement.release(supportStatement);
        }
        return unit;
    }
}
