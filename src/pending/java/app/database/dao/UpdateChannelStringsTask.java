/*
 * Runs the ConversationDao's shared updateGroupStrings statement with two string values inside a
 * transaction and returns Unit. The statement is acquired, bound, executed, and then released.
 */
package app.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import java.util.concurrent.Callable;

public final class UpdateChannelStringsTask implements Callable<Unit> {
    public final ConversationDao dao;
    public final String id;
    public final String value;

    public UpdateChannelStringsTask(ConversationDao conversationDao, String str, String str2) {
        this.dao = conversationDao;
        this.id = str;
        this.value = str2;
    }

    @Override
    public final Unit call() {
        SharedSQLiteStatement sharedSQLiteStatement = this.dao.updateGroupStrings;
        RoomDatabase database = this.dao.__db;
        SupportSQLiteStatement acquire = sharedSQLiteStatement.acquire();
        // id fills position 1 and value fills position 2; swapping them would still execute but
        // would apply each string to the other placeholder.
        acquire.bindString(1, this.id);
        acquire.bindString(2, this.value);
        try {
            database.beginTransaction();
            try {
                acquire.executeUpdateDelete();
                // Only a completed update marks the transaction successful; on an exception,
                // endTransaction rolls it back.
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            // Release runs after the transaction ends and also on failure, returning the statement
            // to the DAO.
            sharedSQLiteStatement.release(acquire);
        }
        return Unit.INSTANCE;
    }
}
