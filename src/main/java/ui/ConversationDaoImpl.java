/*
 * Implements ConversationDao on Room. The insertion adapter, deletion adapter and shared delete
 * statement are built once in the constructor, and every read maps cursor rows through readRow.
 * findById, deleteAll and getAll run on the calling thread, while insertAll, fetchById and the
 * deletes run through CoroutinesRoom.execute. observeAll runs its query again whenever Room
 * reports a change to the credential table. updateById and upsert both route to the private
 * deleteById.
 */
package ui;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.entities.CredentialsEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Room data access for the credential table as ConversationDao: one row of tokens per workspace,
 * keyed by workspaceId. The table stores workspaceId, token, refreshToken, filesToken and userId;
 * rows read back carry exchangeToken '' and insertedAtTimestamp 0, the values the later
 * migrations give existing rows.
 */
public final class ConversationDaoImpl implements ConversationDao {
  public final RoomDatabase __db;

  /**
   * INSERT OR REPLACE replaces a row that conflicts with an existing one instead of failing.
   */
  public final EntityInsertionAdapter<CredentialsEntity> __insertionAdapterOfCredentialsEntity;

  /**
   * Matches by workspaceId only; the other fields of a passed entity are ignored.
   */
  public final EntityDeletionOrUpdateAdapter<CredentialsEntity> __deletionAdapterOfCredentialsEntity;

  /**
   * Compiled once and lent out through acquire and release, so every user must release it in a
   * finally block.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public ConversationDaoImpl(RoomDatabase database) {
    this.__db = database;
    this.__insertionAdapterOfCredentialsEntity = new EntityInsertionAdapter<CredentialsEntity>(database) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `credential` (`workspaceId`,`token`,`refreshToken`,`filesToken`,`userId`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, CredentialsEntity entity) {
        // bindString does not take null, so these four fields must be non-null; only userId may be
        // null.
        statement.bindString(1, entity.getWorkspaceId());
        statement.bindString(2, entity.getToken());
        statement.bindString(3, entity.getRefreshToken());
        statement.bindString(4, entity.getFilesToken());
        // A null userId is stored as SQL NULL, and readRow maps it back to null.
        if (entity.getUserId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getUserId());
        }
      }
    };
    this.__deletionAdapterOfCredentialsEntity = new EntityDeletionOrUpdateAdapter<CredentialsEntity>(database) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `credential` WHERE `workspaceId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, CredentialsEntity entity) {
        statement.bindString(1, entity.getWorkspaceId());
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Same effect as the deletion adapter's query, but keyed by a raw id instead of an entity.
        return "DELETE FROM credential WHERE workspaceId = ?";
      }
    };
  }

  @Override
  public final CredentialsEntity findById(String id) {
    // The statement comes from Room's pool with one bind slot and goes back through release in the
    // finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM credential WHERE workspaceId = ?", 1);
    _statement.bindString(1, id);
    // Room throws here when the caller is inside a suspending transaction, because this read
    // blocks the calling thread.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Only the first row is read; with no match the result is null.
      return _cursor.moveToFirst() ? readRow(_cursor) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public final Object insertAll(final CredentialsEntity[] conversations, Continuation<? super Unit> continuation) {
    // The explicit transaction wraps the whole array, so if any insert throws, none of the rows
    // are kept. An empty array writes nothing and still commits.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __db.beginTransaction();
        try {
          __insertionAdapterOfCredentialsEntity.insert(conversations);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public final void deleteAll(CredentialsEntity... conversations) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each entity is bound and run in turn; entities with no matching row change nothing and
      // raise no error.
      __deletionAdapterOfCredentialsEntity.handleMultiple(conversations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the credential row of the workspace with this id.
   */
  @Override
  public final Object updateById(final String id, Continuation<? super Unit> continuation) {
    return deleteById(id, continuation);
  }

  @Override
  public final ArrayList<CredentialsEntity> getAll() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM credential", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The cursor's row count presizes the list.
      final ArrayList<CredentialsEntity> _result = new ArrayList<>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(readRow(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public final Flow<List<CredentialsEntity>> observeAll() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM credential", 0);
    // The table array names what Room watches; each change runs call() again with the same
    // _statement.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"credential"}, new Callable<List<CredentialsEntity>>() {
      @Override
      public List<CredentialsEntity> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<CredentialsEntity> _result = new ArrayList<>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(readRow(_cursor));
          }
          return _result;
        } finally {
          // Only the cursor is closed here, because the statement is reused on every run.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement goes back to the pool only when this Callable is garbage-collected, since
        // the flow may query many times.
        _statement.release();
      }
    });
  }

  @Override
  public final Object fetchById(String id, Continuation<? super CredentialsEntity> continuation) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM credential WHERE workspaceId = ?", 1);
    _statement.bindString(1, id);
    // The signal lets Room cancel the running query when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<CredentialsEntity>() {
      @Override
      public CredentialsEntity call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return _cursor.moveToFirst() ? readRow(_cursor) : null;
        } finally {
          _cursor.close();
          // Released after the single run, unlike in observeAll.
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Deletes the credential row of the workspace, so its tokens can no longer be read.
   */
  @Override
  public final Object upsert(final String workspaceId, Continuation<? super Unit> continuation) {
    return deleteById(workspaceId, continuation);
  }

  private Object deleteById(final String workspaceId, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // Acquired before the transaction, and the outer finally releases it even when the
        // transaction throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        _stmt.bindString(1, workspaceId);
        try {
          __db.beginTransaction();
          try {
            // An id with no row deletes nothing and still commits.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteById.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Reads the row under the cursor; the column indexes are looked up by name each time.
   */
  private static CredentialsEntity readRow(Cursor cursor) {
    // Looking indexes up by name keeps the mapping independent of column order in SELECT *. A
    // missing column throws IllegalArgumentException.
    final int _workspaceId = CursorUtil.getColumnIndexOrThrow(cursor, "workspaceId");
    final int _token = CursorUtil.getColumnIndexOrThrow(cursor, "token");
    final int _refreshToken = CursorUtil.getColumnIndexOrThrow(cursor, "refreshToken");
    final int _filesToken = CursorUtil.getColumnIndexOrThrow(cursor, "filesToken");
    final int _userId = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
    return new CredentialsEntity(
        cursor.getString(_workspaceId),
        cursor.getString(_token),
        cursor.getString(_refreshToken),
        cursor.getString(_filesToken),
        "",
        cursor.isNull(_userId) ? null : cursor.getString(_userId),
        0L);
  }
}
