package app.database.dao;

import androidx.annotation.NonNull;
import androidx.room.SharedSQLiteStatement;

/**
 * Replaces text, blocks and timestamp together for one draft id.
 */
public final class DraftTextUpdater extends SharedSQLiteStatement {
	@NonNull
	@Override
	public final String createQuery() {
		return "UPDATE draft_message SET text=?, blocks=?, timestamp=? WHERE id=?";
	}

	protected DraftTextUpdater() {
		super(null);
	}
}
