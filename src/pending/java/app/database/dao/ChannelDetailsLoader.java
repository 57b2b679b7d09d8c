/*
 * Loads one channel together with its members, creator and pinned messages from a Room query.
 * call() runs inside a database transaction. A first pass over the cursor records the channel and
 * creator ids, and the dao's set methods receive the keyed maps. A second read then builds a
 * ChannelWithUsers from the first row only, attaching whatever those maps hold at that point. It
 * returns null when the query has no rows, and the query object is released only when this loader
 * is finalized.
 */
package app.database.dao;

import converters.ChannelTypeConverter;
import androidx.collection.ArrayMap;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import app.chat.embedded.ChannelWithUsers;
import app.chat.embedded.PinnedMessageInChannelEmbedded;
import app.entity.ChannelEntity;
import app.entity.UserDetailsEntity;
import app.channel.update.ChannelType;
import channel.data.NotificationLevel;

import com.alrilia.feature.database.embedded.User;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class ChannelDetailsLoader implements Callable {
    /**
     * Source of the database, the channel type converter and the methods that receive the relation
     * maps.
     */
    public final ChannelDaoImpl dao;
    /**
     * Prepared query run by each call(); it stays usable across calls until finalize releases it.
     */
    public final RoomSQLiteQuery query;

    public ChannelDetailsLoader(ChannelDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        ChannelWithUsers channelWithUsers;
        boolean isMember;
        boolean isMain;
        boolean isArchived;
        boolean isMuted;
        boolean isHidden;
        boolean isPostingAllowed;
        boolean allowThreads;
        boolean allowMentions;
        boolean notifyAboutRepliesInThreads;
        boolean isAddonBot;
        RoomDatabase roomDatabase = this.dao.__db;
        // The main query and the dao's set calls all run inside this one transaction. Any reads
        // those calls make therefore see the same database state as the channel row.
        roomDatabase.beginTransaction();
        try {
            Cursor cursor = DBUtil.query(roomDatabase, this.query, true);
            try {
                // Each lookup throws IllegalArgumentException if the result lacks the column, so a
                // query missing any of these columns fails before any row is read.
                int channelIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "channelId");
                int workspaceIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "workspaceId");
                int channelTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "channelType");
                int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                int unreadIndex = CursorUtil.getColumnIndexOrThrow(cursor, "unread");
                int mentionsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mentions");
                int creatorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "creator");
                int creationTimestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "creationTimestamp");
                int timestampMilliIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestampMilli");
                int lastMarkTimestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastMarkTimestamp");
                int lastMarkTimestampMilliIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastMarkTimestampMilli");
                int lastMessageTimestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastMessageTimestamp");
                int lastMessageTimestampMilliIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastMessageTimestampMilli");
                int isMemberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isMember");
                int isMainIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isMain");
                int isArchivedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isArchived");
                int isMutedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isMuted");
                int isHiddenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isHidden");
                int sectionIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sectionId");
                int isPostingAllowedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isPostingAllowed");
                int allowThreadsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "allowThreads");
                int allowMentionsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "allowMentions");
                int mobileNotificationPreferencesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mobileNotificationPreferences");
                int desktopNotificationPreferencesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "desktopNotificationPreferences");
                int notifyAboutRepliesInThreadsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "notifyAboutRepliesInThreads");
                int isAddonBotIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isAddonBot");
                // Keyed by channel id. Each value starts as an empty list and is later attached to
                // the result as its members.
                ArrayMap<String, ArrayList<User>> membersByChannel = new ArrayMap<>();
                // Keyed by creator id with a null placeholder value. The creator attached to the
                // result is whatever value this key holds after setCreators.
                ArrayMap<String, UserDetailsEntity> creatorsById = new ArrayMap<>();
                // Keyed by channel id like the members map, with an empty list per channel.
                ArrayMap<String, ArrayList<PinnedMessageInChannelEmbedded>> pinnedMessagesByChannel = new ArrayMap<>();
                // Collect the keys of related rows before loading them in bulk.
                while (cursor.moveToNext()) {
                    String memberKey = cursor.getString(channelIdIndex);
                    // A channel id seen twice keeps its first list rather than getting a fresh
                    // one, and the same holds for the pinned messages map below.
                    if (!membersByChannel.containsKey(memberKey)) {
                        membersByChannel.put(memberKey, new ArrayList<>());
                    }
                    String creatorKey = cursor.isNull(creatorIndex) ? null : cursor.getString(creatorIndex);
                    // Rows without a creator add no key, so the result's creator is null for them.
                    if (creatorKey != null) {
                        creatorsById.put(creatorKey, null);
                    }
                    String pinnedKey = cursor.getString(channelIdIndex);
                    if (!pinnedMessagesByChannel.containsKey(pinnedKey)) {
                        pinnedMessagesByChannel.put(pinnedKey, new ArrayList<>());
                    }
                }
                // Rewinds after the key scan, so the row read below starts again from the first
                // position.
                cursor.moveToPosition(-1);
                this.dao.setMembers(membersByChannel);
                this.dao.setCreators(creatorsById);
                this.dao.setPinnedMessages(pinnedMessagesByChannel);
                // Only the first row becomes the result. If the query returns channels A and B,
                // both ids get map entries, but only A is built and returned.
                if (cursor.moveToFirst()) {
                    String channelId = cursor.getString(channelIdIndex);
                    String workspaceId = cursor.getString(workspaceIdIndex);
                    String channelTypeValue = cursor.getString(channelTypeIndex);
                    // getClass() throws NullPointerException if the converter field is null; the
                    // conversion itself goes through the static fromString.
                    this.dao.channelTypeConverter.getClass();
                    ChannelType channelType = ChannelTypeConverter.fromString(channelTypeValue);
                    String name = cursor.getString(nameIndex);
                    String description = cursor.getString(descriptionIndex);
                    int unread = cursor.getInt(unreadIndex);
                    int mentions = cursor.getInt(mentionsIndex);
                    String creatorId = cursor.isNull(creatorIndex) ? null : cursor.getString(creatorIndex);
                    String creationTimestamp = cursor.isNull(creationTimestampIndex) ? null : cursor.getString(creationTimestampIndex);
                    long timestampMilli = cursor.getLong(timestampMilliIndex);
                    String lastMarkTimestamp = cursor.getString(lastMarkTimestampIndex);
                    long lastMarkTimestampMilli = cursor.getLong(lastMarkTimestampMilliIndex);
                    String lastMessageTimestamp = cursor.getString(lastMessageTimestampIndex);
                    long lastMessageTimestampMilli = cursor.getLong(lastMessageTimestampMilliIndex);
                    // Boolean columns are stored as integers: any non-zero value, such as 1, 2 or
                    // -1, reads as true, and only 0 reads as false.
                    if (cursor.getInt(isMemberIndex) != 0) {
                        isMember = true;
                    } else {
                        isMember = false;
                    }
                    if (cursor.getInt(isMainIndex) != 0) {
                        isMain = true;
                    } else {
                        isMain = false;
                    }
                    if (cursor.getInt(isArchivedIndex) != 0) {
                        isArchived = true;
                    } else {
                        isArchived = false;
                    }
                    if (cursor.getInt(isMutedIndex) != 0) {
                        isMuted = true;
                    } else {
                        isMuted = false;
                    }
                    if (cursor.getInt(isHiddenIndex) != 0) {
                        isHidden = true;
                    } else {
                        isHidden = false;
                    }
                    String sectionId = cursor.getString(sectionIdIndex);
                    if (cursor.getInt(isPostingAllowedIndex) != 0) {
                        isPostingAllowed = true;
                    } else {
                        isPostingAllowed = false;
                    }
                    if (cursor.getInt(allowThreadsIndex) != 0) {
                        allowThreads = true;
                    } else {
                        allowThreads = false;
                    }
                    if (cursor.getInt(allowMentionsIndex) != 0) {
                        allowMentions = true;
                    } else {
                        allowMentions = false;
                    }
                    // Mobile preferences are parsed into a NotificationLevel only when present.
                    // Desktop preferences stay a raw string, which is null when the column is
                    // NULL.
                    NotificationLevel mobileNotificationPreferences = cursor.isNull(mobileNotificationPreferencesIndex) ? null : ChannelDaoImpl.parseNotificationLevel(cursor.getString(mobileNotificationPreferencesIndex));
                    String desktopNotificationPreferences = cursor.isNull(desktopNotificationPreferencesIndex) ? null : cursor.getString(desktopNotificationPreferencesIndex);
                    if (cursor.getInt(notifyAboutRepliesInThreadsIndex) != 0) {
                        notifyAboutRepliesInThreads = true;
                    } else {
                        notifyAboutRepliesInThreads = false;
                    }
                    if (cursor.getInt(isAddonBotIndex) != 0) {
                        isAddonBot = true;
                    } else {
                        isAddonBot = false;
                    }
                    // Arguments are positional and must follow ChannelEntity's constructor order.
                    // Swapping two values of the same type, such as two timestamps, would still
                    // compile.
                    ChannelEntity channelEntity = new ChannelEntity(channelId, workspaceId, channelType, name, description, unread, mentions, creatorId, creationTimestamp, timestampMilli, lastMarkTimestamp, lastMarkTimestampMilli, lastMessageTimestamp, lastMessageTimestampMilli, isMember, isMain, isArchived, isMuted, isHidden, sectionId, isPostingAllowed, allowThreads, allowMentions, mobileNotificationPreferences, desktopNotificationPreferences, notifyAboutRepliesInThreads, isAddonBot);
                    // The channel id is read again from the cursor. The first pass added a key for
                    // it, so this returns that map's list rather than the default null.
                    ArrayList<User> members = membersByChannel.getOrDefault(cursor.getString(channelIdIndex), null);
                    String creatorKey = cursor.isNull(creatorIndex) ? null : cursor.getString(creatorIndex);
                    // Null when the row has no creator, or when the placeholder value for that id
                    // was not replaced.
                    UserDetailsEntity creator = creatorKey != null ? creatorsById.getOrDefault(creatorKey, null) : null;
                    ArrayList<PinnedMessageInChannelEmbedded> pinnedMessages = pinnedMessagesByChannel.getOrDefault(cursor.getString(channelIdIndex), null);
                    channelWithUsers = new ChannelWithUsers(channelEntity, members, creator, pinnedMessages);
                } else {
                    channelWithUsers = null;
                }
                // Reached only if reading the row did not throw. On an exception, endTransaction
                // below ends the transaction without marking it successful, so it is rolled back.
                roomDatabase.setTransactionSuccessful();
                return channelWithUsers;
            } finally {
                // The inner finally closes the cursor before the outer one ends the transaction.
                cursor.close();
            }
        } finally {
            roomDatabase.endTransaction();
        }
    }

    /**
     * Returns the query to Room when the garbage collector finalizes this loader; until then,
     * call() may run the same query again.
     */
    @Override
    public final void finalize() {
        this.query.release();
    }
}
