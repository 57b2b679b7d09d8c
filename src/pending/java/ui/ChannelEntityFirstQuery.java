/*
 * Runs one prepared Room query against the database held by a ChannelDao and turns the first
 * result row into a ChannelEntity, or returns null when there are no rows. The constructor stores
 * the DAO and the query, and call() does all the work inside a transaction. call() looks up every
 * column index first, then reads one row and converts its values. The query is released at the end
 * of call(), so each instance is meant to run once.
 */
package ui;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import app.channel.update.ChannelType;
import converters.ChannelTypeConverter;
import app.entities.ChannelEntity;
import app.channel.data.NotificationPreference;

import java.util.concurrent.Callable;

/**
 * Reads the first row of the query as a ChannelEntity, or returns null when the query yields no
 * rows. Related rows are not loaded.
 */
public final class ChannelEntityFirstQuery implements Callable<ChannelEntity> {
    /**
     * Supplies the db handle that call() uses for the transaction and the cursor; the static
     * notificationPreferenceFromString converter is also taken from ChannelDao.
     */
    public final ChannelDao channelDao;

    /**
     * Owned by this object after construction: call() releases it in its inner finally, whether
     * the read succeeds or throws.
     */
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
            // Passing false for Room's maybeCopy argument returns the database cursor as is, so
            // rows are read live while the transaction is still open.
            Cursor cursor = DBUtil.query(this.channelDao.db, this.query, false);
            try {
                // Each lookup throws IllegalArgumentException when the result set lacks that
                // column, so the query must select every column named below under exactly these
                // names. A missing column fails before any row is read.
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
                // The column name is nameWithoutDiacriticsAndChannelSeparator; only the local
                // variable is shorter.
                int nameWithoutDiacriticsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nameWithoutDiacriticsAndChannelSeparator");
                // Both branches assign it, so it is always set by the time it is returned.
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
                    ChannelType channelType = ChannelTypeConverter.fromString(channelTypeValue);
                    String name = cursor.getString(nameIndex);
                    String description = cursor.getString(descriptionIndex);
                    // On an Android SQLite cursor, getInt and getLong read a NULL as 0, so a NULL
                    // counter becomes 0 rather than failing.
                    int unread = cursor.getInt(unreadIndex);
                    int mentions = cursor.getInt(mentionsIndex);
                    // creator and creationTimestamp may be NULL. The other string columns are read
                    // without a check.
                    String creator = cursor.isNull(creatorIndex) ? null : cursor.getString(creatorIndex);
                    String creationTimestamp = cursor.isNull(creationTimestampIndex) ? null : cursor.getString(creationTimestampIndex);
                    // The millisecond columns are read as long, so values beyond the int range are
                    // kept.
                    long timestampMilli = cursor.getLong(timestampMilliIndex);
                    // Unlike creator, this string has no isNull check; getString passes a NULL
                    // through as null.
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
                    // Unlike the mobile preference, the desktop value is kept as its raw string
                    // and is not converted.
                    if (!cursor.isNull(desktopNotificationPreferencesIndex)) {
                        desktopNotificationPreferences = cursor.getString(desktopNotificationPreferencesIndex);
                    }
                    // The arguments are positional and must follow the ChannelEntity constructor
                    // order. The last five are read inline: the three flags and the bot flag use
                    // the same nonzero-is-true rule, and the final string comes from the
                    // nameWithoutDiacriticsAndChannelSeparator column.
                    channelEntity = new ChannelEntity(channelId, workspaceId, channelType, name, description, unread, mentions, creator, creationTimestamp, timestampMilli, lastMarkTimestamp, lastMarkTimestampMilli, lastMessageTimestamp, lastMessageTimestampMilli, isMember, isMain, isArchived, isMuted, isHidden, sectionId, isPostingAllowed, allowThreads, allowMentions, notificationPreference, desktopNotificationPreferences, cursor.getInt(notifyAboutRepliesInThreadsIndex) != 0, cursor.getInt(isAddonBotIndex) != 0, cursor.getInt(markedAsUnreadIndex) != 0, cursor.getInt(isAlriliaBotIndex) != 0, cursor.getString(nameWithoutDiacriticsIndex));
                } else {
                    // No row matched the query.
                    channelEntity = null;
                }
                // This is also reached when no row matched, so an empty result still commits and
                // returns null.
                this.channelDao.db.setTransactionSuccessful();
                return channelEntity;
            } finally {
                // Runs whether or not the read threw, so the cursor is closed and the query
                // released before endTransaction.
                cursor.close();
                // After release this instance's query can no longer be used, so calling call() a
                // second time is not supported by this code.
                this.query.release();
            }
        } finally {
            // This sits in the outer finally, so it runs after the cursor is closed. It commits if
            // setTransactionSuccessful was reached and rolls back otherwise, for example when a
            // column lookup throws.
            this.channelDao.db.endTransaction();
        }
    }
}
