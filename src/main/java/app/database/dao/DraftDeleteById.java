package app.database.dao;

import androidx.annotation.NonNull;
import androidx.room.SharedSQLiteStatement;

/**
 * Deleting an id that does not exist does nothing.
 */
public final class DraftDeleteById extends SharedSQLiteStatement {
	@NonNull
	@Override
	public final String createQuery() {
		return "DELETE FROM draft_message WHERE id=?";
	}

	protected DraftDeleteById() {
		super(null);
	}
}
