/*
 * Shared Room statement that sets retryCount of the message matching workspaceId and messageId;
 * the new count is parameter 1 and the keys are parameters 2 and 3.
 */
package app.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateMessageRetryCountQuery extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "\n    UPDATE \n      message \n    SET \n      retryCount=?\n    WHERE \n      workspaceId=?\n      AND messageId=?\n    ";
    }

    protected UpdateMessageRetryCountQuery(RoomDatabase database) {
        super(database);
    }
}
