/*
 * Keeps per-workspace emoji use counts in the frequent_emoji table through Room. insertEmojis and
 * countEmojis block and run on the caller's thread inside their own transaction. The suspending
 * calls run through CoroutinesRoom.execute or withTransaction. deleteForWorkspace is the delete
 * shared by deleteEmojis and updateEmojis. findEmojisByChannel returns a Flow that re-reads the
 * workspace's rows whenever frequent_emoji changes.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.entity.EmojiEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Room data access for the frequent_emoji table: how often each emoji code was used, per
 * workspace.
 */
public final class EmojiDaoImpl implements EmojiDao {
  public final RoomDatabase __db;

  public final FrequentEmojiInsertionAdapter __insertionAdapterOfEmojiEntity;

  public final FrequentEmojiIncrementStatement __preparedStmtOfIncrementFrequency;

  /**
   * Compiled once and reused. deleteForWorkspace acquires it and releases it in a finally block.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteEmojis;

  public EmojiDaoImpl(RoomDatabase database) {
    this.__db = database;
    this.__insertionAdapterOfEmojiEntity = new FrequentEmojiInsertionAdapter(database);
    this.__preparedStmtOfIncrementFrequency = new FrequentEmojiIncrementStatement(database);
    this.__preparedStmtOfDeleteEmojis = new SharedSQLiteStatement(database) {
      @Override
      protected String createQuery() {
        return "DELETE FROM frequent_emoji WHERE workspaceId = ?";
      }
    };
  }

  @Override
  public final Object insertAndDeleteInTransaction(final String workspaceId, final List<EmojiEntity> emojis, Continuation<? super Unit> continuation) {
    // withTransaction runs the interface's default implementation inside one suspending
    // transaction. That implementation calls back into this DAO, so its writes commit or roll back
    // together.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> EmojiDao.DefaultImpls.insertAndDeleteInTransaction(EmojiDaoImpl.this, workspaceId, emojis, __cont), continuation);
  }

  @Override
  public final Object deleteEmojis(final String workspaceId, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        deleteForWorkspace(workspaceId);
        return Unit.INSTANCE;
      }
    }, continuation);
  }

  /**
   * When called from updateEmojis, this transaction nests inside the outer one. Its commit then
   * waits for the outer transaction to succeed.
   */
  private void deleteForWorkspace(String workspaceId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEmojis.acquire();
    _stmt.bindString(1, workspaceId);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteEmojis.release(_stmt);
    }
  }

  @Override
  public final void insertEmojis(List<EmojiEntity> emojis) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEmojiEntity.insert(emojis);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Adds one use to the stored code and returns the number of rows changed: 0 when the code is not
   * stored for the workspace.
   */
  @Override
  public final int countEmojis(String workspaceId, String code) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfIncrementFrequency.acquire();
    // Code goes to position 1 and workspace to position 2. This order must match the placeholders
    // of FrequentEmojiIncrementStatement.
    _stmt.bindString(1, code);
    _stmt.bindString(2, workspaceId);
    try {
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfIncrementFrequency.release(_stmt);
    }
  }

  @Override
  public final Flow<List<EmojiEntity>> findEmojisByChannel(String workspaceId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM frequent_emoji WHERE workspaceId = ?", 1);
    _statement.bindString(1, workspaceId);
    // The read runs outside a transaction, and the Flow re-runs only on changes to frequent_emoji.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"frequent_emoji"}, new Callable<List<EmojiEntity>>() {
      @Override
      public List<EmojiEntity> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfWorkspaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "workspaceId");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfFrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "frequency");
          final List<EmojiEntity> _result = new ArrayList<>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(new EmojiEntity(
                _cursor.getString(_cursorIndexOfWorkspaceId),
                _cursor.getString(_cursorIndexOfCode),
                _cursor.getDouble(_cursorIndexOfFrequency)));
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
   * Replaces the stored codes of the workspace with the given ones, in one transaction.
   */
  @Override
  public final Object updateEmojis(final String workspaceId, final ArrayList<EmojiEntity> emojis, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // The delete and the insert share this outer transaction. If the insert throws,
        // setTransactionSuccessful is skipped and the delete is rolled back, so the workspace
        // keeps its old codes.
        __db.beginTransaction();
        try {
          deleteForWorkspace(workspaceId);
          __insertionAdapterOfEmojiEntity.insert(emojis);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }
}
