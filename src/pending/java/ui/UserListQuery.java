/*
 * Loads a list of User objects, each combining a UserDetailsEntity built from one row with
 * presence and do-not-disturb periods. call walks the cursor twice inside one transaction. The
 * first pass gathers user ids as keys in two maps, which are handed to the dao through
 * attachPresence and attachDndPeriods. The second pass builds each entity and picks its related
 * data out of the maps by user id. The dao's converters turn role, status and custom status text
 * into typed values, and the prepared query is released only in finalize, so call can run
 * repeatedly.
 */
package ui;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.alrilia.feature.custom_status.api.CustomStatus;
import com.alrilia.feature.database.embedded.User;

import app.entities.AccountStatus;
import app.entities.DndPeriodEntity;
import app.entities.PresenceAndStatusEntity;
import app.entities.UserDetailsEntity;
import app.entities.WorkspaceMemberRole;
import presence.PresenceStatusConverter;
import roles.UserRoleConverter;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class UserListQuery implements Callable {
  public final UserDao dao;

  /**
   * Released in finalize rather than after each call.
   */
  public final RoomSQLiteQuery statement;

  public UserListQuery(UserDao dao, RoomSQLiteQuery statement) {
    this.dao = dao;
    this.statement = statement;
  }

  @Override
  public Object call() {
    RoomDatabase database = this.dao.database;
    database.beginTransaction();
    try {
      // Opened after beginTransaction, so both passes and the two attach calls run inside one
      // transaction.
      Cursor _cursor = DBUtil.query(database, this.statement, true);
      try {
        // Every listed column must be present; getColumnIndexOrThrow throws otherwise, before
        // either pass starts.
        int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
        int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
        int _cursorIndexOfAvatarFullSize = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarFullSize");
        int _cursorIndexOfWorkspaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "workspaceId");
        int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
        int _cursorIndexOfInvitedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "invitedBy");
        int _cursorIndexOfActiveUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "activeUntil");
        int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
        int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
        int _cursorIndexOfCustomStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "customStatus");
        int _cursorIndexOfCustomStatusCode = CursorUtil.getColumnIndexOrThrow(_cursor, "customStatusCode");
        int _cursorIndexOfIsAlriliaBot = CursorUtil.getColumnIndexOrThrow(_cursor, "isAlriliaBot");
        int _cursorIndexOfIsAddonBot = CursorUtil.getColumnIndexOrThrow(_cursor, "isAddonBot");
        int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
        int _cursorIndexOfSnooze = CursorUtil.getColumnIndexOrThrow(_cursor, "snooze");
        int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
        int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
        int _cursorIndexOfNameWithoutDiacriticsAndChannelSeparator = CursorUtil.getColumnIndexOrThrow(_cursor, "nameWithoutDiacriticsAndChannelSeparator");
        final ArrayMap<String, PresenceAndStatusEntity> _collectionPresence = new ArrayMap<String, PresenceAndStatusEntity>();
        final ArrayMap<String, ArrayList<DndPeriodEntity>> _collectionDndPeriods = new ArrayMap<String, ArrayList<DndPeriodEntity>>();
        while (_cursor.moveToNext()) {
          final String _tmpKey;
          _tmpKey = _cursor.getString(_cursorIndexOfUserId);
          // Presence keys start with null values; any key still null when the second pass reads it
          // becomes that User's presence.
          _collectionPresence.put(_tmpKey, null);
          final String _tmpKey_1;
          _tmpKey_1 = _cursor.getString(_cursorIndexOfUserId);
          // The containsKey check creates one list per distinct id. Example: rows u1, u2, u1 give
          // two keys but three Users, and both u1 Users share the same ArrayList.
          if (!_collectionDndPeriods.containsKey(_tmpKey_1)) {
            _collectionDndPeriods.put(_tmpKey_1, new ArrayList<DndPeriodEntity>());
          }
        }
        // Rewinds to before the first row so the second loop's moveToNext starts at row 0 again;
        // without it the second loop would read nothing.
        _cursor.moveToPosition(-1);
        // Must run between the passes, because the maps hold every key from the first pass and are
        // read by the second.
        this.dao.attachPresence(_collectionPresence);
        this.dao.attachDndPeriods(_collectionDndPeriods);
        // Presized to the row count; an empty result yields an empty list, and the attach calls
        // receive empty maps.
        final ArrayList<User> _result = new ArrayList<User>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final User _item;
          final UserDetailsEntity _tmpUser;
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
          // Columns checked with isNull can become null; the others use the plain getters with no
          // null check.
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
          // getClass() is called only so that a null converter field throws NullPointerException;
          // the conversion itself is the static fromString.
          this.dao.userRoleConverter.getClass();
          _tmpRole = UserRoleConverter.fromString(_tmp);
          final AccountStatus _tmpStatus;
          final String _tmp_1;
          _tmp_1 = _cursor.getString(_cursorIndexOfStatus);
          this.dao.presenceStatusConverter.getClass();
          _tmpStatus = PresenceStatusConverter.fromString(_tmp_1);
          final CustomStatus _tmpCustomStatus;
          final String _tmp_2;
          if (_cursor.isNull(_cursorIndexOfCustomStatus)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getString(_cursorIndexOfCustomStatus);
          }
          // The custom status text, which may be null, goes to the dao's customStatusConverter.
          _tmpCustomStatus = this.dao.customStatusConverter.convert(_tmp_2);
          final String _tmpCustomStatusCode;
          if (_cursor.isNull(_cursorIndexOfCustomStatusCode)) {
            _tmpCustomStatusCode = null;
          } else {
            _tmpCustomStatusCode = _cursor.getString(_cursorIndexOfCustomStatusCode);
          }
          final boolean _tmpIsAlriliaBot;
          final int _tmp_3;
          // Stored integers become booleans: 0 is false and any other value, such as 1, is true.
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
          // Nineteen positional arguments, many of them String; a reordering would still compile
          // but fill the wrong fields.
          _tmpUser = new UserDetailsEntity(_tmpUserId,_tmpAvatar,_tmpAvatarFullSize,_tmpWorkspaceId,_tmpEmail,_tmpInvitedBy,_tmpActiveUntil,_tmpName,_tmpRole,_tmpStatus,_tmpCustomStatus,_tmpCustomStatusCode,_tmpIsAlriliaBot,_tmpIsAddonBot,_tmpTimeZone,_tmpSnooze,_tmpTitle,_tmpPhone,_tmpNameWithoutDiacriticsAndChannelSeparator);
          final PresenceAndStatusEntity _tmpPresence;
          final String _tmpKey_2;
          _tmpKey_2 = _cursor.getString(_cursorIndexOfUserId);
          // Looked up by the user id read from this row; a key missing from the map would give
          // null.
          _tmpPresence = _collectionPresence.get(_tmpKey_2);
          final ArrayList<DndPeriodEntity> _tmpDndPeriods;
          final String _tmpKey_3;
          _tmpKey_3 = _cursor.getString(_cursorIndexOfUserId);
          _tmpDndPeriods = _collectionDndPeriods.get(_tmpKey_3);
          _item = new User(_tmpUser,_tmpPresence,_tmpDndPeriods);
          _result.add(_item);
        }
        // Committed only after every row is built; an exception from a converter skips this, and
        // the transaction ends without committing.
        database.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
      }
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void finalize() {
    // Deferred release keeps the prepared query usable across repeated calls.
    this.statement.release();
  }
}
