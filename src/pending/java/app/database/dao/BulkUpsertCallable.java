/*
 * Callable that passes an array of SearchMessageEntity objects to the DAO's entity adapter inside
 * one database transaction and returns Unit.
 */
package app.database.dao;

import app.entity.SearchMessageEntity;
import kotlin.Unit;

import java.util.concurrent.Callable;

public final class BulkUpsertCallable implements Callable<Unit> {
    public final AttachmentDao dao;
    public final SearchMessageEntity[] entities;

    public BulkUpsertCallable(AttachmentDao attachmentDao, SearchMessageEntity[] searchMessageEntityArr) {
        this.dao = attachmentDao;
        this.entities = searchMessageEntityArr;
    }

    @Override
    public Unit call() {
        this.dao.database.beginTransaction();
        try {
            this.dao.entityAdapter.g(this.entities);
            // Marking success before endTransaction lets the batch commit; if the adapter call
            // throws, this is skipped and endTransaction in finally rolls the whole batch back.
            this.dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.database.endTransaction();
        }
    }
}
