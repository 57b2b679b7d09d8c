/*
 * Shared Room statement that blanks rootMessageText on every message row whose workspaceId and
 * threadRootId match the two bound parameters, in that order.
 */
package app.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ClearRootMessageTextQuery extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "\n    UPDATE \n      message \n    SET \n      rootMessageText = \"\"\n    WHERE \n      workspaceId=?\n      AND threadRootId == ?\n    ";
    }

    protected ClearRootMessageTextQuery(RoomDatabase database) {
        super(database);
    }
}
