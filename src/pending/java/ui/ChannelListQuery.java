/*
 * Runs a caller-supplied channel query and turns every row into a ChannelWithUsers that bundles
 * the channel with its member users, its creator's details and its last-access record. The cursor
 * is walked twice. The first pass gathers channel ids and creator ids as keys in three maps, and
 * the DAO's setUsers, setCreators and setLastAccess are then called with those maps. The second
 * pass builds each ChannelEntity and reads its related objects back out of the same maps by key.
 * The cursor is closed in a finally block whether mapping succeeds or throws.
 */
package ui;

import androidx.collection.ArrayMap;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;

import chat.access.ChannelLastAccessEntity;
import app.channel.update.ChannelType;
import com.alrilia.feature.database.embedded.User;
import converters.ChannelTypeConverter;
import app.channel.data.NotificationPreference;
import app.channel.embedded.ChannelWithUsers;
import app.entities.ChannelEntity;
import app.entities.UserDetailsEntity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Does no database work when constructed; the query runs each time call() is invoked, and the
 * result is an ArrayList of ChannelWithUsers returned as Object.
 */
public final class ChannelListQuery implements Callable {
  /**
   * Supplies the database the query runs against and the three setters that receive the key maps
   * between the two passes.
   */
  public final ChannelDao dao;

  public ChannelListQuery(ChannelDao dao, SupportSQLiteQuery query) {
    this.dao = dao;
    this.query = query;
  }

  /**
   * The query may select any subset of the channel columns; call() fills each column it omits with
   * null, 0 or false instead of failing.
   */
  public final SupportSQLiteQuery query;

  @Override
  public final Object call() {
    // Opens the single cursor that both passes share; it is rewound between them rather than
    // queried again.
    final var _cursor = DBUtil.query(dao.database, query, true);
    try {
      // getColumnIndex gives -1 for a column absent from the result, and the second pass checks
      // that per field; for example, a query selecting only channelId then name yields 0 and 1
      // here and -1 for every other column.
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndex(_cursor, "channelId");
      final int _cursorIndexOfWorkspaceId = CursorUtil.getColumnIndex(_cursor, "workspaceId");
      final int _cursorIndexOfChannelType = CursorUtil.getColumnIndex(_cursor, "channelType");
      final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndex(_cursor, "description");
      final int _cursorIndexOfUnread = CursorUtil.getColumnIndex(_cursor, "unread");
      final int _cursorIndexOfMentions = CursorUtil.getColumnIndex(_cursor, "mentions");
      final int _cursorIndexOfCreator = CursorUtil.getColumnIndex(_cursor, "creator");
      final int _cursorIndexOfCreationTimestamp = CursorUtil.getColumnIndex(_cursor, "creationTimestamp");
      final int _cursorIndexOfTimestampMilli = CursorUtil.getColumnIndex(_cursor, "timestampMilli");
      final int _cursorIndexOfLastMarkTimestamp = CursorUtil.getColumnIndex(_cursor, "lastMarkTimestamp");
      final int _cursorIndexOfLastMarkTimestampMilli = CursorUtil.getColumnIndex(_cursor, "lastMarkTimestampMilli");
      final int _cursorIndexOfLastMessageTimestamp = CursorUtil.getColumnIndex(_cursor, "lastMessageTimestamp");
      final int _cursorIndexOfLastMessageTimestampMilli = CursorUtil.getColumnIndex(_cursor, "lastMessageTimestampMilli");
      final int _cursorIndexOfIsMember = CursorUtil.getColumnIndex(_cursor, "isMember");
      final int _cursorIndexOfIsMain = CursorUtil.getColumnIndex(_cursor, "isMain");
      final int _cursorIndexOfIsArchived = CursorUtil.getColumnIndex(_cursor, "isArchived");
      final int _cursorIndexOfIsMuted = CursorUtil.getColumnIndex(_cursor, "isMuted");
      final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndex(_cursor, "isHidden");
      final int _cursorIndexOfSectionId = CursorUtil.getColumnIndex(_cursor, "sectionId");
      final int _cursorIndexOfIsPostingAllowed = CursorUtil.getColumnIndex(_cursor, "isPostingAllowed");
      final int _cursorIndexOfAllowThreads = CursorUtil.getColumnIndex(_cursor, "allowThreads");
      final int _cursorIndexOfAllowMentions = CursorUtil.getColumnIndex(_cursor, "allowMentions");
      final int _cursorIndexOfMobileNotificationPreferences = CursorUtil.getColumnIndex(_cursor, "mobileNotificationPreferences");
      final int _cursorIndexOfDesktopNotificationPreferences = CursorUtil.getColumnIndex(_cursor, "desktopNotificationPreferences");
      final int _cursorIndexOfNotifyAboutRepliesInThreads = CursorUtil.getColumnIndex(_cursor, "notifyAboutRepliesInThreads");
      final int _cursorIndexOfIsAddonBot = CursorUtil.getColumnIndex(_cursor, "isAddonBot");
      final int _cursorIndexOfMarkedAsUnread = CursorUtil.getColumnIndex(_cursor, "markedAsUnread");
      final int _cursorIndexOfIsAlriliaBot = CursorUtil.getColumnIndex(_cursor, "isAlriliaBot");
      final int _cursorIndexOfNameWithoutDiacriticsAndChannelSeparator = CursorUtil.getColumnIndex(_cursor, "nameWithoutDiacriticsAndChannelSeparator");
      // Channel id to users list; whatever list is stored under a channel's id when the second
      // pass runs is the one placed in that channel's result.
      final var _collectionUsers = new ArrayMap<java.lang.String, java.util.ArrayList<User>>();
      // Creator id to details; keys go in with null values, and any creator still mapped to null
      // after setCreators leaves that channel's creator details null.
      final var _collectionCreator = new ArrayMap<java.lang.String, UserDetailsEntity>();
      // Channel id to last-access record, seeded with null placeholders in the same way as the
      // creator map.
      final var _collectionLastAccess = new ArrayMap<java.lang.String, ChannelLastAccessEntity>();
      // First pass: collect the keys of the related rows, which are then loaded in bulk.
      while (_cursor.moveToNext()) {
        String _cursor1;
        _cursor1 = _cursor.getString(_cursorIndexOfChannelId);
        // The containsKey check keeps the existing list when the same channel id appears on
        // several rows, so duplicate rows end up sharing one list instead of each getting a fresh
        // one.
        if (_collectionUsers.containsKey(_cursor1) == false) {
          _collectionUsers.put(_cursor1, new ArrayList<User>());
        }
        java.lang.String _cursor2;
        if (_cursor.isNull(_cursorIndexOfCreator)) {
          _cursor2 = null;
        } else {
          _cursor2 = _cursor.getString(_cursorIndexOfCreator);
        }
        // Channels with a NULL creator add no key, so the creator map only carries real ids, and
        // repeated creator ids collapse onto one entry.
        if (_cursor2 != null) {
          _collectionCreator.put(_cursor2, null);
        }
        // A duplicate channel id here only overwrites a null placeholder with null, so repeats are
        // harmless.
        _collectionLastAccess.put(_cursor.getString(_cursorIndexOfChannelId), null);
      }
      // Rewinds to before the first row so the second moveToNext loop starts again at row 0;
      // without it that loop would see no rows at all.
      _cursor.moveToPosition(-1);
      // These three calls must come after the first pass has collected every key and before the
      // second pass reads the maps; an empty cursor passes them empty maps and call() returns an
      // empty list.
      dao.setUsers(_collectionUsers);
      dao.setCreators(_collectionCreator);
      dao.setLastAccess(_collectionLastAccess);
      // Presized to the row count, since each row adds exactly one element.
      final var _result = new ArrayList< ChannelWithUsers>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ChannelEntity _item;
        final java.lang.String _tmpChannelId;
        // Each field falls back to null, 0 or false when its column is missing; most string
        // columns then use getString directly, while creator, creation timestamp and both
        // notification preferences also check isNull for each row.
        if (_cursorIndexOfChannelId == -1) {
          _tmpChannelId = null;
        } else {
          _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
        }
        final java.lang.String _tmpWorkspaceId;
        if (_cursorIndexOfWorkspaceId == -1) {
          _tmpWorkspaceId = null;
        } else {
          _tmpWorkspaceId = _cursor.getString(_cursorIndexOfWorkspaceId);
        }
        final ChannelType _tmpChannelType;
        if (_cursorIndexOfChannelType == -1) {
          _tmpChannelType = null;
        } else {
          final java.lang.String _tmp;
          _tmp = _cursor.getString(_cursorIndexOfChannelType);
        // The channel type is stored as a string and converted back through
        // ChannelTypeConverter.fromString.
        _tmpChannelType = ChannelTypeConverter.fromString(_tmp);
        }
        final java.lang.String _tmpName;
        if (_cursorIndexOfName == -1) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final java.lang.String _tmpDescription;
        if (_cursorIndexOfDescription == -1) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final int _tmpUnread;
        if (_cursorIndexOfUnread == -1) {
          _tmpUnread = 0;
        } else {
          _tmpUnread = _cursor.getInt(_cursorIndexOfUnread);
        }
        final int _tmpMentions;
        if (_cursorIndexOfMentions == -1) {
          _tmpMentions = 0;
        } else {
          _tmpMentions = _cursor.getInt(_cursorIndexOfMentions);
        }
        final java.lang.String _tmpCreator;
        if (_cursorIndexOfCreator == -1) {
          _tmpCreator = null;
        } else {
          if (_cursor.isNull(_cursorIndexOfCreator)) {
            _tmpCreator = null;
          } else {
            _tmpCreator = _cursor.getString(_cursorIndexOfCreator);
          }
        }
        final java.lang.String _tmpCreationTimestamp;
        if (_cursorIndexOfCreationTimestamp == -1) {
          _tmpCreationTimestamp = null;
        } else {
          if (_cursor.isNull(_cursorIndexOfCreationTimestamp)) {
            _tmpCreationTimestamp = null;
          } else {
            _tmpCreationTimestamp = _cursor.getString(_cursorIndexOfCreationTimestamp);
          }
        }
        final long _tmpTimestampMilli;
        if (_cursorIndexOfTimestampMilli == -1) {
          _tmpTimestampMilli = 0;
        } else {
          _tmpTimestampMilli = _cursor.getLong(_cursorIndexOfTimestampMilli);
        }
        final java.lang.String _tmpLastMarkTimestamp;
        if (_cursorIndexOfLastMarkTimestamp == -1) {
          _tmpLastMarkTimestamp = null;
        } else {
          _tmpLastMarkTimestamp = _cursor.getString(_cursorIndexOfLastMarkTimestamp);
        }
        final long _tmpLastMarkTimestampMilli;
        if (_cursorIndexOfLastMarkTimestampMilli == -1) {
          _tmpLastMarkTimestampMilli = 0;
        } else {
          _tmpLastMarkTimestampMilli = _cursor.getLong(_cursorIndexOfLastMarkTimestampMilli);
        }
        final java.lang.String _tmpLastMessageTimestamp;
        if (_cursorIndexOfLastMessageTimestamp == -1) {
          _tmpLastMessageTimestamp = null;
        } else {
          _tmpLastMessageTimestamp = _cursor.getString(_cursorIndexOfLastMessageTimestamp);
        }
        final long _tmpLastMessageTimestampMilli;
        if (_cursorIndexOfLastMessageTimestampMilli == -1) {
          _tmpLastMessageTimestampMilli = 0;
        } else {
          _tmpLastMessageTimestampMilli = _cursor.getLong(_cursorIndexOfLastMessageTimestampMilli);
        }
        final boolean _tmpIsMember;
        if (_cursorIndexOfIsMember == -1) {
          _tmpIsMember = false;
        } else {
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsMember);
          // Booleans are stored as integers and any non-zero value reads as true, so 1 or 2 give
          // true and only 0 gives false; the same rule applies to every flag below.
          _tmpIsMember = _tmp_1 != 0;
        }
        final boolean _tmpIsMain;
        if (_cursorIndexOfIsMain == -1) {
          _tmpIsMain = false;
        } else {
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsMain);
          _tmpIsMain = _tmp_2 != 0;
        }
        final boolean _tmpIsArchived;
        if (_cursorIndexOfIsArchived == -1) {
          _tmpIsArchived = false;
        } else {
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsArchived);
          _tmpIsArchived = _tmp_3 != 0;
        }
        final boolean _tmpIsMuted;
        if (_cursorIndexOfIsMuted == -1) {
          _tmpIsMuted = false;
        } else {
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfIsMuted);
          _tmpIsMuted = _tmp_4 != 0;
        }
        final boolean _tmpIsHidden;
        if (_cursorIndexOfIsHidden == -1) {
          _tmpIsHidden = false;
        } else {
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfIsHidden);
          _tmpIsHidden = _tmp_5 != 0;
        }
        final java.lang.String _tmpSectionId;
        if (_cursorIndexOfSectionId == -1) {
          _tmpSectionId = null;
        } else {
          _tmpSectionId = _cursor.getString(_cursorIndexOfSectionId);
        }
        final boolean _tmpIsPostingAllowed;
        if (_cursorIndexOfIsPostingAllowed == -1) {
          _tmpIsPostingAllowed = false;
        } else {
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfIsPostingAllowed);
          _tmpIsPostingAllowed = _tmp_6 != 0;
        }
        final boolean _tmpAllowThreads;
        if (_cursorIndexOfAllowThreads == -1) {
          _tmpAllowThreads = false;
        } else {
          final int _tmp_7;
          _tmp_7 = _cursor.getInt(_cursorIndexOfAllowThreads);
          _tmpAllowThreads = _tmp_7 != 0;
        }
        final boolean _tmpAllowMentions;
        if (_cursorIndexOfAllowMentions == -1) {
          _tmpAllowMentions = false;
        } else {
          final int _tmp_8;
          _tmp_8 = _cursor.getInt(_cursorIndexOfAllowMentions);
          _tmpAllowMentions = _tmp_8 != 0;
        }
        final NotificationPreference _tmpMobileNotificationPreferences;
        if (_cursorIndexOfMobileNotificationPreferences == -1) {
          _tmpMobileNotificationPreferences = null;
        } else {
          if (_cursor.isNull(_cursorIndexOfMobileNotificationPreferences)) {
            _tmpMobileNotificationPreferences = null;
          } else {
            // Only the mobile preference is parsed into a NotificationPreference, and only when
            // the value is non-null; the desktop preference below is kept as the raw string.
            _tmpMobileNotificationPreferences = ChannelDao.parseNotificationPreference(_cursor.getString(_cursorIndexOfMobileNotificationPreferences));
          }
        }
        final java.lang.String _tmpDesktopNotificationPreferences;
        if (_cursorIndexOfDesktopNotificationPreferences == -1) {
          _tmpDesktopNotificationPreferences = null;
        } else {
          if (_cursor.isNull(_cursorIndexOfDesktopNotificationPreferences)) {
            _tmpDesktopNotificationPreferences = null;
          } else {
            _tmpDesktopNotificationPreferences = _cursor.getString(_cursorIndexOfDesktopNotificationPreferences);
          }
        }
        final boolean _tmpNotifyAboutRepliesInThreads;
        if (_cursorIndexOfNotifyAboutRepliesInThreads == -1) {
          _tmpNotifyAboutRepliesInThreads = false;
        } else {
          final int _tmp_10;
          _tmp_10 = _cursor.getInt(_cursorIndexOfNotifyAboutRepliesInThreads);
          _tmpNotifyAboutRepliesInThreads = _tmp_10 != 0;
        }
        final boolean _tmpIsAddonBot;
        if (_cursorIndexOfIsAddonBot == -1) {
          _tmpIsAddonBot = false;
        } else {
          final int _tmp_11;
          _tmp_11 = _cursor.getInt(_cursorIndexOfIsAddonBot);
          _tmpIsAddonBot = _tmp_11 != 0;
        }
        final boolean _tmpMarkedAsUnread;
        if (_cursorIndexOfMarkedAsUnread == -1) {
          _tmpMarkedAsUnread = false;
        } else {
          final int _tmp_12;
          _tmp_12 = _cursor.getInt(_cursorIndexOfMarkedAsUnread);
          _tmpMarkedAsUnread = _tmp_12 != 0;
        }
        final boolean _tmpIsAlriliaBot;
        if (_cursorIndexOfIsAlriliaBot == -1) {
          _tmpIsAlriliaBot = false;
        } else {
          final int _tmp_13;
          _tmp_13 = _cursor.getInt(_cursorIndexOfIsAlriliaBot);
          _tmpIsAlriliaBot = _tmp_13 != 0;
        }
        final java.lang.String _tmpNameWithoutDiacriticsAndChannelSeparator;
        if (_cursorIndexOfNameWithoutDiacriticsAndChannelSeparator == -1) {
          _tmpNameWithoutDiacriticsAndChannelSeparator = null;
        } else {
          _tmpNameWithoutDiacriticsAndChannelSeparator = _cursor.getString(_cursorIndexOfNameWithoutDiacriticsAndChannelSeparator);
        }
        // All thirty values are passed by position, so their order must match the ChannelEntity
        // constructor exactly; swapping two values of the same type, such as unread and mentions,
        // would still compile.
        _item = new ChannelEntity(_tmpChannelId, _tmpWorkspaceId, _tmpChannelType, _tmpName, _tmpDescription, _tmpUnread, _tmpMentions, _tmpCreator, _tmpCreationTimestamp, _tmpTimestampMilli, _tmpLastMarkTimestamp, _tmpLastMarkTimestampMilli, _tmpLastMessageTimestamp, _tmpLastMessageTimestampMilli, _tmpIsMember, _tmpIsMain, _tmpIsArchived, _tmpIsMuted, _tmpIsHidden, _tmpSectionId, _tmpIsPostingAllowed, _tmpAllowThreads, _tmpAllowMentions, _tmpMobileNotificationPreferences, _tmpDesktopNotificationPreferences, _tmpNotifyAboutRepliesInThreads, _tmpIsAddonBot, _tmpMarkedAsUnread, _tmpIsAlriliaBot, _tmpNameWithoutDiacriticsAndChannelSeparator);
        final java.util.ArrayList<User> _tmpUsersCollection;
        // Uses the same channel id that keyed the first pass, so each row receives the list stored
        // for its channel, and rows repeating a channel id receive the same list instance.
        _tmpUsersCollection = _collectionUsers.get(_cursor.getString(_cursorIndexOfChannelId));
        final UserDetailsEntity _tmpCreatorCollection;
        java.lang.String _cursor3;
        // The creator id is read again rather than reusing _tmpCreator; a NULL creator skips the
        // lookup and yields null details.
        if (_cursor.isNull(_cursorIndexOfCreator)) {
          _cursor3 = null;
        } else {
          _cursor3 = _cursor.getString(_cursorIndexOfCreator);
        }
        if (_cursor3 != null) {
          _tmpCreatorCollection = _collectionCreator.get(_cursor3);
        } else {
          _tmpCreatorCollection = null;
        }
        final ChannelLastAccessEntity _tmpLastAccessCollection;
        _tmpLastAccessCollection = _collectionLastAccess.get(_cursor.getString(_cursorIndexOfChannelId));
        // One ChannelWithUsers per row, appended in cursor order, so the query's own ordering
        // decides the order of the returned list.
        _result.add(new ChannelWithUsers(_item, _tmpUsersCollection, _tmpCreatorCollection, _tmpLastAccessCollection));
      }
      return _result;
    } finally {
      // Closing in finally releases the cursor even when a setter or a value conversion throws
      // partway through.
      _cursor.close();
    }
  }
}
