package app.network.api;

import java.util.concurrent.Callable;

import oo.b0_2;

/**
 * Deletes all cached previews of one channel in a single transaction.
 */
public final class DeleteFilePreviewCallable implements Callable<b0_2> {
        public final FilePreviewCacheDatabase database;

        public final String channelId;

        public DeleteFilePreviewCallable(FilePreviewCacheDatabase database, String channelId) {
            this.database = database;
            this.channelId = channelId;
        }

        @Override
        public b0_2 call() {
            // The statement is borrowed from the shared holder and must be handed back in the
            // outer finally, even when the delete fails.
            final a4.f_2 _stmt = this.database.deleteByChannelIdStatement.a();
            int _argIndex = 1;
            _stmt.n(_argIndex, this.channelId);
            try {
                this.database.__db.beginTransaction();
                try {
                    _stmt.r();
                    this.database.__db.setTransactionSuccessful();
                    return b0_2.a;
                } finally {
                    this.database.__db.endTransaction();
                }
            } finally {
                this.database.deleteByChannelIdStatement.c(_stmt);
            }
        }
    }
