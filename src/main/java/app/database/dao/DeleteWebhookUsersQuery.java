package app.database.dao;

import androidx.room.i0_2;

public final class DeleteWebhookUsersQuery extends i0_2 {
    protected DeleteWebhookUsersQuery() {
        super(null);
    }

    @Override
    public final String b() {
        // Only WEBHOOK rows in workspace ?2 are removed, and the user given first is kept.
        return "DELETE FROM user_details WHERE userId != ? AND role == 'WEBHOOK' AND workspaceId == ?";
    }
}
