/*
 * Loads users for a prepared query into an insertion-ordered map from user id to User, each
 * combining a UserDetailsEntity with its presence record and its DND periods. It makes two passes
 * over one cursor. The first collects every user id as keys of two ArrayMaps, the DAO's
 * loadPresence and loadDndPeriods then fill those maps, and the second builds each User from its
 * row plus the filled values. All of this runs in one transaction, with cursor and query closed
 * before the transaction ends.
 */
package ui;

import android.database.Cursor;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RoomDatabase;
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
import presence.PresenceStatusConverter;
import roles.UserRoleConverter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

public final class LoadUsersTask implements Callable {
  /**
   * Bound by the caller and released in call's finally, so a task instance serves one call.
   */
  public final  RoomSQLiteQuery $_statement;

  public final  UserDao this$0;

  public LoadUsersTask( UserDao $receiver,  RoomSQLiteQuery $_statement) {
    this.this$0 = $receiver;
    this.$_statement = $_statement;
  }

  @Override
   public Object call() {
     final  RoomDatabase _db =  this.this$0.database;
    _db.beginTransaction();
    try {
     // The true flag lets DBUtil copy the cursor into memory, so it can be walked twice while the
     // relation loaders run in between.
     final  Cursor _cursor =  DBUtil.query(_db, $_statement, true);
     try {
       // Both indexes come from the "userId" column, so the result key and the details id are read
       // from the same column.
       final  int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
       final  int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
       final  int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
       final  int _cursorIndexOfAvatarFullSize = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarFullSize");
       final  int _cursorIndexOfWorkspaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "workspaceId");
       final  int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
       final  int _cursorIndexOfInvitedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "invitedBy");
       final  int _cursorIndexOfActiveUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "activeUntil");
       final  int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
       final  int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
       final  int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
       final  int _cursorIndexOfCustomStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "customStatus");
       final  int _cursorIndexOfCustomStatusCode = CursorUtil.getColumnIndexOrThrow(_cursor, "customStatusCode");
       final  int _cursorIndexOfIsAlriliaBot = CursorUtil.getColumnIndexOrThrow(_cursor, "isAlriliaBot");
       final  int _cursorIndexOfIsAddonBot = CursorUtil.getColumnIndexOrThrow(_cursor, "isAddonBot");
       final  int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
       final  int _cursorIndexOfSnooze = CursorUtil.getColumnIndexOrThrow(_cursor, "snooze");
       final  int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
       final  int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
       final  int _cursorIndexOfNameWithoutDiacriticsAndChannelSeparator = CursorUtil.getColumnIndexOrThrow(_cursor, "nameWithoutDiacriticsAndChannelSeparator");
       // Keys start with null values; any user that loadPresence leaves unset keeps a null
       // presence in its User.
       final ArrayMap<String, PresenceAndStatusEntity> _collectionPresence = new ArrayMap<String, PresenceAndStatusEntity>();
       // Each id gets an empty list the first time it is seen, so a user with no periods ends up
       // with an empty list, not null.
       final ArrayMap<String,  ArrayList<DndPeriodEntity> > _collectionDndPeriods = new ArrayMap<String,  ArrayList<DndPeriodEntity> >();
      while (_cursor.moveToNext()) {
         final  String _tmpKey;
        _tmpKey = _cursor.getString(_cursorIndexOfUserId);
        // A repeated id just overwrites null with null, so duplicates collapse to one key.
        _collectionPresence.put(_tmpKey, null);
         final  String _tmpKey_1;
        _tmpKey_1 = _cursor.getString(_cursorIndexOfUserId);
        if (!_collectionDndPeriods.containsKey(_tmpKey_1)) {
          final  ArrayList<DndPeriodEntity> _item;
          _item = new ArrayList<DndPeriodEntity>();
          _collectionDndPeriods.put(_tmpKey_1, _item);
        }
      }
      // Rewinds to before the first row so the second loop's moveToNext starts again at row 0.
      _cursor.moveToPosition(-1);
       // The loaders must run after the key pass and before the build pass, since the build pass
       // reads what they store in these maps.
       this.this$0. loadPresence(_collectionPresence);
       this.this$0. loadDndPeriods(_collectionDndPeriods);
       // LinkedHashMap keeps keys in the order their rows first appear.
       final  Map<String,  User> _result = new LinkedHashMap<String,  User>();
      while(_cursor.moveToNext()) {
         final  String _tmpKey_2;
        _tmpKey_2 = _cursor.getString(_cursorIndexOfId);
        // A row whose user columns are all null maps to no user
        if (_cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfAvatar) && _cursor.isNull(_cursorIndexOfAvatarFullSize) && _cursor.isNull(_cursorIndexOfWorkspaceId) && _cursor.isNull(_cursorIndexOfEmail) && _cursor.isNull(_cursorIndexOfInvitedBy) && _cursor.isNull(_cursorIndexOfActiveUntil) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfRole) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfCustomStatus) && _cursor.isNull(_cursorIndexOfCustomStatusCode) && _cursor.isNull(_cursorIndexOfIsAlriliaBot) && _cursor.isNull(_cursorIndexOfIsAddonBot) && _cursor.isNull(_cursorIndexOfTimeZone) && _cursor.isNull(_cursorIndexOfSnooze) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfPhone) && _cursor.isNull(_cursorIndexOfNameWithoutDiacriticsAndChannelSeparator)) {
          // Such a row maps its key to null instead of building a User.
          _result.put(_tmpKey_2, null);
        } else {
           final  String _tmpUserId;
          // The required columns are read directly; only invitedBy, activeUntil, customStatus and
          // customStatusCode are checked for NULL.
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
           final  String _tmpAvatar;
          _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
           final  String _tmpAvatarFullSize;
          _tmpAvatarFullSize = _cursor.getString(_cursorIndexOfAvatarFullSize);
           final  String _tmpWorkspaceId;
          _tmpWorkspaceId = _cursor.getString(_cursorIndexOfWorkspaceId);
           final  String _tmpEmail;
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
           final  String _tmpInvitedBy;
          if (_cursor.isNull(_cursorIndexOfInvitedBy)) {
            _tmpInvitedBy = null;
          } else {
            _tmpInvitedBy = _cursor.getString(_cursorIndexOfInvitedBy);
          }
           final  Long _tmpActiveUntil;
          if (_cursor.isNull(_cursorIndexOfActiveUntil)) {
            _tmpActiveUntil = null;
          } else {
            _tmpActiveUntil = _cursor.getLong(_cursorIndexOfActiveUntil);
          }
           final  String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
           final  String _tmp;
          _tmp = _cursor.getString(_cursorIndexOfRole);
           final  WorkspaceMemberRole _tmpRole;
          // Role and status strings go through static converters, while customStatus uses the
          // DAO's converter instance and receives null for a NULL column.
          _tmpRole =  UserRoleConverter.fromString(_tmp);
           final  String _tmp_1;
          _tmp_1 = _cursor.getString(_cursorIndexOfStatus);
           final  AccountStatus _tmpStatus;
          _tmpStatus =  PresenceStatusConverter.fromString(_tmp_1);
           final  String _tmp_2;
          if (_cursor.isNull(_cursorIndexOfCustomStatus)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getString(_cursorIndexOfCustomStatus);
          }
           final  CustomStatus _tmpCustomStatus;
          _tmpCustomStatus =  this.this$0.customStatusConverter.fromString(_tmp_2);
           final  String _tmpCustomStatusCode;
          if (_cursor.isNull(_cursorIndexOfCustomStatusCode)) {
            _tmpCustomStatusCode = null;
          } else {
            _tmpCustomStatusCode = _cursor.getString(_cursorIndexOfCustomStatusCode);
          }
           final  boolean _tmpIsAlriliaBot;
           final  int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsAlriliaBot);
          // Booleans are stored as integers: 0 is false and any other value, such as 1 or 2, is
          // true.
          _tmpIsAlriliaBot = _tmp_3 != 0;
           final  boolean _tmpIsAddonBot;
           final  int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfIsAddonBot);
          _tmpIsAddonBot = _tmp_4 != 0;
           final  String _tmpTimeZone;
          _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
           final  long _tmpSnooze;
          _tmpSnooze = _cursor.getLong(_cursorIndexOfSnooze);
           final  String _tmpTitle;
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
           final  String _tmpPhone;
          _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
           final  String _tmpNameWithoutDiacriticsAndChannelSeparator;
          _tmpNameWithoutDiacriticsAndChannelSeparator = _cursor.getString(_cursorIndexOfNameWithoutDiacriticsAndChannelSeparator);
           final  UserDetailsEntity _tmpDetails;
          _tmpDetails = new UserDetailsEntity(_tmpUserId,_tmpAvatar,_tmpAvatarFullSize,_tmpWorkspaceId,_tmpEmail,_tmpInvitedBy,_tmpActiveUntil,_tmpName,_tmpRole,_tmpStatus,_tmpCustomStatus,_tmpCustomStatusCode,_tmpIsAlriliaBot,_tmpIsAddonBot,_tmpTimeZone,_tmpSnooze,_tmpTitle,_tmpPhone,_tmpNameWithoutDiacriticsAndChannelSeparator);
           final  PresenceAndStatusEntity _tmpFirst;
          // Looked up by the same userId column used as keys in the first pass, so each row finds
          // the entries prefetched for it.
          _tmpFirst = _collectionPresence.get(_cursor.getString(_cursorIndexOfUserId));
           final  ArrayList<DndPeriodEntity> _tmpSecond;
          _tmpSecond = _collectionDndPeriods.get(_cursor.getString(_cursorIndexOfUserId));
           final  User _tmpValue;
          _tmpValue = new User(_tmpDetails,_tmpFirst,_tmpSecond);
          // Only the first User for a repeated id is kept; a key already present, even one mapped
          // to null, is not replaced here.
          if (!_result.containsKey(_tmpKey_2)) {
            _result.put(_tmpKey_2, _tmpValue);
          }
        }
      }
      // Committed only after every row has been mapped; an exception before this point ends the
      // transaction without success.
      _db.setTransactionSuccessful();
      return _result;
    } finally {
      _cursor.close();
      $_statement.release();
    }
    } finally {
      _db.endTransaction();
    }
  }
}
