package app.database.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.channel.update.ChannelUnreadMentionsUpdate;

public final class ChannelUnreadUpdater extends EntityDeletionOrUpdateAdapter {
	@NonNull
	@Override
	public final String createQuery() {
		return "UPDATE OR ABORT `channel` SET `channelId` = ?,`unread` = ?,`mentions` = ? WHERE `channelId` = ?";
	}

	@Override
	public final void bind(@NonNull final SupportSQLiteStatement statement,
			@NonNull final Object entity) {
		final ChannelUnreadMentionsUpdate object = (ChannelUnreadMentionsUpdate) entity;
		statement.bindString(1, object.getChannelId());
		statement.bindLong(2, object.getUnread());
		// Counts bind as longs at indices 2 and 3 in SET order; the channel id at index 4 picks
		// the row to change.
		statement.bindLong(3, object.getMentions());
		statement.bindString(4, object.getChannelId());
	}

	protected ChannelUnreadUpdater() {
		super(null);
	}
}
