/*
 * Shared Room statement that deletes the message row matching a bound messageId (parameter 1) and
 * channelId (parameter 2).
 */
package app.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteMessageQuery extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM message WHERE messageId=? AND channelId =?";
    }

    protected DeleteMessageQuery(RoomDatabase database) {
        super(database);
    }
}
