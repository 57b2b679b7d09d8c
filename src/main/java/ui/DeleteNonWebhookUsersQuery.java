/*
 * Deletes a workspace's non-WEBHOOK user_details rows except the given userId; bind that userId
 * first and workspaceId second.
 */
package ui;

import androidx.room.SharedSQLiteStatement;

public final class DeleteNonWebhookUsersQuery extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM user_details WHERE userId != ? AND role != 'WEBHOOK' AND workspaceId == ?";
    }

    protected DeleteNonWebhookUsersQuery() {
        super(null);
    }
}
