package app.database.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.channel.update.ChannelMuteSettingsUpdate;

public final class ChannelMutedUpdater extends EntityDeletionOrUpdateAdapter {
	@NonNull
	@Override
	public final String createQuery() {
		// OR ABORT makes a constraint failure undo only this statement's change and raise an
		// error, leaving earlier work in the transaction in place.
		return "UPDATE OR ABORT `channel` SET `channelId` = ?,`isMuted` = ? WHERE `channelId` = ?";
	}

	@Override
	public final void bind(@NonNull final SupportSQLiteStatement statement,
			@NonNull final Object entity) {
		final ChannelMuteSettingsUpdate object = (ChannelMuteSettingsUpdate) entity;
		statement.bindString(1, object.getChannelId());
		statement.bindLong(2, object.isMuted() ? 1 : 0);
		statement.bindString(3, object.getChannelId());
	}

	protected ChannelMutedUpdater() {
		super(null);
	}
}
