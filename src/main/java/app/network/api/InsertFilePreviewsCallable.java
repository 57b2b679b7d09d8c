package app.network.api;

import app.filepreview.FilePreviewRecord;

import java.util.concurrent.Callable;

import oo.b0_2;

public final class InsertFilePreviewsCallable implements Callable<b0_2> {
        public final FilePreviewCacheDatabase database;

        public final FilePreviewRecord[] entities;

        public InsertFilePreviewsCallable(FilePreviewCacheDatabase database, FilePreviewRecord[] entities) {
            this.database = database;
            this.entities = entities;
        }

        @Override
        public b0_2 call() {
            this.database.__db.beginTransaction();
            try {
                // All entities are written in one transaction, so an exception on any of them
                // leaves none committed.
                this.database.recordDao.g(entities);
                this.database.__db.setTransactionSuccessful();
                return b0_2.a;
            } finally {
                this.database.__db.endTransaction();
            }
        }
    }
