/*
 * Shared Room statement that moves every message of one author in a workspace from one subtype to
 * another; its parameters are the new subtype, workspaceId, the old subtype and the author.
 */
package app.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateMessageSubtypeByAuthorQuery extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "\n    UPDATE \n      message \n    SET \n      subtype=?\n    WHERE \n      workspaceId=?\n      AND subtype=?\n      AND author=?\n    ";
    }

    protected UpdateMessageSubtypeByAuthorQuery(RoomDatabase database) {
        super(database);
    }
}
