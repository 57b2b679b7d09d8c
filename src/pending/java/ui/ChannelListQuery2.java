/*
 * Runs a Room query inside a transaction and turns each result row into a ChannelWithUsers, which
 * joins the channel entity with its member users, its creator's details and its last-access
 * record. The cursor is read twice. The first pass gathers channel and creator ids as keys of
 * three maps, and the dao's populate methods are then given those maps. The second pass builds one
 * ChannelEntity per row and looks up its related values in the maps by the same keys. The query
 * object stays owned by this callable until finalize releases it.
 */
package ui;

import androidx.collection.ArrayMap;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import com.alrilia.feature.database.embedded.User;

import app.channel.update.ChannelType;
import converters.ChannelTypeConverter;
import app.channel.embedded.ChannelWithUsers;
import app.entities.ChannelEntity;
import app.entities.UserDetailsEntity;
import chat.access.ChannelLastAccessEntity;
import app.channel.data.NotificationPreference;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class ChannelListQuery2 implements Callable<Object> {
    /**
     * Released only in finalize, not at the end of call(), so call() can run more than once with
     * the same bound arguments.
     */
    public final RoomSQLiteQuery query;

    public final ChannelDao dao;

    public ChannelListQuery2(ChannelDao dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final void finalize() {
        // Returns the RoomSQLiteQuery to Room's shared pool once this callable is garbage
        // collected; the query must not be used after that.
        this.query.release();
    }

    @Override
    public final Object call() {
        final RoomDatabase database = this.dao.database;
        // The main read and all three populate calls run inside this one transaction. It is marked
        // successful only after every row is built, and the outer finally ends it on every path.
        database.beginTransaction();
        try {
            final Cursor cursor = DBUtil.query(database, this.query, true);
            try {
                // Each index lookup throws if the query did not select that column, so a query
                // missing any ChannelEntity column fails here before any row is read.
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
                final int nameWithoutDiacriticsAndChannelSeparatorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nameWithoutDiacriticsAndChannelSeparator");
                // Members are keyed by channel id and start as empty lists. Creators are keyed by
                // creator user id, and last-access records by channel id; both start with null
                // values.
                final ArrayMap<String, ArrayList<User>> relationMembers = new ArrayMap<>();
                final ArrayMap<String, UserDetailsEntity> _collectionCreator = new ArrayMap<>();
                final ArrayMap<String, ChannelLastAccessEntity> relationLastAccess = new ArrayMap<>();
                // Collect the keys of all related rows before loading them in bulk.
                while (cursor.moveToNext()) {
                    String channelId = cursor.getString(channelIdIndex);
                    // Adds a list only when the key is absent, so a channel id repeated across
                    // rows keeps one shared list instead of replacing an earlier one.
                    if(!relationMembers.containsKey(channelId)) {
                        ArrayList<User> val = new ArrayList<>();
                        relationMembers.put(channelId, val);
                    }
                    String creatorId;
                    if(cursor.isNull(creatorIndex)) {
                        creatorId = null;
                    } else {
                        creatorId = cursor.getString(creatorIndex);
                    }
                    // A row with a null creator adds no key, so it later gets a null creator
                    // without any map lookup.
                    if(creatorId != null) {
                        _collectionCreator.put(creatorId,null);
                    }
                    String key = cursor.getString(channelIdIndex);
                    // Putting the same channel id twice just overwrites null with null, so
                    // duplicate rows leave one key.
                    relationLastAccess.put(key, null);
                }
                // Rewinds to before the first row so the second loop's moveToNext starts again at
                // row 0; without this it would find no rows and the result would be empty.
                cursor.moveToPosition(-1);
                // The populate calls come after the first pass so that each one receives every key
                // from all rows at once.
                dao.populateMembers(relationMembers);
                dao.populateCreators(_collectionCreator);
                dao.populateLastAccess(relationLastAccess);
                // Sized by the row count, one ChannelWithUsers per row, in cursor order.
                final ArrayList _result = new ArrayList(cursor.getCount());
                while(cursor.moveToNext()) {
                    final ChannelEntity _tmpEmbeddedS;
                    final String _tmpChannelId = cursor.getString(channelIdIndex);
                    final String _tmpWorksapceId = cursor.getString(workspaceIdIndex);
                    final ChannelType _tmpChannelType;
                    final String _tmp = cursor.getString(channelTypeIndex);
                    // The channel type is stored as text and converted by
                    // ChannelTypeConverter.fromString.
                    _tmpChannelType = ChannelTypeConverter.fromString(_tmp);
                    final String _tmpName = cursor.getString(nameIndex);
                    final String _tmpDescription = cursor.getString(descriptionIndex);
                    final int _tmpUnread = cursor.getInt(unreadIndex);
                    final int _tmpMentions = cursor.getInt(mentionsIndex);
                    final String _tmpCreator;
                    if(cursor.isNull(creatorIndex)) {
                        _tmpCreator = null;
                    } else {
                        _tmpCreator = cursor.getString(creatorIndex);
                    }
                    final String _tmpCreationTimestamp;
                    if(cursor.isNull(creationTimestampIndex)) {
                        _tmpCreationTimestamp = null;
                    } else {
                        _tmpCreationTimestamp = cursor.getString(creationTimestampIndex);
                    }
                    final long _tmpTimestampMilli = cursor.getLong(timestampMilliIndex);
                    final String _tmpLastMarkTimestamp = cursor.getString(lastMarkTimestampIndex);
                    final long _tmpLastMarkTimestampMilli = cursor.getLong(lastMarkTimestampMilliIndex);
                    final String _tmpLastMessageTimestamp = cursor.getString(lastMessageTimestampIndex);
                    final long _tmpLastMessageTimestampMilli = cursor.getLong(lastMessageTimestampMilliIndex);
                    final boolean _tmpIsMember;
                    final int _tmp_1 = cursor.getInt(isMemberIndex);
                    // Booleans are stored as integers, and any nonzero value counts as true: 1 or
                    // 2 gives true, 0 gives false.
                    _tmpIsMember = _tmp_1 != 0;
                    final boolean _tmpIsMain;
                    final int _tmp_2 = cursor.getInt(isMainIndex);
                    _tmpIsMain = _tmp_2 != 0;
                    final boolean _tmpIsArchived;
                    final int _tmp_3 = cursor.getInt(isArchivedIndex);
                    _tmpIsArchived = _tmp_3 != 0;
                    final boolean _tmpIsMuted;
                    final int _tmp_4 = cursor.getInt(isMutedIndex);
                    _tmpIsMuted = _tmp_4 != 0;
                    final boolean _tmpIsHidden;
                    final int _tmp_5 = cursor.getInt(isHiddenIndex);
                    _tmpIsHidden = _tmp_5 != 0;
                    final String _tmpSectionId = cursor.getString(sectionIdIndex);
                    final boolean _tmpIsPostingAllowed;
                    final int _tmp_6 = cursor.getInt(isPostingAllowedIndex);
                    _tmpIsPostingAllowed = _tmp_6 != 0;
                    final boolean _tmpAllowThreads;
                    final int _tmp_7 = cursor.getInt(allowThreadsIndex);
                    _tmpAllowThreads = _tmp_7 != 0;
                    final boolean _tmpAllowMentions;
                    final int _tmp_8 = cursor.getInt(allowMentionsIndex);
                    _tmpAllowMentions = _tmp_8 != 0;
                    final NotificationPreference _tmpMobileNotificationPreferences;
                    // A null mobile preference column stays null. Otherwise the text is parsed by
                    // ChannelDao.parseNotificationPreference into a NotificationPreference.
                    if(cursor.isNull(mobileNotificationPreferencesIndex)) {
                        _tmpMobileNotificationPreferences = null;
                    } else {
                        final String _tmp_9 = cursor.getString(mobileNotificationPreferencesIndex);
                        _tmpMobileNotificationPreferences = ChannelDao.parseNotificationPreference(_tmp_9);
                    }
                    final String _tmpDesktopNotificationPreferences;
                    // The desktop preference is passed on as its raw String, unparsed, unlike the
                    // mobile one.
                    if(cursor.isNull(desktopNotificationPreferencesIndex)) {
                        _tmpDesktopNotificationPreferences = null;
                    } else {
                        final String _tmp_10 = cursor.getString(desktopNotificationPreferencesIndex);
                        _tmpDesktopNotificationPreferences = _tmp_10;
                    }
                    final boolean _tmpNotifyAboutRepliesInThreads;
                    final int _tmp_11 = cursor.getInt(notifyAboutRepliesInThreadsIndex);
                    _tmpNotifyAboutRepliesInThreads = _tmp_11 != 0;
                    final boolean _tmpIsAddonBot;
                    final int _tmp_12 = cursor.getInt(isAddonBotIndex);
                    _tmpIsAddonBot = _tmp_12 != 0;
                    final boolean _tmpMarkedAsUnread;
                    final int _tmp_13 = cursor.getInt(markedAsUnreadIndex);
                    _tmpMarkedAsUnread = _tmp_13 != 0;
                    final boolean _tmpIsAlriliaBot;
                    final int _tmp_14 = cursor.getInt(isAlriliaBotIndex);
                    _tmpIsAlriliaBot = _tmp_14 != 0;
                    final String _tmpNameWithoutDiacriticsAndChannelSeparator = cursor.getString(nameWithoutDiacriticsAndChannelSeparatorIndex);
                    // Arguments are positional and must follow the ChannelEntity constructor's
                    // parameter order. Many share a type (String, long, boolean), so swapping two
                    // of them still compiles but stores values in the wrong fields.
                    _tmpEmbeddedS = new ChannelEntity(_tmpChannelId,_tmpWorksapceId,_tmpChannelType,_tmpName,_tmpDescription,_tmpUnread,_tmpMentions,_tmpCreator,_tmpCreationTimestamp,_tmpTimestampMilli,_tmpLastMarkTimestamp,_tmpLastMarkTimestampMilli,_tmpLastMessageTimestamp,_tmpLastMessageTimestampMilli,_tmpIsMember,_tmpIsMain,_tmpIsArchived,_tmpIsMuted,_tmpIsHidden,_tmpSectionId,_tmpIsPostingAllowed,_tmpAllowThreads,_tmpAllowMentions,_tmpMobileNotificationPreferences,_tmpDesktopNotificationPreferences,_tmpNotifyAboutRepliesInThreads,_tmpIsAddonBot,_tmpMarkedAsUnread,_tmpIsAlriliaBot,_tmpNameWithoutDiacriticsAndChannelSeparator);
                    // Every channel id seen in the first pass was given a list, so this lookup
                    // uses the same key that was inserted there.
                    ArrayList<User> _tmpEmbeddedRelationMembers = relationMembers.get(cursor.getString(channelIdIndex));
                    UserDetailsEntity _tmpCollectionCreator = null;
                    String _tmpKeyCollectionCreator;
                    if(cursor.isNull(creatorIndex)) {
                        _tmpKeyCollectionCreator = null;
                    } else {
                        _tmpKeyCollectionCreator = cursor.getString(creatorIndex);
                    }
                    // Rows with no creator skip the lookup, so _tmpCollectionCreator stays null
                    // for them.
                    if(_tmpKeyCollectionCreator != null) {
                        _tmpCollectionCreator =  _collectionCreator.get(_tmpKeyCollectionCreator);
                    }
                    // Uses the same channel id key as the first pass's relationLastAccess.put.
                    ChannelLastAccessEntity _tmpEmbeddedRelationLastAccess = relationLastAccess.get(cursor.getString(channelIdIndex));
                    _result.add(new ChannelWithUsers(_tmpEmbeddedS, _tmpEmbeddedRelationMembers,_tmpCollectionCreator,_tmpEmbeddedRelationLastAccess));
                }
                // Reached only if every row was built. An exception from any row skips this, so
                // endTransaction ends the transaction without marking it successful.
                database.setTransactionSuccessful();
                return _result;
            } finally {
                // The cursor is closed before the transaction ends, because this finally sits
                // inside the outer try.
                cursor.close();
            }
        } finally {
            database.endTransaction();
        }
    }
}
