package app.database.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;
import chat.channel.update.ChannelUnreadMentionsUpdate;

/**
 * Updates the unread and mentions counters together. The mark timestamps keep their values.
 */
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
		statement.bindString(1, object.channelId);
		statement.bindLong(2, object.unread);
		statement.bindLong(3, object.mentions);
		// channelId is bound twice, at indexes 1 and 4.
		statement.bindString(4, object.channelId);
	}

	protected ChannelUnreadUpdater() {
		super(null);
	}
}
