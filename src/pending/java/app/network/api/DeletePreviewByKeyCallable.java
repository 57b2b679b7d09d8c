/*
 * Runs the DAO's deleteByKeyStatement with the given key bound as its only parameter, inside a
 * Room transaction, and returns Unit.a once the change is committed.
 */
package app.network.api;

import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import java.util.concurrent.Callable;


public final class DeletePreviewByKeyCallable implements Callable {
    public final String key;
    public final FilePreviewDao dao;

    public DeletePreviewByKeyCallable(FilePreviewDao filePreviewDao, String key) {
        this.dao = filePreviewDao;
        this.key = key;
    }

    @Override
    public final Object call() {
        // Released in the outer finally, so the statement returns to deleteByKeyStatement even
        // when the delete or the transaction throws.
        SupportSQLiteStatement _stmt = this.dao.deleteByKeyStatement.acquire();
        _stmt.bindString(1, this.key);
        try {
            this.dao.roomDatabase.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                // Marking success before endTransaction commits the delete. If executeUpdateDelete
                // throws, this line is skipped and endTransaction rolls the change back.
                this.dao.roomDatabase.setTransactionSuccessful();
                return Unit.a;
            } finally {
                this.dao.roomDatabase.endTransaction();
            }
        } finally {
            this.dao.deleteByKeyStatement.release(_stmt);
        }
    }
}
