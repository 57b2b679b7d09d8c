/*
 * Shared Room statement that rewrites a message's text, blocks, edited flag, replySentToChannel
 * and rootMessageText, binding those five first and workspaceId and messageId last.
 */
package app.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateMessageTextQuery extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "\n    UPDATE \n      message \n    SET \n      text=?,\n      blocks=?,\n      edited=?,\n      replySentToChannel=?,\n      rootMessageText=?\n    WHERE \n      workspaceId=?\n      AND messageId=?\n    ";
    }

    protected UpdateMessageTextQuery(RoomDatabase database) {
        super(database);
    }
}
