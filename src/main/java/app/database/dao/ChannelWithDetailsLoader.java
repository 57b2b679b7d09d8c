package app.database.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import app.chat.embedded.ChannelDataEmbedded;
import app.chat.embedded.MessageWithAuthorEmbedded;
import app.entity.ChannelEntity;
import app.entity.UserDetailsEntity;
import channel.data.NotificationLevel;
import chat.channel.update.ChannelType;
import collection.ArrayMap;
import dbutil.CursorColumnIndex;
import dbutil.CursorQueryUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Loads one channel row and attaches its members and recent messages. Returns null when the query
 * yields no rows. Each instance closes and releases its query, so call it only once.
 */
public final class ChannelWithDetailsLoader implements Callable<ChannelDataEmbedded> {
    public final ChannelDao dao;
    public final RoomSQLiteQuery query;

    public ChannelWithDetailsLoader(ChannelDao channelDao, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = channelDao;
        this.query = roomSQLiteQuery;
    }

    @Override
    public final ChannelDataEmbedded call() {
        ChannelDataEmbedded channelDataEmbedded = null;
        RoomSQLiteQuery queryStr = this.query;
        // The transaction covers the query and both attach calls, so the channel row and its
        // related lists are read from the same database state.
        RoomDatabase database = this.dao.__db;
        database.beginTransaction();

        try {
            // The whole result set is read twice, so it must stay in memory until the finally
            // block closes it.
            Cursor queryCursor = CursorQueryUtil.query(database, queryStr, true);

            try {
                int channelIndex = CursorColumnIndex.getColumnIndexOrThrow(queryCursor, "channelId");
                int workspaceIndex = CursorColumnIndex.getColumnIndexOrThrow(queryCursor, "workspaceId");
                int channelTypeIndex = CursorColumnIndex.getColumnIndexOrThrow(queryCursor, "channelType");
                int nameIndex = CursorColumnIndex.getColumnIndexOrThrow(queryCursor, "name");
                int descIndex = CursorColumnIndex.getColumnIndexOrThrow(queryCursor, "description");
                int unreadIndex = CursorColumnIndex.getColumnIndexOrThrow(queryCursor, "unread");
                int mentionsIndex = CursorColumnIndex.getColumnIndexOrThrow(queryCursor, "mentions");
                int creatorIndex = CursorColumnIndex.getColumnIndexOrThrow(queryCursor, "creator");
                int creationTimestampIndex = CursorColumnIndex.getColumnIndexOrThrow(queryCursor, "creationTimestamp");
                int timestampMilliIndex = CursorColumnIndex.getColumnIndexOrThrow(queryCursor, "timestampMilli");
                int lastMarkTimestampIndex = CursorColumnIndex.getColumnIndexOrThrow(queryCursor, "lastMarkTimestamp");
                int lastMarkTimestampMilliIndex = CursorColumnIndex.getColumnIndexOrThrow(queryCursor, "lastMarkTimestampMilli");
                int lastMessageTimestampIndex = CursorColumnIndex.getColumnIndexOrThrow(queryCursor, "lastMessageTimestamp");

                int lastMessageTimestampMilliIndex = CursorColumnIndex.getColumnIndexOrThrow(queryCursor, "lastMessageTimestampMilli");
                int isMemberIndex = CursorColumnIndex.getColumnIndexOrThrow(queryCursor, "isMember");
                int isMainIndex = CursorColumnIndex.getColumnIndexOrThrow(queryCursor, "isMain");
                int isArchivedIndex = CursorColumnIndex.getColumnIndexOrThrow(queryCursor, "isArchived");
                int isMutedIndex = CursorColumnIndex.getColumnIndexOrThrow(queryCursor, "isMuted");
                int isHiddenIndex = CursorColumnIndex.getColumnIndexOrThrow(queryCursor, "isHidden");
                int sectionIdIndex = CursorColumnIndex.getColumnIndexOrThrow(queryCursor, "sectionId");
                int isPostingAllowedIndex = CursorColumnIndex.getColumnIndexOrThrow(queryCursor, "isPostingAllowed");
                int allowThreadsIndex = CursorColumnIndex.getColumnIndexOrThrow(queryCursor, "allowThreads");
                int allowMentionsIndex = CursorColumnIndex.getColumnIndexOrThrow(queryCursor, "allowMentions");
                int mobileNotifIndex = CursorColumnIndex.getColumnIndexOrThrow(queryCursor, "mobileNotificationPreferences");
                int desktopNotifIndex = CursorColumnIndex.getColumnIndexOrThrow(queryCursor, "desktopNotificationPreferences");
                int notifyRepliesIndex = CursorColumnIndex.getColumnIndexOrThrow(queryCursor, "notifyAboutRepliesInThreads");
                int isAddonBotIndex = CursorColumnIndex.getColumnIndexOrThrow(queryCursor, "isAddonBot");
                // Both maps are keyed by channelId and act as output buckets: each channel gets
                // one empty list, which the attach calls below fill in.
                ArrayMap<String, ArrayList<UserDetailsEntity>> membersMap = new ArrayMap<>();
                ArrayMap<String, ArrayList<MessageWithAuthorEmbedded>> messagesMap = new ArrayMap<>();

                // First pass: create one bucket per distinct channelId. Duplicate ids share a
                // single list.
                while (queryCursor.moveToNext()) {
                    String channelId = queryCursor.getString(channelIndex);
                    if (!membersMap.containsKey(channelId)) {
                        membersMap.put(channelId, new ArrayList<>());
                    }

                    channelId = queryCursor.getString(channelIndex);
                    if (!messagesMap.containsKey(channelId)) {
                        messagesMap.put(channelId, new ArrayList<>());
                    }
                }

                // Rewinds to before the first row so the second pass can start again from the top.
                queryCursor.moveToPosition(-1);
                // Runs only after every channelId has a bucket. A channel added later would get no
                // members or messages.
                this.dao.attachMembers(membersMap);
                this.dao.attachMessages(messagesMap);
                // Only the first row becomes the result. Any other rows only add buckets and are
                // not returned.
                if (queryCursor.moveToFirst()) {
                    String chId = queryCursor.getString(channelIndex);
                    String wsId = queryCursor.getString(workspaceIndex);
                    String channelTypeStored = queryCursor.getString(channelTypeIndex);
                    ChannelType channelType = com.google.android.gms.internal.measurement.e1_2.f(channelTypeStored);
                    String name = queryCursor.getString(nameIndex);
                    String desc = queryCursor.getString(descIndex);
                    int unread = queryCursor.getInt(unreadIndex);
                    int mentions = queryCursor.getInt(mentionsIndex);
                    String creator = null;
                    // creator and creationTimestamp are nullable columns. They are checked with
                    // isNull so a SQL NULL stays a Java null.
                    if (!queryCursor.isNull(creatorIndex)) {
                        creator = queryCursor.getString(creatorIndex);
                    }
                    String creationTimestamp = null;
                    if (!queryCursor.isNull(creationTimestampIndex)) {
                        creationTimestamp = queryCursor.getString(creationTimestampIndex);
                    }
                    long timestampMilli = queryCursor.getLong(timestampMilliIndex);
                    String lastMarkTimestamp = queryCursor.getString(lastMarkTimestampIndex);
                    long lastMarkTimestampMilli = queryCursor.getLong(lastMarkTimestampMilliIndex);
                    String lastMessageTimestamp = queryCursor.getString(lastMessageTimestampIndex);

                    long lastMessageTimestampMilli = queryCursor.getLong(lastMessageTimestampMilliIndex);
                    // Flags are stored as integers. Any non-zero value reads as true, so 1 and 2
                    // both mean true.
                    boolean isMember = queryCursor.getInt(isMemberIndex) != 0;
                    boolean isMain = queryCursor.getInt(isMainIndex) != 0;
                    boolean isArchived = queryCursor.getInt(isArchivedIndex) != 0;
                    boolean isMuted = queryCursor.getInt(isMutedIndex) != 0;
                    boolean isHidden = queryCursor.getInt(isHiddenIndex) != 0;
                    String sectionId = queryCursor.getString(sectionIdIndex);

                    boolean isPostingAllowed = queryCursor.getInt(isPostingAllowedIndex) != 0;
                    boolean allowThreads = queryCursor.getInt(allowThreadsIndex) != 0;
                    boolean allowMentions = queryCursor.getInt(allowMentionsIndex) != 0;
                    NotificationLevel notificationLevel;
                    // A NULL preference stays null and is not passed to toNotificationLevel.
                    if (queryCursor.isNull(mobileNotifIndex)) {
                        notificationLevel = null;
                    } else {
                        notificationLevel = ChannelDao.toNotificationLevel(queryCursor.getString(mobileNotifIndex));
                    }

                    String desktopNotifications;
                    if (queryCursor.isNull(desktopNotifIndex)) {
                        desktopNotifications = null;
                    } else {
                        desktopNotifications = queryCursor.getString(desktopNotifIndex);
                    }

                    boolean notifyAboutRepliesInThreads = queryCursor.getInt(notifyRepliesIndex) != 0;
                    boolean isAddonBot = queryCursor.getInt(isAddonBotIndex) != 0;

                    ChannelEntity channelEntity = new ChannelEntity(chId, wsId, channelType, name, desc, unread, mentions, creator, creationTimestamp, timestampMilli, lastMarkTimestamp, lastMarkTimestampMilli, lastMessageTimestamp, lastMessageTimestampMilli, isMember, isMain, isArchived, isMuted, isHidden, sectionId, isPostingAllowed, allowThreads, allowMentions, notificationLevel, desktopNotifications, notifyAboutRepliesInThreads, isAddonBot);

                    // The key is always present because the first pass created it. The lookup
                    // happens after the attach calls, so the filled lists are used.
                    ArrayList<UserDetailsEntity> members = membersMap.getOrDefault(queryCursor.getString(channelIndex), null);
                    ArrayList<MessageWithAuthorEmbedded> messages = messagesMap.getOrDefault(queryCursor.getString(channelIndex), null);
                    channelDataEmbedded = new ChannelDataEmbedded(channelEntity, members, messages);
                }

                // Marks the transaction successful before the finally blocks run. An exception
                // before this line rolls back instead.
                database.setTransactionSuccessful();
                return channelDataEmbedded;
            } finally {
                // The cursor is closed and the query released on every exit path, and both happen
                // before endTransaction.
                queryCursor.close();
                queryStr.release();
            }
        } finally {
            database.endTransaction();
        }
    }
}
