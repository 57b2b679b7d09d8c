package app.database.dao;

import androidx.annotation.NonNull;
import androidx.room.SharedSQLiteStatement;

/**
 * In SQL, `=` never matches NULL, so drafts with a null channelId or threadId are not updated.
 */
public final class DraftTextTimestampUpdater extends SharedSQLiteStatement {
	@NonNull
	@Override
	public final String createQuery() {
		return "\n    UPDATE \n      draft_message \n    SET \n      text=?,\n      timestamp=?\n    WHERE \n      workspaceId=?\n      AND channelId=?\n      AND threadId=?\n    ";
	}

	protected DraftTextTimestampUpdater() {
		super(null);
	}
}
