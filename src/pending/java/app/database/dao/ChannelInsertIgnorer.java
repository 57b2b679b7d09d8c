/*
 * Builds the SQL and parameter bindings Room uses to insert ChannelEntity rows into the channel
 * table, leaving untouched any row that already holds the same unique key. Room compiles the
 * createQuery string into a statement and calls bind once per entity. bind fills all 27 parameters
 * from the entity's fields, turning the channel type and mobile preference into strings and each
 * boolean into 1 or 0.
 */
package app.database.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.entity.ChannelEntity;
import channel.data.NotificationLevel;
import app.channel.update.ChannelType;
import kotlin.jvm.internal.Intrinsics;

/**
 * Binds exactly like ChannelInserter. On a unique-key conflict, OR IGNORE keeps the existing row
 * and drops the new one.
 */
public final class ChannelInsertIgnorer extends EntityInsertionAdapter {
	/**
	 * Owning dao, used in bind for the converter null check and as the argument to
	 * ChannelDao.notificationLevelToString.
	 */
	private final ChannelDao dao;

	public ChannelInsertIgnorer(@NonNull final ChannelDao dao,
			@NonNull final RoomDatabase database) {
		// The superclass keeps the database so Room can compile createQuery against it.
		super(database);
		this.dao = dao;
	}

	@NonNull
	@Override
	public final String createQuery() {
		// The column list and the 27 bind indexes must stay in step with ChannelInserter.
		return "INSERT OR IGNORE INTO `channel` (`channelId`,`workspaceId`,`channelType`,`name`,`description`,`unread`,`mentions`,`creator`,`creationTimestamp`,`timestampMilli`,`lastMarkTimestamp`,`lastMarkTimestampMilli`,`lastMessageTimestamp`,`lastMessageTimestampMilli`,`isMember`,`isMain`,`isArchived`,`isMuted`,`isHidden`,`sectionId`,`isPostingAllowed`,`allowThreads`,`allowMentions`,`mobileNotificationPreferences`,`desktopNotificationPreferences`,`notifyAboutRepliesInThreads`,`isAddonBot`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	}

	@Override
	public final void bind(@NonNull final SupportSQLiteStatement statement,
			@NonNull final Object entity) {
		final ChannelEntity object = (ChannelEntity) entity;
		statement.bindString(1, object.channelId);
		statement.bindString(2, object.workspaceId);
		// getClass is called only for its side effect: it throws NullPointerException when the
		// dao's converter is null, before anything past parameter 2 is bound.
		dao.converter.getClass();
		final ChannelType channelType = object.channelType;
		// Throws if channelType is null, so a channel without a type never reaches bindString.
		Intrinsics.checkNotNullParameter(channelType, "value");
		// channelType is stored as its getType() string.
		final String type = channelType.getType();
		statement.bindString(3, type);
		statement.bindString(4, object.name);
		statement.bindString(5, object.description);
		// unread and mentions are widened to long for bindLong.
		statement.bindLong(6, object.unread);
		statement.bindLong(7, object.mentions);
		// Only creator, creationTimestamp and the two notification preferences may be null.
		if (object.creator == null) {
			statement.bindNull(8);
		} else {
			statement.bindString(8, object.creator);
		}
		if (object.creationTimestamp == null) {
			statement.bindNull(9);
		} else {
			statement.bindString(9, object.creationTimestamp);
		}
		statement.bindLong(10, object.timestampMilli);
		statement.bindString(11, object.lastMarkTimestamp);
		statement.bindLong(12, object.lastMarkTimestampMilli);
		statement.bindString(13, object.lastMessageTimestamp);
		statement.bindLong(14, object.lastMessageTimestampMilli);
		// Each boolean column stores 1 for true and 0 for false, e.g. isMember true binds 1 at
		// index 15.
		statement.bindLong(15, object.isMember ? 1 : 0);
		statement.bindLong(16, object.isMain ? 1 : 0);
		statement.bindLong(17, object.isArchived ? 1 : 0);
		statement.bindLong(18, object.isMuted ? 1 : 0);
		statement.bindLong(19, object.isHidden ? 1 : 0);
		statement.bindString(20, object.sectionId);
		statement.bindLong(21, object.isPostingAllowed ? 1 : 0);
		statement.bindLong(22, object.allowThreads ? 1 : 0);
		statement.bindLong(23, object.allowMentions ? 1 : 0);
		// The mobile preference goes through the dao for conversion. The desktop preference is
		// stored as-is.
		final NotificationLevel mobileNotificationPreferences = object.mobileNotificationPreferences;
		if (mobileNotificationPreferences == null) {
			statement.bindNull(24);
		} else {
			final String str = ChannelDao.notificationLevelToString(dao, mobileNotificationPreferences);
			statement.bindString(24, str);
		}
		if (object.desktopNotificationPreferences == null) {
			statement.bindNull(25);
		} else {
			statement.bindString(25, object.desktopNotificationPreferences);
		}
		// These two flags close the 27 parameters; indexes 26 and 27 match the final two columns
		// in createQuery.
		statement.bindLong(26, object.notifyAboutRepliesInThreads ? 1 : 0);
		statement.bindLong(27, object.isAddonBot ? 1 : 0);
	}
}
