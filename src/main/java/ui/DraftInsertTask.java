package ui;

import java.util.concurrent.Callable;

/**
 * Runs the DAO's shared updateStatement with localId, count and workspaceId at positions 1 to 3,
 * inside a transaction.
 */
public final class DraftInsertTask implements Callable {
    public final CounterDao dao;
    public final String localId;
    public final int count;
    public final String workspaceId;

    public DraftInsertTask(CounterDao dao, String localId, int count, String workspaceId) {
        this.dao = dao;
        this.localId = localId;
        this.count = count;
        this.workspaceId = workspaceId;
    }

    @Override
    public final Object call() {
        CounterDao dao = this.dao;
        androidx.room.d0_2 sharedStatement = dao.updateStatement;
        androidx.room.v_2 db = dao.database;
        d5.f_2 statement = sharedStatement.a();
        String localId = this.localId;
        // A null localId never reaches m, and position 1 goes through h0 instead. workspaceId gets
        // no such check.
        if (localId == null) {
            statement.h0(1);
        } else {
            statement.m(1, localId);
        }
        // The int count is widened to long, which never loses its value.
        statement.K(2, (long) this.count);
        statement.m(3, this.workspaceId);
        try {
            db.beginTransaction();
            try {
                statement.s();
                db.setTransactionSuccessful();
                db.endTransaction();
                sharedStatement.c(statement);
                return do_.z_2.a;
            } catch (Throwable error) {
                db.endTransaction();
                throw error;
            }
        } catch (Throwable error) {
            sharedStatement.c(statement);
            throw error;
        }
    }
}
