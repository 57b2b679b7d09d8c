package app.database.dao;

import androidx.annotation.NonNull;
import androidx.room.SharedSQLiteStatement;

/**
 * Empties the whole channel table. This statement touches channel only.
 */
public final class ChannelDeleteAll extends SharedSQLiteStatement {
	@NonNull
	@Override
	public final String createQuery() {
		return "DELETE FROM channel";
	}

	protected ChannelDeleteAll() {
		super(null);
	}
}
