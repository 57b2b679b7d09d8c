/*
 * Loads one user row from a prepared Room query together with two related sets, presence and DND
 * periods, and returns them combined in a User, or null when no row matches. Inside a single
 * transaction it reads every row's userId into two ArrayMaps, passes those maps to the DAO's
 * fetchPresence and fetchDndPeriods, then maps the first row the same way as the single-user query
 * and takes its relations from the maps by userId. The cursor is closed before the transaction
 * ends, and the bound query is only released on finalization.
 */
package app.database.dao;

import app.database.converter.UserRoleConverter;
import androidx.room.RoomSQLiteQuery;

import android.database.Cursor;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import app.entity.AccountState;
import app.entity.DndPeriodEntity;
import app.entity.MemberRole;
import app.entity.PresenceAndStatusEntity;
import app.entity.UserDetailsEntity;
import app.json.adapters.AppUtils;

import com.alrilia.feature.custom_status.api.CustomStatus;
import com.alrilia.feature.database.embedded.User;
import androidx.collection.ArrayMap;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class UserWithRelationsQuery implements Callable<User> {
  /**
   * Supplies the Room database, the converters for the user columns and the two fetch methods that
   * load the related data.
   */
  public final StringUpdateDao database;

  /**
   * Query with its arguments already bound; call() runs it but never binds or releases it.
   */
  public final RoomSQLiteQuery statement;

  public UserWithRelationsQuery(final StringUpdateDao database, final RoomSQLiteQuery statement) {
    this.database = database;
    this.statement = statement;
  }

  /**
   * Release happens only when this object is finalized, so repeated call() invocations reuse the
   * same bound query.
   */
  @Override
  public void finalize() {
    statement.release();
  }

  @Override
  public User call() {
    // The main query and both relation fetches run in one transaction, so the user row and its
    // related data are read together; the transaction covers the whole method body.
    database.roomDatabase.beginTransaction();
    try {
      // Unlike the single-user query, true is passed as the third argument here.
      final Cursor _cursor = DBUtil.query(database.roomDatabase, statement, true);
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
        final int _cursorIndexOfIsAlriliaBot = CursorUtil.getColumnIndexOrThrow(_cursor, "isAlriliaBot");
        final int _cursorIndexOfIsAddonBot = CursorUtil.getColumnIndexOrThrow(_cursor, "isAddonBot");
        final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
        final int _cursorIndexOfSnooze = CursorUtil.getColumnIndexOrThrow(_cursor, "snooze");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
        final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
        // Both maps are keyed by userId; the values are filled in after the keys are collected,
        // not while the cursor is read.
        final ArrayMap<String, PresenceAndStatusEntity> _collectionPresence = new ArrayMap<>();
        final ArrayMap<String, ArrayList<DndPeriodEntity>> _collectionDndPeriods = new ArrayMap<>();
        // Every row is scanned, not just the first, so the maps get one key for each distinct
        // userId; a repeated userId keeps its single entry and its single list.
        while (_cursor.moveToNext()) {
          final String _tmpKey = _cursor.getString(_cursorIndexOfUserId);
          // null marks the key as wanted; the presence value is read back from this same map after
          // fetchPresence.
          _collectionPresence.put(_tmpKey, null);
          final String _tmpKey_1 = _cursor.getString(_cursorIndexOfUserId);
          if (!_collectionDndPeriods.containsKey(_tmpKey_1)) {
            _collectionDndPeriods.put(_tmpKey_1, new ArrayList<DndPeriodEntity>());
          }
        }
        // Moves the cursor back before its first row, undoing the key-collecting scan before the
        // fetches and the row mapping below.
        _cursor.moveToPosition(-1);
        // Both fetches receive the key maps, and the code below reads presence and DND periods
        // back out of these same maps by userId.
        database.fetchPresence(_collectionPresence);
        database.fetchDndPeriods(_collectionDndPeriods);
        final User _result;
        // Only the first row becomes the result; with no rows the relation maps are still built
        // and fetched, and the method returns null.
        if (_cursor.moveToFirst()) {
          final UserDetailsEntity _tmpDetails;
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
          final MemberRole _tmpRole;
          final String _tmp;
          _tmp = _cursor.getString(_cursorIndexOfRole);
          // getClass() only dereferences the converter field, throwing NullPointerException if it
          // is null; the static fromString call does the conversion.
          database.memberRoleConverter.getClass();
          _tmpRole = UserRoleConverter.fromString(_tmp);
          final AccountState _tmpStatus;
          final String _tmp_1;
          _tmp_1 = _cursor.getString(_cursorIndexOfStatus);
          database.accountStateConverter.getClass();
          _tmpStatus = AppUtils.parseStatus(_tmp_1);
          final CustomStatus _tmpCustomStatus;
          final String _tmp_2;
          if (_cursor.isNull(_cursorIndexOfCustomStatus)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getString(_cursorIndexOfCustomStatus);
          }
          _tmpCustomStatus = database.customStatusConverter.toCustomStatus(_tmp_2);
          final boolean _tmpIsAlriliaBot;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsAlriliaBot);
          // Nonzero integers become true and 0 becomes false, the same rule used for isAddonBot
          // below.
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
          _tmpDetails = new UserDetailsEntity(_tmpUserId,_tmpAvatar,_tmpAvatarFullSize,_tmpWorkspaceId,_tmpEmail,_tmpInvitedBy,_tmpActiveUntil,_tmpName,_tmpRole,_tmpStatus,_tmpCustomStatus,_tmpIsAlriliaBot,_tmpIsAddonBot,_tmpTimeZone,_tmpSnooze,_tmpTitle,_tmpPhone);
          final PresenceAndStatusEntity _tmpPresence;
          final String _tmpKey_2;
          _tmpKey_2 = _cursor.getString(_cursorIndexOfUserId);
          // Gives null when fetchPresence left the placeholder null for this user, so a User can
          // carry no presence.
          _tmpPresence = _collectionPresence.getOrDefault(_tmpKey_2, null);
          final List<DndPeriodEntity> _tmpDndPeriods;
          final String _tmpKey_3;
          _tmpKey_3 = _cursor.getString(_cursorIndexOfUserId);
          // The scan put a list under every userId, so unless fetchDndPeriods replaced or removed
          // it this returns a list, empty when no periods were added.
          _tmpDndPeriods = _collectionDndPeriods.getOrDefault(_tmpKey_3, null);
          _result = new User(_tmpDetails,_tmpPresence,_tmpDndPeriods);
        } else {
          _result = null;
        }
        // Marked successful for both a mapped user and a null result; only an exception skips it,
        // and endTransaction then ends the transaction uncommitted.
        database.roomDatabase.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor is closed before the outer finally ends the transaction, on every path.
        _cursor.close();
      }
    } finally {
      database.roomDatabase.endTransaction();
    }
  }
}
