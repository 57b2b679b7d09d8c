/*
 * Shared Room statement that sets retryCount, subtype and timestamp of one message, binding those
 * three values first and then workspaceId and messageId to locate the row.
 */
package app.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateMessageRetryAndSubtypeQuery extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "\n    UPDATE \n      message \n    SET \n      retryCount=?,\n      subtype=?,\n      timestamp=?\n    WHERE \n      workspaceId=?\n      AND messageId=?\n    ";
    }

    protected UpdateMessageRetryAndSubtypeQuery(RoomDatabase database) {
        super(database);
    }
}
