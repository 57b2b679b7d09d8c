/*
 * Loads one channel row and attaches its member users, its creator's details and its last-access
 * entry, returning a ChannelWithUsers from call(). call() runs the prepared query inside a
 * transaction on owner.database and resolves every column index by name. A first pass over all
 * rows collects the channel ids and creator ids into three maps. The owner's fetchChannelUsers,
 * fetchCreators and fetchLastAccess then fill those maps. A second step maps only the first row
 * and joins it with the map values. The query object stays held here until finalize releases it.
 */
package ui;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import chat.access.ChannelLastAccessEntity;
import androidx.room.RoomSQLiteQuery;
import app.channel.update.ChannelType;
import com.alrilia.feature.database.embedded.User;
import app.channel.embedded.ChannelWithUsers;
import app.entities.ChannelEntity;
import app.entities.UserDetailsEntity;
import app.channel.data.NotificationPreference;
import androidx.collection.ArrayMap;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Loads one channel together with its users, its creator and its last-access record. The row read
 * and the three relation fetches run inside one transaction.
 */
public final class ChannelDetailsQuery implements Callable<ChannelWithUsers> {
    /**
     * Supplies the database that holds the transaction, the typeConverters used for channelType,
     * and the three relation fetch methods that fill the maps built in call().
     */
    public final ChannelDao owner;
    /**
     * The prepared statement that call() runs each time. Its result must expose every column named
     * below. It is released only in finalize, so call() can run more than once on the same
     * instance.
     */
    public final RoomSQLiteQuery query;

    /**
     * Stores both references without running anything. The query runs only when call() is invoked.
     */
    public ChannelDetailsQuery(ChannelDao owner, RoomSQLiteQuery query) {
        this.owner = owner;
        this.query = query;
    }

    /**
     * Steps go in a fixed order: collect keys, rewind, fetch relations, map the first row, mark
     * success, close the cursor, end the transaction. Moving a fetch after the mapping would leave
     * empty lists and null placeholders in the result.
     */
    @Override
    public ChannelWithUsers call() {
        // The transaction covers the cursor read and all relation fetches. It is ended in the
        // outer finally and commits only if the method reaches setTransactionSuccessful.
        owner.database.beginTransaction();
        try {
            // The cursor comes from the same database that holds the open transaction, so the row
            // read and the later relation fetches see one consistent state.
            final Cursor _cursor_1 = DBUtil.query(owner.database, this.query, true);
            try {
                // Every index is resolved by name, and each lookup throws if the column is absent.
                // So the query must select all 30 channel columns, not just the ones used as
                // relation keys, and a schema rename fails here before any row is read.
                final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor_1, "channelId");
                final int _cursorIndexOfWorkspaceId = CursorUtil.getColumnIndexOrThrow(_cursor_1, "workspaceId");
                final int _cursorIndexOfChannelType = CursorUtil.getColumnIndexOrThrow(_cursor_1, "channelType");
                final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor_1, "name");
                final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor_1, "description");
                final int _cursorIndexOfUnread = CursorUtil.getColumnIndexOrThrow(_cursor_1, "unread");
                final int _cursorIndexOfMentions = CursorUtil.getColumnIndexOrThrow(_cursor_1, "mentions");
                final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(_cursor_1, "creator");
                final int _cursorIndexOfCreationTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor_1, "creationTimestamp");
                final int _cursorIndexOfTimestampMilli = CursorUtil.getColumnIndexOrThrow(_cursor_1, "timestampMilli");
                final int _cursorIndexOfLastMarkTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor_1, "lastMarkTimestamp");
                final int _cursorIndexOfLastMarkTimestampMilli = CursorUtil.getColumnIndexOrThrow(_cursor_1, "lastMarkTimestampMilli");
                final int _cursorIndexOfLastMessageTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor_1, "lastMessageTimestamp");
                final int _cursorIndexOfLastMessageTimestampMilli = CursorUtil.getColumnIndexOrThrow(_cursor_1, "lastMessageTimestampMilli");
                final int _cursorIndexOfIsMember = CursorUtil.getColumnIndexOrThrow(_cursor_1, "isMember");
                final int _cursorIndexOfIsMain = CursorUtil.getColumnIndexOrThrow(_cursor_1, "isMain");
                final int _cursorIndexOfIsArchived = CursorUtil.getColumnIndexOrThrow(_cursor_1, "isArchived");
                final int _cursorIndexOfIsMuted = CursorUtil.getColumnIndexOrThrow(_cursor_1, "isMuted");
                final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor_1, "isHidden");
                final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor_1, "sectionId");
                final int _cursorIndexOfIsPostingAllowed = CursorUtil.getColumnIndexOrThrow(_cursor_1, "isPostingAllowed");
                final int _cursorIndexOfAllowThreads = CursorUtil.getColumnIndexOrThrow(_cursor_1, "allowThreads");
                final int _cursorIndexOfAllowMentions = CursorUtil.getColumnIndexOrThrow(_cursor_1, "allowMentions");
                final int _cursorIndexOfMobileNotificationPreferences = CursorUtil.getColumnIndexOrThrow(_cursor_1, "mobileNotificationPreferences");
                final int _cursorIndexOfDesktopNotificationPreferences = CursorUtil.getColumnIndexOrThrow(_cursor_1, "desktopNotificationPreferences");
                final int _cursorIndexOfNotifyAboutRepliesInThreads = CursorUtil.getColumnIndexOrThrow(_cursor_1, "notifyAboutRepliesInThreads");
                final int _cursorIndexOfIsAddonBot = CursorUtil.getColumnIndexOrThrow(_cursor_1, "isAddonBot");
                final int _cursorIndexOfMarkedAsUnread = CursorUtil.getColumnIndexOrThrow(_cursor_1, "markedAsUnread");
                final int _cursorIndexOfIsAlriliaBot = CursorUtil.getColumnIndexOrThrow(_cursor_1, "isAlriliaBot");
                final int _cursorIndexOfNameWithoutDiacriticsAndChannelSeparator = CursorUtil.getColumnIndexOrThrow(_cursor_1, "nameWithoutDiacriticsAndChannelSeparator");
                // Keyed by channel id. Each key gets an empty list in the first pass, and
                // fetchChannelUsers is then handed the whole map.
                final ArrayMap<String, ArrayList<User>> _collectionUsers = new ArrayMap<>();
                // Keyed by creator id with null values until fetchCreators runs. For example, a
                // row with creator "u9" leaves {u9: null} before the fetch.
                final ArrayMap<String, UserDetailsEntity> _collectionCreator = new ArrayMap<>();
                // Keyed by channel id with null placeholder values. fetchLastAccess receives the
                // map with all collected ids as keys.
                final ArrayMap<String, ChannelLastAccessEntity> _collectionLastAccess = new ArrayMap<>();
                // First pass. Relation keys are collected from every row, even though only the
                // first row becomes the result.
                while (_cursor_1.moveToNext()) {
                    // The channel id is read without a null check, unlike the creator column. If
                    // two rows share an id, the containsKey guard below keeps the single list
                    // created first.
                    final String _tmpKey = _cursor_1.getString(_cursorIndexOfChannelId);
                    // Each channel id gets an empty list before the fetch. The later lookup then
                    // finds a list without depending on fetchChannelUsers to add the key.
                    if (!_collectionUsers.containsKey(_tmpKey)) {
                        _collectionUsers.put(_tmpKey, new ArrayList<User>());
                    }
                    final String _tmpKey_1;
                    // The null test comes before getString so that a NULL creator becomes a Java
                    // null key that the check below can skip.
                    if (_cursor_1.isNull(_cursorIndexOfCreator)) {
                        _tmpKey_1 = null;
                    } else {
                        _tmpKey_1 = _cursor_1.getString(_cursorIndexOfCreator);
                    }
                    // A NULL creator is skipped, so the creator map never holds a null key. Such a
                    // channel ends up with a null creator.
                    if (_tmpKey_1 != null) {
                        _collectionCreator.put(_tmpKey_1, null);
                    }
                    // The same channel id is read again for the last-access map. A put on a
                    // repeated id only rewrites the same null placeholder, so duplicates are
                    // harmless.
                    final String _tmpKey_2 = _cursor_1.getString(_cursorIndexOfChannelId);
                    // The null value is a placeholder. A channel with no last-access entry after
                    // the fetch yields a null ChannelLastAccessEntity.
                    _collectionLastAccess.put(_tmpKey_2, null);
                }
                // Rewinds to before the first row. Otherwise moveToFirst would still work, but the
                // cursor position after the first pass would be past the end.
                _cursor_1.moveToPosition(-1);
                // The three fetches run after the key pass and before any mapping, so each one
                // sees the complete key set of its map. They run inside the transaction, and a
                // failure in any of them ends the transaction without marking it successful.
                owner.fetchChannelUsers(_collectionUsers);
                owner.fetchCreators(_collectionCreator);
                owner.fetchLastAccess(_collectionLastAccess);
                // Only the first row is mapped. An empty cursor returns null, and the transaction
                // is still marked successful.
                ChannelWithUsers _result = null;
                if (_cursor_1.moveToFirst()) {
                    final ChannelEntity _tmpChannel;
                    final String _tmpChannelId;
                    // No null check is made for channelId here. It is passed to ChannelEntity and
                    // reused below as the lookup key for the users and last-access maps.
                    _tmpChannelId = _cursor_1.getString(_cursorIndexOfChannelId);
                    final String _tmpWorkspaceId;
                    _tmpWorkspaceId = _cursor_1.getString(_cursorIndexOfWorkspaceId);
                    final ChannelType _tmpChannelType;
                    final String _tmp;
                    _tmp = _cursor_1.getString(_cursorIndexOfChannelType);
                    // The stored text is turned into a ChannelType by the DAO's typeConverters.
                    _tmpChannelType = this.owner.typeConverters.toChannelType(_tmp);
                    final String _tmpName;
                    _tmpName = _cursor_1.getString(_cursorIndexOfName);
                    final String _tmpDescription;
                    _tmpDescription = _cursor_1.getString(_cursorIndexOfDescription);
                    final int _tmpUnread;
                    // The counts are read as plain ints, and a NULL column would read as 0 through
                    // getInt.
                    _tmpUnread = _cursor_1.getInt(_cursorIndexOfUnread);
                    final int _tmpMentions;
                    _tmpMentions = _cursor_1.getInt(_cursorIndexOfMentions);
                    final String _tmpCreator;
                    if (_cursor_1.isNull(_cursorIndexOfCreator)) {
                        _tmpCreator = null;
                    } else {
                        _tmpCreator = _cursor_1.getString(_cursorIndexOfCreator);
                    }
                    final String _tmpCreationTimestamp;
                    if (_cursor_1.isNull(_cursorIndexOfCreationTimestamp)) {
                        _tmpCreationTimestamp = null;
                    } else {
                        _tmpCreationTimestamp = _cursor_1.getString(_cursorIndexOfCreationTimestamp);
                    }
                    final long _tmpTimestampMilli;
                    // Millisecond timestamps are read with getLong, so values past the int range
                    // keep all their digits.
                    _tmpTimestampMilli = _cursor_1.getLong(_cursorIndexOfTimestampMilli);
                    final String _tmpLastMarkTimestamp;
                    _tmpLastMarkTimestamp = _cursor_1.getString(_cursorIndexOfLastMarkTimestamp);
                    final long _tmpLastMarkTimestampMilli;
                    _tmpLastMarkTimestampMilli = _cursor_1.getLong(_cursorIndexOfLastMarkTimestampMilli);
                    final String _tmpLastMessageTimestamp;
                    _tmpLastMessageTimestamp = _cursor_1.getString(_cursorIndexOfLastMessageTimestamp);
                    final long _tmpLastMessageTimestampMilli;
                    _tmpLastMessageTimestampMilli = _cursor_1.getLong(_cursorIndexOfLastMessageTimestampMilli);
                    final boolean _tmpIsMember;
                    final int _tmp_1;
                    _tmp_1 = _cursor_1.getInt(_cursorIndexOfIsMember);
                    // Booleans are stored as integers and any nonzero value counts as true. For
                    // example, 1 gives true, 0 gives false, and 2 would also give true.
                    _tmpIsMember = _tmp_1 != 0;
                    final boolean _tmpIsMain;
                    final int _tmp_2;
                    _tmp_2 = _cursor_1.getInt(_cursorIndexOfIsMain);
                    _tmpIsMain = _tmp_2 != 0;
                    final boolean _tmpIsArchived;
                    final int _tmp_3;
                    _tmp_3 = _cursor_1.getInt(_cursorIndexOfIsArchived);
                    _tmpIsArchived = _tmp_3 != 0;
                    final boolean _tmpIsMuted;
                    final int _tmp_4;
                    _tmp_4 = _cursor_1.getInt(_cursorIndexOfIsMuted);
                    _tmpIsMuted = _tmp_4 != 0;
                    final boolean _tmpIsHidden;
                    final int _tmp_5;
                    _tmp_5 = _cursor_1.getInt(_cursorIndexOfIsHidden);
                    _tmpIsHidden = _tmp_5 != 0;
                    final String _tmpSectionId;
                    // sectionId, like the name and timestamp strings, is read without an isNull
                    // check, unlike creator and creationTimestamp.
                    _tmpSectionId = _cursor_1.getString(_cursorIndexOfSectionId);
                    final boolean _tmpIsPostingAllowed;
                    final int _tmp_6;
                    _tmp_6 = _cursor_1.getInt(_cursorIndexOfIsPostingAllowed);
                    _tmpIsPostingAllowed = _tmp_6 != 0;
                    final boolean _tmpAllowThreads;
                    final int _tmp_7;
                    _tmp_7 = _cursor_1.getInt(_cursorIndexOfAllowThreads);
                    _tmpAllowThreads = _tmp_7 != 0;
                    final boolean _tmpAllowMentions;
                    final int _tmp_8;
                    _tmp_8 = _cursor_1.getInt(_cursorIndexOfAllowMentions);
                    _tmpAllowMentions = _tmp_8 != 0;
                    final NotificationPreference _tmpMobileNotificationPreferences;
                    final String _tmp_9;
                    if (_cursor_1.isNull(_cursorIndexOfMobileNotificationPreferences)) {
                        _tmp_9 = null;
                    } else {
                        _tmp_9 = _cursor_1.getString(_cursorIndexOfMobileNotificationPreferences);
                    }
                    // Mobile preferences are converted only when present. The desktop preferences
                    // below are kept as the raw string.
                    _tmpMobileNotificationPreferences = _tmp_9 == null ? null : ChannelDao.toNotificationPreference(_tmp_9);
                    final String _tmpDesktopNotificationPreferences;
                    if (_cursor_1.isNull(_cursorIndexOfDesktopNotificationPreferences)) {
                        _tmpDesktopNotificationPreferences = null;
                    } else {
                        _tmpDesktopNotificationPreferences = _cursor_1.getString(_cursorIndexOfDesktopNotificationPreferences);
                    }
                    final boolean _tmpNotifyAboutRepliesInThreads;
                    final int _tmp_10;
                    _tmp_10 = _cursor_1.getInt(_cursorIndexOfNotifyAboutRepliesInThreads);
                    _tmpNotifyAboutRepliesInThreads = _tmp_10 != 0;
                    final boolean _tmpIsAddonBot;
                    final int _tmp_11;
                    _tmp_11 = _cursor_1.getInt(_cursorIndexOfIsAddonBot);
                    _tmpIsAddonBot = _tmp_11 != 0;
                    final boolean _tmpMarkedAsUnread;
                    final int _tmp_12;
                    _tmp_12 = _cursor_1.getInt(_cursorIndexOfMarkedAsUnread);
                    _tmpMarkedAsUnread = _tmp_12 != 0;
                    final boolean _tmpIsAlriliaBot;
                    final int _tmp_13;
                    _tmp_13 = _cursor_1.getInt(_cursorIndexOfIsAlriliaBot);
                    _tmpIsAlriliaBot = _tmp_13 != 0;
                    final String _tmpNameWithoutDiacriticsAndChannelSeparator;
                    _tmpNameWithoutDiacriticsAndChannelSeparator = _cursor_1.getString(_cursorIndexOfNameWithoutDiacriticsAndChannelSeparator);
                    // The 30 arguments follow the same order as the columns resolved above.
                    // Swapping two arguments of the same type, such as two longs, would compile
                    // but store values in the wrong fields.
                    _tmpChannel = new ChannelEntity(_tmpChannelId, _tmpWorkspaceId, _tmpChannelType, _tmpName, _tmpDescription, _tmpUnread, _tmpMentions, _tmpCreator, _tmpCreationTimestamp, _tmpTimestampMilli, _tmpLastMarkTimestamp, _tmpLastMarkTimestampMilli, _tmpLastMessageTimestamp, _tmpLastMessageTimestampMilli, _tmpIsMember, _tmpIsMain, _tmpIsArchived, _tmpIsMuted, _tmpIsHidden, _tmpSectionId, _tmpIsPostingAllowed, _tmpAllowThreads, _tmpAllowMentions, _tmpMobileNotificationPreferences, _tmpDesktopNotificationPreferences, _tmpNotifyAboutRepliesInThreads, _tmpIsAddonBot, _tmpMarkedAsUnread, _tmpIsAlriliaBot, _tmpNameWithoutDiacriticsAndChannelSeparator);
                    final ArrayList<User> _tmpUsers;
                    final String _tmpKey_3;
                    _tmpKey_3 = _cursor_1.getString(_cursorIndexOfChannelId);
                    // Returns the list created in the first pass for this channel id, or whatever
                    // fetchChannelUsers left under that key.
                    _tmpUsers = _collectionUsers.get(_tmpKey_3);
                    final UserDetailsEntity _tmpCreatorM;
                    final String _tmpKey_4;
                    // The creator key is read again with the same null rule as the first pass, so
                    // the lookup uses exactly the key that was collected.
                    if (_cursor_1.isNull(_cursorIndexOfCreator)) {
                        _tmpKey_4 = null;
                    } else {
                        _tmpKey_4 = _cursor_1.getString(_cursorIndexOfCreator);
                    }
                    if (_tmpKey_4 != null) {
                        // Gives the value fetchCreators stored for this id, or the null
                        // placeholder if the fetch left it unchanged.
                        _tmpCreatorM = _collectionCreator.get(_tmpKey_4);
                    } else {
                        _tmpCreatorM = null;
                    }
                    final ChannelLastAccessEntity _tmpLastAccess;
                    final String _tmpKey_5;
                    _tmpKey_5 = _cursor_1.getString(_cursorIndexOfChannelId);
                    // Gives the fetched last-access entry for this channel, or the null
                    // placeholder put in the first pass.
                    _tmpLastAccess = _collectionLastAccess.get(_tmpKey_5);
                    // The result combines four parts: the channel entity, its users list, its
                    // creator details and its last-access entry. The last two may be null.
                    _result = new ChannelWithUsers(_tmpChannel, _tmpUsers, _tmpCreatorM, _tmpLastAccess);
                }
                // Reached only if mapping did not throw. The inner finally then closes the cursor
                // before the outer finally ends the transaction.
                owner.database.setTransactionSuccessful();
                // _result is null when the cursor had no rows. Callers must handle a null
                // ChannelWithUsers even though the transaction succeeded.
                return _result;
            } finally {
                // Runs on both a normal return and an exception, so the cursor is closed before
                // endTransaction in the outer finally.
                _cursor_1.close();
            }
        } finally {
            // Runs on every path. When an exception skipped setTransactionSuccessful, ending the
            // transaction rolls it back, and the exception then reaches the caller of call().
            owner.database.endTransaction();
        }
    }

    /**
     * The query is held for the lifetime of this object and released only when the object is
     * collected, so call() must not be invoked after that point.
     */
    @Override
    public void finalize() {
        // Releases the shared RoomSQLiteQuery so it can be reused. Any later use of this.query
        // would read a released query.
        query.release();
    }
}
