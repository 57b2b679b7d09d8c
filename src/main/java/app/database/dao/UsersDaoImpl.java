/*
 * Keeps the user tables user_details, presence_and_status and dnd_period and serves them to two
 * interfaces from one class. The WorkspaceUsersDao side returns app.entity rows and User
 * aggregates. A query picks userIds, then the SavedItemDaoImpl loaders fill in details, presence
 * and do-not-disturb periods, and results keep the query's row order. The ui.UsersDao side reads
 * cursors directly into app.entities rows and writes through statements compiled per call.
 * Blocking methods open their own transactions. Suspend methods and Flow or LiveData observers go
 * through Room's coroutine and invalidation helpers, which re-run them when the listed tables
 * change.
 */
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
import app.json.adapters.CustomStatusAdapter;
import app.entity.PresenceAndStatusEntity;
import app.entity.UserDetailsEntity;
import app.entity.UserProfileUpdate;
import app.entity.WebHookEntity;
import chat.access.UserWithLastAccessTimestamp;
import com.alrilia.feature.custom_status.api.CustomStatus;
import com.alrilia.feature.database.embedded.User;
import com.alrilia.feature.database.embedded.UserProfileWithWebHook;
import presence.PresenceStatusConverter;
import roles.UserRoleConverter;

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
public final class UsersDaoImpl implements WorkspaceUsersDao, ui.UsersDao {
  public final RoomDatabase __db;

  /**
   * A separate SavedItemDaoImpl on the same database. This class uses its loadUsers, loadPresences
   * and loadDndPeriods loaders and its customStatusConverter.
   */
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
    // OR ABORT: if a row breaks a constraint, the statement fails and the exception leaves
    // __insert's transaction unmarked, so none of the batch is kept. __insertUserDetails writes
    // the same columns with OR REPLACE instead.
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
        // Role and status are stored by enum name. __readUserDetails turns those names back
        // through UserRoleConverter and PresenceStatusConverter.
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
    // Binds a period in column order userId, start, end.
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
    // The status enum is stored by name, and presence as 1 or 0.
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
    // Rows are matched on userId, and userId is rewritten with the same value. invitedBy,
    // activeUntil, snooze and the other bot flag are not in the SET list, so an update leaves them
    // as they were. role and status arrive as strings here and are bound unchanged.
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
    // Resets only the isAddonBot flag of one user in one workspace. Role and the other columns are
    // untouched.
    this.__preparedStmtOfClearUserRoles = new SharedSQLiteStatement(database) {
      @Override
      protected String createQuery() {
        return "UPDATE user_details SET isAddonBot = 0 WHERE workspaceId = ? AND userId = ?";
      }
    };
    // Removes users whose workspaceId has no matching id in the workspace table. It takes no
    // arguments, so __execute binds nothing.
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

  /**
   * Binds nullable text on a RoomSQLiteQuery. The statement-side binders above handle their own
   * nulls inline.
   */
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
      // _keys keeps every row, duplicates included, while the map holds each id once. A userId
      // that appears on two rows therefore appears twice in the result, as the same entity object.
      final List<String> _keys = new ArrayList<>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _keys.add(_cursor.getString(_cursorIndexOfUserId));
        // Each id is put with a null value so the loader knows which rows to fetch. The loader
        // fills in the entries it finds.
        _collectionUser.put(_cursor.getString(_cursorIndexOfUserId), null);
      }
      __relations.loadUsers(_collectionUser);
      final List<UserDetailsEntity> _result = new ArrayList<>(_keys.size());
      for (String _key : _keys) {
        final UserDetailsEntity _item = _collectionUser.get(_key);
        // An id the loader could not fill stays null and is dropped, so the result can be shorter
        // than the query's row count.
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
    // The query and the three loaders run in one transaction, so details, presence and periods
    // come from the same state of the tables. The transaction ends in the outer finally, after the
    // cursor is closed.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
        // getColumnIndex returns -1 when the query has no lastAccessTimestampMs column. Every row
        // is then treated as having a NULL timestamp.
        final int _cursorIndexOfLastAccess = withLastAccess ? CursorUtil.getColumnIndex(_cursor, "lastAccessTimestampMs") : -1;
        final ArrayMap<String, UserDetailsEntity> _collectionDetails = new ArrayMap<>();
        final ArrayMap<String, PresenceAndStatusEntity> _collectionPresence = new ArrayMap<>();
        final ArrayMap<String, ArrayList<DndPeriodEntity>> _collectionDndPeriods = new ArrayMap<>();
        final List<String> _keys = new ArrayList<>(_cursor.getCount());
        final List<Long> _lastAccess = new ArrayList<>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final String _key = _cursor.getString(_cursorIndexOfUserId);
          _keys.add(_key);
          // _lastAccess gets one entry per row, in step with _keys, so index _i later pairs each
          // user with its own row's timestamp.
          _lastAccess.add(_cursorIndexOfLastAccess == -1 || _cursor.isNull(_cursorIndexOfLastAccess) ? null : _cursor.getLong(_cursorIndexOfLastAccess));
          _collectionDetails.put(_key, null);
          _collectionPresence.put(_key, null);
          // containsKey keeps a single list per user when the same userId appears on several rows,
          // so the periods are not loaded into two lists.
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
          // A row whose details the loader did not find produces no entry. Presence may still be
          // null for a user that is kept.
          if (_details == null) {
            continue;
          }
          final User _user = new User(_details, _collectionPresence.get(_key), _collectionDndPeriods.get(_key));
          // Elements are User or UserWithLastAccessTimestamp depending on the flag, which is why
          // the method returns List<Object> and callers cast.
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
    // With withLastAccess false every element is a User, which this double cast relies on.
    return (List<User>) (List<?>) __queryUsers(_statement, false);
  }

  private int __queryInt(RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // No row, or a NULL in the first column, gives 0. Otherwise the first column of the first
      // row is read as an int.
      return _cursor.moveToFirst() && !_cursor.isNull(0) ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Collects the first column of every row in order. NULL values are kept as null entries, not
   * skipped. The query is released at the end, so each statement serves one call.
   */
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

  /**
   * Builds the IN list from the list size and binds workspaceId at 1 and the ids from 2 onward.
   * For ids a and b the text ends "userId IN (?,?)", with a at 2 and b at 3. The delete runs in
   * its own transaction.
   */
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

  /**
   * The raw adapter type lets one helper serve all three insertion adapters. The whole array is
   * inserted in one transaction.
   */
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

  /**
   * Binds each argument as text in order, and null as NULL. The outer finally returns the pooled
   * statement even if the update throws. With no arguments, as for the orphan and clear
   * statements, nothing is bound.
   */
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
      // The query is used once by __queryUserDetails and released here, whether or not the read
      // throws.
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
    // The query is bound once and reused on every emission, so it is released only in finalize,
    // when the callable is collected. true runs each emission in a transaction. Only writes to
    // user_details trigger a re-run.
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
    // Reads channel_membership instead of user_details, so it lists member ids whether or not a
    // user_details row exists for them.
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
    // The LiveData is re-evaluated on writes to any of USER_TABLES, so presence or do-not-disturb
    // changes also deliver a new User.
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
    // __queryStrings releases the statement. A missing row and a NULL name both give null.
    final List<String> _list = __queryStrings(_statement);
    return _list.isEmpty() ? null : _list.get(0);
  }

  @Override
  public final Flow<UserDetailsEntity> observeUserPresence(String userId, String workspaceId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM user_details WHERE workspaceId = ? AND userId = ?", 2);
    __bindNullable(_statement, 1, workspaceId);
    __bindNullable(_statement, 2, userId);
    // Emits just the user_details row, re-run on writes to that table. false means each emission
    // runs without a transaction.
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
    // Goes through the OR ABORT adapter, so a conflicting user makes the whole array roll back.
    __insert(__insertionAdapterOfUserDetailsEntity, users);
  }

  @Override
  public final void upsertBots(UserProfileUpdate... values) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each value updates the row whose userId matches, and a value with no matching row changes
      // nothing. All values share one transaction, so a failing update undoes the earlier ones.
      __updateAdapterOfUserProfileUpdate.handleMultiple(values);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public final void clearUsers() {
    // Deletes every user_details row of every workspace. The statement names no other table.
    __execute(__preparedStmtOfClearUsers);
  }

  @Override
  public final void upsertUserStatus(DndPeriodEntity... users) {
    // Writes DndPeriodEntity rows into dnd_period through the OR ABORT adapter.
    __insert(__insertionAdapterOfDndPeriodEntity, users);
  }

  @Override
  public final void upsertUserProfiles(PresenceAndStatusEntity... values) {
    // Writes presence_and_status rows through the OR ABORT adapter, in one transaction.
    __insert(__insertionAdapterOfPresenceAndStatusEntity, values);
  }

  @Override
  public final Flow<UserProfileWithWebHook> observeUsersByIds(String workspaceId, String userId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM user_details WHERE workspaceId = ? AND userId = ?", 2);
    _statement.bindString(1, workspaceId);
    _statement.bindString(2, userId);
    // web_hook is in the table list because each emission also reads the user's web hook row. A
    // change there re-runs the whole profile.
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
        // The inviter is loaded with a second user_details lookup. A null invitedBy, or an id with
        // no row, leaves the inviter null.
        if (_details.getInvitedBy() != null) {
          final ArrayMap<String, UserDetailsEntity> _collectionInvitedBy = new ArrayMap<>();
          _collectionInvitedBy.put(_details.getInvitedBy(), null);
          __relations.loadUsers(_collectionInvitedBy);
          _invitedBy = _collectionInvitedBy.get(_details.getInvitedBy());
        }
        // Presence and periods come from the User built above. The web hook is the first web_hook
        // row whose workspaceUserId equals this userId, or null.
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
      // Only the four nullable columns keep an index variable, since each is read twice for the
      // isNull check. The query is released in finally after this single read.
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
    // Runs the interface's default replaceUsers inside a transaction. Its steps commit together,
    // or none of them do if it throws.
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
      // Same wrapping as replaceUsers, for the interface's default webhook variant.
      WorkspaceUsersDao.super.replaceUsersFromWebhooks(workspaceId, usersFromWebhooks);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public final Object fetchUsersPage(String workspaceId, Continuation<? super List<String>> continuation) {
    // Returns every userId of the workspace in one list, in the order the database yields them.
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
    // Here the query is released inside call, so each returned continuation runs it once.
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
    // COUNT(*) yields one row, so a workspace with no users gives 0.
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
    // The filter compares against the stored status name, so it matches rows written by the
    // binders above, which store status by enum name.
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
    // Re-runs on writes to any of USER_TABLES. Each emission builds the full User list inside a
    // transaction.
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
    // The caller's query must return a userId column. It may also return lastAccessTimestampMs,
    // and rows without it get a null timestamp. Only the three user tables trigger re-runs,
    // whatever other tables the query reads.
    return CoroutinesRoom.createFlow(__db, true, USER_TABLES, new Callable<List<UserWithLastAccessTimestamp>>() {
      @Override
      public List<UserWithLastAccessTimestamp> call() {
        return (List<UserWithLastAccessTimestamp>) (List<?>) __queryUsers(query, true);
      }
    });
  }

  // The UsersDao side reads and writes the same tables with the app.entities rows. A table without
  // the customStatusCode column reads it as null.
  private static app.entities.UserDetailsEntity __readUserDetails(Cursor _cursor, CustomStatusAdapter converter) {
    // Every column position is resolved by name before any value is read, so the reader accepts
    // any column order and ignores extra columns.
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
    final int _cursorIndexOfCustomStatusCode = CursorUtil.getColumnIndex(_cursor, "customStatusCode");
    final int _cursorIndexOfIsAlriliaBot = CursorUtil.getColumnIndexOrThrow(_cursor, "isAlriliaBot");
    final int _cursorIndexOfIsAddonBot = CursorUtil.getColumnIndexOrThrow(_cursor, "isAddonBot");
    final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
    final int _cursorIndexOfSnooze = CursorUtil.getColumnIndexOrThrow(_cursor, "snooze");
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
    final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
    // The customStatus JSON goes through the adapter's fromJson, with a NULL column passed as
    // null. Boolean flags are read as any non-zero integer.
    return new app.entities.UserDetailsEntity(
        _cursor.getString(_cursorIndexOfUserId),
        _cursor.getString(_cursorIndexOfAvatar),
        _cursor.getString(_cursorIndexOfAvatarFullSize),
        _cursor.getString(_cursorIndexOfWorkspaceId),
        _cursor.getString(_cursorIndexOfEmail),
        _cursor.isNull(_cursorIndexOfInvitedBy) ? null : _cursor.getString(_cursorIndexOfInvitedBy),
        _cursor.isNull(_cursorIndexOfActiveUntil) ? null : _cursor.getLong(_cursorIndexOfActiveUntil),
        _cursor.getString(_cursorIndexOfName),
        UserRoleConverter.fromString(_cursor.getString(_cursorIndexOfRole)),
        PresenceStatusConverter.fromString(_cursor.getString(_cursorIndexOfStatus)),
        converter.fromJson(_cursor.isNull(_cursorIndexOfCustomStatus) ? null : _cursor.getString(_cursorIndexOfCustomStatus)),
        _cursorIndexOfCustomStatusCode == -1 || _cursor.isNull(_cursorIndexOfCustomStatusCode) ? null : _cursor.getString(_cursorIndexOfCustomStatusCode),
        _cursor.getInt(_cursorIndexOfIsAlriliaBot) != 0,
        _cursor.getInt(_cursorIndexOfIsAddonBot) != 0,
        _cursor.getString(_cursorIndexOfTimeZone),
        _cursor.getLong(_cursorIndexOfSnooze),
        _cursor.getString(_cursorIndexOfTitle),
        _cursor.getString(_cursorIndexOfPhone));
  }

  /**
   * Unlike __queryUserDetails, this reads each row's columns directly without the loaders. Every
   * returned row comes from this query, and duplicate rows stay separate objects.
   */
  private List<app.entities.UserDetailsEntity> __readUserDetailsList(SupportSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<app.entities.UserDetailsEntity> _result = new ArrayList<>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__readUserDetails(_cursor, __relations.customStatusConverter));
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * The query is shared by every run of the callable and released in finalize, the same lifetime
   * the Flow and LiveData observers give their statements.
   */
  private Callable<List<app.entities.UserDetailsEntity>> __userDetailsListCallable(final RoomSQLiteQuery _statement) {
    return new Callable<List<app.entities.UserDetailsEntity>>() {
      @Override
      public List<app.entities.UserDetailsEntity> call() {
        return __readUserDetailsList(_statement);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    };
  }

  /**
   * Acquires and binds the query. The caller owns the release, here through the callable's
   * finalize or the call body.
   */
  private static RoomSQLiteQuery __byWorkspace(String sql, String workspaceId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
    _statement.bindString(1, workspaceId);
    return _statement;
  }

  private static RoomSQLiteQuery __byWorkspaceAndUser(String sql, String workspaceId, String userId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 2);
    _statement.bindString(1, workspaceId);
    _statement.bindString(2, userId);
    return _statement;
  }

  // Runs one write with its values bound in order: a String as text, a Number as an integer, null
  // as NULL.
  private void __write(String sql, Object... args) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __db.compileStatement(sql);
    for (int _argIndex = 0; _argIndex < args.length; _argIndex++) {
      final Object _arg = args[_argIndex];
      if (_arg == null) {
        _stmt.bindNull(_argIndex + 1);
      } else if (_arg instanceof Number) {
        _stmt.bindLong(_argIndex + 1, ((Number) _arg).longValue());
      } else {
        _stmt.bindString(_argIndex + 1, (String) _arg);
      }
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Uses the same binding rules as __write, but the statement is compiled and run on Room's
   * executor when the coroutine runs, in its own transaction.
   */
  private Object __writeAsync(final String sql, final Object[] args, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        final SupportSQLiteStatement _stmt = __db.compileStatement(sql);
        for (int _argIndex = 0; _argIndex < args.length; _argIndex++) {
          final Object _arg = args[_argIndex];
          if (_arg == null) {
            _stmt.bindNull(_argIndex + 1);
          } else if (_arg instanceof Number) {
            _stmt.bindLong(_argIndex + 1, ((Number) _arg).longValue());
          } else {
            _stmt.bindString(_argIndex + 1, (String) _arg);
          }
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Runs body in one transaction on Room's executor. If body throws, setTransactionSuccessful is
   * skipped and every write it made is rolled back.
   */
  private Object __runAsync(final Runnable body, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __db.beginTransaction();
        try {
          body.run();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Uses OR REPLACE, unlike the OR ABORT adapter of upsertUsers, so a conflicting row is
   * overwritten. The statement is compiled for each entity and relies on the caller's transaction.
   */
  private void __insertUserDetails(app.entities.UserDetailsEntity entity) {
    final SupportSQLiteStatement _stmt = __db.compileStatement("INSERT OR REPLACE INTO `user_details` (`userId`,`avatar`,`avatarFullSize`,`workspaceId`,`email`,`invitedBy`,`activeUntil`,`name`,`role`,`status`,`customStatus`,`isAlriliaBot`,`isAddonBot`,`timeZone`,`snooze`,`title`,`phone`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
    _stmt.bindString(1, entity.getUserId());
    _stmt.bindString(2, entity.getAvatar());
    _stmt.bindString(3, entity.getAvatarFullSize());
    _stmt.bindString(4, entity.getWorkspaceId());
    _stmt.bindString(5, entity.getEmail());
    if (entity.getInvitedBy() == null) {
      _stmt.bindNull(6);
    } else {
      _stmt.bindString(6, entity.getInvitedBy());
    }
    if (entity.getActiveUntil() == null) {
      _stmt.bindNull(7);
    } else {
      _stmt.bindLong(7, entity.getActiveUntil());
    }
    _stmt.bindString(8, entity.getName());
    _stmt.bindString(9, entity.getRole().name());
    _stmt.bindString(10, entity.getStatus().name());
    __bindCustomStatus(_stmt, 11, entity.getCustomStatus());
    _stmt.bindLong(12, entity.isAlriliaBot() ? 1L : 0L);
    _stmt.bindLong(13, entity.isAddonBot() ? 1L : 0L);
    _stmt.bindString(14, entity.getTimeZone());
    _stmt.bindLong(15, entity.getSnooze());
    _stmt.bindString(16, entity.getTitle());
    _stmt.bindString(17, entity.getPhone());
    _stmt.executeInsert();
  }

  /**
   * Same SET list and binding as the adapter of upsertBots, for the app.entities type. Each call
   * updates one profile inside the caller's transaction.
   */
  private void __updateUserProfile(app.entities.UserProfileUpdate entity) {
    final SupportSQLiteStatement _stmt = __db.compileStatement("UPDATE OR ABORT `user_details` SET `userId` = ?,`avatar` = ?,`avatarFullSize` = ?,`workspaceId` = ?,`email` = ?,`name` = ?,`role` = ?,`status` = ?,`customStatus` = ?,`timeZone` = ?,`title` = ?,`phone` = ?,`isAddonBot` = ? WHERE `userId` = ?");
    _stmt.bindString(1, entity.getUserId());
    _stmt.bindString(2, entity.getAvatar());
    _stmt.bindString(3, entity.getAvatarFullSize());
    _stmt.bindString(4, entity.getWorkspaceId());
    _stmt.bindString(5, entity.getEmail());
    _stmt.bindString(6, entity.getName());
    _stmt.bindString(7, entity.getRole());
    _stmt.bindString(8, entity.getStatus());
    __bindCustomStatus(_stmt, 9, entity.getCustomStatus());
    _stmt.bindString(10, entity.getTimeZone());
    _stmt.bindString(11, entity.getTitle());
    _stmt.bindString(12, entity.getPhone());
    _stmt.bindLong(13, entity.isAddonBot() ? 1L : 0L);
    _stmt.bindString(14, entity.getUserId());
    _stmt.executeUpdateDelete();
  }

  /**
   * Uses OR REPLACE and binds userId, start, end in column order. It is run inside the caller's
   * transaction.
   */
  private void __insertDnd(app.entities.DndPeriodEntity entity) {
    final SupportSQLiteStatement _stmt = __db.compileStatement("INSERT OR REPLACE INTO `dnd_period` (`userId`,`start`,`end`) VALUES (?,?,?)");
    _stmt.bindString(1, entity.getUserId());
    _stmt.bindLong(2, entity.getStart());
    _stmt.bindLong(3, entity.getEnd());
    _stmt.executeInsert();
  }

  /**
   * sql must end with "IN (". For workspaceId w and ids a and b the text becomes "... userId IN
   * (?,?)" with arguments w, a, b, which __write binds and runs in one transaction.
   */
  private void __deleteUsersIn(String sql, String workspaceId, List<String> userIds) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append(sql);
    StringUtil.appendPlaceholders(_stringBuilder, userIds.size());
    _stringBuilder.append(")");
    final Object[] _args = new Object[userIds.size() + 1];
    _args[0] = workspaceId;
    for (int _i = 0; _i < userIds.size(); _i++) {
      _args[_i + 1] = userIds.get(_i);
    }
    __write(_stringBuilder.toString(), _args);
  }

  @Override
  public final Object deleteUsersForWorkspace(String workspaceId, Continuation<? super Unit> continuation) {
    // Same statement as clearWorkspaceUsers. Only user_details is touched, so the workspace's
    // presence and period rows stay.
    return __writeAsync("DELETE FROM user_details WHERE workspaceId = ?", new Object[]{workspaceId}, continuation);
  }

  @Override
  public final User getUser(String workspaceId, String userId) {
    return findUser(workspaceId, userId);
  }

  @Override
  public final Flow<List<app.entities.UserDetailsEntity>> getUsersForWorkspace(String workspaceId) {
    return CoroutinesRoom.createFlow(__db, false, new String[]{"user_details"}, __userDetailsListCallable(__byWorkspace("SELECT * FROM user_details WHERE workspaceId = ?", workspaceId)));
  }

  @Override
  public final String getUserName(String workspaceId, String userId) {
    return findUserName(workspaceId, userId);
  }

  @Override
  public final Object updateUserStatus(String workspaceId, String status, Continuation<? super Unit> continuation) {
    // Sets the same status string on every presence_and_status row of the workspace, stored
    // exactly as given.
    return __writeAsync("UPDATE presence_and_status SET status = ? WHERE workspaceId = ?", new Object[]{status, workspaceId}, continuation);
  }

  @Override
  public final void insertMembers(app.entities.PresenceAndStatusEntity... presence) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      for (app.entities.PresenceAndStatusEntity _item : presence) {
        // The statement is compiled for each item. All items share the transaction, so one failure
        // keeps none of them.
        final SupportSQLiteStatement _stmt = __db.compileStatement("INSERT OR REPLACE INTO `presence_and_status` (`userId`,`workspaceId`,`status`,`presence`) VALUES (?,?,?,?)");
        _stmt.bindString(1, _item.getUserId());
        _stmt.bindString(2, _item.getWorkspaceId());
        _stmt.bindString(3, _item.getStatus().name());
        _stmt.bindLong(4, _item.getPresence() ? 1L : 0L);
        _stmt.executeInsert();
      }
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public final Flow<app.entities.PresenceAndStatusEntity> getUserPresence(String workspaceId, String userId) {
    // Emits the first matching presence row, or null, re-run on writes to presence_and_status.
    final RoomSQLiteQuery _statement = __byWorkspaceAndUser("SELECT * FROM presence_and_status WHERE workspaceId = ? AND userId = ?", workspaceId, userId);
    return CoroutinesRoom.createFlow(__db, false, new String[]{"presence_and_status"}, new Callable<app.entities.PresenceAndStatusEntity>() {
      @Override
      public app.entities.PresenceAndStatusEntity call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          if (!_cursor.moveToFirst()) {
            return null;
          }
          return new app.entities.PresenceAndStatusEntity(
              _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "userId")),
              _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "workspaceId")),
              PresenceStatusConverter.fromString(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "status"))),
              _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "presence")) != 0);
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public final Flow<List<app.entities.UserDetailsEntity>> getMembersFlow(String workspaceId, String userId) {
    return CoroutinesRoom.createFlow(__db, false, new String[]{"user_details"}, __userDetailsListCallable(__byWorkspaceAndUser("SELECT * FROM user_details WHERE workspaceId = ? AND userId = ?", workspaceId, userId)));
  }

  @Override
  public final Object clearWorkspaceUsers(String workspaceId, Continuation<? super Unit> continuation) {
    return __writeAsync("DELETE FROM user_details WHERE workspaceId = ?", new Object[]{workspaceId}, continuation);
  }

  @Override
  public final Object deleteByToken(String token, Continuation<? super Unit> continuation) {
    // Deletes from credential, which none of the observers in this class watch.
    return __writeAsync("DELETE FROM credential WHERE token = ?", new Object[]{token}, continuation);
  }

  @Override
  public final Flow<List<app.entities.DndPeriodEntity>> observeDndStatuses(String workspaceId) {
    // Joins on userId to pick the periods of users in this workspace. The Flow watches both tables
    // because a change to either one can change the result.
    final RoomSQLiteQuery _statement = __byWorkspace("SELECT dnd_period.* FROM dnd_period INNER JOIN user_details ON dnd_period.userId = user_details.userId WHERE user_details.workspaceId = ?", workspaceId);
    return CoroutinesRoom.createFlow(__db, false, new String[]{"dnd_period", "user_details"}, new Callable<List<app.entities.DndPeriodEntity>>() {
      @Override
      public List<app.entities.DndPeriodEntity> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
          final int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end");
          final List<app.entities.DndPeriodEntity> _result = new ArrayList<>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // The constructor takes start, end and then userId, a different order from the
            // columns.
            _result.add(new app.entities.DndPeriodEntity(_cursor.getLong(_cursorIndexOfStart), _cursor.getLong(_cursorIndexOfEnd), _cursor.getString(_cursorIndexOfUserId)));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public final void insertUserProfiles(app.entities.UserProfileUpdate... profiles) {
    // Each profile is applied by userId, and all of them share one transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      for (app.entities.UserProfileUpdate _item : profiles) {
        __updateUserProfile(_item);
      }
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public final void deleteUsersFromWorkspace(String workspaceId, List<String> userIds) {
    // Removes the listed users except those with role WEBHOOK. deleteUsersFromWebhooks removes
    // only the WEBHOOK ones from the same list.
    __deleteUsersIn("DELETE FROM user_details WHERE role != 'WEBHOOK' AND workspaceId = ? AND userId IN (", workspaceId, userIds);
  }

  @Override
  public final LiveData<app.entities.UserDetailsEntity> observeUser(String workspaceId, String userId) {
    final RoomSQLiteQuery _statement = __byWorkspaceAndUser("SELECT * FROM user_details WHERE workspaceId = ? AND userId = ?", workspaceId, userId);
    // false means each evaluation runs without a transaction. Only user_details writes trigger a
    // re-run.
    return __db.getInvalidationTracker().createLiveData(new String[]{"user_details"}, false, new Callable<app.entities.UserDetailsEntity>() {
      @Override
      public app.entities.UserDetailsEntity call() {
        final List<app.entities.UserDetailsEntity> _rows = __readUserDetailsList(_statement);
        return _rows.isEmpty() ? null : _rows.get(0);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public final void deleteUsersFromWebhooks(String workspaceId, List<String> userIds) {
    __deleteUsersIn("DELETE FROM user_details WHERE role == 'WEBHOOK' AND workspaceId = ? AND userId IN (", workspaceId, userIds);
  }

  @Override
  public final Object getUsersByIds(List<String> userIds, Continuation<? super List<app.entities.UserDetailsEntity>> continuation) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM user_details WHERE userId IN (");
    StringUtil.appendPlaceholders(_stringBuilder, userIds.size());
    _stringBuilder.append(")");
    // acquire is given the parameter count so the pooled query has room for one binding per id.
    // The ids are bound in list order from 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), userIds.size());
    int _argIndex = 1;
    for (String _item : userIds) {
      _statement.bindString(_argIndex, _item);
      _argIndex++;
    }
    return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<List<app.entities.UserDetailsEntity>>() {
      @Override
      public List<app.entities.UserDetailsEntity> call() {
        try {
          return __readUserDetailsList(_statement);
        } finally {
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public final Object insertDnds(final app.entities.DndPeriodEntity[] dnds, Continuation<? super Unit> continuation) {
    // All periods are written with OR REPLACE in one transaction.
    return __runAsync(new Runnable() {
      @Override
      public void run() {
        for (app.entities.DndPeriodEntity _item : dnds) {
          __insertDnd(_item);
        }
      }
    }, continuation);
  }

  @Override
  public final void insertWorkspaceUsersRefs(app.entities.UserDetailsEntity... users) {
    // Each user is written with OR REPLACE, and the loop shares one transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      for (app.entities.UserDetailsEntity _item : users) {
        __insertUserDetails(_item);
      }
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public final Object updateUserProfile(String workspaceId, final List<app.entities.UserProfileUpdate> profileUpdate, Continuation<? super Unit> continuation) {
    // Applies the updates in list order within one transaction, matching rows by userId.
    return __runAsync(new Runnable() {
      @Override
      public void run() {
        for (app.entities.UserProfileUpdate _item : profileUpdate) {
          __updateUserProfile(_item);
        }
      }
    }, continuation);
  }

  @Override
  public final Object getDndStatuses(String workspaceId, Continuation<? super List<app.entities.UserDetailsEntity>> continuation) {
    // Reads the workspace's user_details rows through the direct cursor reader, not the dnd_period
    // table.
    final RoomSQLiteQuery _statement = __byWorkspace("SELECT * FROM user_details WHERE workspaceId = ?", workspaceId);
    return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<List<app.entities.UserDetailsEntity>>() {
      @Override
      public List<app.entities.UserDetailsEntity> call() {
        try {
          return __readUserDetailsList(_statement);
        } finally {
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public final Object deleteDnds(String workspaceId, Continuation<? super Unit> continuation) {
    // The periods to delete are chosen through user_details, so this must run before those users
    // are removed. Otherwise the subquery finds no ids and deletes nothing.
    return __writeAsync("DELETE FROM dnd_period WHERE userId IN (SELECT userId FROM user_details WHERE workspaceId = ?)", new Object[]{workspaceId}, continuation);
  }

  @Override
  public final Flow<List<app.entities.UserDetailsEntity>> observeUsers(final SupportSQLiteQuery query) {
    // Re-runs on writes to the three user tables. Rows are read straight from the caller's query,
    // which must supply every user_details column the reader requires, with customStatusCode
    // optional.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"user_details", "presence_and_status", "dnd_period"}, new Callable<List<app.entities.UserDetailsEntity>>() {
      @Override
      public List<app.entities.UserDetailsEntity> call() {
        return __readUserDetailsList(query);
      }
    });
  }

  @Override
  public final Object deleteUserDnds(String userId, Continuation<? super Unit> continuation) {
    // Removes every period of the user, in any workspace.
    return __writeAsync("DELETE FROM dnd_period WHERE userId = ?", new Object[]{userId}, continuation);
  }

  @Override
  public final Object deleteAllDnds(Continuation<? super Unit> continuation) {
    // With an empty argument array nothing is bound, and every dnd_period row is removed.
    return __writeAsync("DELETE FROM dnd_period", new Object[0], continuation);
  }
}
