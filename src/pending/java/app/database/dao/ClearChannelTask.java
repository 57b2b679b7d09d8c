/*
 * Runs the DAO's shared clear-channel statement for one channel id inside its own transaction and
 * returns Unit so it can serve as a Callable. The statement is acquired from the DAO, bound,
 * executed, and then handed back.
 */
package app.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import java.util.concurrent.Callable;

public final class ClearChannelTask implements Callable<Unit> {
    public final ConversationDao dao;
    public final String channelId;

    public ClearChannelTask(ConversationDao conversationDao, String str) {
        this.dao = conversationDao;
        this.channelId = str;
    }

    @Override
    public final Unit call() {
        SharedSQLiteStatement sharedSQLiteStatement = this.dao.clearChannelSync;
        RoomDatabase database = this.dao.__db;
        SupportSQLiteStatement acquire = sharedSQLiteStatement.acquire();
        // The channel id is the only bound value and must match the first placeholder of the DAO's
        // statement.
        acquire.bindString(1, this.channelId);
        try {
            database.beginTransaction();
            try {
                acquire.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            // Runs after endTransaction and even when execution throws, so the shared statement is
            // always returned to the DAO for reuse.
            sharedSQLiteStatement.release(acquire);
        }
        return Unit.INSTANCE;
    }
}
