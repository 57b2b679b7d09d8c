/*
 * Runs the ConversationDao's shared updateScrollIndex statement with a string key and a long value
 * inside a transaction and returns Unit. The statement is acquired, bound, executed, and then
 * handed back.
 */
package app.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import java.util.concurrent.Callable;

public final class UpdateLongValueTask implements Callable<Unit> {
    public final ConversationDao owner;
    public final String key;
    public final long value;


    public UpdateLongValueTask(ConversationDao conversationDao, String str, long startIndex) {
        owner = conversationDao;
        key = str;
        value = startIndex;
    }

    @Override
    public final Unit call() {
        final SharedSQLiteStatement stmtProvider = owner.updateScrollIndex;
        RoomDatabase db = owner.__db;
        final SupportSQLiteStatement currentStatement = stmtProvider.acquire();
        // The key is bound as text at position 1 and the value as an integer at position 2. Both
        // positions must line up with the placeholders of the DAO's statement.
        currentStatement.bindString(1, key);
        currentStatement.bindLong(2, value);

        Unit result;
        try {
            db.beginTransaction();
            try {
                currentStatement.executeUpdateDelete();
                db.setTransactionSuccessful();
                // result is assigned only after success; an exception leaves call before it is
                // read.
                result = Unit.INSTANCE;
            } finally {
                db.endTransaction();
            }
        } finally {
            // The statement is released after endTransaction on every path, so the DAO can hand it
            // out again.
            stmtProvider.release(currentStatement);
        }

        return result;
    }
}
