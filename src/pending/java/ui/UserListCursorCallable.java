/*
 * Runs a prepared query against the UserDao's Room database and turns every row into a
 * UserWithLastAccessTimestamp, whose User joins the row's details with presence and DND periods
 * keyed by userId. The cursor is read twice: the first pass gathers user ids into two maps, the
 * DAO's setPresences and setDndPeriods receive them, and the second pass builds each
 * UserDetailsEntity and attaches the map values for its id. Columns are looked up leniently, so a
 * query that selects only some of them still maps. The cursor is closed in a finally block
 * whatever happens.
 */
package ui;

import androidx.collection.ArrayMap;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;

import android.database.Cursor;

import app.entities.AccountStatus;
import app.entities.DndPeriodEntity;
import app.entities.PresenceAndStatusEntity;
import app.entities.UserDetailsEntity;
import app.entities.WorkspaceMemberRole;
import chat.access.UserWithLastAccessTimestamp;

import com.alrilia.feature.custom_status.api.CustomStatus;
import com.alrilia.feature.database.embedded.User;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import roles.UserRoleConverter;
import presence.PresenceStatusConverter;

public final class UserListCursorCallable implements Callable {
  /**
   * Supplies the Room database, the converter for customStatus and the two relation setters used
   * below.
   */
  public final UserDao database;

  public final SupportSQLiteQuery query;

  public UserListCursorCallable(UserDao _db, SupportSQLiteQuery _statement) {
    database = _db;
    query = _statement;
  }

  @Override
  public final Object call() {
    // The cursor is opened before the try, and the finally at the end closes it even when a
    // conversion or setter throws.
    final Cursor _cursor = DBUtil.query(database.roomDatabase, query, true);
    try {
      // getColumnIndex returns -1 instead of throwing when a column is absent; every read below
      // tests for -1 and falls back to null, 0 or false.
      final int _cursorIndexOfLastAccessTimestampMs = CursorUtil.getColumnIndex(_cursor, "lastAccessTimestampMs");
      final int _cursorIndexOfUserDetailsEntityUserId;
      _cursorIndexOfUserDetailsEntityUserId = CursorUtil.getColumnIndex(_cursor, "userId");
      final int _cursorIndexOfUserDetailsEntityAvatar;
      _cursorIndexOfUserDetailsEntityAvatar = CursorUtil.getColumnIndex(_cursor, "avatar");
      final int _cursorIndexOfUserDetailsEntityAvatarFullSize;
      _cursorIndexOfUserDetailsEntityAvatarFullSize = CursorUtil.getColumnIndex(_cursor, "avatarFullSize");
      final int _cursorIndexOfUserDetailsEntityWorkspaceId;
      _cursorIndexOfUserDetailsEntityWorkspaceId = CursorUtil.getColumnIndex(_cursor, "workspaceId");
      final int _cursorIndexOfUserDetailsEntityEmail;
      _cursorIndexOfUserDetailsEntityEmail = CursorUtil.getColumnIndex(_cursor, "email");
      final int _cursorIndexOfUserDetailsEntityInvitedBy;
      _cursorIndexOfUserDetailsEntityInvitedBy = CursorUtil.getColumnIndex(_cursor, "invitedBy");
      final int _cursorIndexOfUserDetailsEntityActiveUntil;
      _cursorIndexOfUserDetailsEntityActiveUntil = CursorUtil.getColumnIndex(_cursor, "activeUntil");
      final int _cursorIndexOfUserDetailsEntityName;
      _cursorIndexOfUserDetailsEntityName = CursorUtil.getColumnIndex(_cursor, "name");
      final int _cursorIndexOfUserDetailsEntityRole;
      _cursorIndexOfUserDetailsEntityRole = CursorUtil.getColumnIndex(_cursor, "role");
      final int _cursorIndexOfUserDetailsEntityStatus;
      _cursorIndexOfUserDetailsEntityStatus = CursorUtil.getColumnIndex(_cursor, "status");
      final int _cursorIndexOfUserDetailsEntityCustomStatus;
      _cursorIndexOfUserDetailsEntityCustomStatus = CursorUtil.getColumnIndex(_cursor, "customStatus");
      final int _cursorIndexOfUserDetailsEntityCustomStatusCode;
      _cursorIndexOfUserDetailsEntityCustomStatusCode = CursorUtil.getColumnIndex(_cursor, "customStatusCode");
      final int _cursorIndexOfUserDetailsEntityIsAlriliaBot;
      _cursorIndexOfUserDetailsEntityIsAlriliaBot = CursorUtil.getColumnIndex(_cursor, "isAlriliaBot");
      final int _cursorIndexOfUserDetailsEntityIsAddonBot;
      _cursorIndexOfUserDetailsEntityIsAddonBot = CursorUtil.getColumnIndex(_cursor, "isAddonBot");
      final int _cursorIndexOfUserDetailsEntityTimeZone;
      _cursorIndexOfUserDetailsEntityTimeZone = CursorUtil.getColumnIndex(_cursor, "timeZone");
      final int _cursorIndexOfUserDetailsEntitySnooze;
      _cursorIndexOfUserDetailsEntitySnooze = CursorUtil.getColumnIndex(_cursor, "snooze");
      final int _cursorIndexOfUserDetailsEntityTitle;
      _cursorIndexOfUserDetailsEntityTitle = CursorUtil.getColumnIndex(_cursor, "title");
      final int _cursorIndexOfUserDetailsEntityPhone;
      _cursorIndexOfUserDetailsEntityPhone = CursorUtil.getColumnIndex(_cursor, "phone");
      final int _cursorIndexOfUserDetailsEntityNameWithoutDiacriticsAndChannelSeparator;
      _cursorIndexOfUserDetailsEntityNameWithoutDiacriticsAndChannelSeparator = CursorUtil.getColumnIndex(_cursor, "nameWithoutDiacriticsAndChannelSeparator");
      // First pass: collect the user ids so that the related rows can be loaded in bulk.
      ArrayMap<String, PresenceAndStatusEntity> _collectionPresenceAndStatus = new ArrayMap<String, PresenceAndStatusEntity>();
      // Each id gets an empty ArrayList up front, and the containsKey check keeps a repeated id
      // from replacing a list already seeded.
      final ArrayMap<String, ArrayList<DndPeriodEntity>> _mapCollectionDndPeriod = new ArrayMap<String, ArrayList<DndPeriodEntity>>();
      while (_cursor.moveToNext()) {
        // Presence values start as null; a repeated userId collapses into one key, so the setters
        // see each id once.
        _collectionPresenceAndStatus.put(_cursor.getString(_cursorIndexOfUserDetailsEntityUserId), null);
        final String _tmpKey = _cursor.getString(_cursorIndexOfUserDetailsEntityUserId);
        if (!_mapCollectionDndPeriod.containsKey(_tmpKey)) {
          _mapCollectionDndPeriod.put(_tmpKey, new ArrayList<DndPeriodEntity>());
        }
      }
      // Rewinding to position -1 makes the next moveToNext land on the first row again.
      _cursor.moveToPosition(-1);
      // Both maps are handed over only after every id is collected, one call per relation rather
      // than one per row; the second pass reads whatever values the maps hold afterwards.
      database.setPresences(_collectionPresenceAndStatus);
      database.setDndPeriods(_mapCollectionDndPeriod);
      // Capacity comes from getCount, one element per row, including rows with repeated ids.
      final List<UserWithLastAccessTimestamp> _result = new ArrayList<UserWithLastAccessTimestamp>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Long _tmpLastAccessTimestampMs;
        // A missing column and an SQL NULL both give a null Long, which keeps an unknown timestamp
        // apart from 0.
        if (_cursorIndexOfLastAccessTimestampMs == -1 || _cursor.isNull(_cursorIndexOfLastAccessTimestampMs)) {
          _tmpLastAccessTimestampMs = null;
        } else {
          _tmpLastAccessTimestampMs = _cursor.getLong(_cursorIndexOfLastAccessTimestampMs);
        }
        final UserDetailsEntity _tmpUserDetails;
        final String _tmpUserId;
        // Plain string fields only test for a missing column; a present column is read with
        // getString as is.
        if (_cursorIndexOfUserDetailsEntityUserId == -1) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserDetailsEntityUserId);
        }
        final String _tmpAvatar;
        if (_cursorIndexOfUserDetailsEntityAvatar == -1) {
          _tmpAvatar = null;
        } else {
          _tmpAvatar = _cursor.getString(_cursorIndexOfUserDetailsEntityAvatar);
        }
        final String _tmpAvatarFullSize;
        if (_cursorIndexOfUserDetailsEntityAvatarFullSize == -1) {
          _tmpAvatarFullSize = null;
        } else {
          _tmpAvatarFullSize = _cursor.getString(_cursorIndexOfUserDetailsEntityAvatarFullSize);
        }
        final String _tmpWorkspaceId;
        if (_cursorIndexOfUserDetailsEntityWorkspaceId == -1) {
          _tmpWorkspaceId = null;
        } else {
          _tmpWorkspaceId = _cursor.getString(_cursorIndexOfUserDetailsEntityWorkspaceId);
        }
        final String _tmpEmail;
        if (_cursorIndexOfUserDetailsEntityEmail == -1) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfUserDetailsEntityEmail);
        }
        final String _tmpInvitedBy;
        // invitedBy checks isNull as well as absence, and either case yields null.
        if (_cursorIndexOfUserDetailsEntityInvitedBy == -1 || _cursor.isNull(_cursorIndexOfUserDetailsEntityInvitedBy)) {
          _tmpInvitedBy = null;
        } else {
          _tmpInvitedBy = _cursor.getString(_cursorIndexOfUserDetailsEntityInvitedBy);
        }
        final Long _tmpActiveUntil;
        // activeUntil adds an isNull test, so a NULL cell gives a null Long rather than whatever
        // getLong returns for NULL.
        if (_cursorIndexOfUserDetailsEntityActiveUntil == -1 || _cursor.isNull(_cursorIndexOfUserDetailsEntityActiveUntil)) {
          _tmpActiveUntil = null;
        } else {
          _tmpActiveUntil = _cursor.getLong(_cursorIndexOfUserDetailsEntityActiveUntil);
        }
        final String _tmpName;
        if (_cursorIndexOfUserDetailsEntityName == -1) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfUserDetailsEntityName);
        }
        final WorkspaceMemberRole _tmpRole;
        if (_cursorIndexOfUserDetailsEntityRole == -1) {
          _tmpRole = null;
        } else {
          final String _tmp = _cursor.getString(_cursorIndexOfUserDetailsEntityRole);
          // The stored role text is converted by UserRoleConverter.fromString; a missing column
          // skips the converter and leaves role null.
          _tmpRole = UserRoleConverter.fromString(_tmp);
        }
        final AccountStatus _tmpStatus;
        if (_cursorIndexOfUserDetailsEntityStatus == -1) {
          _tmpStatus = null;
        } else {
          final String _tmp_1 = _cursor.getString(_cursorIndexOfUserDetailsEntityStatus);
          // Status text goes through PresenceStatusConverter.fromString the same way, with null
          // when the column is absent.
          _tmpStatus = PresenceStatusConverter.fromString(_tmp_1);
        }
        final CustomStatus _tmpCustomStatus;
        if (_cursorIndexOfUserDetailsEntityCustomStatus == -1) {
          _tmpCustomStatus = null;
        } else {
          final String _tmp_2;
          // When the column exists, a NULL cell is still passed to the DAO's customStatusConverter
          // as null; only an absent column skips the converter.
          if (_cursor.isNull(_cursorIndexOfUserDetailsEntityCustomStatus)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getString(_cursorIndexOfUserDetailsEntityCustomStatus);
          }
          _tmpCustomStatus = database.customStatusConverter.fromString(_tmp_2);
        }
        final String _tmpCustomStatusCode;
        if (_cursorIndexOfUserDetailsEntityCustomStatusCode == -1 || _cursor.isNull(_cursorIndexOfUserDetailsEntityCustomStatusCode)) {
          _tmpCustomStatusCode = null;
        } else {
          _tmpCustomStatusCode = _cursor.getString(_cursorIndexOfUserDetailsEntityCustomStatusCode);
        }
        final boolean _tmpIsAlriliaBot;
        final int _tmp_3;
        if (_cursorIndexOfUserDetailsEntityIsAlriliaBot == -1) {
          _tmp_3 = 0;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfUserDetailsEntityIsAlriliaBot);
        }
        // Bot flags are stored as integers and any non-zero value counts as true, so 2 gives true
        // and 0 false; an absent column gives false.
        _tmpIsAlriliaBot = _tmp_3 != 0;
        final boolean _tmpIsAddonBot;
        final int _tmp_4;
        if (_cursorIndexOfUserDetailsEntityIsAddonBot == -1) {
          _tmp_4 = 0;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfUserDetailsEntityIsAddonBot);
        }
        _tmpIsAddonBot = _tmp_4 != 0;
        final String _tmpTimeZone;
        if (_cursorIndexOfUserDetailsEntityTimeZone == -1) {
          _tmpTimeZone = null;
        } else {
          _tmpTimeZone = _cursor.getString(_cursorIndexOfUserDetailsEntityTimeZone);
        }
        final long _tmpSnooze;
        if (_cursorIndexOfUserDetailsEntitySnooze == -1) {
          // snooze is a primitive long, so an absent column yields 0 rather than null.
          _tmpSnooze = 0;
        } else {
          _tmpSnooze = _cursor.getLong(_cursorIndexOfUserDetailsEntitySnooze);
        }
        final String _tmpTitle;
        if (_cursorIndexOfUserDetailsEntityTitle == -1) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfUserDetailsEntityTitle);
        }
        final String _tmpPhone;
        if (_cursorIndexOfUserDetailsEntityPhone == -1) {
          _tmpPhone = null;
        } else {
          _tmpPhone = _cursor.getString(_cursorIndexOfUserDetailsEntityPhone);
        }
        final String _tmpNameWithoutDiacriticsAndChannelSeparator;
        if (_cursorIndexOfUserDetailsEntityNameWithoutDiacriticsAndChannelSeparator == -1) {
          _tmpNameWithoutDiacriticsAndChannelSeparator = null;
        } else {
          _tmpNameWithoutDiacriticsAndChannelSeparator = _cursor.getString(_cursorIndexOfUserDetailsEntityNameWithoutDiacriticsAndChannelSeparator);
        }
        // Arguments are positional and must follow UserDetailsEntity's constructor order; many
        // share the String type, so a swap would still compile.
        _tmpUserDetails = new UserDetailsEntity(_tmpUserId,_tmpAvatar,_tmpAvatarFullSize,_tmpWorkspaceId,_tmpEmail,_tmpInvitedBy,_tmpActiveUntil,_tmpName,_tmpRole,_tmpStatus,_tmpCustomStatus,_tmpCustomStatusCode,_tmpIsAlriliaBot,_tmpIsAddonBot,_tmpTimeZone,_tmpSnooze,_tmpTitle,_tmpPhone,_tmpNameWithoutDiacriticsAndChannelSeparator);
        final PresenceAndStatusEntity _tmpPresenceAndStatus;
        // Presence comes from the map handed to setPresences; an id with no value set there yields
        // null.
        _tmpPresenceAndStatus = _collectionPresenceAndStatus.get(_cursor.getString(_cursorIndexOfUserDetailsEntityUserId));
        final ArrayList<DndPeriodEntity> _tmpDndPeriodsCollection;
        final String _tmpKey_1;
        _tmpKey_1 = _cursor.getString(_cursorIndexOfUserDetailsEntityUserId);
        // The DND list is whatever is stored under this id after setDndPeriods, which is at least
        // the empty list seeded in the first pass unless the setter replaced or removed it.
        _tmpDndPeriodsCollection = _mapCollectionDndPeriod.get(_tmpKey_1);
        final User _item = new User(_tmpUserDetails,_tmpPresenceAndStatus,_tmpDndPeriodsCollection);
        // The timestamp read at the top of the loop travels beside the User rather than inside it.
        _result.add(new UserWithLastAccessTimestamp(_item, _tmpLastAccessTimestampMs));
      }
      // The list keeps cursor order, so any ORDER BY in the query carries through.
      return _result;
    } finally {
      // Closing here releases the cursor on both the normal return and any exception.
      _cursor.close();
    }
  }
}
