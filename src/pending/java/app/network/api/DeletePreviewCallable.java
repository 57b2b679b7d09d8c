/*
 * Runs the DAO's shared deleteStatement with one key bound as parameter 1 inside a Room
 * transaction, then hands the statement back for later calls.
 */
package app.network.api;

import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import java.util.concurrent.Callable;


public final class DeletePreviewCallable implements Callable {
    public final String key;
    public final FilePreviewDao dao;

    public DeletePreviewCallable(FilePreviewDao filePreviewDao, String key) {
        this.dao = filePreviewDao;
        this.key = key;
    }

    @Override
    public final Object call() {
        // Released in the outer finally, so the statement goes back to deleteStatement even if the
        // delete or the transaction throws.
        SupportSQLiteStatement _stmt = this.dao.deleteStatement.acquire();
        _stmt.bindString(1, this.key);
        try {
            this.dao.roomDatabase.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                // The delete commits only once this line has run. An exception from
                // executeUpdateDelete skips it, so endTransaction discards the change.
                this.dao.roomDatabase.setTransactionSuccessful();
                return Unit.a;
            } finally {
                this.dao.roomDatabase.endTransaction();
            }
        } finally {
            this.dao.deleteStatement.release(_stmt);
        }
    }
}
