package ui;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import app.channel.update.ChannelType;
import d5.f_2;
import app.entities.ChannelEntity;
import app.channel.data.NotificationPreference;

/**
 * Writes a full channel row. A row that conflicts on a unique key is deleted and replaced by this
 * one.
 */
public final class ChannelInserter extends EntityInsertionAdapter<ChannelEntity> {
    public final ChannelDao channelDao;

    public ChannelInserter(ChannelDao channelDao, RoomDatabase database) {
        super(database);
        this.channelDao = channelDao;
    }

    @Override
    public final String createQuery() {
        // The 30 columns and 30 placeholders must stay in the same order as the bind indexes
        // below. Adding a column needs a placeholder and a bind call.
        return "INSERT OR REPLACE INTO `channel` (`channelId`,`workspaceId`,`channelType`,`name`,`description`,`unread`,`mentions`,`creator`,`creationTimestamp`,`timestampMilli`,`lastMarkTimestamp`,`lastMarkTimestampMilli`,`lastMessageTimestamp`,`lastMessageTimestampMilli`,`isMember`,`isMain`,`isArchived`,`isMuted`,`isHidden`,`sectionId`,`isPostingAllowed`,`allowThreads`,`allowMentions`,`mobileNotificationPreferences`,`desktopNotificationPreferences`,`notifyAboutRepliesInThreads`,`isAddonBot`,`markedAsUnread`,`isAlriliaBot`,`nameWithoutDiacriticsAndChannelSeparator`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(f_2 supportStatement, ChannelEntity channelEntity) {
        supportStatement.m(1, channelEntity.channelId);
        supportStatement.m(2, channelEntity.workspaceId);
        ChannelType channelType = channelEntity.channelType;
        // channelType must be non-null because getType() is called on it directly. The stored
        // string is read back through ChannelTypeConverter.toChannelType.
        supportStatement.m(3, channelType.getType());
        supportStatement.m(4, channelEntity.name);
        supportStatement.m(5, channelEntity.description);
        supportStatement.K(6, channelEntity.unread);
        supportStatement.K(7, channelEntity.mentions);
        String creator = channelEntity.creator;
        // creator, creationTimestamp and the two notification preference fields are the only ones
        // checked for null here.
        if (creator == null) {
            supportStatement.h0(8);
        } else {
            supportStatement.m(8, creator);
        }
        String creationTimestamp = channelEntity.creationTimestamp;
        if (creationTimestamp == null) {
            supportStatement.h0(9);
        } else {
            supportStatement.m(9, creationTimestamp);
        }
        supportStatement.K(10, channelEntity.timestampMilli);
        supportStatement.m(11, channelEntity.lastMarkTimestamp);
        supportStatement.K(12, channelEntity.lastMarkTimestampMilli);
        supportStatement.m(13, channelEntity.lastMessageTimestamp);
        supportStatement.K(14, channelEntity.lastMessageTimestampMilli);
        // From here on, booleans are stored as 1 or 0, and readers treat any nonzero value as
        // true.
        supportStatement.K(15, (long)(channelEntity.isMember ? 1 : 0));
        supportStatement.K(16, (long)(channelEntity.isMain ? 1 : 0));
        supportStatement.K(17, (long)(channelEntity.isArchived ? 1 : 0));
        supportStatement.K(18, (long)(channelEntity.isMuted ? 1 : 0));
        supportStatement.K(19, (long)(channelEntity.isHidden ? 1 : 0));
        supportStatement.m(20, channelEntity.sectionId);
        supportStatement.K(21, (long)(channelEntity.isPostingAllowed ? 1 : 0));
        supportStatement.K(22, (long)(channelEntity.allowThreads ? 1 : 0));
        supportStatement.K(23, (long)(channelEntity.allowMentions ? 1 : 0));
        NotificationPreference notificationPreference = channelEntity.mobileNotificationPreferences;
        if (notificationPreference == null) {
            supportStatement.h0(24);
        } else {
            // The preference object is turned into a string through ChannelDao and turned back
            // with notificationPreferenceFromString when read.
            supportStatement.m(24, ChannelDao.notificationPreferenceToString(this.channelDao, notificationPreference));
        }
        String desktopNotificationPreferences = channelEntity.desktopNotificationPreferences;
        if (desktopNotificationPreferences == null) {
            supportStatement.h0(25);
        } else {
            supportStatement.m(25, desktopNotificationPreferences);
        }
        supportStatement.K(26, (long)(channelEntity.notifyAboutRepliesInThreads ? 1 : 0));
        supportStatement.K(27, (long)(channelEntity.isAddonBot ? 1 : 0));
        supportStatement.K(28, (long)(channelEntity.markedAsUnread ? 1 : 0));
        supportStatement.K(29, (long)(channelEntity.isAlriliaBot ? 1 : 0));
        supportStatement.m(30, channelEntity.nameWithoutDiacriticsAndChannelSeparator);
    }
}
