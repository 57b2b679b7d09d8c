/*
 * Stores and reads credential rows through Room. The blocking methods run on the caller's thread
 * and are refused inside a suspending transaction. The two Continuation-taking methods pass a
 * callable to CoroutinesRoom.execute inside a transaction. The two Flow methods re-run a SELECT
 * whenever the credential table is invalidated. Every read turns rows into entities through
 * readRow, so the column names it looks up must match those in the insert SQL.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.entity.CredentialsEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Room data access for the credential table: one row of tokens per workspace, keyed by
 * workspaceId. The insert adapter and the delete statement are built once per instance.
 */
public final class CredentialsDao implements SyncStateDao {
  public final RoomDatabase db;

  public final EntityInsertionAdapter<CredentialsEntity> insertAdapter;

  public final SharedSQLiteStatement deleteByIdStatement;

  public CredentialsDao(RoomDatabase database) {
    this.db = database;
    // On a key conflict, INSERT OR REPLACE overwrites the existing row rather than failing, so
    // saving a workspace twice leaves one row.
    this.insertAdapter = new EntityInsertionAdapter<CredentialsEntity>(database) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `credential` (`workspaceId`,`token`,`refreshToken`,`filesToken`,`userId`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, CredentialsEntity entity) {
        // The first four values are bound with bindString and no null check, so they must be
        // non-null. Only userId is written as SQL NULL when it is absent.
        statement.bindString(1, entity.getWorkspaceId());
        statement.bindString(2, entity.getToken());
        statement.bindString(3, entity.getRefreshToken());
        statement.bindString(4, entity.getFilesToken());
        if (entity.getUserId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getUserId());
        }
      }
    };
    this.deleteByIdStatement = new SharedSQLiteStatement(database) {
      @Override
      protected String createQuery() {
        return "DELETE FROM credential WHERE workspaceId = ?";
      }
    };
  }

  @Override
  public final CredentialsEntity findSyncState(String workspaceId) {
    // The query object comes from Room's pool and is released in the finally block, so it is
    // returned even if reading throws.
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM credential WHERE workspaceId = ?", 1);
    query.bindString(1, workspaceId);
    db.assertNotSuspendingTransaction();
    Cursor cursor = DBUtil.query(db, query, false, null);
    try {
      // With no matching row this returns null. With several rows only the first is read.
      return cursor.moveToFirst() ? readRow(cursor) : null;
    } finally {
      cursor.close();
      query.release();
    }
  }

  @Override
  public final Flow<CredentialsEntity> observeSyncState() {
    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM credential", 0);
    // The query object lives as long as the Flow, because each table invalidation calls call()
    // again with it. It is released only in finalize.
    return CoroutinesRoom.createFlow(db, false, new String[]{"credential"}, new Callable<CredentialsEntity>() {
      @Override
      public CredentialsEntity call() {
        Cursor cursor = DBUtil.query(db, query, false, null);
        try {
          // This reads the first row of the whole table, with no workspace filter, and emits null
          // while the table is empty.
          return cursor.moveToFirst() ? readRow(cursor) : null;
        } finally {
          cursor.close();
        }
      }

      @Override
      protected void finalize() {
        query.release();
      }
    });
  }

  @Override
  public final void upsertSyncStates(CredentialsEntity... entities) {
    // All entities are inserted in one transaction. If any insert throws, endTransaction runs
    // without the success flag and every row from this call is rolled back.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      insertAdapter.insert(entities);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public final Object clearSyncState(String workspaceId, Continuation<? super Unit> continuation) {
    // The true argument runs the callable inside a transaction. The Continuation lets the caller
    // suspend until it finishes.
    return CoroutinesRoom.execute(db, true, new DeleteByDraftIdCallable(this, workspaceId), continuation);
  }

  @Override
  public final ArrayList<CredentialsEntity> getAllSyncStates() {
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM credential", 0);
    db.assertNotSuspendingTransaction();
    Cursor cursor = DBUtil.query(db, query, false, null);
    try {
      // The list is presized to the cursor's row count, and moveToNext walks from before the first
      // row, so an empty table yields an empty list.
      ArrayList<CredentialsEntity> result = new ArrayList<>(cursor.getCount());
      while (cursor.moveToNext()) {
        result.add(readRow(cursor));
      }
      return result;
    } finally {
      cursor.close();
      query.release();
    }
  }

  @Override
  public final Object saveSyncStates(CredentialsEntity[] entities, Continuation<? super Unit> continuation) {
    // Like clearSyncState, this runs its callable through CoroutinesRoom.execute inside a
    // transaction.
    return CoroutinesRoom.execute(db, true, new CredentialsInsertCallable(this, entities), continuation);
  }

  @Override
  public final Flow<List<CredentialsEntity>> observeAll() {
    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM credential", 0);
    return CoroutinesRoom.createFlow(db, false, new String[]{"credential"}, new Callable<List<CredentialsEntity>>() {
      @Override
      public List<CredentialsEntity> call() {
        Cursor cursor = DBUtil.query(db, query, false, null);
        try {
          List<CredentialsEntity> result = new ArrayList<>(cursor.getCount());
          while (cursor.moveToNext()) {
            result.add(readRow(cursor));
          }
          return result;
        } finally {
          cursor.close();
        }
      }

      @Override
      protected void finalize() {
        query.release();
      }
    });
  }

  /**
   * Reads the row under the cursor; the column indexes are looked up by name each time.
   */
  private static CredentialsEntity readRow(Cursor cursor) {
    int workspaceIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "workspaceId");
    int tokenColumn = CursorUtil.getColumnIndexOrThrow(cursor, "token");
    int refreshTokenColumn = CursorUtil.getColumnIndexOrThrow(cursor, "refreshToken");
    int filesTokenColumn = CursorUtil.getColumnIndexOrThrow(cursor, "filesToken");
    int userIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
    // Only userId is checked with isNull. The other columns are read straight with getString,
    // matching the non-null binding used on insert.
    return new CredentialsEntity(
        cursor.getString(workspaceIdColumn),
        cursor.getString(tokenColumn),
        cursor.getString(refreshTokenColumn),
        cursor.getString(filesTokenColumn),
        cursor.isNull(userIdColumn) ? null : cursor.getString(userIdColumn));
  }
}
