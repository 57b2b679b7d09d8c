package app.database.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.entity.ChannelMembershipEntity;

public final class MembershipDeleter extends EntityDeletionOrUpdateAdapter {
	@NonNull
	@Override
	public final String createQuery() {
		return "DELETE FROM `channel_membership` WHERE `workspaceId` = ? AND `channelId` = ? AND `userId` = ?";
	}

	@Override
	public final void bind(@NonNull final SupportSQLiteStatement statement,
			@NonNull final Object entity) {
		final ChannelMembershipEntity object = (ChannelMembershipEntity) entity;
		statement.bindString(1, object.getWorkspaceId());
		statement.bindString(2, object.getChannelId());
		// All three columns must match, so the same user's membership in another channel or
		// workspace stays.
		statement.bindString(3, object.getUserId());
	}

	protected MembershipDeleter() {
		super(null);
	}
}
