/*
 * Room data access for the affected_user table. It batch-inserts rows, deletes them by channel,
 * workspace or message, and observes the rows of one message as AffectedUsersEmbedded values.
 * Observing reads the matching rows and gathers their userIds into three maps. It then fills those
 * maps with user_details, presence_and_status and dnd_period rows fetched in chunked IN queries,
 * and builds the results in cursor order, all inside one transaction. Each delete goes through one
 * shared helper that binds a single string to a prepared statement.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.channel.embedded.AffectedUsersEmbedded;
import app.entities.DndPeriodEntity;
import app.entities.PresenceAndStatusEntity;
import app.entities.UserDetailsEntity;
import app.json.adapters.CustomStatusAdapter;
import app.users.AffectedUsersDao;
import app.users.UserEntity;
import presence.PresenceStatusConverter;
import roles.UserRoleConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Room data access for the affected_user table. A row's user details, presence and do-not-disturb
 * periods are loaded by userId from user_details, presence_and_status and dnd_period.
 */
public final class AffectedUsersDaoImpl implements AffectedUsersDao {
  /**
   * The database every query, transaction and shared statement here runs against.
   */
  public final RoomDatabase __db;

  /**
   * Writes all five columns with INSERT OR REPLACE, so a row that conflicts with a stored one
   * replaces it instead of failing the batch.
   */
  public final EntityInsertionAdapter<UserEntity> __insertionAdapterOfUserEntity;

  /**
   * The shared statements are compiled once and handed out through acquire/release, so each delete
   * reuses one compiled statement.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteChannel;

  public final SharedSQLiteStatement __preparedStmtOfDeleteByWorkspaceId;

  public final SharedSQLiteStatement __preparedStmtOfDeleteForMessage;

  /**
   * Parses the customStatus JSON column of user_details into the details entity.
   */
  public final CustomStatusAdapter __customStatusConverter = new CustomStatusAdapter();

  // Tables read by an AffectedUsersEmbedded; observers re-run on writes to any of them.
  private static final String[] AFFECTED_USER_TABLES = new String[]{"user_details", "presence_and_status", "dnd_period", "affected_user"};

  public AffectedUsersDaoImpl(RoomDatabase database) {
    this.__db = database;
    this.__insertionAdapterOfUserEntity = new EntityInsertionAdapter<UserEntity>(database) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `affected_user` (`messageId`,`channelId`,`workspaceId`,`userId`,`addedBy`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, UserEntity entity) {
        // The entity's id goes into messageId and its workspace user id into userId, the key that
        // the relation lookups use later.
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getChannelId());
        statement.bindString(3, entity.getWorkspaceId());
        statement.bindString(4, entity.getWorkspaceUserId());
        statement.bindString(5, entity.getAddedBy());
      }
    };
    this.__preparedStmtOfDeleteChannel = new SharedSQLiteStatement(database) {
      @Override
      protected String createQuery() {
        return "DELETE FROM affected_user WHERE channelId = ?";
      }
    };
    this.__preparedStmtOfDeleteByWorkspaceId = new SharedSQLiteStatement(database) {
      @Override
      protected String createQuery() {
        return "DELETE FROM affected_user WHERE workspaceId = ?";
      }
    };
    this.__preparedStmtOfDeleteForMessage = new SharedSQLiteStatement(database) {
      @Override
      protected String createQuery() {
        return "DELETE FROM affected_user WHERE messageId = ?";
      }
    };
  }

  @Override
  public final void insertAll(List<UserEntity> users) {
    // Room rejects a blocking write while a suspending transaction is open on this thread; the
    // transaction makes the batch all-or-nothing, since endTransaction without
    // setTransactionSuccessful rolls back every insert.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserEntity.insert(users);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public final Flow<List<AffectedUsersEmbedded>> observeByMessageId(String messageId) {
    // The statement is acquired once per observer and released only in the callable's finalize,
    // because the flow re-runs the same statement after every change.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM affected_user WHERE messageId = ?", 1);
    _statement.bindString(1, messageId);
    // The flow re-runs the callable after any write to one of the four tables, so a changed
    // presence or DND period also re-emits the list.
    return CoroutinesRoom.createFlow(__db, true, AFFECTED_USER_TABLES, new Callable<List<AffectedUsersEmbedded>>() {
      @Override
      public List<AffectedUsersEmbedded> call() {
        // One transaction keeps the affected rows and the three relation queries reading the same
        // snapshot.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
            final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
            final int _cursorIndexOfWorkspaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "workspaceId");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfAddedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "addedBy");
            // Keyed by userId, so duplicate users collapse to one key: two rows for user u1 give
            // one lookup per table, and both results share u1's details and period list.
            final ArrayMap<String, UserDetailsEntity> _collectionUserDetails = new ArrayMap<>();
            final ArrayMap<String, PresenceAndStatusEntity> _collectionPresenceAndStatus = new ArrayMap<>();
            final ArrayMap<String, ArrayList<DndPeriodEntity>> _collectionDndPeriods = new ArrayMap<>();
            final List<UserEntity> _rows = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final UserEntity _row = new UserEntity(_cursor.getString(_cursorIndexOfMessageId), _cursor.getString(_cursorIndexOfChannelId), _cursor.getString(_cursorIndexOfWorkspaceId), _cursor.getString(_cursorIndexOfUserId), _cursor.getString(_cursorIndexOfAddedBy));
              _rows.add(_row);
              final String _key = _row.getWorkspaceUserId();
              _collectionUserDetails.put(_key, null);
              _collectionPresenceAndStatus.put(_key, null);
              // An empty list is put in advance so a user with no DND periods gets an empty list,
              // not null, and so the DND reader has a list to append to.
              if (!_collectionDndPeriods.containsKey(_key)) {
                _collectionDndPeriods.put(_key, new ArrayList<>());
              }
            }
            // These calls replace the null placeholders with fetched rows; a user with no
            // user_details or presence_and_status row keeps null there.
            __fetchRelationshipuserDetails(_collectionUserDetails);
            __fetchRelationshippresenceAndStatus(_collectionPresenceAndStatus);
            __fetchRelationshipdndPeriod(_collectionDndPeriods);
            // The results follow the cursor's row order; the maps only supply each row's related
            // values.
            final List<AffectedUsersEmbedded> _result = new ArrayList<>(_rows.size());
            for (UserEntity _row : _rows) {
              final String _key = _row.getWorkspaceUserId();
              _result.add(new AffectedUsersEmbedded(_row, _collectionUserDetails.get(_key), _collectionPresenceAndStatus.get(_key), _collectionDndPeriods.get(_key)));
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

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * deleteChannel and deleteByChannel run the same channelId statement and differ only in name.
   */
  @Override
  public final Object deleteChannel(final String channelId, Continuation<? super Unit> continuation) {
    return __deleteBy(__preparedStmtOfDeleteChannel, channelId, continuation);
  }

  @Override
  public final Object deleteByChannel(final String channelId, Continuation<? super Unit> continuation) {
    return __deleteBy(__preparedStmtOfDeleteChannel, channelId, continuation);
  }

  @Override
  public final Object deleteByWorkspaceId(final String workspaceId, Continuation<? super Unit> continuation) {
    return __deleteBy(__preparedStmtOfDeleteByWorkspaceId, workspaceId, continuation);
  }

  @Override
  public final Object deleteForMessage(final String affectedMessageId, Continuation<? super Unit> continuation) {
    return __deleteBy(__preparedStmtOfDeleteForMessage, affectedMessageId, continuation);
  }

  /**
   * Binds the single parameter, runs the delete in its own transaction on Room's executor, and
   * returns the statement to its pool in the finally, even when the delete throws.
   */
  private Object __deleteBy(final SharedSQLiteStatement statement, final String value, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        final SupportSQLiteStatement _stmt = statement.acquire();
        _stmt.bindString(1, value);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          statement.release(_stmt);
        }
      }
    }, continuation);
  }

  // Runs "<prefix> IN (?,...)" with the map's keys bound as parameters, in chunks of at most
  // RoomDatabase.MAX_BIND_PARAMETER_CNT keys, and returns the cursors' rows through the reader.
  private void __queryByUserIds(String prefix, ArrayMap<String, ?> map, RowReader reader) {
    // Only the map's keys are bound; the values are filled in later by the reader.
    final List<String> _keys = new ArrayList<>(map.keySet());
    // Room caps bind parameters per statement, so keys go out in slices: 2,100 keys with a cap of
    // 999 give chunks of 999, 999 and 102.
    for (int _from = 0; _from < _keys.size(); _from += RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      final List<String> _chunk = _keys.subList(_from, Math.min(_keys.size(), _from + RoomDatabase.MAX_BIND_PARAMETER_CNT));
      final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
      _stringBuilder.append(prefix);
      _stringBuilder.append(" IN (");
      StringUtil.appendPlaceholders(_stringBuilder, _chunk.size());
      _stringBuilder.append(")");
      // The query's argument count must match the number of placeholders appended for this chunk.
      final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _chunk.size());
      int _argIndex = 1;
      for (String _item : _chunk) {
        _stmt.bindString(_argIndex, _item);
        _argIndex++;
      }
      final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
      try {
        // Without a userId column no row can be matched to a key, so the method returns at once
        // and no later chunk is queried; the finally still closes the cursor.
        final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "userId");
        if (_itemKeyIndex == -1) {
          return;
        }
        while (_cursor.moveToNext()) {
          reader.read(_cursor, _cursor.getString(_itemKeyIndex));
        }
      } finally {
        _cursor.close();
        _stmt.release();
      }
    }
  }

  /**
   * Receives each result row along with the userId already read from it, so a reader can ignore
   * rows for keys it lacks.
   */
  private interface RowReader {
    void read(Cursor cursor, String userId);
  }

  private void __fetchRelationshipuserDetails(final ArrayMap<String, UserDetailsEntity> _map) {
    // With no affected rows there is nothing to look up, so no query is sent.
    if (_map.isEmpty()) {
      return;
    }
    // Columns are read by position in SELECT order (0 to 16). The constructor's twelfth argument
    // is null rather than a column, so the columns after customStatus sit one position behind
    // their arguments.
    __queryByUserIds("SELECT `userId`,`avatar`,`avatarFullSize`,`workspaceId`,`email`,`invitedBy`,`activeUntil`,`name`,`role`,`status`,`customStatus`,`isAlriliaBot`,`isAddonBot`,`timeZone`,`snooze`,`title`,`phone` FROM `user_details` WHERE `userId`", _map, (_cursor, _key) -> {
      if (_map.containsKey(_key)) {
        _map.put(_key, new UserDetailsEntity(
            _cursor.getString(0),
            _cursor.getString(1),
            _cursor.getString(2),
            _cursor.getString(3),
            _cursor.getString(4),
            _cursor.isNull(5) ? null : _cursor.getString(5),
            _cursor.isNull(6) ? null : _cursor.getLong(6),
            _cursor.getString(7),
            UserRoleConverter.fromString(_cursor.getString(8)),
            PresenceStatusConverter.fromString(_cursor.getString(9)),
            __customStatusConverter.fromJson(_cursor.isNull(10) ? null : _cursor.getString(10)),
            null,
            _cursor.getInt(11) != 0,
            _cursor.getInt(12) != 0,
            _cursor.getString(13),
            _cursor.getLong(14),
            _cursor.getString(15),
            _cursor.getString(16)));
      }
    });
  }

  private void __fetchRelationshippresenceAndStatus(final ArrayMap<String, PresenceAndStatusEntity> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // The presence column is stored as an integer, and any nonzero value reads as true.
    __queryByUserIds("SELECT `userId`,`workspaceId`,`status`,`presence` FROM `presence_and_status` WHERE `userId`", _map, (_cursor, _key) -> {
      if (_map.containsKey(_key)) {
        _map.put(_key, new PresenceAndStatusEntity(
            _cursor.getString(0),
            _cursor.getString(1),
            PresenceStatusConverter.fromString(_cursor.getString(2)),
            _cursor.getInt(3) != 0));
      }
    });
  }

  private void __fetchRelationshipdndPeriod(final ArrayMap<String, ArrayList<DndPeriodEntity>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Every period row is appended to its user's list, so a user with three periods gets a list of
    // three, in the cursor's order.
    __queryByUserIds("SELECT `start`,`end`,`userId` FROM `dnd_period` WHERE `userId`", _map, (_cursor, _key) -> {
      final ArrayList<DndPeriodEntity> _tmpRelation = _map.get(_key);
      if (_tmpRelation != null) {
        _tmpRelation.add(new DndPeriodEntity(_cursor.getLong(0), _cursor.getLong(1), _cursor.getString(2)));
      }
    });
  }
}
