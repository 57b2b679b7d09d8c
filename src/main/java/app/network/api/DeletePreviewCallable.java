package app.network.api;

import java.util.concurrent.Callable;

import oo.b0_2;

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
        a4.f_2 _stmt = this.dao.deleteStatement.acquire();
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
            this.dao.deleteStatement.release(_stmt);
        }
    }
}
