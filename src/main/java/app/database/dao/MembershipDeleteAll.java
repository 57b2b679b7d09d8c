package app.database.dao;

import androidx.annotation.NonNull;
import androidx.room.SharedSQLiteStatement;

/**
 * Empties channel_membership across every workspace at once.
 */
public final class MembershipDeleteAll extends SharedSQLiteStatement {
	@NonNull
	@Override
	public final String createQuery() {
		return "DELETE FROM channel_membership";
	}

	protected MembershipDeleteAll() {
		super(null);
	}
}
