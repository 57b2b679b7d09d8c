/*
 * Deletes a workspace's WEBHOOK-role user_details rows except the given userId; bind that userId
 * first and workspaceId second.
 */
package ui;

import androidx.room.SharedSQLiteStatement;

public final class DeleteWebhookUsersQuery extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM user_details WHERE userId != ? AND role == 'WEBHOOK' AND workspaceId == ?";
    }

    protected DeleteWebhookUsersQuery() {
        super(null);
    }
}
