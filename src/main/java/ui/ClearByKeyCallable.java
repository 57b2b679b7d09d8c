package ui;

import java.util.concurrent.Callable;

public final class ClearByKeyCallable implements Callable {
    public final String key;
    public final UserDao dao;

    public ClearByKeyCallable(UserDao userDao, String str) {
        this.dao = userDao;
        this.key = str;
    }

    @Override
    public final Object call() {
        d5.f_2 stmt = this.dao.clearAllStatement.acquire();
        // key is bound to position 1 before the transaction opens.
        stmt.m(1, this.key);
        // The outer finally hands the statement back through release even when the write or the
        // transaction throws.
        try {
            this.dao.__db.beginTransaction();
            try {
                stmt.s();
                this.dao.__db.setTransactionSuccessful();
                return do_.z_2.a;
            } finally {
                this.dao.__db.endTransaction();
            }
        } finally {
            this.dao.clearAllStatement.release(stmt);
        }
    }
}
