/*
 * Writes an array of preview records through recordDao.g inside one transaction on the cache
 * database and returns Unit once it has committed.
 */
package app.network.api;

import kotlin.Unit;
import app.filepreview.FilePreviewRecord;

import java.util.concurrent.Callable;


public final class InsertFilePreviewsCallable implements Callable<Unit> {
        public final FilePreviewCacheDatabase database;

        public final FilePreviewRecord[] entities;

        /**
         * The array is kept as passed, not copied, so changes made to it before call runs are what
         * gets written.
         */
        public InsertFilePreviewsCallable(FilePreviewCacheDatabase database, FilePreviewRecord[] entities) {
            this.database = database;
            this.entities = entities;
        }

        @Override
        public Unit call() {
            this.database.__db.beginTransaction();
            try {
                // All entities are written in one transaction, so an exception on any of them
                // leaves none committed.
                this.database.recordDao.g(entities);
                this.database.__db.setTransactionSuccessful();
                return Unit.a;
            } finally {
                this.database.__db.endTransaction();
            }
        }
    }
