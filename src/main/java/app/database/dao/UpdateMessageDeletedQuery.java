/*
 * Shared Room statement that sets the deleted column of one message, binding the new value first,
 * then workspaceId, then messageId.
 */
package app.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateMessageDeletedQuery extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "\n    UPDATE \n      message \n    SET \n      deleted=?\n    WHERE \n      workspaceId=?\n      AND messageId=?\n    ";
    }

    protected UpdateMessageDeletedQuery(RoomDatabase database) {
        super(database);
    }
}
