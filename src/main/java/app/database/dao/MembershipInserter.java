package app.database.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.entity.ChannelMembershipEntity;

public final class MembershipInserter extends EntityInsertionAdapter {
	@NonNull
	@Override
	public final String createQuery() {
		// When the new row conflicts with a uniqueness constraint, OR REPLACE removes the
		// conflicting row before inserting, so a duplicate insert raises no error.
		return "INSERT OR REPLACE INTO `channel_membership` (`workspaceId`,`channelId`,`userId`) VALUES (?,?,?)";
	}

	@Override
	public final void bind(@NonNull final SupportSQLiteStatement statement,
			@NonNull final Object entity) {
		final ChannelMembershipEntity object = (ChannelMembershipEntity) entity;
		statement.bindString(1, object.getWorkspaceId());
		statement.bindString(2, object.getChannelId());
		statement.bindString(3, object.getUserId());
	}

	protected MembershipInserter(RoomDatabase database) {
		super(database);
	}
}
