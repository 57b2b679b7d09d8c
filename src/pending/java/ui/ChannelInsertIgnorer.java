/*
 * A Room insertion adapter writes `ChannelEntity` rows into the `channel` table with INSERT OR
 * IGNORE. SQLite therefore skips, without error, any row that would break a constraint such as an
 * existing key, and keeps the stored row unchanged. `createQuery` supplies the statement with 30
 * placeholders. `bind` fills those placeholders 1-based, in the same column order. Booleans become
 * 1 or 0, and null nullable fields become SQL NULL. The column names and encodings match what
 * `ChannelDetailsLoader` reads back.
 */
package ui;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import app.channel.update.ChannelType;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.entities.ChannelEntity;
import app.channel.data.NotificationPreference;

public final class ChannelInsertIgnorer extends EntityInsertionAdapter<ChannelEntity> {
    /**
     * The dao is used here only to turn the mobile notification preference into a string.
     */
    public final ChannelDao channelDao;

    public ChannelInsertIgnorer(ChannelDao channelDao, RoomDatabase database) {
        super(database);
        this.channelDao = channelDao;
    }

    @Override
    public final String createQuery() {
        // The 30 placeholders must match the 30 listed columns and the indexes used in `bind`;
        // adding a column means changing all three together.
        return "INSERT OR IGNORE INTO `channel` (`channelId`,`workspaceId`,`channelType`,`name`,`description`,`unread`,`mentions`,`creator`,`creationTimestamp`,`timestampMilli`,`lastMarkTimestamp`,`lastMarkTimestampMilli`,`lastMessageTimestamp`,`lastMessageTimestampMilli`,`isMember`,`isMain`,`isArchived`,`isMuted`,`isHidden`,`sectionId`,`isPostingAllowed`,`allowThreads`,`allowMentions`,`mobileNotificationPreferences`,`desktopNotificationPreferences`,`notifyAboutRepliesInThreads`,`isAddonBot`,`markedAsUnread`,`isAlriliaBot`,`nameWithoutDiacriticsAndChannelSeparator`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportStatement, ChannelEntity channelEntity) {
        // Indexes are 1-based and follow the column list: 1 is `channelId`, 3 is `channelType`, 30
        // is the diacritics-free name.
        supportStatement.bindString(1, channelEntity.channelId);
        supportStatement.bindString(2, channelEntity.workspaceId);
        ChannelType channelType = channelEntity.channelType;
        // The type is stored as its `getType` string and read back by
        // `ChannelTypeConverter.fromString`.
        supportStatement.bindString(3, channelType.getType());
        supportStatement.bindString(4, channelEntity.name);
        supportStatement.bindString(5, channelEntity.description);
        supportStatement.bindLong(6, channelEntity.unread);
        supportStatement.bindLong(7, channelEntity.mentions);
        String creator = channelEntity.creator;
        // The nullable creator and creation timestamp are bound as SQL NULL rather than as
        // strings.
        if (creator == null) {
            supportStatement.bindNull(8);
        } else {
            supportStatement.bindString(8, creator);
        }
        String creationTimestamp = channelEntity.creationTimestamp;
        if (creationTimestamp == null) {
            supportStatement.bindNull(9);
        } else {
            supportStatement.bindString(9, creationTimestamp);
        }
        supportStatement.bindLong(10, channelEntity.timestampMilli);
        supportStatement.bindString(11, channelEntity.lastMarkTimestamp);
        supportStatement.bindLong(12, channelEntity.lastMarkTimestampMilli);
        supportStatement.bindString(13, channelEntity.lastMessageTimestamp);
        supportStatement.bindLong(14, channelEntity.lastMessageTimestampMilli);
        // Booleans are written as 1 or 0; the loader treats any nonzero value as true.
        supportStatement.bindLong(15, (long)(channelEntity.isMember ? 1 : 0));
        supportStatement.bindLong(16, (long)(channelEntity.isMain ? 1 : 0));
        supportStatement.bindLong(17, (long)(channelEntity.isArchived ? 1 : 0));
        supportStatement.bindLong(18, (long)(channelEntity.isMuted ? 1 : 0));
        supportStatement.bindLong(19, (long)(channelEntity.isHidden ? 1 : 0));
        supportStatement.bindString(20, channelEntity.sectionId);
        supportStatement.bindLong(21, (long)(channelEntity.isPostingAllowed ? 1 : 0));
        supportStatement.bindLong(22, (long)(channelEntity.allowThreads ? 1 : 0));
        supportStatement.bindLong(23, (long)(channelEntity.allowMentions ? 1 : 0));
        NotificationPreference notificationPreference = channelEntity.mobileNotificationPreferences;
        if (notificationPreference == null) {
            supportStatement.bindNull(24);
        } else {
            // Only the mobile preference is converted through the dao; the desktop preference
            // below is stored as it is.
            supportStatement.bindString(24, ChannelDao.notificationPreferenceToString(this.channelDao, notificationPreference));
        }
        String desktopNotificationPreferences = channelEntity.desktopNotificationPreferences;
        if (desktopNotificationPreferences == null) {
            supportStatement.bindNull(25);
        } else {
            supportStatement.bindString(25, desktopNotificationPreferences);
        }
        supportStatement.bindLong(26, (long)(channelEntity.notifyAboutRepliesInThreads ? 1 : 0));
        supportStatement.bindLong(27, (long)(channelEntity.isAddonBot ? 1 : 0));
        supportStatement.bindLong(28, (long)(channelEntity.markedAsUnread ? 1 : 0));
        supportStatement.bindLong(29, (long)(channelEntity.isAlriliaBot ? 1 : 0));
        // The last placeholder, 30, takes the name stored without diacritics and channel
        // separator.
        supportStatement.bindString(30, channelEntity.nameWithoutDiacriticsAndChannelSeparator);
    }
}
