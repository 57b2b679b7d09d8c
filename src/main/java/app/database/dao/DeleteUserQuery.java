/*
 * Holds Room's shared delete of the user_details row that matches one userId within one
 * workspaceId.
 */
package app.database.dao;

import androidx.room.SharedSQLiteStatement;

public final class DeleteUserQuery extends SharedSQLiteStatement {
    protected DeleteUserQuery() {
        super(null);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM user_details WHERE userId=? AND workspaceId=?";
    }
}
