package app.database.dao;

import androidx.room.i0_2;

public final class DeleteNonWebhookUsersQuery extends i0_2 {
    protected DeleteNonWebhookUsersQuery() {
        super(null);
    }

    @Override
    public final String b() {
        // Only rows in workspace ?2 are affected, and the user given first is kept.
        return "DELETE FROM user_details WHERE userId != ? AND role != 'WEBHOOK' AND workspaceId == ?";
    }
}
