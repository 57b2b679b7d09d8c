/*
 * Loads channels with their related rows in one database transaction and returns them keyed by
 * channel id, in cursor order. call first walks the cursor to gather keys into three ArrayMaps:
 * channel id for users and last access, creator for user details. It hands those maps to
 * ChannelDao's putUsers, putUserDetails and putLastAccess, then rewinds and walks the cursor again
 * to build each Channel and look up its related values in the same maps. The DAO supplies the
 * database, the channel type converter and the preference parser, and the query is released once
 * the cursor is closed.
 */
package ui;

import androidx.collection.ArrayMap;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import com.alrilia.feature.database.embedded.User;

import chat.access.ChannelLastAccessEntity;
import app.channel.update.ChannelType;
import entities.Channel;
import app.entities.UserDetailsEntity;
import converters.ChannelTypeConverter;
import app.channel.data.NotificationPreference;
import app.channel.embedded.ChannelWithUsers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

public final class ChannelListCallable implements Callable<Map<String, ChannelWithUsers>> {
  /**
   * The prepared query run by call, which releases it in its inner finally once the cursor has
   * been closed.
   */
  public final RoomSQLiteQuery stmt;

  /**
   * Gives call its database, its channel type converter and the three loaders that fill the
   * related-row maps.
   */
  public final ChannelDao channelDao;

  public ChannelListCallable(ChannelDao channelDao, RoomSQLiteQuery stmt) {
    this.channelDao = channelDao;
    this.stmt = stmt;
  }

  @Override
  public Map<String, ChannelWithUsers> call() {
    // One transaction spans the main query and the three loader calls, so the related rows are
    // read against the same database state as the channels; it rolls back unless
    // setTransactionSuccessful is reached.
    channelDao.database.beginTransaction();
    try {
      // The cursor is closed and the query released in the finally below, whether or not building
      // the result throws.
      final Cursor cursor = DBUtil.query(channelDao.database, stmt, true);
      try {
        // Each index is looked up once by name before any row is read; getColumnIndexOrThrow
        // throws if a column is absent from the query's result, so the query must select every one
        // of these columns.
        final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(cursor, "channelId");
        // The result key is read from the same channelId column, so each map key equals the
        // channel's own id.
        final int _cursorIndexOfResultKey = CursorUtil.getColumnIndexOrThrow(cursor, "channelId");
        final int _cursorIndexOfWorkspaceId = CursorUtil.getColumnIndexOrThrow(cursor, "workspaceId");
        final int _cursorIndexOfChannelType = CursorUtil.getColumnIndexOrThrow(cursor, "channelType");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "description");
        final int _cursorIndexOfUnread = CursorUtil.getColumnIndexOrThrow(cursor, "unread");
        final int _cursorIndexOfMentions = CursorUtil.getColumnIndexOrThrow(cursor, "mentions");
        final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(cursor, "creator");
        final int _cursorIndexOfCreationTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "creationTimestamp");
        final int _cursorIndexOfTimestampMilli = CursorUtil.getColumnIndexOrThrow(cursor, "timestampMilli");
        final int _cursorIndexOfLastMarkTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "lastMarkTimestamp");
        final int _cursorIndexOfLastMarkTimestampMilli = CursorUtil.getColumnIndexOrThrow(cursor, "lastMarkTimestampMilli");
        final int _cursorIndexOfLastMessageTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "lastMessageTimestamp");
        final int _cursorIndexOfLastMessageTimestampMilli = CursorUtil.getColumnIndexOrThrow(cursor, "lastMessageTimestampMilli");
        final int _cursorIndexOfIsMember = CursorUtil.getColumnIndexOrThrow(cursor, "isMember");
        final int _cursorIndexOfIsMain = CursorUtil.getColumnIndexOrThrow(cursor, "isMain");
        final int _cursorIndexOfIsArchived = CursorUtil.getColumnIndexOrThrow(cursor, "isArchived");
        final int _cursorIndexOfIsMuted = CursorUtil.getColumnIndexOrThrow(cursor, "isMuted");
        final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(cursor, "isHidden");
        final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(cursor, "sectionId");
        final int _cursorIndexOfIsPostingAllowed = CursorUtil.getColumnIndexOrThrow(cursor, "isPostingAllowed");
        final int _cursorIndexOfAllowThreads = CursorUtil.getColumnIndexOrThrow(cursor, "allowThreads");
        final int _cursorIndexOfAllowMentions = CursorUtil.getColumnIndexOrThrow(cursor, "allowMentions");
        final int _cursorIndexOfMobileNotificationPreferences = CursorUtil.getColumnIndexOrThrow(cursor, "mobileNotificationPreferences");
        final int _cursorIndexOfDesktopNotificationPreferences = CursorUtil.getColumnIndexOrThrow(cursor, "desktopNotificationPreferences");
        final int _cursorIndexOfNotifyAboutRepliesInThreads = CursorUtil.getColumnIndexOrThrow(cursor, "notifyAboutRepliesInThreads");
        final int _cursorIndexOfIsAddonBot = CursorUtil.getColumnIndexOrThrow(cursor, "isAddonBot");
        final int _cursorIndexOfMarkedAsUnread = CursorUtil.getColumnIndexOrThrow(cursor, "markedAsUnread");
        final int _cursorIndexOfIsAlriliaBot = CursorUtil.getColumnIndexOrThrow(cursor, "isAlriliaBot");
        final int _cursorIndexOfNameWithoutDiacriticsAndChannelSeparator = CursorUtil.getColumnIndexOrThrow(cursor, "nameWithoutDiacriticsAndChannelSeparator");

        // First pass: collect the keys of the related rows
        final ArrayMap<String, ArrayList<User>> _collectionUser = new ArrayMap<>();
        // Creator id to user details; values start as null placeholders for the loader to fill,
        // and rows with a null creator add no key.
        final ArrayMap<String, UserDetailsEntity> _collectionNames = new ArrayMap<>();
        // Channel id to last-access record, also seeded with null values.
        final ArrayMap<String, ChannelLastAccessEntity> _collectionWithout = new ArrayMap<>();

        // First pass: only keys are read here, no entities are built.
        while (cursor.moveToNext()) {
          final String _tmpKey = cursor.getString(_cursorIndexOfChannelId);

          // The containsKey check keeps one list per channel id, so a channel repeated in the
          // cursor shares a single list instead of having it replaced by a new empty one.
          if (!_collectionUser.containsKey(_tmpKey)) {
            _collectionUser.put(_tmpKey, new ArrayList<>());
          }

          // The creator is read only when the column is not NULL; a null creator adds nothing, so
          // putUserDetails is asked only for real creator ids.
          String _tmpCreatorKey = null;
          if (!cursor.isNull(_cursorIndexOfCreator)) {
            _tmpCreatorKey = cursor.getString(_cursorIndexOfCreator);
          }
          if (_tmpCreatorKey != null) {
            // Putting the same creator again keeps one key, so three channels by one creator lead
            // to a single details entry.
            _collectionNames.put(_tmpCreatorKey, null);
          }

          final String _tmpWithoutKey = cursor.getString(_cursorIndexOfChannelId);
          // Repeating a channel id just overwrites the null placeholder with null, leaving one
          // key.
          _collectionWithout.put(_tmpWithoutKey, null);
        }
        // Position -1 is before the first row, so the second loop's first moveToNext lands on row
        // 0 again; without this rewind the cursor stays past the end and the second pass would
        // build nothing.
        cursor.moveToPosition(-1);

        // Load the related rows into the collected maps
        channelDao.putUsers(_collectionUser);

        // The loaders run after the first pass and before the second, which reads whatever values
        // they leave in the maps; a key still holding null yields a null relation.
        channelDao.putUserDetails(_collectionNames);

        channelDao.putLastAccess(_collectionWithout);

        // Second pass: build the relation
        final Map<String, ChannelWithUsers> _result = new LinkedHashMap<>();

        // Second pass: builds one ChannelWithUsers per row and keys it by channel id.
        while (cursor.moveToNext()) {
          final String _key;
          _key = cursor.getString(_cursorIndexOfResultKey);
          // A row whose columns are all null maps to null
          if (cursor.isNull(_cursorIndexOfChannelId) && cursor.isNull(_cursorIndexOfWorkspaceId)
              && cursor.isNull(_cursorIndexOfChannelType) && cursor.isNull(_cursorIndexOfName)
              && cursor.isNull(_cursorIndexOfDescription) && cursor.isNull(_cursorIndexOfUnread)
              && cursor.isNull(_cursorIndexOfMentions) && cursor.isNull(_cursorIndexOfCreator)
              && cursor.isNull(_cursorIndexOfCreationTimestamp) && cursor.isNull(_cursorIndexOfTimestampMilli)
              && cursor.isNull(_cursorIndexOfLastMarkTimestamp) && cursor.isNull(_cursorIndexOfLastMarkTimestampMilli)
              && cursor.isNull(_cursorIndexOfLastMessageTimestamp) && cursor.isNull(_cursorIndexOfLastMessageTimestampMilli)
              && cursor.isNull(_cursorIndexOfIsMember) && cursor.isNull(_cursorIndexOfIsMain)
              && cursor.isNull(_cursorIndexOfIsArchived) && cursor.isNull(_cursorIndexOfIsMuted)
              && cursor.isNull(_cursorIndexOfIsHidden) && cursor.isNull(_cursorIndexOfSectionId)
              && cursor.isNull(_cursorIndexOfIsPostingAllowed) && cursor.isNull(_cursorIndexOfAllowThreads)
              && cursor.isNull(_cursorIndexOfAllowMentions) && cursor.isNull(_cursorIndexOfMobileNotificationPreferences)
              && cursor.isNull(_cursorIndexOfDesktopNotificationPreferences) && cursor.isNull(_cursorIndexOfNotifyAboutRepliesInThreads)
              && cursor.isNull(_cursorIndexOfIsAddonBot) && cursor.isNull(_cursorIndexOfMarkedAsUnread)
              && cursor.isNull(_cursorIndexOfIsAlriliaBot) && cursor.isNull(_cursorIndexOfNameWithoutDiacriticsAndChannelSeparator)) {
            // channelId is among the checked columns, so _key is null here too; the map gets a
            // null key with a null value, and unlike the containsKey guard below this put is
            // unconditional.
            _result.put(_key, null);
          } else {
            final Channel _channel;
            final String _tmpChannelId;
            _tmpChannelId = cursor.getString(_cursorIndexOfChannelId);

            final String _tmpWorkspaceId;
            _tmpWorkspaceId = cursor.getString(_cursorIndexOfWorkspaceId);

            final ChannelType _tmpChannelType;
            final String _tmpChannelTypeValue;
            _tmpChannelTypeValue = cursor.getString(_cursorIndexOfChannelType);
            // getClass() throws NullPointerException if the DAO's converter field is null, even
            // though the conversion itself goes through the static fromString.
            channelDao.channelTypeConverter.getClass();
            _tmpChannelType = ChannelTypeConverter.fromString(_tmpChannelTypeValue);

            final String _tmpName;
            _tmpName = cursor.getString(_cursorIndexOfName);

            final String _tmpDescription;
            _tmpDescription = cursor.getString(_cursorIndexOfDescription);

            final int _tmpUnread;
            _tmpUnread = cursor.getInt(_cursorIndexOfUnread);

            final int _tmpMentions;
            _tmpMentions = cursor.getInt(_cursorIndexOfMentions);

            final String _tmpCreator;
            // Creator and creation timestamp are checked with isNull so a NULL column becomes a
            // Java null rather than being read directly.
            if (cursor.isNull(_cursorIndexOfCreator)) {
              _tmpCreator = null;
            } else {
              _tmpCreator = cursor.getString(_cursorIndexOfCreator);
            }

            final String _tmpCreationTimestamp;
            if (cursor.isNull(_cursorIndexOfCreationTimestamp)) {
              _tmpCreationTimestamp = null;
            } else {
              _tmpCreationTimestamp = cursor.getString(_cursorIndexOfCreationTimestamp);
            }

            final long _tmpTimestampMilli;
            // The three millisecond fields are read as long and their matching timestamps as
            // strings, each without a null check.
            _tmpTimestampMilli = cursor.getLong(_cursorIndexOfTimestampMilli);

            final String _tmpLastMarkTimestamp;
            _tmpLastMarkTimestamp = cursor.getString(_cursorIndexOfLastMarkTimestamp);

            final long _tmpLastMarkTimestampMilli;
            _tmpLastMarkTimestampMilli = cursor.getLong(_cursorIndexOfLastMarkTimestampMilli);

            final String _tmpLastMessageTimestamp;
            _tmpLastMessageTimestamp = cursor.getString(_cursorIndexOfLastMessageTimestamp);

            final long _tmpLastMessageTimestampMilli;
            _tmpLastMessageTimestampMilli = cursor.getLong(_cursorIndexOfLastMessageTimestampMilli);

            final boolean _tmpIsMember;
            final int _tmpIsMemberValue;
            _tmpIsMemberValue = cursor.getInt(_cursorIndexOfIsMember);
            // An integer column becomes true for any nonzero value, so 1 and 2 both read as true
            // and only 0 reads as false; the other boolean flags below follow the same rule.
            _tmpIsMember = _tmpIsMemberValue != 0;

            final boolean _tmpIsMain;
            final int _tmpIsMainValue;
            _tmpIsMainValue = cursor.getInt(_cursorIndexOfIsMain);
            _tmpIsMain = _tmpIsMainValue != 0;

            final boolean _tmpIsArchived;
            final int _tmpIsArchivedValue;
            _tmpIsArchivedValue = cursor.getInt(_cursorIndexOfIsArchived);
            _tmpIsArchived = _tmpIsArchivedValue != 0;

            final boolean _tmpIsMuted;
            final int _tmpIsMutedValue;
            _tmpIsMutedValue = cursor.getInt(_cursorIndexOfIsMuted);
            _tmpIsMuted = _tmpIsMutedValue != 0;

            final boolean _tmpIsHidden;
            final int _tmpIsHiddenValue;
            _tmpIsHiddenValue = cursor.getInt(_cursorIndexOfIsHidden);
            _tmpIsHidden = _tmpIsHiddenValue != 0;

            final String _tmpSectionId;
            _tmpSectionId = cursor.getString(_cursorIndexOfSectionId);

            final boolean _tmpIsPostingAllowed;
            final int _tmpIsPostingAllowedValue;
            _tmpIsPostingAllowedValue = cursor.getInt(_cursorIndexOfIsPostingAllowed);
            _tmpIsPostingAllowed = _tmpIsPostingAllowedValue != 0;

            final boolean _tmpAllowThreads;
            final int _tmpAllowThreadsValue;
            _tmpAllowThreadsValue = cursor.getInt(_cursorIndexOfAllowThreads);
            _tmpAllowThreads = _tmpAllowThreadsValue != 0;

            final boolean _tmpAllowMentions;
            final int _tmpAllowMentionsValue;
            _tmpAllowMentionsValue = cursor.getInt(_cursorIndexOfAllowMentions);
            _tmpAllowMentions = _tmpAllowMentionsValue != 0;

            final NotificationPreference _tmpMobileNotificationPreferences;
            if (cursor.isNull(_cursorIndexOfMobileNotificationPreferences)) {
              _tmpMobileNotificationPreferences = null;
            } else {
              // Only the mobile preference is parsed, through ChannelDao.toNotificationPreference,
              // and only when the column is not NULL.
              _tmpMobileNotificationPreferences = ChannelDao.toNotificationPreference(cursor.getString(_cursorIndexOfMobileNotificationPreferences));
            }

            // The desktop preference stays the raw column string, not a parsed preference.
            final String _tmpDesktopNotificationPreferences;
            if (cursor.isNull(_cursorIndexOfDesktopNotificationPreferences)) {
              _tmpDesktopNotificationPreferences = null;
            } else {
              _tmpDesktopNotificationPreferences = cursor.getString(_cursorIndexOfDesktopNotificationPreferences);
            }

            final boolean _tmpNotifyAboutRepliesInThreads;
            final int _tmpNotifyAboutRepliesInThreadsValue;
            _tmpNotifyAboutRepliesInThreadsValue = cursor.getInt(_cursorIndexOfNotifyAboutRepliesInThreads);
            _tmpNotifyAboutRepliesInThreads = _tmpNotifyAboutRepliesInThreadsValue != 0;

            final boolean _tmpIsAddonBot;
            final int _tmpIsAddonBotValue;
            _tmpIsAddonBotValue = cursor.getInt(_cursorIndexOfIsAddonBot);
            _tmpIsAddonBot = _tmpIsAddonBotValue != 0;

            final boolean _tmpMarkedAsUnread;
            final int _tmpMarkedAsUnreadValue;
            _tmpMarkedAsUnreadValue = cursor.getInt(_cursorIndexOfMarkedAsUnread);
            _tmpMarkedAsUnread = _tmpMarkedAsUnreadValue != 0;

            final boolean _tmpIsAlriliaBot;
            final int _tmpIsAlriliaBotValue;
            _tmpIsAlriliaBotValue = cursor.getInt(_cursorIndexOfIsAlriliaBot);
            _tmpIsAlriliaBot = _tmpIsAlriliaBotValue != 0;

            final String _tmpNameWithoutDiacriticsAndChannelSeparator;
            _tmpNameWithoutDiacriticsAndChannelSeparator = cursor.getString(_cursorIndexOfNameWithoutDiacriticsAndChannelSeparator);
            // Arguments follow the Channel constructor's parameter order, which matches the order
            // of the index lookups above.
            _channel = new Channel(_tmpChannelId,_tmpWorkspaceId,_tmpChannelType,_tmpName,_tmpDescription,_tmpUnread,_tmpMentions,_tmpCreator,_tmpCreationTimestamp,_tmpTimestampMilli,_tmpLastMarkTimestamp,_tmpLastMarkTimestampMilli,_tmpLastMessageTimestamp,_tmpLastMessageTimestampMilli,_tmpIsMember,_tmpIsMain,_tmpIsArchived,_tmpIsMuted,_tmpIsHidden,_tmpSectionId,_tmpIsPostingAllowed,_tmpAllowThreads,_tmpAllowMentions,_tmpMobileNotificationPreferences,_tmpDesktopNotificationPreferences,_tmpNotifyAboutRepliesInThreads,_tmpIsAddonBot,_tmpMarkedAsUnread,_tmpIsAlriliaBot,_tmpNameWithoutDiacriticsAndChannelSeparator);

            ArrayList<User> _tmpUsersCollection;
            final String _tmpUsersKey;
            _tmpUsersKey = cursor.getString(_cursorIndexOfChannelId);
            // The first pass put a list under every channel id, so this lookup finds the list kept
            // for this channel, shared by any duplicate rows.
            _tmpUsersCollection = _collectionUser.get(_tmpUsersKey);

            UserDetailsEntity __entity;

            final String _tmpCreatorKey;
            // The creator is read again from the current row rather than taken from _tmpCreator;
            // both give the same value.
            if (cursor.isNull(_cursorIndexOfCreator)) {
              _tmpCreatorKey = null;
            } else {
              _tmpCreatorKey = cursor.getString(_cursorIndexOfCreator);
            }

            if (_tmpCreatorKey != null) {
              // If the loader left this creator's value null, the channel gets null details.
              __entity = _collectionNames.get(_tmpCreatorKey);
            } else {
              // A channel without a creator has no details to look up.
              __entity = null;
            }
            ChannelLastAccessEntity _tmpLastAccess;
            final String _tmpLastAccessKey;
            _tmpLastAccessKey = cursor.getString(_cursorIndexOfChannelId);
            // Last access is looked up by channel id in the map seeded during the first pass.
            _tmpLastAccess = _collectionWithout.get(_tmpLastAccessKey);

            final ChannelWithUsers _item;
            _item = new ChannelWithUsers(_channel,_tmpUsersCollection,__entity,_tmpLastAccess);
            // The first row for a channel id wins: if rows 0 and 3 both carry id "c1", the item
            // from row 3 is built but dropped, and "c1" keeps its place from row 0 in the
            // LinkedHashMap.
            if (!_result.containsKey(_key)) {
              _result.put(_key, _item);
            }
          }
        }
        // Marking success before returning lets endTransaction commit; any exception skips this
        // line, so the transaction rolls back.
        channelDao.database.setTransactionSuccessful();
        return _result;
      } finally {
        cursor.close();
        // The query is released only after the cursor reading it is closed.
        stmt.release();
      }
    } finally {
      // Runs last, after the cursor is closed, committing or rolling back depending on whether
      // setTransactionSuccessful was reached.
      channelDao.database.endTransaction();
    }
  }
}
