/*
 * Executes the conversation dao's pruneReactionsStatement with id as parameter 1 inside a
 * transaction and returns Unit. The statement is acquired and bound before the transaction starts
 * and released in the outer finally, after endTransaction.
 */
package ui;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import java.util.concurrent.Callable;

public final class DeleteReactionsByChannelCall implements Callable<Unit> {
    public DeleteReactionsByChannelCall(ConversationDao conversationDao, String str) {
        dao = conversationDao;
        this.id = str;
    }

    public final ConversationDao dao;

    /**
     * Value bound as the first parameter of pruneReactionsStatement.
     */
    public final String id;

    @Override
    public Unit call() {
        Unit unit2;
        ConversationDao dao = this.dao;
        SharedSQLiteStatement sharedSQLiteStatement = dao.pruneReactionsStatement;
        RoomDatabase roomDatabase = dao.database;
        SupportSQLiteStatement sqLiteStatement$ = sharedSQLiteStatement.acquire();
        String str = id;
        sqLiteStatement$.bindString(1, str);

        try {
            roomDatabase.beginTransaction();
            try {
                sqLiteStatement$.executeUpdateDelete();
                // Only reached once executeUpdateDelete returns, so a failed delete leaves nothing
                // committed.
                roomDatabase.setTransactionSuccessful();
                unit2 = Unit.INSTANCE;
            } finally {
                roomDatabase.endTransaction();
            }
        } finally {
            // Returns the acquired statement to the shared statement even when the transaction
            // code throws.
            sharedSQLiteStatement.release(sqLiteStatement$);
        }
        return unit2;
    }
}
