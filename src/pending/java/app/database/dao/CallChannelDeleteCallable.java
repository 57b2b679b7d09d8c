/*
 * Runs the dao's shared channel-delete statement for one channelId inside a transaction: it
 * acquires the statement, binds the id, executes, commits, then hands the statement back for
 * reuse.
 */
package app.database.dao;

import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class CallChannelDeleteCallable implements Callable {
    public final String channelId;
    public final ChannelDao2 dao;

    public CallChannelDeleteCallable(ChannelDao2 dao, String channelId) {
        this.dao = dao;
        this.channelId = channelId;
    }

    @Override
    public final Object call() {
        SharedSQLiteStatement deleteQuery = this.dao.callChannelDeleteQuery;
        RoomDatabase database = dao.database;
        SupportSQLiteStatement stmt = deleteQuery.acquire();
        // Index 1 is the statement's single ? placeholder, since parameter indexes start at 1.
        stmt.bindString(1, this.channelId);
        try {
            database.beginTransaction();
            try {
                stmt.executeUpdateDelete();
                database.setTransactionSuccessful();
                return Unit.INSTANCE;
            }
            finally {
                database.endTransaction();
            }
        }
        finally {
            deleteQuery.release(stmt);
        }
    }
}
