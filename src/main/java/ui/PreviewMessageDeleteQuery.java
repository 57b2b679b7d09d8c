/*
 * Supplies Room's shared, reusable statement that deletes one preview_message row matched by
 * message id and workspace id, bound as parameters 1 and 2.
 */
package ui;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class PreviewMessageDeleteQuery extends SharedSQLiteStatement {
    protected PreviewMessageDeleteQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM preview_message WHERE messageId=? AND workspaceId=?";
    }
}
