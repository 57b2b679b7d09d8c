package app.database.dao;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.entity.DndPeriodEntity;
import app.entity.PresenceAndStatusEntity;
import app.entity.UserDetailsEntity;
import app.entity.UserProfileUpdate;
import app.entity.WebHookEntity;
import chat.access.UserWithLastAccessTimestamp;
import com.alrilia.feature.custom_status.api.CustomStatus;
import com.alrilia.feature.database.embedded.User;
import com.alrilia.feature.database.embedded.UserProfileWithWebHook;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Room data access for user_details and the presence_and_status and dnd_period rows that make up a
 * User. Rows are read through the shared loaders of SavedItemDaoImpl.
 */
public final class UsersDaoImpl implements WorkspaceUsersDao {
  public final RoomDatabase __db;

  public final SavedItemDaoImpl __relations;

  public final EntityInsertionAdapter<UserDetailsEntity> __insertionAdapterOfUserDetailsEntity;

  public final EntityInsertionAdapter<DndPeriodEntity> __insertionAdapterOfDndPeriodEntity;

  public final EntityInsertionAdapter<PresenceAndStatusEntity> __insertionAdapterOfPresenceAndStatusEntity;

  public final EntityDeletionOrUpdateAdapter<UserProfileUpdate> __updateAdapterOfUserProfileUpdate;

  public final SharedSQLiteStatement __preparedStmtOfClearUserRoles;

  public final SharedSQLiteStatement __preparedStmtOfDeleteOrphanUsers;

  public final SharedSQLiteStatement __preparedStmtOfClearUsers;

  // Tables read by a User and its relations; observers re-run on writes to any of them.
  private static final String[] USER_TABLES = new String[]{"user_details", "presence_and_status", "dnd_period"};

  public UsersDaoImpl(RoomDatabase database) {
    this.__db = database;
    this.__relations = new SavedItemDaoImpl(database);
    this.__insertionAdapterOfUserDetailsEntity = new EntityInsertionAdapter<UserDetailsEntity>(database) {
      @Override
      protected String createQuery() {
        return "INSERT OR ABORT INTO `user_details` (`userId`,`avatar`,`avatarFullSize`,`workspaceId`,`email`,`invitedBy`,`activeUntil`,`name`,`role`,`status`,`customStatus`,`isAlriliaBot`,`isAddonBot`,`timeZone`,`snooze`,`title`,`phone`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, UserDetailsEntity entity) {
        statement.bindString(1, entity.getUserId());
        statement.bindString(2, entity.getAvatar());
        statement.bindString(3, entity.getAvatarFullSize());
        statement.bindString(4, entity.getWorkspaceId());
        statement.bindString(5, entity.getEmail());
        if (entity.getInvitedBy() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getInvitedBy());
        }
        if (entity.getActiveUntil() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getActiveUntil());
        }
        statement.bindString(8, entity.getName());
        statement.bindString(9, entity.getRole().name());
        statement.bindString(10, entity.getStatus().name());
        __bindCustomStatus(statement, 11, entity.getCustomStatus());
        statement.bindLong(12, entity.isAlriliaBot() ? 1L : 0L);
        statement.bindLong(13, entity.isAddonBot() ? 1L : 0L);
        statement.bindString(14, entity.getTimeZone());
        statement.bindLong(15, entity.getSnooze());
        statement.bindString(16, entity.getTitle());
        statement.bindString(17, entity.getPhone());
      }
    };
    this.__insertionAdapterOfDndPeriodEntity = new EntityInsertionAdapter<DndPeriodEntity>(database) {
      @Override
      protected String createQuery() {
        return "INSERT OR ABORT INTO `dnd_period` (`userId`,`start`,`end`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, DndPeriodEntity entity) {
        statement.bindString(1, entity.getUserId());
        statement.bindLong(2, entity.getStart());
        statement.bindLong(3, entity.getEnd());
      }
    };
    this.__insertionAdapterOfPresenceAndStatusEntity = new EntityInsertionAdapter<PresenceAndStatusEntity>(database) {
      @Override
      protected String createQuery() {
        return "INSERT OR ABORT INTO `presence_and_status` (`userId`,`workspaceId`,`status`,`presence`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, PresenceAndStatusEntity entity) {
        statement.bindString(1, entity.getUserId());
        statement.bindString(2, entity.getWorkspaceId());
        statement.bindString(3, entity.getStatus().name());
        statement.bindLong(4, entity.getPresence() ? 1L : 0L);
      }
    };
    this.__updateAdapterOfUserProfileUpdate = new EntityDeletionOrUpdateAdapter<UserProfileUpdate>(database) {
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `user_details` SET `userId` = ?,`avatar` = ?,`avatarFullSize` = ?,`workspaceId` = ?,`email` = ?,`name` = ?,`role` = ?,`status` = ?,`customStatus` = ?,`timeZone` = ?,`title` = ?,`phone` = ?,`isAddonBot` = ? WHERE `userId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, UserProfileUpdate entity) {
        statement.bindString(1, entity.getUserId());
        statement.bindString(2, entity.getAvatar());
        statement.bindString(3, entity.getAvatarFullSize());
        statement.bindString(4, entity.getWorkspaceId());
        statement.bindString(5, entity.getEmail());
        statement.bindString(6, entity.getName());
        statement.bindString(7, entity.getRole());
        statement.bindString(8, entity.getStatus());
        __bindCustomStatus(statement, 9, entity.getCustomStatus());
        statement.bindString(10, entity.getTimeZone());
        statement.bindString(11, entity.getTitle());
        statement.bindString(12, entity.getPhone());
        statement.bindLong(13, entity.isAddonBot() ? 1L : 0L);
        statement.bindString(14, entity.getUserId());
      }
    };
    this.__preparedStmtOfClearUserRoles = new SharedSQLiteStatement(database) {
      @Override
      protected String createQuery() {
        return "UPDATE user_details SET isAddonBot = 0 WHERE workspaceId = ? AND userId = ?";
      }
    };
    this.__preparedStmtOfDeleteOrphanUsers = new SharedSQLiteStatement(database) {
      @Override
      protected String createQuery() {
        return "DELETE FROM user_details WHERE workspaceId NOT IN (SELECT id FROM workspace)";
      }
    };
    this.__preparedStmtOfClearUsers = new SharedSQLiteStatement(database) {
      @Override
      protected String createQuery() {
        return "DELETE FROM user_details";
      }
    };
  }

  // customStatus is stored as its JSON text; a missing status is stored as "".
  private void __bindCustomStatus(SupportSQLiteStatement statement, int index, CustomStatus customStatus) {
    statement.bindString(index, customStatus == null ? "" : __relations.customStatusConverter.getAdapter().toJson(customStatus));
  }

  private static void __bindNullable(RoomSQLiteQuery statement, int index, String value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindString(index, value);
    }
  }

  // Reads the userId column of each row, then loads the user_details rows of those ids; the
  // result keeps the query's row order.
  private List<UserDetailsEntity> __queryUserDetails(SupportSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final ArrayMap<String, UserDetailsEntity> _collectionUser = new ArrayMap<>();
      final List<String> _keys = new ArrayList<>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _keys.add(_cursor.getString(_cursorIndexOfUserId));
        _collectionUser.put(_cursor.getString(_cursorIndexOfUserId), null);
      }
      __relations.loadUsers(_collectionUser);
      final List<UserDetailsEntity> _result = new ArrayList<>(_keys.size());
      for (String _key : _keys) {
        final UserDetailsEntity _item = _collectionUser.get(_key);
        if (_item != null) {
          _result.add(_item);
        }
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Builds one User per row (details, presence and do-not-disturb periods) in one transaction.
  // When withLastAccess is set, each row's lastAccessTimestampMs column is kept beside its user.
  private List<Object> __queryUsers(SupportSQLiteQuery _statement, boolean withLastAccess) {
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
        final int _cursorIndexOfLastAccess = withLastAccess ? CursorUtil.getColumnIndex(_cursor, "lastAccessTimestampMs") : -1;
        final ArrayMap<String, UserDetailsEntity> _collectionDetails = new ArrayMap<>();
        final ArrayMap<String, PresenceAndStatusEntity> _collectionPresence = new ArrayMap<>();
        final ArrayMap<String, ArrayList<DndPeriodEntity>> _collectionDndPeriods = new ArrayMap<>();
        final List<String> _keys = new ArrayList<>(_cursor.getCount());
        final List<Long> _lastAccess = new ArrayList<>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final String _key = _cursor.getString(_cursorIndexOfUserId);
          _keys.add(_key);
          _lastAccess.add(_cursorIndexOfLastAccess == -1 || _cursor.isNull(_cursorIndexOfLastAccess) ? null : _cursor.getLong(_cursorIndexOfLastAccess));
          _collectionDetails.put(_key, null);
          _collectionPresence.put(_key, null);
          if (!_collectionDndPeriods.containsKey(_key)) {
            _collectionDndPeriods.put(_key, new ArrayList<>());
          }
        }
        __relations.loadUsers(_collectionDetails);
        __relations.loadPresences(_collectionPresence);
        __relations.loadDndPeriods(_collectionDndPeriods);
        final List<Object> _result = new ArrayList<>(_keys.size());
        for (int _i = 0; _i < _keys.size(); _i++) {
          final String _key = _keys.get(_i);
          final UserDetailsEntity _details = _collectionDetails.get(_key);
          if (_details == null) {
            continue;
          }
          final User _user = new User(_details, _collectionPresence.get(_key), _collectionDndPeriods.get(_key));
          _result.add(withLastAccess ? new UserWithLastAccessTimestamp(_user, _lastAccess.get(_i)) : _user);
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @SuppressWarnings("unchecked")
  private List<User> __queryUserList(SupportSQLiteQuery _statement) {
    return (List<User>) (List<?>) __queryUsers(_statement, false);
  }

  private int __queryInt(RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return _cursor.moveToFirst() && !_cursor.isNull(0) ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private List<String> __queryStrings(RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(_cursor.isNull(0) ? null : _cursor.getString(0));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private void __deleteUsersIn(String workspaceId, List<String> entities) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM user_details WHERE workspaceId = ? AND userId IN (");
    StringUtil.appendPlaceholders(_stringBuilder, entities.size());
    _stringBuilder.append(")");
    final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
    _stmt.bindString(1, workspaceId);
    int _argIndex = 2;
    for (String _item : entities) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  private void __insert(EntityInsertionAdapter adapter, Object[] values) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      adapter.insert(values);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  private void __execute(SharedSQLiteStatement statement, String... args) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = statement.acquire();
    for (int _argIndex = 0; _argIndex < args.length; _argIndex++) {
      if (args[_argIndex] == null) {
        _stmt.bindNull(_argIndex + 1);
      } else {
        _stmt.bindString(_argIndex + 1, args[_argIndex]);
      }
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      statement.release(_stmt);
    }
  }

  @Override
  public final List<UserDetailsEntity> listUsers(String workspaceId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM user_details WHERE workspaceId = ?", 1);
    __bindNullable(_statement, 1, workspaceId);
    __db.assertNotSuspendingTransaction();
    try {
      return __queryUserDetails(_statement);
    } finally {
      _statement.release();
    }
  }

  @Override
  public final void deleteUsersByIds(String workspaceId, List<String> entities) {
    __deleteUsersIn(workspaceId, entities);
  }

  @Override
  public final void replaceUserIds(String workspaceId, List<String> entities) {
    __deleteUsersIn(workspaceId, entities);
  }

  @Override
  public final void clearUserRoles(String wid, String userId) {
    __execute(__preparedStmtOfClearUserRoles, wid, userId);
  }

  @Override
  public final Flow<UserDetailsEntity> observeUser(String userId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM user_details WHERE userId = ?", 1);
    _statement.bindString(1, userId);
    return CoroutinesRoom.createFlow(__db, true, new String[]{"user_details"}, new Callable<UserDetailsEntity>() {
      @Override
      public UserDetailsEntity call() {
        final List<UserDetailsEntity> _list = __queryUserDetails(_statement);
        return _list.isEmpty() ? null : _list.get(0);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public final User findUser(String workspaceId, String userId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM user_details WHERE workspaceId = ? AND userId = ?", 2);
    __bindNullable(_statement, 1, workspaceId);
    __bindNullable(_statement, 2, userId);
    __db.assertNotSuspendingTransaction();
    try {
      final List<User> _list = __queryUserList(_statement);
      return _list.isEmpty() ? null : _list.get(0);
    } finally {
      _statement.release();
    }
  }

  @Override
  public final Object fetchUserIds(String workspaceId, String conversationId, Continuation<? super List<String>> continuation) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT userId FROM channel_membership WHERE workspaceId = ? AND channelId = ?", 2);
    __bindNullable(_statement, 1, workspaceId);
    __bindNullable(_statement, 2, conversationId);
    return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<List<String>>() {
      @Override
      public List<String> call() {
        return __queryStrings(_statement);
      }
    }, continuation);
  }

  @Override
  public final void deleteOrphanUsers() {
    __execute(__preparedStmtOfDeleteOrphanUsers);
  }

  @Override
  public final LiveData<User> observeUserRoles(String workspaceId, String userId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM user_details WHERE workspaceId = ? AND userId = ?", 2);
    __bindNullable(_statement, 1, workspaceId);
    __bindNullable(_statement, 2, userId);
    return __db.getInvalidationTracker().createLiveData(USER_TABLES, true, new Callable<User>() {
      @Override
      public User call() {
        final List<User> _list = __queryUserList(_statement);
        return _list.isEmpty() ? null : _list.get(0);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public final String findUserName(String workspaceId, String userId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT name FROM user_details WHERE workspaceId = ? AND userId = ?", 2);
    __bindNullable(_statement, 1, workspaceId);
    __bindNullable(_statement, 2, userId);
    __db.assertNotSuspendingTransaction();
    final List<String> _list = __queryStrings(_statement);
    return _list.isEmpty() ? null : _list.get(0);
  }

  @Override
  public final Flow<UserDetailsEntity> observeUserPresence(String userId, String workspaceId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM user_details WHERE workspaceId = ? AND userId = ?", 2);
    __bindNullable(_statement, 1, workspaceId);
    __bindNullable(_statement, 2, userId);
    return CoroutinesRoom.createFlow(__db, false, new String[]{"user_details"}, new Callable<UserDetailsEntity>() {
      @Override
      public UserDetailsEntity call() {
        final List<UserDetailsEntity> _list = __queryUserDetails(_statement);
        return _list.isEmpty() ? null : _list.get(0);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public final void upsertUsers(UserDetailsEntity... users) {
    __insert(__insertionAdapterOfUserDetailsEntity, users);
  }

  @Override
  public final void upsertBots(UserProfileUpdate... values) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfUserProfileUpdate.handleMultiple(values);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public final void clearUsers() {
    __execute(__preparedStmtOfClearUsers);
  }

  @Override
  public final void upsertUserStatus(DndPeriodEntity... users) {
    __insert(__insertionAdapterOfDndPeriodEntity, users);
  }

  @Override
  public final void upsertUserProfiles(PresenceAndStatusEntity... values) {
    __insert(__insertionAdapterOfPresenceAndStatusEntity, values);
  }

  @Override
  public final Flow<UserProfileWithWebHook> observeUsersByIds(String workspaceId, String userId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM user_details WHERE workspaceId = ? AND userId = ?", 2);
    _statement.bindString(1, workspaceId);
    _statement.bindString(2, userId);
    return CoroutinesRoom.createFlow(__db, true, new String[]{"user_details", "presence_and_status", "dnd_period", "web_hook"}, new Callable<UserProfileWithWebHook>() {
      @Override
      public UserProfileWithWebHook call() {
        final List<User> _list = __queryUserList(_statement);
        if (_list.isEmpty()) {
          return null;
        }
        final User _user = _list.get(0);
        final UserDetailsEntity _details = _user.getDetails();
        UserDetailsEntity _invitedBy = null;
        if (_details.getInvitedBy() != null) {
          final ArrayMap<String, UserDetailsEntity> _collectionInvitedBy = new ArrayMap<>();
          _collectionInvitedBy.put(_details.getInvitedBy(), null);
          __relations.loadUsers(_collectionInvitedBy);
          _invitedBy = _collectionInvitedBy.get(_details.getInvitedBy());
        }
        return new UserProfileWithWebHook(_details, _user.getPresenceAndStatus(), _user.getDndPeriods(), __findWebHook(_details.getUserId()), _invitedBy);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // The web hook whose workspace user is this user, or null.
  private WebHookEntity __findWebHook(String workspaceUserId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM web_hook WHERE workspaceUserId = ? LIMIT 1", 1);
    _statement.bindString(1, workspaceUserId);
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      if (!_cursor.moveToFirst()) {
        return null;
      }
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
      return new WebHookEntity(
          _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "id")),
          _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "workspaceId")),
          _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "name")),
          _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "hidden")) != 0,
          _cursor.isNull(_cursorIndexOfTimestamp) ? null : _cursor.getString(_cursorIndexOfTimestamp),
          _cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription),
          _cursor.isNull(_cursorIndexOfUrl) ? null : _cursor.getString(_cursorIndexOfUrl),
          _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "workspaceUserId")),
          _cursor.isNull(_cursorIndexOfChannelId) ? null : _cursor.getString(_cursorIndexOfChannelId),
          _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "disabled")) != 0,
          _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "deleted")) != 0,
          _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "avatar")),
          _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "avatarFullSize")),
          _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "timestampMilli")));
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public final Flow<List<UserDetailsEntity>> observeWorkspaceUsers(String workspaceId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM user_details WHERE workspaceId = ?", 1);
    __bindNullable(_statement, 1, workspaceId);
    return CoroutinesRoom.createFlow(__db, false, new String[]{"user_details"}, new Callable<List<UserDetailsEntity>>() {
      @Override
      public List<UserDetailsEntity> call() {
        return __queryUserDetails(_statement);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public final void replaceUsers(String workspaceId, UserDetailsEntity... users) {
    __db.beginTransaction();
    try {
      WorkspaceUsersDao.super.replaceUsers(workspaceId, users);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public final void replaceUsersFromWebhooks(String workspaceId, UserDetailsEntity... usersFromWebhooks) {
    __db.beginTransaction();
    try {
      WorkspaceUsersDao.super.replaceUsersFromWebhooks(workspaceId, usersFromWebhooks);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public final Object fetchUsersPage(String workspaceId, Continuation<? super List<String>> continuation) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT userId FROM user_details WHERE workspaceId = ?", 1);
    _statement.bindString(1, workspaceId);
    return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<List<String>>() {
      @Override
      public List<String> call() {
        return __queryStrings(_statement);
      }
    }, continuation);
  }

  @Override
  public final Object fetchUserProfile(String userId, Continuation<? super UserDetailsEntity> continuation) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM user_details WHERE userId = ? LIMIT 1", 1);
    _statement.bindString(1, userId);
    return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<UserDetailsEntity>() {
      @Override
      public UserDetailsEntity call() {
        try {
          final List<UserDetailsEntity> _list = __queryUserDetails(_statement);
          return _list.isEmpty() ? null : _list.get(0);
        } finally {
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public final Object loadUserCount(String workspaceId, Continuation<? super Integer> continuation) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM user_details WHERE workspaceId = ?", 1);
    _statement.bindString(1, workspaceId);
    return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<Integer>() {
      @Override
      public Integer call() {
        return __queryInt(_statement);
      }
    }, continuation);
  }

  @Override
  public final Object countActiveUsers(String workspaceId, Continuation<? super Integer> continuation) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM user_details WHERE workspaceId = ? AND status = 'ACTIVATED'", 1);
    _statement.bindString(1, workspaceId);
    return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<Integer>() {
      @Override
      public Integer call() {
        return __queryInt(_statement);
      }
    }, continuation);
  }

  @Override
  public final Flow<List<User>> observeUsers(String workspaceId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM user_details WHERE workspaceId = ?", 1);
    _statement.bindString(1, workspaceId);
    return CoroutinesRoom.createFlow(__db, true, USER_TABLES, new Callable<List<User>>() {
      @Override
      public List<User> call() {
        return __queryUserList(_statement);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  @SuppressWarnings("unchecked")
  public final Flow<List<UserWithLastAccessTimestamp>> searchRaw(final SupportSQLiteQuery query) {
    return CoroutinesRoom.createFlow(__db, true, USER_TABLES, new Callable<List<UserWithLastAccessTimestamp>>() {
      @Override
      public List<UserWithLastAccessTimestamp> call() {
        return (List<UserWithLastAccessTimestamp>) (List<?>) __queryUsers(query, true);
      }
    });
  }
}
