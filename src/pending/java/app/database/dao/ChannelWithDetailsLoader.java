/*
 * Loads at most one channel, together with its member and message lists, inside a single database
 * transaction. call runs the prepared query and first passes over every row to collect channel ids
 * as keys of two maps. It then lets the DAO fill those maps through attachMembers and
 * attachMessages, reads only the first row into a ChannelEntity, and pairs it with the lists
 * stored under that row's id. An empty result yields null. The cursor and query are released
 * before the transaction ends, on success and on exception.
 */
package app.database.dao;

import converters.ChannelTypeConverter;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import app.chat.embedded.ChannelDataEmbedded;
import app.chat.embedded.MessageWithAuthorEmbedded;
import app.entity.ChannelEntity;
import app.entity.UserDetailsEntity;
import channel.data.NotificationLevel;
import app.channel.update.ChannelType;
import androidx.collection.ArrayMap;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class ChannelWithDetailsLoader implements Callable<ChannelDataEmbedded> {
    /**
     * Supplies both the database handle and the relation loaders that fill the member and message
     * maps.
     */
    public final ChannelDao dao;
    /**
     * call releases this query in its finally block, so each instance is meant to run a single
     * time.
     */
    public final RoomSQLiteQuery query;

    public ChannelWithDetailsLoader(ChannelDao channelDao, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = channelDao;
        this.query = roomSQLiteQuery;
    }

    @Override
    public final ChannelDataEmbedded call() {
        ChannelDataEmbedded channelDataEmbedded = null;
        RoomSQLiteQuery queryStr = this.query;
        RoomDatabase database = this.dao.__db;
        // Opening the transaction before the query keeps the channel read and the DAO's follow-up
        // relation lookups inside one transaction.
        database.beginTransaction();

        try {
            Cursor queryCursor = DBUtil.query(database, queryStr, true);

            try {
                // Every index is resolved by name before any row is read, so a query that lacks
                // one of these columns throws here instead of producing a partly filled entity.
                int channelIndex = CursorUtil.getColumnIndexOrThrow(queryCursor, "channelId");
                int workspaceIndex = CursorUtil.getColumnIndexOrThrow(queryCursor, "workspaceId");
                int channelTypeIndex = CursorUtil.getColumnIndexOrThrow(queryCursor, "channelType");
                int nameIndex = CursorUtil.getColumnIndexOrThrow(queryCursor, "name");
                int descIndex = CursorUtil.getColumnIndexOrThrow(queryCursor, "description");
                int unreadIndex = CursorUtil.getColumnIndexOrThrow(queryCursor, "unread");
                int mentionsIndex = CursorUtil.getColumnIndexOrThrow(queryCursor, "mentions");
                int creatorIndex = CursorUtil.getColumnIndexOrThrow(queryCursor, "creator");
                int creationTimestampIndex = CursorUtil.getColumnIndexOrThrow(queryCursor, "creationTimestamp");
                int timestampMilliIndex = CursorUtil.getColumnIndexOrThrow(queryCursor, "timestampMilli");
                int lastMarkTimestampIndex = CursorUtil.getColumnIndexOrThrow(queryCursor, "lastMarkTimestamp");
                int lastMarkTimestampMilliIndex = CursorUtil.getColumnIndexOrThrow(queryCursor, "lastMarkTimestampMilli");
                int lastMessageTimestampIndex = CursorUtil.getColumnIndexOrThrow(queryCursor, "lastMessageTimestamp");

                int lastMessageTimestampMilliIndex = CursorUtil.getColumnIndexOrThrow(queryCursor, "lastMessageTimestampMilli");
                int isMemberIndex = CursorUtil.getColumnIndexOrThrow(queryCursor, "isMember");
                int isMainIndex = CursorUtil.getColumnIndexOrThrow(queryCursor, "isMain");
                int isArchivedIndex = CursorUtil.getColumnIndexOrThrow(queryCursor, "isArchived");
                int isMutedIndex = CursorUtil.getColumnIndexOrThrow(queryCursor, "isMuted");
                int isHiddenIndex = CursorUtil.getColumnIndexOrThrow(queryCursor, "isHidden");
                int sectionIdIndex = CursorUtil.getColumnIndexOrThrow(queryCursor, "sectionId");
                int isPostingAllowedIndex = CursorUtil.getColumnIndexOrThrow(queryCursor, "isPostingAllowed");
                int allowThreadsIndex = CursorUtil.getColumnIndexOrThrow(queryCursor, "allowThreads");
                int allowMentionsIndex = CursorUtil.getColumnIndexOrThrow(queryCursor, "allowMentions");
                int mobileNotifIndex = CursorUtil.getColumnIndexOrThrow(queryCursor, "mobileNotificationPreferences");
                int desktopNotifIndex = CursorUtil.getColumnIndexOrThrow(queryCursor, "desktopNotificationPreferences");
                int notifyRepliesIndex = CursorUtil.getColumnIndexOrThrow(queryCursor, "notifyAboutRepliesInThreads");
                int isAddonBotIndex = CursorUtil.getColumnIndexOrThrow(queryCursor, "isAddonBot");
                // Both maps are keyed by channel id, and each distinct id gets an empty list so
                // the DAO has a place to put the related rows.
                ArrayMap<String, ArrayList<UserDetailsEntity>> membersMap = new ArrayMap<>();
                ArrayMap<String, ArrayList<MessageWithAuthorEmbedded>> messagesMap = new ArrayMap<>();

                // First pass over all rows: an id that repeats gets only one key per map, because
                // containsKey guards the put. For example, rows with ids a, b, a leave two keys, a
                // and b, each holding an empty list.
                while (queryCursor.moveToNext()) {
                    String channelId = queryCursor.getString(channelIndex);
                    if (!membersMap.containsKey(channelId)) {
                        membersMap.put(channelId, new ArrayList<>());
                    }

                    // The id is read again from the same row for the second map, so both maps end
                    // with the same key set.
                    channelId = queryCursor.getString(channelIndex);
                    if (!messagesMap.containsKey(channelId)) {
                        messagesMap.put(channelId, new ArrayList<>());
                    }
                }

                // Rewinds to before the first row so that moveToFirst below starts over after the
                // DAO calls, which take only the maps and not the cursor.
                queryCursor.moveToPosition(-1);
                // The lists are looked up again only after both calls return, so whatever the DAO
                // places under these keys ends up in the result.
                this.dao.attachMembers(membersMap);
                this.dao.attachMessages(messagesMap);
                // Only the first row becomes the result. Later rows add keys to the maps but
                // produce no entity, and with no rows at all moveToFirst is false and null is
                // returned.
                if (queryCursor.moveToFirst()) {
                    String chId = queryCursor.getString(channelIndex);
                    String wsId = queryCursor.getString(workspaceIndex);
                    String channelTypeStored = queryCursor.getString(channelTypeIndex);
                    ChannelType channelType = ChannelTypeConverter.fromString(channelTypeStored);
                    String name = queryCursor.getString(nameIndex);
                    String desc = queryCursor.getString(descIndex);
                    int unread = queryCursor.getInt(unreadIndex);
                    int mentions = queryCursor.getInt(mentionsIndex);
                    // creator and creationTimestamp are checked for NULL and may stay null. Other
                    // string columns, such as lastMarkTimestamp and sectionId, are read without a
                    // check.
                    String creator = null;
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
                    // Flags are stored as integers and any nonzero value counts as true. For
                    // example, 1 and 2 both become true, and only 0 becomes false.
                    boolean isMember = queryCursor.getInt(isMemberIndex) != 0;
                    boolean isMain = queryCursor.getInt(isMainIndex) != 0;
                    boolean isArchived = queryCursor.getInt(isArchivedIndex) != 0;
                    boolean isMuted = queryCursor.getInt(isMutedIndex) != 0;
                    boolean isHidden = queryCursor.getInt(isHiddenIndex) != 0;
                    String sectionId = queryCursor.getString(sectionIdIndex);

                    boolean isPostingAllowed = queryCursor.getInt(isPostingAllowedIndex) != 0;
                    boolean allowThreads = queryCursor.getInt(allowThreadsIndex) != 0;
                    boolean allowMentions = queryCursor.getInt(allowMentionsIndex) != 0;
                    // A NULL mobile preference stays null rather than going through
                    // ChannelDao.toNotificationLevel. The desktop preference below is kept as its
                    // raw string with no conversion.
                    NotificationLevel notificationLevel;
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

                    // Arguments are passed by position, and many neighbours share a type (String,
                    // long, boolean). Swapping two of them would still compile but would put
                    // values in the wrong fields, so this order must follow the ChannelEntity
                    // constructor.
                    ChannelEntity channelEntity = new ChannelEntity(chId, wsId, channelType, name, desc, unread, mentions, creator, creationTimestamp, timestampMilli, lastMarkTimestamp, lastMarkTimestampMilli, lastMessageTimestamp, lastMessageTimestampMilli, isMember, isMain, isArchived, isMuted, isHidden, sectionId, isPostingAllowed, allowThreads, allowMentions, notificationLevel, desktopNotifications, notifyAboutRepliesInThreads, isAddonBot);

                    // The lookup key is the first row's channel id, which the first pass added to
                    // both maps, and the null default applies only if that key is not there.
                    ArrayList<UserDetailsEntity> members = membersMap.getOrDefault(queryCursor.getString(channelIndex), null);
                    ArrayList<MessageWithAuthorEmbedded> messages = messagesMap.getOrDefault(queryCursor.getString(channelIndex), null);
                    channelDataEmbedded = new ChannelDataEmbedded(channelEntity, members, messages);
                }

                // The transaction is marked successful only after the result is built. If an
                // exception occurs earlier, it leaves the transaction unmarked, so endTransaction
                // rolls it back.
                database.setTransactionSuccessful();
                return channelDataEmbedded;
            } finally {
                // The inner finally closes the cursor and releases the query before the outer
                // finally ends the transaction, whether call returns or throws.
                queryCursor.close();
                queryStr.release();
            }
        } finally {
            database.endTransaction();
        }
    }
}
