/*
 * Shared Room statement that sets savedTimestampMilli of the message matching workspaceId and
 * messageId; the timestamp is parameter 1 and the keys follow.
 */
package app.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateSavedTimestampQuery extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "\n    UPDATE \n        message \n    SET \n        savedTimestampMilli=? \n    WHERE workspaceId=? AND messageId=?\n    ";
    }

    protected UpdateSavedTimestampQuery(RoomDatabase database) {
        super(database);
    }
}
