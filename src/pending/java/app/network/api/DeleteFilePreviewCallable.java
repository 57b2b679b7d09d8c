/*
 * Deletes the rows for one channelId when called. It binds the id into the database's shared
 * delete-by-channel statement and runs that statement inside a transaction on __db.
 */
package app.network.api;

import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import java.util.concurrent.Callable;


public final class DeleteFilePreviewCallable implements Callable<Unit> {
        public final FilePreviewCacheDatabase database;

        public final String channelId;

        public DeleteFilePreviewCallable(FilePreviewCacheDatabase database, String channelId) {
            this.database = database;
            this.channelId = channelId;
        }

        @Override
        public Unit call() {
            // The shared statement is borrowed here and handed back in the outer finally, after
            // the transaction has ended.
            final SupportSQLiteStatement _stmt = this.database.deleteByChannelIdStatement.acquire();
            int _argIndex = 1;
            _stmt.bindString(_argIndex, this.channelId);
            try {
                this.database.__db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    // Success is flagged only after the delete returns, so a failure lets
                    // endTransaction roll the change back.
                    this.database.__db.setTransactionSuccessful();
                    return Unit.a;
                } finally {
                    this.database.__db.endTransaction();
                }
            } finally {
                this.database.deleteByChannelIdStatement.release(_stmt);
            }
        }
    }
