package app.database.dao;

import androidx.annotation.NonNull;
import androidx.room.SharedSQLiteStatement;

/**
 * `=` never matches NULL, so drafts with a null channelId or threadId survive.
 */
public final class DraftDeleteByThread extends SharedSQLiteStatement {
	@NonNull
	@Override
	public final String createQuery() {
		return "\n    DELETE FROM \n      draft_message \n    WHERE \n      workspaceId=? \n      AND channelId=?\n      AND threadId=? \n   ";
	}

	protected DraftDeleteByThread() {
		super(null);
	}
}
