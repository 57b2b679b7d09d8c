/*
 * Loads one channel together with its members, the details entity for its creator and its
 * last-access record, and returns them as a ChannelWithUsers, or null when the query finds no row.
 * call runs inside a database transaction. A first pass over the cursor collects the keys of the
 * related rows into three maps, and each map is handed to a channelDao loader. The first row is
 * then turned into a ChannelEntity and joined with the values read back from those maps. The
 * cursor is closed and the query released on every exit.
 */
package ui;

import androidx.collection.ArrayMap;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import chat.access.ChannelLastAccessEntity;
import androidx.room.RoomSQLiteQuery;
import app.channel.update.ChannelType;
import com.alrilia.feature.database.embedded.User;
import converters.ChannelTypeConverter;
import app.channel.embedded.ChannelWithUsers;
import app.entities.ChannelEntity;
import app.entities.UserDetailsEntity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class ChannelWithDetailsQuery implements Callable<ChannelWithUsers> {
    /**
     * Supplies the database and the loaders for the related rows.
     */
    public final ChannelDao channelDao;

    /**
     * The prepared SELECT with its arguments bound; call releases it when done.
     */
    public final RoomSQLiteQuery query;

    public ChannelWithDetailsQuery(ChannelDao channelDao, RoomSQLiteQuery query) {
        this.channelDao = channelDao;
        this.query = query;
    }

    @Override
    public final ChannelWithUsers call() {
        // The transaction keeps the channel row and the related rows read by the loaders
        // consistent with each other; it commits only if setTransactionSuccessful is reached.
        this.channelDao.db.beginTransaction();
        try {
            Cursor cursor = DBUtil.query(this.channelDao.db, this.query, true);
            try {
                // Each column index is looked up by name once, before any row is read;
                // getColumnIndexOrThrow throws if a column is absent, so the SELECT must return
                // every column listed here.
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
                int markedAsUnreadIndex = CursorUtil.getColumnIndexOrThrow(cursor, "markedAsUnread");
                int isAlriliaBotIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isAlriliaBot");
                int nameWithoutDiacriticsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nameWithoutDiacriticsAndChannelSeparator");
                // Members and last access are keyed by channelId, creator details by creator id;
                // the values read later come from these same map objects after the loaders have
                // been called with them.
                ArrayMap<String, ArrayList<User>> membersMap = new ArrayMap<>();
                ArrayMap<String, UserDetailsEntity> creatorsMap = new ArrayMap<>();
                ArrayMap<String, ChannelLastAccessEntity> lastAccessMap = new ArrayMap<>();
                // Collect the keys of the related rows, then load them in bulk.
                while (cursor.moveToNext()) {
                    // Each channelId gets one empty list; a repeated channelId keeps the list
                    // already there.
                    String channelId = cursor.getString(channelIdIndex);
                    if (!membersMap.containsKey(channelId)) {
                        membersMap.put(channelId, new ArrayList<>());
                    }
                    // creator may be null; a channel without one adds no key, so there is nothing
                    // to look up for it.
                    String creator = cursor.isNull(creatorIndex) ? null : cursor.getString(creatorIndex);
                    if (creator != null) {
                        creatorsMap.put(creator, null);
                    }
                    // The null value only marks the key; for example, two rows for channel c1
                    // still leave a single c1 key.
                    lastAccessMap.put(cursor.getString(channelIdIndex), null);
                }
                // Rewinds the cursor, which the key pass has moved past the last row.
                cursor.moveToPosition(-1);
                // The loaders run only once every key is known.
                this.channelDao.loadMembers(membersMap);
                this.channelDao.loadCreators(creatorsMap);
                this.channelDao.loadLastAccess(lastAccessMap);
                // Stays null when the cursor has no row, and call then returns null.
                ChannelWithUsers channelWithUsers = null;
                // Only the first row becomes the result; any further rows only contributed keys to
                // the maps.
                if (cursor.moveToFirst()) {
                    String channelId = cursor.getString(channelIdIndex);
                    String workspaceId = cursor.getString(workspaceIdIndex);
                    String channelTypeValue = cursor.getString(channelTypeIndex);
                    ChannelType channelType = ChannelTypeConverter.fromString(channelTypeValue);
                    String name = cursor.getString(nameIndex);
                    String description = cursor.getString(descriptionIndex);
                    int unread = cursor.getInt(unreadIndex);
                    int mentions = cursor.getInt(mentionsIndex);
                    // creator and creationTimestamp are checked with isNull and kept as null; the
                    // other text columns are read directly.
                    String creator = cursor.isNull(creatorIndex) ? null : cursor.getString(creatorIndex);
                    String creationTimestamp = cursor.isNull(creationTimestampIndex) ? null : cursor.getString(creationTimestampIndex);
                    long timestampMilli = cursor.getLong(timestampMilliIndex);
                    String lastMarkTimestamp = cursor.getString(lastMarkTimestampIndex);
                    long lastMarkTimestampMilli = cursor.getLong(lastMarkTimestampMilliIndex);
                    String lastMessageTimestamp = cursor.getString(lastMessageTimestampIndex);
                    long lastMessageTimestampMilli = cursor.getLong(lastMessageTimestampMilliIndex);
                    // Integer columns become booleans by comparison with zero, so any non-zero
                    // value reads as true, matching the 1 or 0 the updaters write.
                    boolean isMember = cursor.getInt(isMemberIndex) != 0;
                    boolean isMain = cursor.getInt(isMainIndex) != 0;
                    boolean isArchived = cursor.getInt(isArchivedIndex) != 0;
                    boolean isMuted = cursor.getInt(isMutedIndex) != 0;
                    boolean isHidden = cursor.getInt(isHiddenIndex) != 0;
                    String sectionId = cursor.getString(sectionIdIndex);
                    boolean isPostingAllowed = cursor.getInt(isPostingAllowedIndex) != 0;
                    boolean allowThreads = cursor.getInt(allowThreadsIndex) != 0;
                    // The arguments after allowThreads are read inline and must keep the
                    // constructor's order; mobile preferences go through
                    // ChannelDao.notificationPreferenceFromString only when not null, and desktop
                    // preferences stay as text or null.
                    ChannelEntity channelEntity = new ChannelEntity(channelId, workspaceId, channelType, name, description, unread, mentions, creator, creationTimestamp, timestampMilli, lastMarkTimestamp, lastMarkTimestampMilli, lastMessageTimestamp, lastMessageTimestampMilli, isMember, isMain, isArchived, isMuted, isHidden, sectionId, isPostingAllowed, allowThreads, cursor.getInt(allowMentionsIndex) != 0, cursor.isNull(mobileNotificationPreferencesIndex) ? null : ChannelDao.notificationPreferenceFromString(cursor.getString(mobileNotificationPreferencesIndex)), cursor.isNull(desktopNotificationPreferencesIndex) ? null : cursor.getString(desktopNotificationPreferencesIndex), cursor.getInt(notifyAboutRepliesInThreadsIndex) != 0, cursor.getInt(isAddonBotIndex) != 0, cursor.getInt(markedAsUnreadIndex) != 0, cursor.getInt(isAlriliaBotIndex) != 0, cursor.getString(nameWithoutDiacriticsIndex));
                    // Related values are fetched with the keys the first pass stored: members and
                    // last access by channelId, creator details by creator id.
                    ArrayList<User> members = membersMap.get(cursor.getString(channelIdIndex));
                    // Without a creator there is no key, so userDetailsEntity is null; a creator
                    // key whose value is still null also gives null.
                    UserDetailsEntity userDetailsEntity = cursor.isNull(creatorIndex) ? null : creatorsMap.get(cursor.getString(creatorIndex));
                    ChannelLastAccessEntity channelLastAccessEntity = lastAccessMap.get(cursor.getString(channelIdIndex));
                    channelWithUsers = new ChannelWithUsers(channelEntity, members, userDetailsEntity, channelLastAccessEntity);
                }
                // Marks the transaction for commit just before returning; if any earlier step
                // throws, this is skipped and endTransaction rolls back.
                this.channelDao.db.setTransactionSuccessful();
                return channelWithUsers;
            } finally {
                // Runs on success and on failure alike: the cursor is closed and the query is
                // returned to Room's pool, so it must not be used again.
                cursor.close();
                this.query.release();
            }
        } finally {
            // Ends the transaction after the cursor is closed, committing only when it was marked
            // successful.
            this.channelDao.db.endTransaction();
        }
    }
}
