/*
 * Stores, reads and deletes message_reaction rows through Room and joins them with user data.
 * Suspending writes run in transactions on Room's executor, while updateReaction and
 * countReactions block on the calling thread. The two fixed deletes reuse shared statements
 * through executeShared, deletes by message list build an IN clause in deleteForMessages, and
 * deleteAndInsertReactionsForMessages runs the interface's default body inside withTransaction.
 * Three flows rerun their query when watched tables change; the two user flows collect user ids
 * and resolve them to User objects through __usersById and a lazily created SavedItemDaoImpl.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.entity.ReactionEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import reactions.ReactionWithUserCount;
import reactions.UserWithReactionCode;

import androidx.collection.ArrayMap;

import app.entity.DndPeriodEntity;
import app.entity.PresenceAndStatusEntity;
import app.entity.UserDetailsEntity;

import com.alrilia.feature.database.embedded.User;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Room data access for the message_reaction table: one row per user, message and emoji code in a
 * workspace.
 */
public final class ReactionsDaoImpl implements ReactionsDao {
  public final RoomDatabase __db;

  /**
   * Replace-insert: a conflicting row is replaced; localId binds as a long and the five other
   * columns as text.
   */
  public final EntityInsertionAdapter<ReactionEntity> __insertionAdapterOfReactionEntity;

  /**
   * Shared delete of every reaction in one channel of a workspace, bound workspaceId then
   * channelId.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteForChannel;

  /**
   * Shared delete of one user's reaction code on a message, bound workspaceId, messageId, userId,
   * code in that order.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteReaction;

  public ReactionsDaoImpl(RoomDatabase database) {
    this.__db = database;
    this.__insertionAdapterOfReactionEntity = new EntityInsertionAdapter<ReactionEntity>(database) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `message_reaction` (`localId`,`workspaceId`,`messageId`,`userId`,`code`,`channelId`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, ReactionEntity entity) {
        statement.bindLong(1, entity.getLocalId());
        statement.bindString(2, entity.getWorkspaceId());
        statement.bindString(3, entity.getMessageId());
        statement.bindString(4, entity.getUserId());
        statement.bindString(5, entity.getCode());
        statement.bindString(6, entity.getChannelId());
      }
    };
    this.__preparedStmtOfDeleteForChannel = new SharedSQLiteStatement(database) {
      @Override
      protected String createQuery() {
        return "DELETE FROM message_reaction WHERE workspaceId=? AND channelId=?";
      }
    };
    this.__preparedStmtOfDeleteReaction = new SharedSQLiteStatement(database) {
      @Override
      protected String createQuery() {
        return "DELETE FROM message_reaction WHERE workspaceId=? AND messageId=? AND userId=? AND code=?";
      }
    };
  }

  /**
   * Runs synchronously on the caller's thread: deleteReactionsForMessage wraps it in Room's
   * executor, while updateReaction calls it directly. Strings bind at positions 1..n in argument
   * order, and the statement is released in the outer finally even if the transaction rolls back.
   */
  private void executeShared(SharedSQLiteStatement shared, String... args) {
    final SupportSQLiteStatement _stmt = shared.acquire();
    for (int i = 0; i < args.length; i++) {
      _stmt.bindString(i + 1, args[i]);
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
      shared.release(_stmt);
    }
  }

  /**
   * Builds one placeholder per id after the workspace placeholder: three ids give IN (?,?,?), with
   * workspaceId at 1 and the ids at 2, 3 and 4.
   */
  private void deleteForMessages(String workspaceId, List<String> messageIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM message_reaction WHERE workspaceId = ? AND messageId IN (");
    StringUtil.appendPlaceholders(_stringBuilder, messageIds.size());
    _stringBuilder.append(")");
    final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
    _stmt.bindString(1, workspaceId);
    int _argIndex = 2;
    for (String _item : messageIds) {
      // A null id binds as NULL, which SQL IN never matches, so it deletes nothing.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // When called from updateReactions this nests inside that transaction, and its work is
    // committed only when the outer transaction is.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Column indices are resolved once before the loop and throw if the cursor lacks a column;
   * localId is read with getInt.
   */
  private static List<ReactionEntity> readRows(Cursor _cursor) {
    final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
    final int _cursorIndexOfWorkspaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "workspaceId");
    final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
    final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
    final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
    final List<ReactionEntity> _result = new ArrayList<>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      _result.add(new ReactionEntity(
          _cursor.getInt(_cursorIndexOfLocalId),
          _cursor.getString(_cursorIndexOfWorkspaceId),
          _cursor.getString(_cursorIndexOfMessageId),
          _cursor.getString(_cursorIndexOfUserId),
          _cursor.getString(_cursorIndexOfCode),
          _cursor.getString(_cursorIndexOfChannelId)));
    }
    return _result;
  }

  /**
   * One-shot read on Room's query executor; the statement is released after its single run, so
   * each caller must acquire a fresh one.
   */
  private Object queryList(final RoomSQLiteQuery _statement, Continuation<? super List<ReactionEntity>> continuation) {
    return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<List<ReactionEntity>>() {
      @Override
      public List<ReactionEntity> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return readRows(_cursor);
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public final Object deleteAndInsertReactionsForMessages(final String workspaceId, final List<String> messageIds, final List<ReactionEntity> reactions, Continuation<? super Unit> continuation) {
    // withTransaction runs the default body from ReactionsDao inside one suspending transaction,
    // so everything it writes through this DAO commits or rolls back together.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> ReactionsDao.DefaultImpls.deleteAndInsertReactionsForMessages(ReactionsDaoImpl.this, workspaceId, messageIds, reactions, __cont), continuation);
  }

  @Override
  public final Object insertReactions(final ReactionEntity[] reactions, Continuation<? super Unit> continuation) {
    // The whole array goes in one transaction: one failing row leaves none stored.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __db.beginTransaction();
        try {
          __insertionAdapterOfReactionEntity.insert(reactions);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public final Object deleteReactionsForMessages(final String workspaceId, final List<String> messageIds, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // Runs on Room's transaction executor; deleteForMessages begins and ends the transaction
        // itself.
        deleteForMessages(workspaceId, messageIds);
        return Unit.INSTANCE;
      }
    }, continuation);
  }

  /**
   * Runs the channel delete statement: every reaction of the channel in the workspace goes.
   */
  @Override
  public final Object deleteReactionsForMessage(final String workspaceId, final String channelId, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // Arguments follow the statement's placeholder order, workspaceId then channelId.
        executeShared(__preparedStmtOfDeleteForChannel, workspaceId, channelId);
        return Unit.INSTANCE;
      }
    }, continuation);
  }

  @Override
  public final Object findReactionsByMessageId(String messageId, Continuation<? super List<ReactionEntity>> continuation) {
    // Matches on messageId only, so reactions with that id in any workspace or channel are
    // returned.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM message_reaction WHERE messageId = ?", 1);
    _statement.bindString(1, messageId);
    return queryList(_statement, continuation);
  }

  /**
   * Replaces the reactions of the given messages with the given reactions, in one transaction.
   */
  @Override
  public final Object updateReactions(final String workspaceId, final ArrayList<ReactionEntity> reactions, final ArrayList<String> messageIds, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __db.beginTransaction();
        try {
          // A null list skips its step: null messageIds inserts without deleting, null reactions
          // only deletes. Deleting first keeps the new rows from being removed by the IN delete;
          // with ids [m1] and new m1 reactions, only the new ones remain for m1, and any exception
          // rolls back both steps.
          if (messageIds != null) {
            deleteForMessages(workspaceId, messageIds);
          }
          if (reactions != null) {
            __insertionAdapterOfReactionEntity.insert(reactions);
          }
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public final Object insertReaction(String workspaceId, String messageId, Continuation<? super List<ReactionEntity>> continuation) {
    // Reads every reaction of the message within the workspace; nothing is written.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM message_reaction WHERE workspaceId = ? AND messageId = ?", 2);
    _statement.bindString(1, workspaceId);
    _statement.bindString(2, messageId);
    return queryList(_statement, continuation);
  }

  /**
   * Removes the reaction of the user with the code from the message.
   */
  @Override
  public final void updateReaction(String workspaceId, String messageId, String userId, String code) {
    // Room's check throws when the call comes from a context inherited from a suspending
    // transaction without being inside that transaction, where blocking access is refused.
    __db.assertNotSuspendingTransaction();
    executeShared(__preparedStmtOfDeleteReaction, workspaceId, messageId, userId, code);
  }

  @Override
  public final int countReactions(String workspaceId, String messageId, String userId, String code) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM message_reaction WHERE workspaceId = ? AND messageId = ? AND userId = ? AND code = ?", 4);
    _statement.bindString(1, workspaceId);
    _statement.bindString(2, messageId);
    _statement.bindString(3, userId);
    _statement.bindString(4, code);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // COUNT(*) returns one row even when nothing matches, giving 0; the fallback to 0 covers an
      // empty cursor. Runs blocking on the caller's thread.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public final Flow<List<ReactionWithUserCount>> observeReactions(String messageId) {
    // One row per distinct code with the number of its rows: A from u1 and u2 plus B from u1 gives
    // (2, A) and (1, B); without ORDER BY the group order is left to SQLite.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) AS userCount, code FROM message_reaction WHERE messageId = ? GROUP BY code", 1);
    _statement.bindString(1, messageId);
    // Reruns whenever message_reaction changes; the bound statement is reused across runs and
    // freed in finalize.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"message_reaction"}, new Callable<List<ReactionWithUserCount>>() {
      @Override
      public List<ReactionWithUserCount> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUserCount = CursorUtil.getColumnIndexOrThrow(_cursor, "userCount");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final List<ReactionWithUserCount> _result = new ArrayList<>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(new ReactionWithUserCount(
                _cursor.getInt(_cursorIndexOfUserCount),
                _cursor.getString(_cursorIndexOfCode)));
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

  /**
   * Null until __userRelations() first runs; both user flows share the one instance.
   */
  private SavedItemDaoImpl __userRelations;

  // Created on first use; loads user rows with their presence and DND periods.
  private SavedItemDaoImpl __userRelations() {
    if (__userRelations == null) {
      __userRelations = new SavedItemDaoImpl(__db);
    }
    return __userRelations;
  }

  // The users of the given ids that have a user_details row, in the given order.
  private Map<String, User> __usersById(List<String> userIds) {
    final ArrayMap<String, UserDetailsEntity> _details = new ArrayMap<>();
    final ArrayMap<String, PresenceAndStatusEntity> _presences = new ArrayMap<>();
    final ArrayMap<String, ArrayList<DndPeriodEntity>> _dndPeriods = new ArrayMap<>();
    for (String _userId : userIds) {
      // Each map is prefilled with one key per id, a null or empty value, before being handed to
      // the loaders; a repeated id collapses to one key.
      _details.put(_userId, null);
      _presences.put(_userId, null);
      _dndPeriods.put(_userId, new ArrayList<DndPeriodEntity>());
    }
    __userRelations().loadUsers(_details);
    __userRelations().loadPresences(_presences);
    __userRelations().loadDndPeriods(_dndPeriods);
    // LinkedHashMap keeps first-seen order: ids [u2, u1, u2] give u2 then u1.
    final Map<String, User> _result = new LinkedHashMap<>();
    for (String _userId : userIds) {
      final UserDetailsEntity _user = _details.get(_userId);
      // An id whose detail value is still null after loading is left out of the result.
      if (_user != null) {
        _result.put(_userId, new User(_user, _presences.get(_userId), _dndPeriods.get(_userId)));
      }
    }
    return _result;
  }

  @Override
  public final Flow<List<User>> getUsersForReaction(String messageId, String code) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT userId FROM message_reaction WHERE messageId = ? AND code = ?", 2);
    _statement.bindString(1, messageId);
    _statement.bindString(2, code);
    // Four watched tables: a change to the reactions or to any user's details, presence or DND
    // periods reruns the callable, and both reads share one transaction so ids and users come from
    // the same state.
    return CoroutinesRoom.createFlow(__db, true, new String[]{"message_reaction", "user_details", "presence_and_status", "dnd_period"}, new Callable<List<User>>() {
      @Override
      public List<User> call() {
        __db.beginTransaction();
        try {
          final List<String> _userIds = new ArrayList<>();
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            while (_cursor.moveToNext()) {
              _userIds.add(_cursor.getString(0));
            }
          } finally {
            _cursor.close();
          }
          // A repeated user id yields one User, and ids without a user_details row are dropped.
          final List<User> _result = new ArrayList<>(__usersById(_userIds).values());
          __db.setTransactionSuccessful();
          return _result;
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

  @Override
  public final Flow<List<UserWithReactionCode>> getUsersWithReactions(String messageId, List<String> codes) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT userId, code FROM message_reaction WHERE messageId = ? AND code IN (");
    StringUtil.appendPlaceholders(_stringBuilder, codes.size());
    _stringBuilder.append(")");
    // The argument count is one for messageId plus one per code: codes [a, b] give IN (?,?) with
    // messageId at 1, a at 2 and b at 3.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), 1 + codes.size());
    _statement.bindString(1, messageId);
    int _argIndex = 2;
    for (String _code : codes) {
      _statement.bindString(_argIndex++, _code);
    }
    return CoroutinesRoom.createFlow(__db, true, new String[]{"message_reaction", "user_details", "presence_and_status", "dnd_period"}, new Callable<List<UserWithReactionCode>>() {
      @Override
      public List<UserWithReactionCode> call() {
        __db.beginTransaction();
        try {
          final List<String> _userIds = new ArrayList<>();
          final List<String> _codes = new ArrayList<>();
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            while (_cursor.moveToNext()) {
              _userIds.add(_cursor.getString(0));
              _codes.add(_cursor.getString(1));
            }
          } finally {
            _cursor.close();
          }
          final Map<String, User> _users = __usersById(_userIds);
          final List<UserWithReactionCode> _result = new ArrayList<>(_userIds.size());
          // Walks the parallel id and code lists by index, so each row yields one entry: a user
          // who reacted with two requested codes appears twice, sharing one User object, and rows
          // whose user has no details are skipped.
          for (int i = 0; i < _userIds.size(); i++) {
            final User _user = _users.get(_userIds.get(i));
            if (_user != null) {
              _result.add(new UserWithReactionCode(_user, _codes.get(i)));
            }
          }
          __db.setTransactionSuccessful();
          return _result;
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
   * Deletes the rows of the workspace.
   */
  @Override
  public final Object deleteReactionsForWorkspace(final String workspaceId, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // Compiled anew per call rather than through a shared statement; binds the single
        // workspace argument.
        final SupportSQLiteStatement _stmt = __db.compileStatement("DELETE FROM message_reaction WHERE workspaceId = ?");
        _stmt.bindString(1, workspaceId);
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
}
