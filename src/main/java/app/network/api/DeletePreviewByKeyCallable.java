package app.network.api;

import java.util.concurrent.Callable;

import oo.b0_2;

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
        a4.f_2 _stmt = this.dao.deleteByKeyStatement.acquire();
        _stmt.n(1, this.key);
        try {
            this.dao.roomDatabase.beginTransaction();
            try {
                _stmt.r();
                this.dao.roomDatabase.setTransactionSuccessful();
                return b0_2.a;
            } finally {
                this.dao.roomDatabase.endTransaction();
            }
        } finally {
            this.dao.deleteByKeyStatement.release(_stmt);
        }
    }
}
