/*
 * Deletes the search_recent_query row with the given id inside a transaction, using the DAO's
 * pooled delete statement, and returns Unit.
 */
package ui;

import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import java.util.concurrent.Callable;

public final class DeleteRecentQueryCallable implements Callable {
    public final long id;
    public final SearchDao dao;

    public DeleteRecentQueryCallable(SearchDao searchDao, long j) {
        this.dao = searchDao;
        this.id = j;
    }

    @Override
    public final Object call() {
        SupportSQLiteStatement stmt = this.dao.deleteRecentQueryStatement.acquire();
        stmt.bindLong(1, this.id);
        try {
            this.dao.database.beginTransaction();
            try {
                // An id that matches no row affects zero rows, and the call still commits and
                // returns Unit.
                stmt.executeUpdateDelete();
                this.dao.database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                this.dao.database.endTransaction();
            }
        } finally {
            // The outer finally returns the statement to the pool even when the delete or the
            // commit throws.
            this.dao.deleteRecentQueryStatement.release(stmt);
        }
    }
}
