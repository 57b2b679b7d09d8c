/*
 * Hands one AccessTimeUpdate to the database's accessTimeDao within a transaction on __db and
 * returns Unit. Because setTransactionSuccessful follows the DAO call, a throw from that call
 * leaves the transaction unmarked and endTransaction rolls it back.
 */
package app.network.api;

import kotlin.Unit;
import app.filepreview.AccessTimeUpdate;

import java.util.concurrent.Callable;


public final class InsertCachedFileInfoCallable implements Callable<Unit> {
    public final FilePreviewCacheDatabase database;
    public final AccessTimeUpdate entity;

    public InsertCachedFileInfoCallable(FilePreviewCacheDatabase database, AccessTimeUpdate entity) {
        this.database = database;
        this.entity = entity;
    }

    @Override
    public Unit call() {

        this.database.__db.beginTransaction();
        try {
            this.database.accessTimeDao.e(this.entity);
            this.database.__db.setTransactionSuccessful();
            return Unit.a;
        } finally {
            this.database.__db.endTransaction();
        }
    }
}
