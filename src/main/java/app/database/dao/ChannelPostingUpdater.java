package app.database.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.channel.update.ChannelPostingPermissionsUpdate;

public final class ChannelPostingUpdater extends EntityDeletionOrUpdateAdapter {
	@NonNull
	@Override
	public final String createQuery() {
		return "UPDATE OR ABORT `channel` SET `channelId` = ?,`isPostingAllowed` = ?,`allowThreads` = ?,`allowMentions` = ? WHERE `channelId` = ?";
	}

	@Override
	public final void bind(@NonNull final SupportSQLiteStatement statement,
			@NonNull final Object entity) {
		final ChannelPostingPermissionsUpdate object = (ChannelPostingPermissionsUpdate) entity;
		statement.bindString(1, object.getChannelId());
		// Each permission becomes 1 or 0, since SQLite stores booleans as integers.
		statement.bindLong(2, object.isPostingAllowed() ? 1 : 0);
		statement.bindLong(3, object.getAllowThreads() ? 1 : 0);
		statement.bindLong(4, object.getAllowMentions() ? 1 : 0);
		// Index 5 is the WHERE key; adding a column to SET shifts it, so createQuery and bind must
		// change together.
		statement.bindString(5, object.getChannelId());
	}

	protected ChannelPostingUpdater() {
		super(null);
	}
}
