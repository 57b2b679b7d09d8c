/*
 * Loads a list of ChannelWithUsers objects from a prepared Room query inside one transaction, in
 * two passes over the same cursor. The first pass only gathers keys: each channel id and each
 * non-null creator id go into three maps. Those maps are handed to ChannelDao's fetch methods, and
 * the second pass builds one ChannelEntity per row and pairs it with the users, creator details
 * and last-access record looked up from the maps by the row's channel id or creator. The query is
 * released only when the callable is finalized, so it can be run more than once.
 */
package ui;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;
import androidx.room.RoomSQLiteQuery;
import converters.ChannelTypeConverter;
import app.channel.data.NotificationPreference;
import app.channel.embedded.ChannelWithUsers;
import app.channel.update.ChannelType;
import app.entities.ChannelEntity;
import app.entities.UserDetailsEntity;
import chat.access.ChannelLastAccessEntity;
import com.alrilia.feature.database.embedded.User;
import androidx.collection.ArrayMap;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class ChannelListCallable2 implements Callable {

    // ====== FIELDS ======
    public final RoomSQLiteQuery query;
    /**
     * Supplies the open database, the type converter and the relation fetch methods used while
     * mapping rows.
     */
    public final ChannelDao database;

    // ====== CONSTRUCTOR ======
    public ChannelListCallable2(ChannelDao database, RoomSQLiteQuery query) {
        this.database = database;
        this.query = query;
    }

    // ====== OVERRIDES ======
    @Override
    public final void finalize() {
        // Returns the query to Room's pool once the callable itself is collected; call does not
        // release it, so repeated calls reuse the same bound query.
        query.release();
    }

    @Override
    public final Object call() {
        // The transaction keeps the main rows and the three relation lookups consistent with each
        // other; it is marked successful only after the whole list is built.
        database.db.beginTransaction();
        try {
            final Cursor cursor = DBUtil.query(database.db, query, true);
            try {
                // Each index is looked up once by name; a missing column throws at this point,
                // before any row is read, and the transaction ends without being marked
                // successful.
                final int channelId = CursorUtil.getColumnIndexOrThrow(cursor, "channelId");
                final int workspaceId = CursorUtil.getColumnIndexOrThrow(cursor, "workspaceId");
                final int channelType = CursorUtil.getColumnIndexOrThrow(cursor, "channelType");
                final int name = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                final int description = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                final int unread = CursorUtil.getColumnIndexOrThrow(cursor, "unread");
                final int mentions = CursorUtil.getColumnIndexOrThrow(cursor, "mentions");
                final int creator = CursorUtil.getColumnIndexOrThrow(cursor, "creator");
                final int creationTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "creationTimestamp");
                final int timestampMilli = CursorUtil.getColumnIndexOrThrow(cursor, "timestampMilli");
                final int lastMarkTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "lastMarkTimestamp");
                final int lastMarkTimestampMilli = CursorUtil.getColumnIndexOrThrow(cursor, "lastMarkTimestampMilli");
                final int lastMessageTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "lastMessageTimestamp");
                final int lastMessageTimestampMilli = CursorUtil.getColumnIndexOrThrow(cursor, "lastMessageTimestampMilli");
                final int isMember = CursorUtil.getColumnIndexOrThrow(cursor, "isMember");
                final int isMain = CursorUtil.getColumnIndexOrThrow(cursor, "isMain");
                final int isArchived = CursorUtil.getColumnIndexOrThrow(cursor, "isArchived");
                final int isMuted = CursorUtil.getColumnIndexOrThrow(cursor, "isMuted");
                final int isHidden = CursorUtil.getColumnIndexOrThrow(cursor, "isHidden");
                final int sectionId = CursorUtil.getColumnIndexOrThrow(cursor, "sectionId");
                final int isPostingAllowed = CursorUtil.getColumnIndexOrThrow(cursor, "isPostingAllowed");
                final int allowThreads = CursorUtil.getColumnIndexOrThrow(cursor, "allowThreads");
                final int allowMentions = CursorUtil.getColumnIndexOrThrow(cursor, "allowMentions");
                final int mobileNotificationPreferences = CursorUtil.getColumnIndexOrThrow(cursor, "mobileNotificationPreferences");
                final int desktopNotificationPreferences = CursorUtil.getColumnIndexOrThrow(cursor, "desktopNotificationPreferences");
                final int notifyAboutRepliesInThreads = CursorUtil.getColumnIndexOrThrow(cursor, "notifyAboutRepliesInThreads");
                final int isAddonBot = CursorUtil.getColumnIndexOrThrow(cursor, "isAddonBot");
                final int markedAsUnread = CursorUtil.getColumnIndexOrThrow(cursor, "markedAsUnread");
                final int isAlriliaBot = CursorUtil.getColumnIndexOrThrow(cursor, "isAlriliaBot");
                final int nameWithoutDiacriticsAndChannelSeparator = CursorUtil.getColumnIndexOrThrow(cursor, "nameWithoutDiacriticsAndChannelSeparator");
                // Keyed by channel id; each key starts with an empty list so every channel gets a
                // list, even one with no users.
                final ArrayMap<String, ArrayList<User>> usersMap = new ArrayMap<>();
                // Keyed by creator id with null values until the fetch step; channels without a
                // creator add no key.
                final ArrayMap<String, UserDetailsEntity> creatorDetailsMap = new ArrayMap<>();
                // Keyed by channel id with null placeholders, one per distinct channel.
                final ArrayMap<String, ChannelLastAccessEntity> lastAccessMap = new ArrayMap<>();

                while (cursor.moveToNext()) {
                    String entry = cursor.getString(channelId);
                    // The check keeps a repeated channel id from replacing the list already stored
                    // for it, so duplicate rows share one list.
                    if (!usersMap.containsKey(entry)) {
                        usersMap.put(entry, new ArrayList<>());
                    }

                    final String key;
                    // creator is nullable, so it is read only when the column is not NULL.
                    if (cursor.isNull(creator)) {
                        key = null;
                    } else {
                        key = cursor.getString(creator);
                    }
                    if (key != null) {
                        creatorDetailsMap.put(key, null);
                    }
                    lastAccessMap.put(cursor.getString(channelId), null);
                }
                // Rewinds to before the first row so the second loop's first moveToNext lands on
                // row 0 again.
                cursor.moveToPosition(-1);
                // The maps must hold every key before these calls, since the second pass reads
                // results from them and does not query again.
                database.fetchUsers(usersMap);
                database.fetchUserDetails(creatorDetailsMap);
                database.fetchChannelLastAccess(lastAccessMap);
                // Sized to the row count, since each row adds exactly one element.
                final ArrayList list = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    final String channelId2 = cursor.getString(channelId);
                    final String workspaceId2 = cursor.getString(workspaceId);
                    final String channelTypeString = cursor.getString(channelType);
                    // null check on the converter instance
                    database.converters.getClass();
                    // The stored type text is turned back into a ChannelType value.
                    final ChannelType channelType8 = ChannelTypeConverter.fromString(channelTypeString);

                    final String channelName = cursor.getString(name);
                    final String channelDescription = cursor.getString(description);
                    final int unreadCount = cursor.getInt(unread);
                    final int mentionsCount = cursor.getInt(mentions);

                    final String creator_result;
                    // Same null handling as in the first pass; NULL in the column gives a null
                    // creator in the entity.
                    if (cursor.isNull(creator)) {
                        creator_result = null;
                    } else {
                        creator_result = cursor.getString(creator);
                    }

                    final String cTimestamp;
                    if (cursor.isNull(creationTimestamp)) {
                        cTimestamp = null;
                    } else {
                        cTimestamp = cursor.getString(creationTimestamp);
                    }

                    // Only creator, creationTimestamp and both notification preference columns are
                    // checked for NULL; the remaining columns are read directly.
                    final long timestampMilli_result = cursor.getLong(timestampMilli);
                    final String lastMarkTimestamp_result = cursor.getString(lastMarkTimestamp);
                    final long lastMarkTimestampMilli_result = cursor.getLong(lastMarkTimestampMilli);
                    final String lastMessageTimestamp_result = cursor.getString(lastMessageTimestamp);
                    final long lastMessageTimestampMilli_result = cursor.getLong(lastMessageTimestampMilli);

                    // Integer flags become booleans by comparing with zero: 0 gives false and any
                    // other value, such as 1 or 2, gives true.
                    final boolean isMemberBoolean = cursor.getInt(isMember) != 0;
                    final boolean isMainBoolean = cursor.getInt(isMain) != 0;
                    final boolean isArchivedBoolean = cursor.getInt(isArchived) != 0;
                    final boolean isMutedBoolean = cursor.getInt(isMuted) != 0;
                    final boolean isHiddenBoolean = cursor.getInt(isHidden) != 0;

                    final String sectionIdValue = cursor.getString(sectionId);
                    final boolean isPostingAllowedBoolean = cursor.getInt(isPostingAllowed) != 0;
                    final boolean allowThreadsBoolean = cursor.getInt(allowThreads) != 0;
                    final boolean allowMentionsBoolean = cursor.getInt(allowMentions) != 0;

                    final NotificationPreference channelActivity;
                    if (cursor.isNull(mobileNotificationPreferences)) {
                        channelActivity = null;
                    } else {
                        // Only the mobile preference is parsed into a NotificationPreference; the
                        // desktop one stays a raw string.
                        channelActivity = ChannelDao.parseNotificationPreferences(cursor.getString(mobileNotificationPreferences));
                    }

                    final String desktopNotification;
                    if (cursor.isNull(desktopNotificationPreferences)) {
                        desktopNotification = null;
                    } else {
                        desktopNotification = cursor.getString(desktopNotificationPreferences);
                    }
                    final boolean notifyReplies = cursor.getInt(notifyAboutRepliesInThreads) != 0;
                    final boolean isAddonBotBoolean = cursor.getInt(isAddonBot) != 0;
                    final boolean markedAsUnreadBoolean = cursor.getInt(markedAsUnread) != 0;
                    final boolean isAlriliaBotBoolean = cursor.getInt(isAlriliaBot) != 0;
                    final String nameWithoutDiacritics = cursor.getString(nameWithoutDiacriticsAndChannelSeparator);

                    // Values are passed in the same order in which their columns were read above.
                    final ChannelEntity entity = new ChannelEntity(channelId2, workspaceId2, channelType8, channelName, channelDescription, unreadCount, mentionsCount, creator_result, cTimestamp, timestampMilli_result, lastMarkTimestamp_result, lastMarkTimestampMilli_result, lastMessageTimestamp_result, lastMessageTimestampMilli_result, isMemberBoolean, isMainBoolean, isArchivedBoolean, isMutedBoolean, isHiddenBoolean, sectionIdValue, isPostingAllowedBoolean, allowThreadsBoolean, allowMentionsBoolean, channelActivity, desktopNotification, notifyReplies, isAddonBotBoolean, markedAsUnreadBoolean, isAlriliaBotBoolean, nameWithoutDiacritics);
                    // Looks up the list stored for this row's channel id in the first pass; rows
                    // with the same id receive the same list object.
                    final ArrayList<User> users = usersMap.get(cursor.getString(channelId));
                    final String key2;
                    if (cursor.isNull(creator)) {
                        key2 = null;
                    } else {
                        key2 = cursor.getString(creator);
                    }
                    // A row without a creator gets null details without a map lookup; a creator
                    // whose entry is still null after the fetch also yields null.
                    final UserDetailsEntity userDetailsEntity = (key2 != null) ? creatorDetailsMap.get(key2) : null;

                    final ChannelLastAccessEntity channelLastAccessEntity = lastAccessMap.get(cursor.getString(channelId));
                    list.add(new ChannelWithUsers(entity, users, userDetailsEntity, channelLastAccessEntity));
                }
                // Marked here, after the last row, so an exception while mapping any row ends the
                // transaction without marking it successful.
                database.db.setTransactionSuccessful();
                return list;
            } finally {
                // The cursor is closed before the transaction ends, whether mapping succeeded or
                // threw.
                cursor.close();
            }
        } finally {
            database.db.endTransaction();
        }
    }
}
