/*
 * Runs a prepared Room query and maps at most one row into a UserDetailsEntity, returning null
 * when the query yields no rows. Column positions are looked up by name, then the first row is
 * read field by field: nullable columns are checked first, role and status strings go through
 * static converters, custom status through the DAO's converter, and integer flags become booleans.
 * The cursor is closed on every path, while the bound query is only released when this object is
 * finalized.
 */
package app.database.dao;

import app.database.converter.UserRoleConverter;
import androidx.room.RoomSQLiteQuery;

import android.database.Cursor;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import app.entity.AccountState;
import app.entity.MemberRole;
import app.entity.UserDetailsEntity;
import app.json.adapters.AppUtils;

import com.alrilia.feature.custom_status.api.CustomStatus;

import java.util.concurrent.Callable;

public final class SingleUserQuery implements Callable<UserDetailsEntity> {
  /**
   * Source of the Room database the query runs on and of the converter fields used while mapping
   * the row.
   */
  public final StringUpdateDao dao;

  /**
   * Query whose arguments are already bound; call() runs it as given and never binds or releases
   * it.
   */
  public final RoomSQLiteQuery _tmpStatement;

  public SingleUserQuery(final StringUpdateDao dao, final RoomSQLiteQuery _statement) {
    this.dao = dao;
    this._tmpStatement = _statement;
  }

  /**
   * Releases the query only when this object is finalized, not at the end of call(), so each
   * call() reuses the same bound query.
   */
  @Override
  public void finalize() {
    _tmpStatement.release();
  }

  @Override
  public UserDetailsEntity call() {
    final Cursor _cursor = DBUtil.query(dao.roomDatabase, _tmpStatement, false);
    try {
      // Each lookup throws when the result lacks that column name, so a renamed or missing column
      // fails here before any row is read.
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
      final UserDetailsEntity _result;
      // Only the first row is mapped; any further rows are ignored, and an empty result gives null
      // instead of an exception.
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
        // invitedBy and activeUntil are the nullable columns; checking isNull keeps SQL NULL as
        // Java null, where getLong would give a number for activeUntil.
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
        // getClass() only dereferences the converter field, throwing NullPointerException if it is
        // null; the conversion itself is the static UserRoleConverter.fromString call.
        dao.memberRoleConverter.getClass();
        _tmpRole = UserRoleConverter.fromString(_tmp);
        final AccountState _tmpStatus;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfStatus);
        dao.accountStateConverter.getClass();
        _tmpStatus = AppUtils.parseStatus(_tmp_1);
        final CustomStatus _tmpCustomStatus;
        final String _tmp_2;
        // A NULL customStatus is passed to toCustomStatus as null, so that converter decides what
        // a missing status becomes.
        if (_cursor.isNull(_cursorIndexOfCustomStatus)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfCustomStatus);
        }
        _tmpCustomStatus = dao.customStatusConverter.toCustomStatus(_tmp_2);
        final boolean _tmpIsAlriliaBot;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsAlriliaBot);
        // Flags are stored as integers: 0 maps to false and any other value, such as 1, maps to
        // true.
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
        _result = new UserDetailsEntity(_tmpUserId,_tmpAvatar,_tmpAvatarFullSize,_tmpWorkspaceId,_tmpEmail,_tmpInvitedBy,_tmpActiveUntil,_tmpName,_tmpRole,_tmpStatus,_tmpCustomStatus,_tmpIsAlriliaBot,_tmpIsAddonBot,_tmpTimeZone,_tmpSnooze,_tmpTitle,_tmpPhone);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing in finally frees the cursor both after a row is mapped and when a column lookup or
      // converter throws.
      _cursor.close();
    }
  }
}
