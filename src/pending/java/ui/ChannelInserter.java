/*
 * Writes ChannelEntity objects into the channel table through Room's insertion adapter.
 * createQuery supplies an INSERT OR REPLACE statement with 30 placeholders, and bind fills them
 * from one entity, so a row that clashes with an existing key is replaced rather than rejected.
 * The two methods must stay in step: placeholder N in bind is the Nth column named in the query.
 * Booleans are stored as 1 or 0, a few nullable fields become SQL NULL, and the mobile
 * notification preference is turned into a string through the ChannelDao given to the constructor.
 */
package ui;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import app.channel.update.ChannelType;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.entities.ChannelEntity;
import app.channel.data.NotificationPreference;

public final class ChannelInserter extends EntityInsertionAdapter<ChannelEntity> {
    /**
     * Used only in bind, to turn the mobile notification preference into its stored string.
     */
    public final ChannelDao channelDao;

    /**
     * The database goes to the Room base class, which prepares the statement from createQuery; the
     * DAO is kept only for the preference conversion.
     */
    public ChannelInserter(ChannelDao channelDao, RoomDatabase database) {
        super(database);
        this.channelDao = channelDao;
    }

    @Override
    public final String createQuery() {
        // The column list fixes the index of every value bound below. Adding a column means adding
        // a placeholder here and a bind call at the matching position, or values land in the wrong
        // columns.
        return "INSERT OR REPLACE INTO `channel` (`channelId`,`workspaceId`,`channelType`,`name`,`description`,`unread`,`mentions`,`creator`,`creationTimestamp`,`timestampMilli`,`lastMarkTimestamp`,`lastMarkTimestampMilli`,`lastMessageTimestamp`,`lastMessageTimestampMilli`,`isMember`,`isMain`,`isArchived`,`isMuted`,`isHidden`,`sectionId`,`isPostingAllowed`,`allowThreads`,`allowMentions`,`mobileNotificationPreferences`,`desktopNotificationPreferences`,`notifyAboutRepliesInThreads`,`isAddonBot`,`markedAsUnread`,`isAlriliaBot`,`nameWithoutDiacriticsAndChannelSeparator`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportStatement, ChannelEntity channelEntity) {
        // Indexes are 1-based, as in SQLite; channelId and workspaceId are bound with no null
        // check.
        supportStatement.bindString(1, channelEntity.channelId);
        supportStatement.bindString(2, channelEntity.workspaceId);
        // The type is stored as the string getType() returns; a null channelType throws
        // NullPointerException here.
        ChannelType channelType = channelEntity.channelType;
        supportStatement.bindString(3, channelType.getType());
        supportStatement.bindString(4, channelEntity.name);
        supportStatement.bindString(5, channelEntity.description);
        supportStatement.bindLong(6, channelEntity.unread);
        supportStatement.bindLong(7, channelEntity.mentions);
        String creator = channelEntity.creator;
        // creator and creationTimestamp may be null, so each becomes SQL NULL instead of a string.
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
        // SQLite has no boolean type, so each flag is stored as 1 for true and 0 for false; for
        // example, isMember true binds 1 at index 15.
        supportStatement.bindLong(15, (long)(channelEntity.isMember ? 1 : 0));
        supportStatement.bindLong(16, (long)(channelEntity.isMain ? 1 : 0));
        supportStatement.bindLong(17, (long)(channelEntity.isArchived ? 1 : 0));
        supportStatement.bindLong(18, (long)(channelEntity.isMuted ? 1 : 0));
        supportStatement.bindLong(19, (long)(channelEntity.isHidden ? 1 : 0));
        supportStatement.bindString(20, channelEntity.sectionId);
        supportStatement.bindLong(21, (long)(channelEntity.isPostingAllowed ? 1 : 0));
        supportStatement.bindLong(22, (long)(channelEntity.allowThreads ? 1 : 0));
        supportStatement.bindLong(23, (long)(channelEntity.allowMentions ? 1 : 0));
        // A null preference is stored as NULL; otherwise the static ChannelDao helper, given this
        // DAO, turns it into the string stored at index 24.
        NotificationPreference notificationPreference = channelEntity.mobileNotificationPreferences;
        if (notificationPreference == null) {
            supportStatement.bindNull(24);
        } else {
            supportStatement.bindString(24, ChannelDao.notificationPreferenceToString(this.channelDao, notificationPreference));
        }
        // The desktop preference is already a String, so it is bound as it is, with no conversion.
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
        // Index 30 is the last placeholder and must match the count of question marks in
        // createQuery.
        supportStatement.bindString(30, channelEntity.nameWithoutDiacriticsAndChannelSeparator);
    }
}
