/*
 * Shared Room statement that sets the subtype of the single message identified by workspaceId and
 * messageId, with the new subtype bound first.
 */
package app.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateMessageSubtypeQuery extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "\n    UPDATE \n      message \n    SET \n      subtype=?\n    WHERE \n      workspaceId=?\n      AND messageId=?\n    ";
    }

    protected UpdateMessageSubtypeQuery(RoomDatabase database) {
        super(database);
    }
}
