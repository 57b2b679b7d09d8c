/*
 * Reusable Room statement that deletes every user_group row whose workspaceId equals its single
 * bound parameter.
 */
package ui;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UserGroupDeleteStatement extends SharedSQLiteStatement {
    @Override
    public String createQuery() {
        return "DELETE FROM user_group WHERE workspaceId=?";
    }

    protected UserGroupDeleteStatement(RoomDatabase __db) {
        super(__db);
    }
}
