/*
 * Runs the conversation DAO's shared two-parameter statement inside a transaction, binding first
 * and second as its arguments, and returns Unit.INSTANCE.
 */
package ui;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import java.util.concurrent.Callable;

public final class DeleteTwoKeysCall implements Callable {
    public final ConversationDao conversationDao;
    public final String first;
    public final String second;

    public DeleteTwoKeysCall(ConversationDao conversationDao, String first, String second) {
        this.conversationDao = conversationDao;
        this.first = first;
        this.second = second;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        RoomDatabase db = this.conversationDao.db;
        SharedSQLiteStatement sharedStatement = this.conversationDao.twoKeyStatement;
        SupportSQLiteStatement stmt = sharedStatement.acquire();
        // Binding order matches placeholder order, first to 1 and second to 2, so swapping the
        // constructor arguments changes which rows the statement touches.
        stmt.bindString(1, this.first);
        stmt.bindString(2, this.second);
        Unit result;
        try {
            // The transaction ends before the statement is released; the outer finally still
            // releases it if the update or the commit throws.
            db.beginTransaction();
            try {
                stmt.executeUpdateDelete();
                db.setTransactionSuccessful();
                result = Unit.INSTANCE;
            } finally {
                db.endTransaction();
            }
        } finally {
            sharedStatement.release(stmt);
        }
        return result;
    }
}
