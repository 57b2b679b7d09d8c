/*
 * Shared Room statement that deletes every user_group row of one workspace; UserGroupDao_Impl
 * binds the workspace id as parameter 1.
 */
package app.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteUserGroupsQuery extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM user_group WHERE workspaceId=?";
    }

    protected DeleteUserGroupsQuery(RoomDatabase database) {
        super(database);
    }
}
