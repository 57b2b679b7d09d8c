package app.database.dao;

import androidx.annotation.NonNull;
import androidx.room.SharedSQLiteStatement;

/**
 * Removes all members of one channel, scoped to its workspace.
 */
public final class MembershipDeleteByChannel extends SharedSQLiteStatement {
	@NonNull
	@Override
	public final String createQuery() {
		return "DELETE FROM channel_membership WHERE channelId=? AND workspaceId=?";
	}

	protected MembershipDeleteByChannel() {
		super(null);
	}
}
