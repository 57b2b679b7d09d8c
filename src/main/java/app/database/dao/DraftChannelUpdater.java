package app.database.dao;

import androidx.annotation.NonNull;
import androidx.room.SharedSQLiteStatement;

/**
 * Moves a draft to another channel and refreshes its timestamp in the same step.
 */
public final class DraftChannelUpdater extends SharedSQLiteStatement {
	@NonNull
	@Override
	public final String createQuery() {
		return "UPDATE draft_message SET channelId=?, timestamp=? WHERE id=?";
	}

	protected DraftChannelUpdater() {
		super(null);
	}
}
