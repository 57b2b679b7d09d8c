/*
 * Runs FileDao2's shared update-or-delete statement with two integer bounds in its own transaction
 * and returns the number of rows it changed, boxed as an Integer.
 */
package ui;

import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.concurrent.Callable;

public final class IntQueryCallable implements Callable {
    public final int maxValue;
    public final int minValue;
    public final FileDao2 database;

    public IntQueryCallable(FileDao2 database, final int minValue, final int maxValue) {
        this.database = database;
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public final Object call() {
        final SupportSQLiteStatement stmt = database.intQueryStatement.acquire();
        // minValue goes to parameter 1 and maxValue to parameter 2; the ints are widened to long
        // for binding.
        stmt.bindLong(1, minValue);
        stmt.bindLong(2, maxValue);
        try {
            database.db.beginTransaction();
            try {
                Integer result = stmt.executeUpdateDelete();
                database.db.setTransactionSuccessful();
                return result;
            } finally {
                database.db.endTransaction();
            }
        } finally {
            database.intQueryStatement.release(stmt);
        }
    }
}
