/*
 * Loads one channel together with its members, creator details and last-access record for a bound
 * Room query. call runs in a transaction: a first pass over the cursor collects relation keys into
 * three maps, the DAO's three relationship fetchers fill those maps, and the first row is then
 * mapped to a ChannelEntity and wrapped with its looked-up relations. It returns null when the
 * query yields no rows. The query object stays with this callable and is released only in
 * finalize.
 */
package ui;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.channel.data.NotificationPreference;
import app.channel.embedded.ChannelWithDetails;
import app.channel.update.ChannelType;
import app.entities.ChannelEntity;
import app.entities.UserDetailsEntity;
import chat.access.ChannelLastAccessEntity;
import com.alrilia.feature.database.embedded.User;
import converters.ChannelTypeConverter;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class ChannelWithDetailsCallable implements Callable {
    /**
     * Supplies the database and the relationship fetchers that fill the key maps.
     */
    public final ChannelDao_Impl dao;
    public final RoomSQLiteQuery query;

    public ChannelWithDetailsCallable(ChannelDao_Impl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final Object call() {
        ChannelDao_Impl dao = this.dao;
        RoomDatabase db = dao.db;
        // One transaction spans the main query and the three relation fetches so they all read the
        // same database state; endTransaction in the outer finally commits only if
        // setTransactionSuccessful was reached.
        db.beginTransaction();
        try {
            Cursor _cursor = DBUtil.query(db, query, true);
            try {
                // Columns are located once by name before any row is read; getColumnIndexOrThrow
                // fails here if the result set lacks any of these names.
                int _columnIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
                int _columnIndexOfWorkspaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "workspaceId");
                int _columnIndexOfChannelType = CursorUtil.getColumnIndexOrThrow(_cursor, "channelType");
                int _columnIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                int _columnIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                int _columnIndexOfUnread = CursorUtil.getColumnIndexOrThrow(_cursor, "unread");
                int _columnIndexOfMentions = CursorUtil.getColumnIndexOrThrow(_cursor, "mentions");
                int _columnIndexOfCreator = CursorUtil.getColumnIndexOrThrow(_cursor, "creator");
                int _columnIndexOfCreationTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "creationTimestamp");
                int _columnIndexOfTimestampMilli = CursorUtil.getColumnIndexOrThrow(_cursor, "timestampMilli");
                int _columnIndexOfLastMarkTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMarkTimestamp");
                int _columnIndexOfLastMarkTimestampMilli = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMarkTimestampMilli");
                int _columnIndexOfLastMessageTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageTimestamp");
                int _columnIndexOfLastMessageTimestampMilli = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageTimestampMilli");
                int _columnIndexOfIsMember = CursorUtil.getColumnIndexOrThrow(_cursor, "isMember");
                int _columnIndexOfIsMain = CursorUtil.getColumnIndexOrThrow(_cursor, "isMain");
                int _columnIndexOfIsArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "isArchived");
                int _columnIndexOfIsMuted = CursorUtil.getColumnIndexOrThrow(_cursor, "isMuted");
                int _columnIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "isHidden");
                int _columnIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionId");
                int _columnIndexOfIsPostingAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "isPostingAllowed");
                int _columnIndexOfAllowThreads = CursorUtil.getColumnIndexOrThrow(_cursor, "allowThreads");
                int _columnIndexOfAllowMentions = CursorUtil.getColumnIndexOrThrow(_cursor, "allowMentions");
                int _columnIndexOfMobileNotificationPreferences = CursorUtil.getColumnIndexOrThrow(_cursor, "mobileNotificationPreferences");
                int _columnIndexOfDesktopNotificationPreferences = CursorUtil.getColumnIndexOrThrow(_cursor, "desktopNotificationPreferences");
                int _columnIndexOfNotifyAboutRepliesInThreads = CursorUtil.getColumnIndexOrThrow(_cursor, "notifyAboutRepliesInThreads");
                int _columnIndexOfIsAddonBot = CursorUtil.getColumnIndexOrThrow(_cursor, "isAddonBot");
                int _columnIndexOfMarkedAsUnread = CursorUtil.getColumnIndexOrThrow(_cursor, "markedAsUnread");
                // The built-in bot flag is read from a column whose name differs from the variable
                // it fills.
                int _columnIndexOfIsBuiltInBot = CursorUtil.getColumnIndexOrThrow(_cursor, "isAlriliaBot");
                int _columnIndexOfNameWithoutDiacriticsAndChannelSeparator = CursorUtil.getColumnIndexOrThrow(_cursor, "nameWithoutDiacriticsAndChannelSeparator");
                // Key maps for the three relations: members keyed by channelId, creator details by
                // creator id, last access by channelId; each value starts as an empty list or null
                // and is filled by the matching fetch below.
                ArrayMap<String, ArrayList<User>> _collectionChannelMembers = new ArrayMap<>();
                ArrayMap<String, UserDetailsEntity> _collectionCreator = new ArrayMap<>();
                ArrayMap<String, ChannelLastAccessEntity> _collectionLastAccess = new ArrayMap<>();
                // The first pass only gathers keys; a channelId or creator seen on several rows
                // collapses into one map entry.
                while (_cursor.moveToNext()) {
                    String _tmpKey = _cursor.getString(_columnIndexOfChannelId);
                    // The containsKey check keeps the list already created for a repeated
                    // channelId instead of replacing it.
                    if (!_collectionChannelMembers.containsKey(_tmpKey)) {
                        _collectionChannelMembers.put(_tmpKey, new ArrayList<>());
                    }
                    String _tmpKey_1;
                    // A null creator column adds no key, so that row gets no creator lookup.
                    if (_cursor.isNull(_columnIndexOfCreator)) {
                        _tmpKey_1 = null;
                    } else {
                        _tmpKey_1 = _cursor.getString(_columnIndexOfCreator);
                    }
                    if (_tmpKey_1 != null) {
                        _collectionCreator.put(_tmpKey_1, null);
                    }
                    _collectionLastAccess.put(_cursor.getString(_columnIndexOfChannelId), null);
                }
                // Resets the cursor after the key pass, before the mapping step moves to the first
                // row.
                _cursor.moveToPosition(-1);
                // The fetchers run only after every key is collected, and all three run before any
                // row is mapped, because the mapping reads their results back from the maps.
                dao.__fetchRelationshipChannelMembersAsAppFeatureDatabaseEmbeddedUser(_collectionChannelMembers);
                dao.__fetchRelationshipUserDetailsAsChannelsEntitiesUserDetailsEntity(_collectionCreator);
                dao.__fetchRelationshipChannelLastAccessAsChatAccessChannelLastAccessEntity(_collectionLastAccess);
                // Only the first row is mapped: if the query returns three rows, relations are
                // fetched for all three channel ids but rows two and three are not returned. With
                // no rows moveToFirst fails and null is returned.
                ChannelWithDetails _result = null;
                if (_cursor.moveToFirst()) {
                    String _tmpChannelId = _cursor.getString(_columnIndexOfChannelId);
                    String _tmpWorkspaceId = _cursor.getString(_columnIndexOfWorkspaceId);
                    String _tmp = _cursor.getString(_columnIndexOfChannelType);
                    // The channel type text is turned into a ChannelType by ChannelTypeConverter.
                    ChannelType _tmpChannelType = ChannelTypeConverter.fromString(_tmp);
                    String _tmpName = _cursor.getString(_columnIndexOfName);
                    String _tmpDescription = _cursor.getString(_columnIndexOfDescription);
                    int _tmpUnread = _cursor.getInt(_columnIndexOfUnread);
                    int _tmpMentions = _cursor.getInt(_columnIndexOfMentions);
                    // Creator and creation timestamp are checked with isNull and kept as null; the
                    // other string columns are read directly with getString.
                    String _tmpCreator = _cursor.isNull(_columnIndexOfCreator) ? null : _cursor.getString(_columnIndexOfCreator);
                    String _tmpCreationTimestamp = _cursor.isNull(_columnIndexOfCreationTimestamp) ? null : _cursor.getString(_columnIndexOfCreationTimestamp);
                    long _tmpTimestampMilli = _cursor.getLong(_columnIndexOfTimestampMilli);
                    String _tmpLastMarkTimestamp = _cursor.getString(_columnIndexOfLastMarkTimestamp);
                    long _tmpLastMarkTimestampMilli = _cursor.getLong(_columnIndexOfLastMarkTimestampMilli);
                    String _tmpLastMessageTimestamp = _cursor.getString(_columnIndexOfLastMessageTimestamp);
                    long _tmpLastMessageTimestampMilli = _cursor.getLong(_columnIndexOfLastMessageTimestampMilli);
                    // Flags are stored as integers and any nonzero value reads as true, e.g. 1 or
                    // 2 give true and 0 gives false.
                    boolean _tmpIsMember = _cursor.getInt(_columnIndexOfIsMember) != 0;
                    boolean _tmpIsMain = _cursor.getInt(_columnIndexOfIsMain) != 0;
                    boolean _tmpIsArchived = _cursor.getInt(_columnIndexOfIsArchived) != 0;
                    boolean _tmpIsMuted = _cursor.getInt(_columnIndexOfIsMuted) != 0;
                    boolean _tmpIsHidden = _cursor.getInt(_columnIndexOfIsHidden) != 0;
                    String _tmpSectionId = _cursor.getString(_columnIndexOfSectionId);
                    boolean _tmpIsPostingAllowed = _cursor.getInt(_columnIndexOfIsPostingAllowed) != 0;
                    boolean _tmpAllowThreads = _cursor.getInt(_columnIndexOfAllowThreads) != 0;
                    boolean _tmpAllowMentions = _cursor.getInt(_columnIndexOfAllowMentions) != 0;
                    // Mobile preferences are parsed by the DAO's toNotificationPreference
                    // converter, while desktop preferences stay a raw string; both are null when
                    // their column is null.
                    NotificationPreference _tmpMobileNotificationPreferences = _cursor.isNull(_columnIndexOfMobileNotificationPreferences)
                            ? null
                            : ChannelDao_Impl.toNotificationPreference(_cursor.getString(_columnIndexOfMobileNotificationPreferences));
                    String _tmpDesktopNotificationPreferences = _cursor.isNull(_columnIndexOfDesktopNotificationPreferences)
                            ? null
                            : _cursor.getString(_columnIndexOfDesktopNotificationPreferences);
                    boolean _tmpNotifyAboutRepliesInThreads = _cursor.getInt(_columnIndexOfNotifyAboutRepliesInThreads) != 0;
                    boolean _tmpIsAddonBot = _cursor.getInt(_columnIndexOfIsAddonBot) != 0;
                    boolean _tmpMarkedAsUnread = _cursor.getInt(_columnIndexOfMarkedAsUnread) != 0;
                    boolean _tmpIsBuiltInBot = _cursor.getInt(_columnIndexOfIsBuiltInBot) != 0;
                    String _tmpNameWithoutDiacriticsAndChannelSeparator = _cursor.getString(_columnIndexOfNameWithoutDiacriticsAndChannelSeparator);
                    // Arguments are positional, so this order has to match ChannelEntity's
                    // constructor.
                    ChannelEntity _tmpChannel = new ChannelEntity(
                            _tmpChannelId,
                            _tmpWorkspaceId,
                            _tmpChannelType,
                            _tmpName,
                            _tmpDescription,
                            _tmpUnread,
                            _tmpMentions,
                            _tmpCreator,
                            _tmpCreationTimestamp,
                            _tmpTimestampMilli,
                            _tmpLastMarkTimestamp,
                            _tmpLastMarkTimestampMilli,
                            _tmpLastMessageTimestamp,
                            _tmpLastMessageTimestampMilli,
                            _tmpIsMember,
                            _tmpIsMain,
                            _tmpIsArchived,
                            _tmpIsMuted,
                            _tmpIsHidden,
                            _tmpSectionId,
                            _tmpIsPostingAllowed,
                            _tmpAllowThreads,
                            _tmpAllowMentions,
                            _tmpMobileNotificationPreferences,
                            _tmpDesktopNotificationPreferences,
                            _tmpNotifyAboutRepliesInThreads,
                            _tmpIsAddonBot,
                            _tmpMarkedAsUnread,
                            _tmpIsBuiltInBot,
                            _tmpNameWithoutDiacriticsAndChannelSeparator
                    );
                    // The members list is the entry the first pass created for this channelId with
                    // an empty list, filled in place by the members fetch.
                    ArrayList<User> _tmpChannelMembersCollection = _collectionChannelMembers.get(_cursor.getString(_columnIndexOfChannelId));
                    UserDetailsEntity _tmpCreator_1 = null;
                    String _tmpKey_3;
                    // The creator key is derived exactly as in the first pass, so the lookup uses
                    // the same key the fetch received; a null creator leaves the creator details
                    // null.
                    if (_cursor.isNull(_columnIndexOfCreator)) {
                        _tmpKey_3 = null;
                    } else {
                        _tmpKey_3 = _cursor.getString(_columnIndexOfCreator);
                    }
                    if (_tmpKey_3 != null) {
                        // The result stays null unless the creator fetch stored a value under this
                        // key.
                        _tmpCreator_1 = _collectionCreator.get(_tmpKey_3);
                    }
                    // Last access is looked up by channelId and is likewise null unless the fetch
                    // stored a value.
                    ChannelLastAccessEntity _tmpLastAccess = _collectionLastAccess.get(_cursor.getString(_columnIndexOfChannelId));
                    _result = new ChannelWithDetails(
                            _tmpChannel,
                            _tmpChannelMembersCollection,
                            _tmpCreator_1,
                            _tmpLastAccess
                    );
                }
                // Marked successful only after mapping completes, so an exception while mapping
                // ends the transaction without this mark.
                db.setTransactionSuccessful();
                return _result;
            } finally {
                // The cursor is closed in the inner finally, before the transaction is ended.
                _cursor.close();
            }
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Release of the bound query is tied to this callable being finalized, not to the end of call.
     */
    @Override
    public final void finalize() {
        query.release();
    }
}
