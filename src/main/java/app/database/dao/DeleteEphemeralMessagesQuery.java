/*
 * Shared Room statement, taking no parameters, that deletes every message row flagged as
 * ephemeral, across all workspaces and channels.
 */
package app.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteEphemeralMessagesQuery extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM message WHERE isEphemeralMessage = '1'";
    }

    protected DeleteEphemeralMessagesQuery(RoomDatabase database) {
        super(database);
    }
}
