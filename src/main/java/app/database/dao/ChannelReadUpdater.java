package app.database.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.channel.update.ChannelUnreadLastMarkUpdate;

public final class ChannelReadUpdater extends EntityDeletionOrUpdateAdapter {
	@NonNull
	@Override
	public final String createQuery() {
		return "UPDATE OR ABORT `channel` SET `channelId` = ?,`unread` = ?,`lastMarkTimestampMilli` = ? WHERE `channelId` = ?";
	}

	@Override
	public final void bind(@NonNull final SupportSQLiteStatement statement,
			@NonNull final Object entity) {
		final ChannelUnreadLastMarkUpdate object = (ChannelUnreadLastMarkUpdate) entity;
		statement.bindString(1, object.getChannelId());
		// Unread count and mark time bind as longs at indices 2 and 3, in the same order as the
		// SET list; swapping them would write each into the other's column.
		statement.bindLong(2, object.getUnread());
		statement.bindLong(3, object.getLastMarkTimestampMilli());
		statement.bindString(4, object.getChannelId());
	}

	protected ChannelReadUpdater() {
		super(null);
	}
}
