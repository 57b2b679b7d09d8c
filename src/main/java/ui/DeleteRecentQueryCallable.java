package ui;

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
        // The id is bound to position 1 before the transaction opens.
        d5.f_2 stmt = this.dao.deleteRecentQueryStatement.acquire();
        stmt.K(1, this.id);
        // The outer finally releases the statement even when the delete or the transaction throws,
        // so the acquired statement is always handed back.
        try {
            this.dao.database.beginTransaction();
            try {
                stmt.s();
                this.dao.database.setTransactionSuccessful();
                return do_.z_2.a;
            } finally {
                this.dao.database.endTransaction();
            }
        } finally {
            this.dao.deleteRecentQueryStatement.release(stmt);
        }
    }
}
