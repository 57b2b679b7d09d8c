package app.database.dao;

import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import app.calls.model.CallStatus;

/**
 * Writes one CallStatus for one message through the DAO's shared statement, in its own
 * transaction.
 */
public final class UpdateMessageTask implements Callable {

    public final ChannelDao2 dao;

    public final CallStatus change;

    public final String messageId;

    public UpdateMessageTask(ChannelDao2 dao, CallStatus change, String messageId) {
        this.dao = dao;
        this.change = change;
        this.messageId = messageId;
    }

    @Override
    public Object call() {
        final SharedSQLiteStatement sharedStatement = dao.sharedStatement;
        final RoomDatabase dbUtil = dao.dbUtil;
        final a4.f_2 stmt = sharedStatement.acquire();
        int _argIndex = 1;
        // The status is stored in its string form. Position 1 holds the status and position 2 the
        // messageId, matching the statement's placeholder order.
        final String _tmp = ChannelDao2.statusToString(dao, change);
        stmt.n(_argIndex, _tmp);
        _argIndex = 2;
        stmt.n(_argIndex, messageId);
        try {
            dbUtil.beginTransaction();
            try {
                stmt.r();
                // If the statement throws, this is skipped and endTransaction rolls back.
                dbUtil.setTransactionSuccessful();
                return oo.b0_2.a;
            } finally {
                dbUtil.endTransaction();
            }
        } finally {
            sharedStatement.release(stmt);
        }
    }
}
