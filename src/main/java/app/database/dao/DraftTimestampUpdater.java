package app.database.dao;

import androidx.annotation.NonNull;
import androidx.room.SharedSQLiteStatement;

/**
 * Touches only the timestamp. An id that does not exist updates nothing.
 */
public final class DraftTimestampUpdater extends SharedSQLiteStatement {
	@NonNull
	@Override
	public final String createQuery() {
		return "UPDATE draft_message SET timestamp=? WHERE id=?";
	}

	protected DraftTimestampUpdater() {
		super(null);
	}
}
