/*
 * Hands one FilePreviewUpdate to the database's updateDao inside a transaction on __db and returns
 * Unit. Success is flagged only after that call returns, so an exception from it makes
 * endTransaction roll the write back.
 */
package app.network.api;

import kotlin.Unit;
import app.filepreview.FilePreviewUpdate;

import java.util.concurrent.Callable;


public final class InsertCachedFileCallable implements Callable<Unit> {
    public final FilePreviewCacheDatabase database;
    public final FilePreviewUpdate entity;

    public InsertCachedFileCallable(FilePreviewCacheDatabase database, FilePreviewUpdate entity) {
        this.database = database;
        this.entity = entity;
    }

    @Override
    public Unit call() {
        this.database.__db.beginTransaction();
        try {
            this.database.updateDao.e(entity);
            this.database.__db.setTransactionSuccessful();
            return Unit.a;
        } finally {
            this.database.__db.endTransaction();
        }
    }
}
