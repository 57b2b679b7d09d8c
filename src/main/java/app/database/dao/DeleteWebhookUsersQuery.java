/*
 * Deletes one workspace's WEBHOOK-role user_details rows, sparing the given userId, the reverse of
 * the non-webhook delete.
 */
package app.database.dao;

import androidx.room.SharedSQLiteStatement;

public final class DeleteWebhookUsersQuery extends SharedSQLiteStatement {
    protected DeleteWebhookUsersQuery() {
        super(null);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM user_details WHERE userId != ? AND role == 'WEBHOOK' AND workspaceId == ?";
    }
}
