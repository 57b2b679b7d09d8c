/*
 * Supplies SQL deleting one user's reaction code on one message; callers bind workspaceId,
 * messageId, userId and code at indexes 1 to 4.
 */
package app.database.dao;

import androidx.room.SharedSQLiteStatement;

public final class DeleteReactionStatement extends SharedSQLiteStatement {
    protected DeleteReactionStatement() {
        super(null);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM message_reaction WHERE workspaceId=? AND messageId=? AND userId=? AND code=?";
    }
}
