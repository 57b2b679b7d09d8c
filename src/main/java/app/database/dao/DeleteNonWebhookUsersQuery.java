/*
 * Deletes one workspace's user_details rows, sparing the given user and every row whose role is
 * WEBHOOK.
 */
package app.database.dao;

import androidx.room.SharedSQLiteStatement;

public final class DeleteNonWebhookUsersQuery extends SharedSQLiteStatement {
    protected DeleteNonWebhookUsersQuery() {
        super(null);
    }

    @Override
    public final String createQuery() {
        // Binds userId at position 1 and workspaceId at position 2.
        return "DELETE FROM user_details WHERE userId != ? AND role != 'WEBHOOK' AND workspaceId == ?";
    }
}
