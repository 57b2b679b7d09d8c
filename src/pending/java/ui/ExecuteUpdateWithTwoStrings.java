/*
 * Runs the DAO's shared update statement with two string parameters inside one database
 * transaction, and returns Unit because there is no result to report.
 */
package ui;

import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import java.util.concurrent.Callable;

public final class ExecuteUpdateWithTwoStrings implements Callable {
    public final String firstValue;
    public final StatementDao dao;
    public final String secondValue;

    public ExecuteUpdateWithTwoStrings(final StatementDao dao, final String s, final String s2) {
        this.dao = dao;
        this.firstValue = s;
        this.secondValue = s2;
    }

    @Override
    public final Object call() {
        final StatementDao dao = this.dao;
        final SharedSQLiteStatement statement = dao.updateStatement;
        final RoomDatabase database = dao.database;
        final SupportSQLiteStatement stmt = statement.acquire();
        // The first constructor string fills placeholder 1 and the second fills placeholder 2, so
        // swapping them at the call site changes which values the SQL receives.
        stmt.bindString(1, this.firstValue);
        stmt.bindString(2, this.secondValue);
        Unit value;
        try {
            database.beginTransaction();
            try {
                stmt.executeUpdateDelete();
                // Reached only if the update does not throw; otherwise endTransaction rolls the
                // change back, and the outer finally still releases the statement.
                database.setTransactionSuccessful();
                value = Unit.INSTANCE;
            }
            finally {
                database.endTransaction();
            }
        }
        finally {
            statement.release(stmt);
        }
        return value;
    }
}
