package app.database.dao;

import androidx.annotation.NonNull;
import androidx.room.SharedSQLiteStatement;

/**
 * Deletes every channel in the workspace except the one whose id is given.
 */
public final class ChannelDeleteByWorkspace extends SharedSQLiteStatement {
	@NonNull
	@Override
	public final String createQuery() {
		return "DELETE FROM channel WHERE workspaceId=? AND channelId!=?";
	}

	protected ChannelDeleteByWorkspace() {
		super(null);
	}
}
