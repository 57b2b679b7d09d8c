package ui;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import app.channel.update.ChannelType;
import d5.f_2;
import app.entities.ChannelEntity;
import app.channel.data.NotificationPreference;

/**
 * Same columns and bindings as ChannelInserter. An insert that conflicts on a unique key is
 * skipped, and the existing row stays as it was.
 */
public final class ChannelInsertIgnorer extends EntityInsertionAdapter<ChannelEntity> {
    public final ChannelDao channelDao;

    public ChannelInsertIgnorer(ChannelDao channelDao, RoomDatabase database) {
        super(database);
        this.channelDao = channelDao;
    }

    @Override
    public final String createQuery() {
        // The column list order must match bind indexes 1 to 30, and the placeholder count must
        // equal the column count.
        return "INSERT OR IGNORE INTO `channel` (`channelId`,`workspaceId`,`channelType`,`name`,`description`,`unread`,`mentions`,`creator`,`creationTimestamp`,`timestampMilli`,`lastMarkTimestamp`,`lastMarkTimestampMilli`,`lastMessageTimestamp`,`lastMessageTimestampMilli`,`isMember`,`isMain`,`isArchived`,`isMuted`,`isHidden`,`sectionId`,`isPostingAllowed`,`allowThreads`,`allowMentions`,`mobileNotificationPreferences`,`desktopNotificationPreferences`,`notifyAboutRepliesInThreads`,`isAddonBot`,`markedAsUnread`,`isAlriliaBot`,`nameWithoutDiacriticsAndChannelSeparator`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(f_2 supportStatement, ChannelEntity channelEntity) {
        supportStatement.m(1, channelEntity.channelId);
        supportStatement.m(2, channelEntity.workspaceId);
        ChannelType channelType = channelEntity.channelType;
        // Throws NullPointerException when channelType is null, since getType() is called without
        // a check.
        supportStatement.m(3, channelType.getType());
        supportStatement.m(4, channelEntity.name);
        supportStatement.m(5, channelEntity.description);
        supportStatement.K(6, channelEntity.unread);
        supportStatement.K(7, channelEntity.mentions);
        String creator = channelEntity.creator;
        // Only creator, creationTimestamp and the two notification preference fields get a null
        // check. The others are bound as they are.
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
        // true becomes 1 and false becomes 0, matching the getInt(...) != 0 reads in the queries.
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
            // Converted to a string through ChannelDao, and
            // ChannelDao.notificationPreferenceFromString reverses it on read.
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
