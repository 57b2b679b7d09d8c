package ui;

import android.gov.nist.javax.sdp.b_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Deletes the remote_file rows of the given messages, keeping any row whose id is in excludedIds,
 * all in one transaction.
 */
public final class RemoteFileDeleteExceptTask implements Callable {
    public final List<String> messageIds;
    public final List<String> excludedIds;
    public final RemoteFileDao database;

    public RemoteFileDeleteExceptTask(RemoteFileDao database, List messageIds, ArrayList excludedIds) {
        this.database = database;
        this.messageIds = messageIds;
        this.excludedIds = excludedIds;
    }

    @Override
    public final Object call() {
        StringBuilder builder = b_2.a("DELETE FROM remote_file WHERE messageId IN (");
        List<String> messageIds = this.messageIds;
        // size is kept because the excluded ids are numbered from the position after the last
        // message id. With 3 message ids they start at position 4.
        int size = messageIds.size();
        a5.c_2.c(size, builder);
        builder.append(") AND id NOT IN (");
        List<String> excludedIds = this.excludedIds;
        a5.c_2.c(excludedIds.size(), builder);
        builder.append(")");
        String sql = builder.toString();
        RemoteFileDao dao = this.database;
        androidx.room.v_2 database = dao.database;
        d5.f_2 statement = database.compileStatement(sql);
        // Positions start at 1 and follow list order, matching the placeholders in the SQL.
        int i = 1;
        for (String messageId : messageIds) {
            statement.m(i, messageId);
            i++;
        }
        // Excluded ids are bound after the message id placeholders
        int i2 = size + 1;
        for (String excludedId : excludedIds) {
            statement.m(i2, excludedId);
            i2++;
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
            // On a throw the transaction ends without being marked successful, and the error
            // propagates unchanged.
            db.endTransaction();
            throw error;
        }
    }
}
