/*
 * Reads one user together with its presence record and its list of DndPeriodEntity values, all in
 * one transaction. A first pass over the cursor adds each userId as a key to two ArrayMaps, one
 * starting at null and one at an empty list, and both maps are then passed to the DAO's batch
 * loaders. Only the first row is then mapped to a UserDetailsEntity, with role, status and custom
 * status decoded through converters, and joined with its entries from both maps into a User. An
 * empty result gives null, and the query is released only on finalization, so call can be run
 * again.
 */
package ui;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.collection.ArrayMap;
import com.alrilia.feature.custom_status.api.CustomStatus;
import com.alrilia.feature.database.embedded.User;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import app.entities.AccountStatus;
import app.entities.DndPeriodEntity;
import app.entities.PresenceAndStatusEntity;
import app.entities.UserDetailsEntity;
import app.entities.WorkspaceMemberRole;
import roles.UserRoleConverter;
import presence.PresenceStatusConverter;

import java.util.ArrayList;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDetailsLoader implements Callable {
  public final UserDao dao;

  public final RoomSQLiteQuery query;

  public UserDetailsLoader(UserDao dao, RoomSQLiteQuery query) {
    this.dao = dao;
    this.query = query;
  }

  @Override
  public final Object call() {
    final User _result;
     RoomDatabase __db = dao.database;
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, query, true);
      try {
        // Any column missing from the result makes getColumnIndexOrThrow throw before a row is
        // read, and the transaction is then rolled back.
        final int _cursorUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
        final int _cursorAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
        final int _cursorAvatarFullSize = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarFullSize");
        final int _cursorWorkspaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "workspaceId");
        final int _cursorEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
        final int _cursorInvitedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "invitedBy");
        final int _cursorActiveUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "activeUntil");
        final int _cursorName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
        final int _cursorStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
        final int _cursorCustomStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "customStatus");
        final int _cursorCustomStatusCode = CursorUtil.getColumnIndexOrThrow(_cursor, "customStatusCode");
        final int _cursorIsAlriliaBot = CursorUtil.getColumnIndexOrThrow(_cursor, "isAlriliaBot");
        final int _cursorIsAddonBot = CursorUtil.getColumnIndexOrThrow(_cursor, "isAddonBot");
        final int _cursorTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
        final int _cursorSnooze = CursorUtil.getColumnIndexOrThrow(_cursor, "snooze");
        final int _cursorTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
        final int _cursorPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
        final int _cursorNameWithoutDiacriticsAndChannelSeparator = CursorUtil.getColumnIndexOrThrow(_cursor, "nameWithoutDiacriticsAndChannelSeparator");
        final ArrayMap<String, PresenceAndStatusEntity> _collectionPresenceAndStatuses = new ArrayMap<String, PresenceAndStatusEntity>();
        final ArrayMap<String, ArrayList<DndPeriodEntity>> _collectionDndPeriods = new ArrayMap<String, ArrayList<DndPeriodEntity>>();
        while (_cursor.moveToNext()) {
          final String _tmpKey;
          _tmpKey = _cursor.getString(_cursorUserId);
          // Each presence key starts at null; a key the loader leaves unset stays null in the
          // resulting User.
          _collectionPresenceAndStatuses.put(_tmpKey, null);
          final String _tmpKey_1;
          _tmpKey_1 = _cursor.getString(_cursorUserId);
          // The containsKey check keeps the existing list when a userId repeats, so the map holds
          // exactly one list per distinct id, each starting empty.
          if (!_collectionDndPeriods.containsKey(_tmpKey_1)) {
            _collectionDndPeriods.put(_tmpKey_1, new ArrayList<DndPeriodEntity>());
          }
        }
        // Rewinds so that moveToFirst below starts from the first row again after the key pass has
        // moved the cursor to the end.
        _cursor.moveToPosition(-1);
        // Both batch loads must run before the row is mapped, because the lookups after
        // moveToFirst read these two maps.
        dao.loadPresenceAndStatus(_collectionPresenceAndStatuses);
        dao.loadDndPeriods(_collectionDndPeriods);
        final User _result_1;
        // Only the first row is mapped even when the query returns several; the maps still hold
        // keys for every row.
        if (_cursor.moveToFirst()) {
          final UserDetailsEntity _userDetails;
          final String _tmpUserId;
          _tmpUserId = _cursor.getString(_cursorUserId);
          final String _tmpAvatar;
          _tmpAvatar = _cursor.getString(_cursorAvatar);
          final String _tmpAvatarFullSize;
          _tmpAvatarFullSize = _cursor.getString(_cursorAvatarFullSize);
          final String _tmpWorkspaceId;
          _tmpWorkspaceId = _cursor.getString(_cursorWorkspaceId);
          final String _tmpEmail;
          _tmpEmail = _cursor.getString(_cursorEmail);
          final String _tmpInvitedBy;
          if (_cursor.isNull(_cursorInvitedBy)) {
            _tmpInvitedBy = null;
          } else {
            _tmpInvitedBy = _cursor.getString(_cursorInvitedBy);
          }
          final Long _tmpActiveUntil;
          if (_cursor.isNull(_cursorActiveUntil)) {
            _tmpActiveUntil = null;
          } else {
            _tmpActiveUntil = _cursor.getLong(_cursorActiveUntil);
          }
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorName);
          final WorkspaceMemberRole _tmpRole;
          final String _tmp;
          _tmp = _cursor.getString(_cursorRole);
          // Role and status are stored as strings and turned into enums by static converters; how
          // an unknown string is handled is decided by those converters.
          _tmpRole = UserRoleConverter.fromString(_tmp);
          final AccountStatus _tmpStatus;
          final String _tmp_1;
          _tmp_1 = _cursor.getString(_cursorStatus);
          _tmpStatus = PresenceStatusConverter.fromString(_tmp_1);
          final CustomStatus _tmpCustomStatus;
          final String _tmp_2;
          if (_cursor.isNull(_cursorCustomStatus)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getString(_cursorCustomStatus);
          }
          // The converter is called even when the column is NULL, in which case it receives null.
          _tmpCustomStatus = this.dao.customStatusConverter.fromStorageString(_tmp_2);
          final String _tmpCustomStatusCode;
          if (_cursor.isNull(_cursorCustomStatusCode)) {
            _tmpCustomStatusCode = null;
          } else {
            _tmpCustomStatusCode = _cursor.getString(_cursorCustomStatusCode);
          }
          final boolean _tmpIsAlriliaBot;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIsAlriliaBot);
          // For both bot flags any nonzero integer counts as true.
          _tmpIsAlriliaBot = _tmp_3 != 0;
          final boolean _tmpIsAddonBot;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIsAddonBot);
          _tmpIsAddonBot = _tmp_4 != 0;
          final String _tmpTimeZone;
          _tmpTimeZone = _cursor.getString(_cursorTimeZone);
          final long _tmpSnooze;
          _tmpSnooze = _cursor.getLong(_cursorSnooze);
          final String _tmpTitle;
          _tmpTitle = _cursor.getString(_cursorTitle);
          final String _tmpPhone;
          _tmpPhone = _cursor.getString(_cursorPhone);
          final String _tmpNameWithoutDiacriticsAndChannelSeparator;
          _tmpNameWithoutDiacriticsAndChannelSeparator = _cursor.getString(_cursorNameWithoutDiacriticsAndChannelSeparator);
          // Arguments are positional and many are Strings, so a column change means keeping this
          // call aligned with the UserDetailsEntity constructor by hand.
          _userDetails = new UserDetailsEntity(_tmpUserId,_tmpAvatar,_tmpAvatarFullSize,_tmpWorkspaceId,_tmpEmail,_tmpInvitedBy,_tmpActiveUntil,_tmpName,_tmpRole,_tmpStatus,_tmpCustomStatus,_tmpCustomStatusCode,_tmpIsAlriliaBot,_tmpIsAddonBot,_tmpTimeZone,_tmpSnooze,_tmpTitle,_tmpPhone,_tmpNameWithoutDiacriticsAndChannelSeparator);
          final PresenceAndStatusEntity _tmpPresenceAndStatus;
          final String _tmpKey_3;
          _tmpKey_3 = _cursor.getString(_cursorUserId);
          _tmpPresenceAndStatus = _collectionPresenceAndStatuses.get(_tmpKey_3);
          final ArrayList<DndPeriodEntity> _tmpDndPeriods;
          final String _tmpKey_4;
          _tmpKey_4 = _cursor.getString(_cursorUserId);
          // The same userId key as above, so this is the list created in the first pass or
          // whatever the DND loader stored under that id.
          _tmpDndPeriods = _collectionDndPeriods.get(_tmpKey_4);
          _result_1 = new User(_userDetails,_tmpPresenceAndStatus,_tmpDndPeriods);
        } else {
          _result_1 = null;
        }
        _result = _result_1;
        // Reached only if mapping finished without an exception; otherwise endTransaction rolls
        // back.
        __db.setTransactionSuccessful();
      } finally {
        _cursor.close();
      }
    } finally {
      __db.endTransaction();
    }
    return _result;
  }

  @Override
  public final void finalize() {
    query.release();
  }
}
