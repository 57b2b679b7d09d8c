/*
 * Deletes user_details rows that match both a userId and a workspaceId, bound in that order as
 * parameters 1 and 2.
 */
package ui;

import androidx.room.SharedSQLiteStatement;

public final class DeleteUserByIdQuery extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM user_details WHERE userId=? AND workspaceId=?";
    }

    protected DeleteUserByIdQuery() {
        super(null);
    }
}
