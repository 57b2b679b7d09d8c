/*
 * Writes a call status for one message id through the DAO's shared statement inside a transaction,
 * returning Unit for Kotlin callers.
 */
package app.database.dao;

import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import app.calls.model.CallStatus;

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
        final SupportSQLiteStatement stmt = sharedStatement.acquire();
        int _argIndex = 1;
        // statusToString turns the status into a string before binding. Index 1 takes that string
        // and index 2 the message id, so the placeholders in the shared SQL must appear in that
        // order.
        final String _tmp = ChannelDao2.statusToString(dao, change);
        stmt.bindString(_argIndex, _tmp);
        _argIndex = 2;
        stmt.bindString(_argIndex, messageId);
        try {
            dbUtil.beginTransaction();
            try {
                stmt.executeUpdateDelete();
                dbUtil.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                dbUtil.endTransaction();
            }
        } finally {
            // Release follows endTransaction, so the statement goes back to the shared pool only
            // after the commit or rollback has finished.
            sharedStatement.release(stmt);
        }
    }
}
