package ui;

import android.database.Cursor;

import chat.access.ChannelLastAccessEntity;
import androidx.room.RoomSQLiteQuery;
import app.channel.update.ChannelType;
import com.alrilia.feature.database.embedded.User;
import converter.ChannelTypeConverter;
import app.channel.embedded.ChannelWithUsers;
import app.entities.ChannelEntity;
import app.entities.UserDetailsEntity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Loads the first channel of the query together with its members, creator details and last access
 * entry. All of this happens inside one transaction, so the channel row and its related rows are
 * read together.
 */
public final class ChannelWithDetailsQuery implements Callable<ChannelWithUsers> {
    public final ChannelDao channelDao;

    public final RoomSQLiteQuery query;

    public ChannelWithDetailsQuery(ChannelDao channelDao, RoomSQLiteQuery query) {
        this.channelDao = channelDao;
        this.query = query;
    }

    @Override
    public final ChannelWithUsers call() {
        // The transaction spans the main query and the three related loads below.
        this.channelDao.db.beginTransaction();
        try {
            Cursor cursor = a5.b_2.b(this.channelDao.db, this.query, true);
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
                // Keyed by channelId, and each channel is seeded with an empty list.
                w.a_2<String, ArrayList<User>> membersMap = new w.a_2<>();
                // Keyed by creator id; the values start as null.
                w.a_2<String, UserDetailsEntity> creatorsMap = new w.a_2<>();
                // Keyed by channelId; the values start as null.
                w.a_2<String, ChannelLastAccessEntity> lastAccessMap = new w.a_2<>();
                // Collect the keys of the related rows, then load them in bulk.
                while (cursor.moveToNext()) {
                    String channelId = cursor.getString(channelIdIndex);
                    // A channelId seen twice keeps its existing list instead of getting a new one.
                    if (!membersMap.containsKey(channelId)) {
                        membersMap.put(channelId, new ArrayList<>());
                    }
                    String creator = cursor.isNull(creatorIndex) ? null : cursor.getString(creatorIndex);
                    // Channels without a creator add no key, so a null creator id is never looked
                    // up.
                    if (creator != null) {
                        creatorsMap.put(creator, null);
                    }
                    lastAccessMap.put(cursor.getString(channelIdIndex), null);
                }
                // Rewinds to before the first row, since the first pass left the cursor after the
                // last one.
                cursor.moveToPosition(-1);
                this.channelDao.loadMembers(membersMap);
                this.channelDao.loadCreators(creatorsMap);
                this.channelDao.loadLastAccess(lastAccessMap);
                ChannelWithUsers channelWithUsers = null;
                // Only the first row becomes the result. An empty cursor leaves channelWithUsers
                // null, and null is returned.
                if (cursor.moveToFirst()) {
                    String channelId = cursor.getString(channelIdIndex);
                    String workspaceId = cursor.getString(workspaceIdIndex);
                    String channelTypeValue = cursor.getString(channelTypeIndex);
                    ChannelType channelType = ChannelTypeConverter.toChannelType(channelTypeValue);
                    String name = cursor.getString(nameIndex);
                    String description = cursor.getString(descriptionIndex);
                    int unread = cursor.getInt(unreadIndex);
                    int mentions = cursor.getInt(mentionsIndex);
                    String creator = cursor.isNull(creatorIndex) ? null : cursor.getString(creatorIndex);
                    String creationTimestamp = cursor.isNull(creationTimestampIndex) ? null : cursor.getString(creationTimestampIndex);
                    long timestampMilli = cursor.getLong(timestampMilliIndex);
                    String lastMarkTimestamp = cursor.getString(lastMarkTimestampIndex);
                    long lastMarkTimestampMilli = cursor.getLong(lastMarkTimestampMilliIndex);
                    String lastMessageTimestamp = cursor.getString(lastMessageTimestampIndex);
                    long lastMessageTimestampMilli = cursor.getLong(lastMessageTimestampMilliIndex);
                    // Any nonzero integer reads as true.
                    boolean isMember = cursor.getInt(isMemberIndex) != 0;
                    boolean isMain = cursor.getInt(isMainIndex) != 0;
                    boolean isArchived = cursor.getInt(isArchivedIndex) != 0;
                    boolean isMuted = cursor.getInt(isMutedIndex) != 0;
                    boolean isHidden = cursor.getInt(isHiddenIndex) != 0;
                    String sectionId = cursor.getString(sectionIdIndex);
                    boolean isPostingAllowed = cursor.getInt(isPostingAllowedIndex) != 0;
                    boolean allowThreads = cursor.getInt(allowThreadsIndex) != 0;
                    ChannelEntity channelEntity = new ChannelEntity(channelId, workspaceId, channelType, name, description, unread, mentions, creator, creationTimestamp, timestampMilli, lastMarkTimestamp, lastMarkTimestampMilli, lastMessageTimestamp, lastMessageTimestampMilli, isMember, isMain, isArchived, isMuted, isHidden, sectionId, isPostingAllowed, allowThreads, cursor.getInt(allowMentionsIndex) != 0, cursor.isNull(mobileNotificationPreferencesIndex) ? null : ChannelDao.notificationPreferenceFromString(cursor.getString(mobileNotificationPreferencesIndex)), cursor.isNull(desktopNotificationPreferencesIndex) ? null : cursor.getString(desktopNotificationPreferencesIndex), cursor.getInt(notifyAboutRepliesInThreadsIndex) != 0, cursor.getInt(isAddonBotIndex) != 0, cursor.getInt(markedAsUnreadIndex) != 0, cursor.getInt(isAlriliaBotIndex) != 0, cursor.getString(nameWithoutDiacriticsIndex));
                    ArrayList<User> members = membersMap.get(cursor.getString(channelIdIndex));
                    // When there is no creator, the creator details stay null without a lookup.
                    UserDetailsEntity userDetailsEntity = cursor.isNull(creatorIndex) ? null : creatorsMap.get(cursor.getString(creatorIndex));
                    ChannelLastAccessEntity channelLastAccessEntity = lastAccessMap.get(cursor.getString(channelIdIndex));
                    channelWithUsers = new ChannelWithUsers(channelEntity, members, userDetailsEntity, channelLastAccessEntity);
                }
                // Reached only when nothing above threw. Otherwise endTransaction rolls the
                // transaction back.
                this.channelDao.db.setTransactionSuccessful();
                return channelWithUsers;
            } finally {
                // Runs on both success and failure, closing the cursor and releasing the query
                // before the transaction ends.
                cursor.close();
                this.query.release();
            }
        } finally {
            this.channelDao.db.endTransaction();
        }
    }
}
