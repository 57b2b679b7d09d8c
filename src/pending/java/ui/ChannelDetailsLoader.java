/*
 * Loads one channel with its members and latest messages from Room, run as a Callable. Everything
 * happens inside one transaction. It runs the query and resolves each column index by name. A
 * first pass over all rows gives every channel id an empty members list and an empty messages
 * list. The cursor is then rewound and both maps go to the dao to be filled. Only the first row
 * becomes a `ChannelDataEmbedded`, or the result is null when the query returns no rows. The
 * transaction is marked successful only after the row is built, so an exception while reading ends
 * it without commit.
 */
package ui;

import androidx.collection.ArrayMap;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import app.channel.update.ChannelType;
import converters.ChannelTypeConverter;
import app.channel.embedded.ChannelDataEmbedded;
import app.channel.embedded.MessageWithAuthorEmbedded;
import app.entities.ChannelEntity;
import app.entities.UserDetailsEntity;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import app.channel.data.NotificationPreference;

/**
 * `call` returns either a `ChannelDataEmbedded` or null.
 */
public final class ChannelDetailsLoader implements Callable {
    public final ChannelDao dao;
    /**
     * The query is released at the end of `call`, so each loader instance serves one call.
     */
    public final RoomSQLiteQuery query;

    public ChannelDetailsLoader(final ChannelDao dao, final RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final Object call() {
        final RoomSQLiteQuery query = this.query;
        final ChannelDao dao = this.dao;
        final RoomDatabase database = dao.database;
        // Running the main query and both relation fetches in one transaction means they all see
        // the same database state.
        database.beginTransaction();
        Object result;
        try {
            final Cursor cursor = DBUtil.query(database, query, true);
            try {
                // `getColumnIndexOrThrow` throws `IllegalArgumentException` for a missing column,
                // so the query must select every one of these names, with exactly these spellings.
                final int channelIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "channelId");
                final int workspaceIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "workspaceId");
                final int channelTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "channelType");
                final int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                final int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                final int unreadIndex = CursorUtil.getColumnIndexOrThrow(cursor, "unread");
                final int mentionsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mentions");
                final int creatorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "creator");
                final int creationTimestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "creationTimestamp");
                final int timestampMilliIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestampMilli");
                final int lastMarkTimestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastMarkTimestamp");
                final int lastMarkTimestampMilliIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastMarkTimestampMilli");
                final int lastMessageTimestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastMessageTimestamp");
                final int lastMessageTimestampMilliIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastMessageTimestampMilli");
                final int isMemberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isMember");
                final int isMainIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isMain");
                final int isArchivedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isArchived");
                final int isMutedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isMuted");
                final int isHiddenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isHidden");
                final int sectionIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sectionId");
                final int isPostingAllowedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isPostingAllowed");
                final int allowThreadsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "allowThreads");
                final int allowMentionsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "allowMentions");
                final int mobileNotificationPreferencesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mobileNotificationPreferences");
                final int desktopNotificationPreferencesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "desktopNotificationPreferences");
                final int notifyAboutRepliesInThreadsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "notifyAboutRepliesInThreads");
                final int isAddonBotIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isAddonBot");
                final int markedAsUnreadIndex = CursorUtil.getColumnIndexOrThrow(cursor, "markedAsUnread");
                final int isAlriliaBotIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isAlriliaBot");
                final int nameWithoutDiacriticsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nameWithoutDiacriticsAndChannelSeparator");
                // Both maps are keyed by channel id. Each list is created here so that every row's
                // id has an entry even if the dao adds nothing to it.
                final ArrayMap<String, ArrayList<UserDetailsEntity>> membersMap = new ArrayMap<>();
                final ArrayMap<String, ArrayList<MessageWithAuthorEmbedded>> latestMessages = new ArrayMap<>();
                // This pass covers every row, although only the first row is built later. A
                // repeated id keeps its first list because of the `containsKey` checks.
                while (cursor.moveToNext()) {
                    final String channelKey = cursor.getString(channelIdIndex);
                    if (!membersMap.containsKey(channelKey)) {
                        membersMap.put(channelKey, new ArrayList<>());
                    }
                    if (!latestMessages.containsKey(channelKey)) {
                        latestMessages.put(channelKey, new ArrayList<>());
                    }
                }
                // Rewinds the cursor after the key pass, so the rows can be read again from the
                // start.
                cursor.moveToPosition(-1);
                // The maps go to the dao and are read back when the channel is built, so the lists
                // returned are whatever the dao leaves in them.
                dao.fetchMembers(membersMap);
                dao.fetchLatestMessages(latestMessages);
                ChannelDataEmbedded channelDataEmbedded;
                // An empty result skips the row mapping. The result is null, yet the transaction
                // is still marked successful.
                if (cursor.moveToFirst()) {
                    final String channelId = cursor.getString(channelIdIndex);
                    final String workspaceId = cursor.getString(workspaceIdIndex);
                    final String channelTypeValue = cursor.getString(channelTypeIndex);
                    // fails when the converter is missing
                    dao.channelTypeConverter.getClass();
                    // The type is stored as a string and turned back into a `ChannelType` here;
                    // `ChannelInsertIgnorer` writes it with `getType`.
                    final ChannelType channelType = ChannelTypeConverter.fromString(channelTypeValue);
                    final String name = cursor.getString(nameIndex);
                    final String description = cursor.getString(descriptionIndex);
                    final int unread = cursor.getInt(unreadIndex);
                    final int mentions = cursor.getInt(mentionsIndex);
                    String creator;
                    // The creator and creation timestamp are checked with `isNull` and kept null
                    // rather than read as values.
                    if (cursor.isNull(creatorIndex)) {
                        creator = null;
                    }
                    else {
                        creator = cursor.getString(creatorIndex);
                    }
                    String creationTimestamp;
                    if (cursor.isNull(creationTimestampIndex)) {
                        creationTimestamp = null;
                    }
                    else {
                        creationTimestamp = cursor.getString(creationTimestampIndex);
                    }
                    final long timestampMilli = cursor.getLong(timestampMilliIndex);
                    final String lastMarkTimestamp = cursor.getString(lastMarkTimestampIndex);
                    final long lastMarkTimestampMilli = cursor.getLong(lastMarkTimestampMilliIndex);
                    final String lastMessageTimestamp = cursor.getString(lastMessageTimestampIndex);
                    final long lastMessageTimestampMilli = cursor.getLong(lastMessageTimestampMilliIndex);
                    // Booleans are stored as integers and any nonzero value means true, so 1 and 2
                    // both read as true and 0 reads as false.
                    final boolean isMember = cursor.getInt(isMemberIndex) != 0;
                    final boolean isMain = cursor.getInt(isMainIndex) != 0;
                    final boolean isArchived = cursor.getInt(isArchivedIndex) != 0;
                    final boolean isMuted = cursor.getInt(isMutedIndex) != 0;
                    final boolean isHidden = cursor.getInt(isHiddenIndex) != 0;
                    final String sectionId = cursor.getString(sectionIdIndex);
                    final boolean isPostingAllowed = cursor.getInt(isPostingAllowedIndex) != 0;
                    final boolean allowThreads = cursor.getInt(allowThreadsIndex) != 0;
                    final boolean allowMentions = cursor.getInt(allowMentionsIndex) != 0;
                    NotificationPreference mobileNotificationPreferences;
                    if (cursor.isNull(mobileNotificationPreferencesIndex)) {
                        mobileNotificationPreferences = null;
                    }
                    else {
                        // The mobile preference string goes through
                        // `ChannelDao.toNotificationPreference`, while the desktop preference
                        // below stays a plain string.
                        mobileNotificationPreferences = ChannelDao.toNotificationPreference(cursor.getString(mobileNotificationPreferencesIndex));
                    }
                    String desktopNotificationPreferences;
                    if (cursor.isNull(desktopNotificationPreferencesIndex)) {
                        desktopNotificationPreferences = null;
                    }
                    else {
                        desktopNotificationPreferences = cursor.getString(desktopNotificationPreferencesIndex);
                    }
                    final boolean notifyAboutRepliesInThreads = cursor.getInt(notifyAboutRepliesInThreadsIndex) != 0;
                    final boolean isAddonBot = cursor.getInt(isAddonBotIndex) != 0;
                    final boolean markedAsUnread = cursor.getInt(markedAsUnreadIndex) != 0;
                    final boolean isAlriliaBot = cursor.getInt(isAlriliaBotIndex) != 0;
                    final String nameWithoutDiacritics = cursor.getString(nameWithoutDiacriticsIndex);
                    // The constructor arguments must follow `ChannelEntity`'s parameter order.
                    // Both relation lists are looked up by the first row's channel id, since the
                    // cursor sits on the first row.
                    final ChannelDataEmbedded loadedChannel = new ChannelDataEmbedded(new ChannelEntity(channelId, workspaceId, channelType, name, description, unread, mentions, creator, creationTimestamp, timestampMilli, lastMarkTimestamp, lastMarkTimestampMilli, lastMessageTimestamp, lastMessageTimestampMilli, isMember, isMain, isArchived, isMuted, isHidden, sectionId, isPostingAllowed, allowThreads, allowMentions, mobileNotificationPreferences, desktopNotificationPreferences, notifyAboutRepliesInThreads, isAddonBot, markedAsUnread, isAlriliaBot, nameWithoutDiacritics), membersMap.get(cursor.getString(channelIdIndex)), latestMessages.get(cursor.getString(channelIdIndex)));
                    // This is marked only after every value is read and built, so an exception
                    // above reaches `endTransaction` without a successful mark.
                    database.setTransactionSuccessful();
                    channelDataEmbedded = loadedChannel;
                }
                else {
                    channelDataEmbedded = null;
                    database.setTransactionSuccessful();
                }
                result = channelDataEmbedded;
            }
            finally {
                // The cursor is closed and the query released even when reading throws; the query
                // is released only after the cursor is closed.
                cursor.close();
                query.release();
            }
        }
        finally {
            // This commits only if `setTransactionSuccessful` ran; otherwise the transaction is
            // rolled back.
            database.endTransaction();
        }
        // The result is null when the query returned no rows.
        return result;
    }
}
