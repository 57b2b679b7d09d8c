/*
 * Supplies the reusable statement that removes every web_hook row of one workspace, with the
 * workspace id bound as parameter 1.
 */
package ui;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class WebHookDeleteQuery extends SharedSQLiteStatement {
    protected WebHookDeleteQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM web_hook WHERE workspaceId=?";
    }
}
