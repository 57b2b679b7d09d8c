package ui;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import app.channel.update.ChannelType;
import converter.ChannelTypeConverter;
import app.entities.ChannelEntity;
import app.channel.data.NotificationPreference;

import java.util.concurrent.Callable;

/**
 * Reads the first row of the query as a ChannelEntity, or returns null when the query yields no
 * rows. Related rows are not loaded.
 */
public final class ChannelEntityFirstQuery implements Callable<ChannelEntity> {
    public final ChannelDao channelDao;

    public final RoomSQLiteQuery query;

    public ChannelEntityFirstQuery(ChannelDao channelDao, RoomSQLiteQuery query) {
        this.channelDao = channelDao;
        this.query = query;
    }

    @Override
    public final ChannelEntity call() {
        // The read runs inside a transaction that is committed only when setTransactionSuccessful
        // is reached.
        this.channelDao.db.beginTransaction();
        try {
            Cursor cursor = a5.b_2.b(this.channelDao.db, this.query, false);
            try {
                int channelIdIndex = a5.a_2.b(cursor, "channelId");
                int workspaceIdIndex = a5.a_2.b(cursor, "workspaceId");
                int channelTypeIndex = a5.a_2.b(cursor, "channelType");
                int nameIndex = a5.a_2.b(cursor, "name");
                int descriptionIndex = a5.a_2.b(cursor, "description");
                int unreadIndex = a5.a_2.b(cursor, "unread");
                int mentionsIndex = a5.a_2.b(cursor, "mentions");
                int creatorIndex = a5.a_2.b(cursor, "creator");
                int creationTimestampIndex = a5.a_2.b(cursor, "creationTimestamp");
                int timestampMilliIndex = a5.a_2.b(cursor, "timestampMilli");
                int lastMarkTimestampIndex = a5.a_2.b(cursor, "lastMarkTimestamp");
                int lastMarkTimestampMilliIndex = a5.a_2.b(cursor, "lastMarkTimestampMilli");
                int lastMessageTimestampIndex = a5.a_2.b(cursor, "lastMessageTimestamp");
                int lastMessageTimestampMilliIndex = a5.a_2.b(cursor, "lastMessageTimestampMilli");
                int isMemberIndex = a5.a_2.b(cursor, "isMember");
                int isMainIndex = a5.a_2.b(cursor, "isMain");
                int isArchivedIndex = a5.a_2.b(cursor, "isArchived");
                int isMutedIndex = a5.a_2.b(cursor, "isMuted");
                int isHiddenIndex = a5.a_2.b(cursor, "isHidden");
                int sectionIdIndex = a5.a_2.b(cursor, "sectionId");
                int isPostingAllowedIndex = a5.a_2.b(cursor, "isPostingAllowed");
                int allowThreadsIndex = a5.a_2.b(cursor, "allowThreads");
                int allowMentionsIndex = a5.a_2.b(cursor, "allowMentions");
                int mobileNotificationPreferencesIndex = a5.a_2.b(cursor, "mobileNotificationPreferences");
                int desktopNotificationPreferencesIndex = a5.a_2.b(cursor, "desktopNotificationPreferences");
                int notifyAboutRepliesInThreadsIndex = a5.a_2.b(cursor, "notifyAboutRepliesInThreads");
                int isAddonBotIndex = a5.a_2.b(cursor, "isAddonBot");
                int markedAsUnreadIndex = a5.a_2.b(cursor, "markedAsUnread");
                int isAlriliaBotIndex = a5.a_2.b(cursor, "isAlriliaBot");
                int nameWithoutDiacriticsIndex = a5.a_2.b(cursor, "nameWithoutDiacriticsAndChannelSeparator");
                ChannelEntity channelEntity;
                // Starts as null and stays null when the desktop preference column holds NULL.
                String desktopNotificationPreferences = null;
                // Rows after the first are ignored.
                if (cursor.moveToFirst()) {
                    String channelId = cursor.getString(channelIdIndex);
                    String workspaceId = cursor.getString(workspaceIdIndex);
                    String channelTypeValue = cursor.getString(channelTypeIndex);
                    // The stored string is turned back into a ChannelType; the inserters write it
                    // with getType().
                    ChannelType channelType = ChannelTypeConverter.toChannelType(channelTypeValue);
                    String name = cursor.getString(nameIndex);
                    String description = cursor.getString(descriptionIndex);
                    int unread = cursor.getInt(unreadIndex);
                    int mentions = cursor.getInt(mentionsIndex);
                    // creator and creationTimestamp may be NULL. The other string columns are read
                    // without a check.
                    String creator = cursor.isNull(creatorIndex) ? null : cursor.getString(creatorIndex);
                    String creationTimestamp = cursor.isNull(creationTimestampIndex) ? null : cursor.getString(creationTimestampIndex);
                    long timestampMilli = cursor.getLong(timestampMilliIndex);
                    String lastMarkTimestamp = cursor.getString(lastMarkTimestampIndex);
                    long lastMarkTimestampMilli = cursor.getLong(lastMarkTimestampMilliIndex);
                    String lastMessageTimestamp = cursor.getString(lastMessageTimestampIndex);
                    long lastMessageTimestampMilli = cursor.getLong(lastMessageTimestampMilliIndex);
                    // Any nonzero integer counts as true.
                    boolean isMember = cursor.getInt(isMemberIndex) != 0;
                    boolean isMain = cursor.getInt(isMainIndex) != 0;
                    boolean isArchived = cursor.getInt(isArchivedIndex) != 0;
                    boolean isMuted = cursor.getInt(isMutedIndex) != 0;
                    boolean isHidden = cursor.getInt(isHiddenIndex) != 0;
                    String sectionId = cursor.getString(sectionIdIndex);
                    boolean isPostingAllowed = cursor.getInt(isPostingAllowedIndex) != 0;
                    boolean allowThreads = cursor.getInt(allowThreadsIndex) != 0;
                    boolean allowMentions = cursor.getInt(allowMentionsIndex) != 0;
                    // NULL stays null; otherwise the string goes through
                    // ChannelDao.notificationPreferenceFromString.
                    NotificationPreference notificationPreference = cursor.isNull(mobileNotificationPreferencesIndex) ? null : ChannelDao.notificationPreferenceFromString(cursor.getString(mobileNotificationPreferencesIndex));
                    if (!cursor.isNull(desktopNotificationPreferencesIndex)) {
                        desktopNotificationPreferences = cursor.getString(desktopNotificationPreferencesIndex);
                    }
                    channelEntity = new ChannelEntity(channelId, workspaceId, channelType, name, description, unread, mentions, creator, creationTimestamp, timestampMilli, lastMarkTimestamp, lastMarkTimestampMilli, lastMessageTimestamp, lastMessageTimestampMilli, isMember, isMain, isArchived, isMuted, isHidden, sectionId, isPostingAllowed, allowThreads, allowMentions, notificationPreference, desktopNotificationPreferences, cursor.getInt(notifyAboutRepliesInThreadsIndex) != 0, cursor.getInt(isAddonBotIndex) != 0, cursor.getInt(markedAsUnreadIndex) != 0, cursor.getInt(isAlriliaBotIndex) != 0, cursor.getString(nameWithoutDiacriticsIndex));
                } else {
                    // No row matched the query.
                    channelEntity = null;
                }
                this.channelDao.db.setTransactionSuccessful();
                return channelEntity;
            } finally {
                // Runs whether or not the read threw, so the cursor is closed and the query
                // released before endTransaction.
                cursor.close();
                this.query.release();
            }
        } finally {
            this.channelDao.db.endTransaction();
        }
    }
}
