/*
 * Runs one shared write statement from the DAO with a message id bound, inside a transaction, and
 * returns Unit so Kotlin callers get a value.
 */
package app.database.dao;

import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteMessageTask implements Callable {

    public final AttachmentDao dao;

    public final String messageId;

    public DeleteMessageTask(AttachmentDao dao, String messageId) {
        this.dao = dao;
        this.messageId = messageId;
    }

    @Override
    public Object call() {
        final SharedSQLiteStatement sharedStatement = dao.sharedStatement;
        final RoomDatabase dbUtil = dao.dbUtil;
        // The acquired statement is shared across calls, so the outer finally returns it even when
        // the update or the transaction throws.
        final SupportSQLiteStatement stmt = sharedStatement.acquire();
        int _argIndex = 1;
        stmt.bindString(_argIndex, messageId);
        try {
            dbUtil.beginTransaction();
            try {
                stmt.executeUpdateDelete();
                // Without this call endTransaction rolls back, so the write only commits when
                // executeUpdateDelete returns normally.
                dbUtil.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                dbUtil.endTransaction();
            }
        } finally {
            sharedStatement.release(stmt);
        }
    }
}
