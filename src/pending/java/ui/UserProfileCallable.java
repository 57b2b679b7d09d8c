/*
 * Loads a user's details together with the related presence, DND periods, webhook and inviter
 * records into one UserProfileWithWebHook. call() reads the query cursor twice inside one
 * transaction. The first pass gathers user ids and inviter ids into four maps, and the DAO's fetch
 * methods are then handed those maps. The second pass builds the result from the first row and
 * looks up each related record by key. An empty cursor yields null. finalize() releases the query;
 * call() does not.
 */
package ui;

import androidx.collection.ArrayMap;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import com.alrilia.feature.custom_status.api.CustomStatus;
import com.alrilia.feature.database.embedded.UserProfileWithWebHook;
import app.entities.AccountStatus;
import app.entities.DndPeriodEntity;
import app.entities.PresenceAndStatusEntity;
import app.entities.UserDetailsEntity;
import app.entities.WebHookEntity;
import app.entities.WorkspaceMemberRole;
import presence.PresenceStatusConverter;
import roles.UserRoleConverter;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class UserProfileCallable implements Callable<UserProfileWithWebHook> {

  /**
   * DAO providing the database, the role, status and custom status converters, and the four fetch
   * methods that resolve related records.
   */
  public final UserDao dao;

  public final RoomSQLiteQuery query;

  public UserProfileCallable(final UserDao dao, final RoomSQLiteQuery query) {
    this.dao = dao;
    this.query = query;
  }

  /**
   * Releases the query only when this object is finalized, so call() can run more than once with
   * it.
   */
  @Override
  public final void finalize() {
    query.release();
  }

  @Override
  public UserProfileWithWebHook call() {
    final UserDao userDao = dao;
    final RoomDatabase __db = userDao.database;
    // The main query and all four fetch calls happen between the begin and end of this
    // transaction; an exception before setTransactionSuccessful rolls it back.
    __db.beginTransaction();
    try {
      // The true flag is passed because the cursor is walked twice; the library may then copy the
      // rows into memory when they exceed one cursor window.
      final Cursor _cursor = DBUtil.query(__db, query, true);
      try {
        final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
        final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
        final int _cursorIndexOfAvatarFullSize = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarFullSize");
        final int _cursorIndexOfWorkspaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "workspaceId");
        final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
        final int _cursorIndexOfInvitedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "invitedBy");
        final int _cursorIndexOfActiveUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "activeUntil");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
        final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
        final int _cursorIndexOfCustomStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "customStatus");
        final int _cursorIndexOfCustomStatusCode = CursorUtil.getColumnIndexOrThrow(_cursor, "customStatusCode");
        final int _cursorIndexOfIsAlriliaBot = CursorUtil.getColumnIndexOrThrow(_cursor, "isAlriliaBot");
        final int _cursorIndexOfIsAddonBot = CursorUtil.getColumnIndexOrThrow(_cursor, "isAddonBot");
        final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
        final int _cursorIndexOfSnooze = CursorUtil.getColumnIndexOrThrow(_cursor, "snooze");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
        final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
        final int _cursorIndexOfNameWithoutDiacriticsAndChannelSeparator = CursorUtil.getColumnIndexOrThrow(_cursor, "nameWithoutDiacriticsAndChannelSeparator");
        // Four maps keyed by id: three by userId and one by invitedBy. Each key is first entered
        // with a placeholder, and the fetch calls below receive these maps.
        final ArrayMap<String, PresenceAndStatusEntity> _collectionStatus = new ArrayMap<String, PresenceAndStatusEntity>();
        final ArrayMap<String, ArrayList<DndPeriodEntity>> _collectionDndPeriods = new ArrayMap<String, ArrayList<DndPeriodEntity>>();
        final ArrayMap<String, WebHookEntity> _collectionWebHook = new ArrayMap<String, WebHookEntity>();
        final ArrayMap<String, UserDetailsEntity> _collectionInviter = new ArrayMap<String, UserDetailsEntity>();
        // The first pass only collects keys; no entity is built here.
        while (_cursor.moveToNext()) {
          final String _tmpKey;
          _tmpKey = _cursor.getString(_cursorIndexOfUserId);
          // A null placeholder: unless the fetch call stores a status under this key, the later
          // get returns null.
          _collectionStatus.put(_tmpKey, null);
          final String _tmpKey_1;
          _tmpKey_1 = _cursor.getString(_cursorIndexOfUserId);
          // containsKey keeps an existing list, so a repeated user id does not replace it, and
          // each new user id gets a fresh empty list. For example, rows for u1, u1 and u2 leave
          // two keys, each with its own list.
          if (!_collectionDndPeriods.containsKey(_tmpKey_1)) {
            _collectionDndPeriods.put(_tmpKey_1, new ArrayList<DndPeriodEntity>());
          }
          final String _tmpKey_2;
          _tmpKey_2 = _cursor.getString(_cursorIndexOfUserId);
          _collectionWebHook.put(_tmpKey_2, null);
          final String _tmpKey_3;
          if (_cursor.isNull(_cursorIndexOfInvitedBy)) {
            _tmpKey_3 = null;
          } else {
            _tmpKey_3 = _cursor.getString(_cursorIndexOfInvitedBy);
          }
          // Users with no inviter add no key, so a NULL invitedBy never reaches fetchInviters.
          if (_tmpKey_3 != null) {
            _collectionInviter.put(_tmpKey_3, null);
          }
        }
        // Rewinds to before the first row so the cursor can be read again; moveToFirst below then
        // positions it on row 0.
        _cursor.moveToPosition(-1);
        // Each fetch receives its map of keys; the values read back in the second pass are
        // whatever these calls leave in the maps.
        userDao.fetchPresenceAndStatus(_collectionStatus);
        userDao.fetchDndPeriods(_collectionDndPeriods);
        userDao.fetchWebHooks(_collectionWebHook);
        userDao.fetchInviters(_collectionInviter);
        final UserProfileWithWebHook _result;
        // Only the first row becomes a result; with no rows, moveToFirst fails and null is
        // returned.
        if (_cursor.moveToFirst()) {
          final String _tmpUserId;
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
          final String _tmpAvatar;
          _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
          final String _tmpAvatarFullSize;
          _tmpAvatarFullSize = _cursor.getString(_cursorIndexOfAvatarFullSize);
          final String _tmpWorkspaceId;
          _tmpWorkspaceId = _cursor.getString(_cursorIndexOfWorkspaceId);
          final String _tmpEmail;
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
          final String _tmpInvitedBy;
          if (_cursor.isNull(_cursorIndexOfInvitedBy)) {
            _tmpInvitedBy = null;
          } else {
            _tmpInvitedBy = _cursor.getString(_cursorIndexOfInvitedBy);
          }
          final Long _tmpActiveUntil;
          if (_cursor.isNull(_cursorIndexOfActiveUntil)) {
            _tmpActiveUntil = null;
          } else {
            _tmpActiveUntil = _cursor.getLong(_cursorIndexOfActiveUntil);
          }
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          final WorkspaceMemberRole _tmpRole;
          final String _tmp;
          _tmp = _cursor.getString(_cursorIndexOfRole);
          userDao.roleConverter.getClass();
          // getClass() dereferences the converter field, so a null field throws
          // NullPointerException, while the static fromString does the conversion; the status
          // converter below works the same way.
          _tmpRole = UserRoleConverter.fromString(_tmp);
          final AccountStatus _tmpStatus;
          final String _tmp_1;
          _tmp_1 = _cursor.getString(_cursorIndexOfStatus);
          userDao.statusConverter.getClass();
          _tmpStatus = PresenceStatusConverter.fromString(_tmp_1);
          final CustomStatus _tmpCustomStatus;
          final String _tmp_2;
          if (_cursor.isNull(_cursorIndexOfCustomStatus)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getString(_cursorIndexOfCustomStatus);
          }
          // customStatus may be NULL; the null string is still passed to the converter, which
          // decides the resulting object.
          _tmpCustomStatus = userDao.customStatusConverter.fromString(_tmp_2);
          final String _tmpCustomStatusCode;
          if (_cursor.isNull(_cursorIndexOfCustomStatusCode)) {
            _tmpCustomStatusCode = null;
          } else {
            _tmpCustomStatusCode = _cursor.getString(_cursorIndexOfCustomStatusCode);
          }
          final boolean _tmpIsAlriliaBot;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsAlriliaBot);
          _tmpIsAlriliaBot = _tmp_3 != 0;
          final boolean _tmpIsAddonBot;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfIsAddonBot);
          _tmpIsAddonBot = _tmp_4 != 0;
          final String _tmpTimeZone;
          _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
          final long _tmpSnooze;
          _tmpSnooze = _cursor.getLong(_cursorIndexOfSnooze);
          final String _tmpTitle;
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          final String _tmpPhone;
          _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
          final String _tmpNameWithoutDiacriticsAndChannelSeparator;
          _tmpNameWithoutDiacriticsAndChannelSeparator = _cursor.getString(_cursorIndexOfNameWithoutDiacriticsAndChannelSeparator);
          final UserDetailsEntity _tmpDetails;
          _tmpDetails = new UserDetailsEntity(_tmpUserId,_tmpAvatar,_tmpAvatarFullSize,_tmpWorkspaceId,_tmpEmail,_tmpInvitedBy,_tmpActiveUntil,_tmpName,_tmpRole,_tmpStatus,_tmpCustomStatus,_tmpCustomStatusCode,_tmpIsAlriliaBot,_tmpIsAddonBot,_tmpTimeZone,_tmpSnooze,_tmpTitle,_tmpPhone,_tmpNameWithoutDiacriticsAndChannelSeparator);
          final PresenceAndStatusEntity _tmpStatus_1;
          final String _tmpKey_4;
          _tmpKey_4 = _cursor.getString(_cursorIndexOfUserId);
          // The user id picks this user's entries from the maps: status and webhook stay null
          // unless a fetch call filled them, and DND periods come from the list entered in the
          // first pass or put there by the fetch.
          _tmpStatus_1 = _collectionStatus.get(_tmpKey_4);
          final ArrayList<DndPeriodEntity> _tmpDndPeriods;
          final String _tmpKey_5;
          _tmpKey_5 = _cursor.getString(_cursorIndexOfUserId);
          _tmpDndPeriods = _collectionDndPeriods.get(_tmpKey_5);
          final WebHookEntity _tmpWebHook;
          final String _tmpKey_6;
          _tmpKey_6 = _cursor.getString(_cursorIndexOfUserId);
          _tmpWebHook = _collectionWebHook.get(_tmpKey_6);
          final UserDetailsEntity _tmpInviter;
          final String _tmpKey_7;
          if (_cursor.isNull(_cursorIndexOfInvitedBy)) {
            _tmpKey_7 = null;
          } else {
            _tmpKey_7 = _cursor.getString(_cursorIndexOfInvitedBy);
          }
          // A NULL invitedBy gives a null inviter without consulting the map.
          if (_tmpKey_7 != null) {
            _tmpInviter = _collectionInviter.get(_tmpKey_7);
          } else {
            _tmpInviter = null;
          }
          _result = new UserProfileWithWebHook(_tmpDetails,_tmpStatus_1,_tmpDndPeriods,_tmpWebHook,_tmpInviter);
        } else {
          _result = null;
        }
        // Committed even when the result is null, since an empty result is not a failure.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor is closed on every exit, while the query stays open for later calls.
        _cursor.close();
      }
    } finally {
      __db.endTransaction();
    }
  }
}
