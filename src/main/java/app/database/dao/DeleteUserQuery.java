package app.database.dao;

import androidx.room.i0_2;

public final class DeleteUserQuery extends i0_2 {
    protected DeleteUserQuery() {
        super(null);
    }

    @Override
    public final String b() {
        // Both keys must match, so the user's rows in other workspaces stay.
        return "DELETE FROM user_details WHERE userId=? AND workspaceId=?";
    }
}
