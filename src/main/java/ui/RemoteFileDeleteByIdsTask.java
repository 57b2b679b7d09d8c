package ui;

import android.gov.nist.javax.sdp.b_2;

import java.util.concurrent.Callable;

/**
 * Deletes the remote_file rows whose id is in ids, in one transaction.
 */
public final class RemoteFileDeleteByIdsTask implements Callable {
    public final RemoteFileDao database;
    public final String[] ids;

    public RemoteFileDeleteByIdsTask(RemoteFileDao database, String[] ids) {
        this.database = database;
        this.ids = ids;
    }

    @Override
    public final Object call() {
        // The IN list is sized by ids.length. The loop then fills positions 1 up to ids.length in
        // array order.
        String sql = android.gov.nist.javax.sip.c_2.f(this.ids.length, b_2.a("DELETE FROM remote_file WHERE id IN ("), ")");
        RemoteFileDao dao = this.database;
        androidx.room.v_2 database = dao.database;
        d5.f_2 statement = database.compileStatement(sql);
        int i = 1;
        for (String id : this.ids) {
            statement.m(i, id);
            i++;
        }
        androidx.room.v_2 db = dao.database;
        db.beginTransaction();
        try {
            statement.s();
            db.setTransactionSuccessful();
            db.endTransaction();
            do_.z_2 unit = do_.z_2.a;
            return unit;
        } catch (Throwable error) {
            db.endTransaction();
            throw error;
        }
    }
}
