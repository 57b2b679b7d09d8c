/*
 * Stores and reads upload jobs in the upload_job table through Room, turning each row into an
 * UploadFileEntity and back. Writes go through __executeSuspend, which compiles the SQL, binds the
 * arguments with __bindArgs and runs the statement in a transaction on Room's coroutine executor.
 * Reads build a pooled query with __query and map rows with __readUploadJobs. A read runs either
 * once through __querySuspend or repeatedly through a Room flow, which runs it again whenever a
 * watched table changes. Every SELECT lists UPLOAD_JOB_COLUMNS, because the row reader takes
 * values by position rather than by name.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.attachment.UploadType;
import app.files.UploadFileEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Room data access for the upload_job table.
 */
public final class FilesUploadJobDaoImpl implements OutboxDao {
  /**
   * Shared by the insert and by every SELECT; position 0 is id and position 15 is
   * isScheduledMessageDraft, so a column can only be added or moved here together with
   * __readUploadJobs and the insert binding.
   */
  private static final String UPLOAD_JOB_COLUMNS = "`id`,`channelId`,`timestamp`,`path`,`name`,`fileType`,`status`,`draftMessageId`,`pendingMessageId`,`retryCount`,`size`,`compressedPath`,`audioRecording`,`uploadType`,`scheduledMessageId`,`isScheduledMessageDraft`";

  public final RoomDatabase __db;

  public final EntityInsertionAdapter<UploadFileEntity> __insertionAdapterOfUploadFileEntity;

  public FilesUploadJobDaoImpl(RoomDatabase database) {
    this.__db = database;
    // With INSERT OR REPLACE, a row that conflicts on a key takes the place of the existing row
    // instead of making the insert fail.
    this.__insertionAdapterOfUploadFileEntity = new EntityInsertionAdapter<UploadFileEntity>(database) {
      @Override
      protected String createQuery() {
        // nullif(?, 0) turns a bound id of 0 into NULL, so an entity whose local id is still 0 is
        // inserted without an explicit id; any other id is written as given.
        return "INSERT OR REPLACE INTO `upload_job` (" + UPLOAD_JOB_COLUMNS + ") VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, UploadFileEntity entity) {
        // The properties of UploadFileEntity stand in column order; their names differ from the
        // columns.
        __bindArgs(statement, new Object[]{entity.getLocalId(), entity.getChannelId(), entity.getSize(), entity.getPath(), entity.getName(), entity.getFileType(), entity.getStatus(), entity.getUploadedAt(), entity.getThumbnailPath(), entity.getSortOrder(), entity.getAttempts(), entity.getWorkspaceId(), entity.isSilent(), entity.getUploadType().name(), entity.getRemoteId(), entity.isScheduled()});
      }
    };
  }

  // Binds each argument by its type at positions 1..n: null as NULL, a Boolean as 0 or 1, a
  // number as a long and anything else as text.
  private static void __bindArgs(SupportSQLiteProgram statement, Object[] args) {
    for (int _argIndex = 0; _argIndex < args.length; _argIndex++) {
      final Object _arg = args[_argIndex];
      // Null is tested first because the last branch calls toString on the argument.
      if (_arg == null) {
        statement.bindNull(_argIndex + 1);
      } else if (_arg instanceof Boolean) {
        statement.bindLong(_argIndex + 1, ((Boolean) _arg) ? 1L : 0L);
      } else if (_arg instanceof Number) {
        // Every Number goes through longValue, so an Integer id of 42 binds as 42L, and a
        // fractional value would lose its fraction.
        statement.bindLong(_argIndex + 1, ((Number) _arg).longValue());
      } else {
        // Strings and any other object bind as their toString text, which is why the insert passes
        // the upload type's name() and the reader turns it back with valueOf.
        statement.bindString(_argIndex + 1, _arg.toString());
      }
    }
  }

  /**
   * Takes a query from Room's pool, sized to the argument count, and binds the arguments; the
   * caller owns it and must release it exactly once, which __querySuspend does after its single
   * run and each flow does in finalize.
   */
  private static RoomSQLiteQuery __query(String sql, Object... args) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, args.length);
    __bindArgs(_statement, args);
    return _statement;
  }

  private Object __executeSuspend(final String sql, final Object[] args, Continuation<? super Unit> continuation) {
    // The true flag makes Room run the block on its transaction executor; the call suspends until
    // the block is done and then completes with Unit.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // The statement is compiled again on each call, because the SQL differs from caller to
        // caller.
        final SupportSQLiteStatement _stmt = __db.compileStatement(sql);
        __bindArgs(_stmt, args);
        __db.beginTransaction();
        try {
          // The affected-row count is discarded, so a statement that matches no row is not an
          // error.
          _stmt.executeUpdateDelete();
          // This is reached only when the statement did not throw; endTransaction then commits,
          // while an exception skips this line and endTransaction rolls the change back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Rows of "SELECT <UPLOAD_JOB_COLUMNS> ...", in that column order.
  private static List<UploadFileEntity> __readUploadJobs(Cursor _cursor) {
    final List<UploadFileEntity> _result = new ArrayList<UploadFileEntity>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      // Positions 7, 8, 9, 11 and 14 may be NULL and map to null; 12 and 15 are stored as
      // integers, and any nonzero value reads as true; position 13 goes through
      // UploadType.valueOf, which throws IllegalArgumentException for text that names no constant.
      _result.add(new UploadFileEntity(
          _cursor.getInt(0),
          _cursor.getString(1),
          _cursor.getLong(2),
          _cursor.getString(3),
          _cursor.getString(4),
          _cursor.getString(5),
          _cursor.getString(6),
          _cursor.isNull(7) ? null : _cursor.getLong(7),
          _cursor.isNull(8) ? null : _cursor.getString(8),
          _cursor.isNull(9) ? null : _cursor.getInt(9),
          _cursor.getInt(10),
          _cursor.isNull(11) ? null : _cursor.getString(11),
          _cursor.getInt(12) != 0,
          UploadType.valueOf(_cursor.getString(13)),
          _cursor.isNull(14) ? null : _cursor.getString(14),
          _cursor.getInt(15) != 0));
    }
    return _result;
  }

  /**
   * first picks the shape of the result: true gives the first row, or null when nothing matches;
   * false gives the whole list, which is empty when nothing matches.
   */
  private Object __querySuspend(final RoomSQLiteQuery _statement, final boolean first, Continuation continuation) {
    // The cancellation signal lets Room abort a running query when the calling coroutine is
    // cancelled.
    return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<Object>() {
      @Override
      public Object call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<UploadFileEntity> _list = __readUploadJobs(_cursor);
          if (!first) {
            return _list;
          }
          return _list.isEmpty() ? null : _list.get(0);
        } finally {
          _cursor.close();
          // Releasing in finally returns the pooled query even when reading throws, and the query
          // must not be used after this.
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Emits the number of upload jobs and computes it again whenever Room reports a change to
   * upload_job.
   */
  @Override
  public final Flow<Integer> observeOutboxCount() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM upload_job", 0);
    // The callable runs on every invalidation and reuses this one statement, so the statement
    // cannot be released after each run.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"upload_job"}, new Callable<Integer>() {
      @Override
      public Integer call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // An empty cursor or a NULL count yields 0 instead of failing.
          return _cursor.moveToFirst() && !_cursor.isNull(0) ? _cursor.getInt(0) : 0;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released only when the callable is garbage-collected, which ties the life of the pooled
        // query to the flow.
        _statement.release();
      }
    });
  }

  /**
   * Only strictly older rows go: with an argument of 100, a row stamped 99 is deleted and a row
   * stamped 100 stays.
   */
  @Override
  public final Object deleteOutboxItemsOlderThan(int timestamp, Continuation<? super Unit> continuation) {
    return __executeSuspend("DELETE FROM upload_job WHERE timestamp < ?", new Object[]{timestamp}, continuation);
  }

  /**
   * Blocking insert that returns the row id Room reports for the written row.
   */
  @Override
  public final long insertOutboxItemAndGetId(UploadFileEntity item) {
    // Room throws here when this is called from inside a suspending withTransaction block.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfUploadFileEntity.insertAndReturnId(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public final Object getOutboxItem(int id, Continuation<? super UploadFileEntity> continuation) {
    return __querySuspend(__query("SELECT " + UPLOAD_JOB_COLUMNS + " FROM upload_job WHERE id = ?", id), true, continuation);
  }

  /**
   * BETWEEN includes both ends: from 3 to 5 returns ids 3, 4 and 5, and a from greater than to
   * returns an empty list.
   */
  @Override
  public final Object getOutboxItemsInRange(int from, int to, Continuation continuation) {
    return __querySuspend(__query("SELECT " + UPLOAD_JOB_COLUMNS + " FROM upload_job WHERE id BETWEEN ? AND ?", from, to), false, continuation);
  }

  @Override
  public final Object getOutboxItems(int type, Continuation continuation) {
    return __querySuspend(__query("SELECT " + UPLOAD_JOB_COLUMNS + " FROM upload_job WHERE id = ?", type), false, continuation);
  }

  @Override
  public final Object deleteOutboxItemById(String localId, Continuation<? super Unit> continuation) {
    return __executeSuspend("DELETE FROM upload_job WHERE pendingMessageId = ?", new Object[]{localId}, continuation);
  }

  @Override
  public final Object updateOutboxItemSentAt(long localId, String sentAt, Continuation<? super Unit> continuation) {
    return __executeSuspend("UPDATE upload_job SET compressedPath = ? WHERE id = ?", new Object[]{sentAt, localId}, continuation);
  }

  @Override
  public final Object updateOutboxItemTimestamp(long localId, String timestamp, Continuation<? super Unit> continuation) {
    return __executeSuspend("UPDATE upload_job SET pendingMessageId = ? WHERE draftMessageId = ?", new Object[]{timestamp, localId}, continuation);
  }

  /**
   * The statement has no WHERE clause, so every row in upload_job gets the given status.
   */
  @Override
  public final Object insertOutboxItem(String payload, Continuation<? super Unit> continuation) {
    return __executeSuspend("UPDATE upload_job SET status = ?", new Object[]{payload}, continuation);
  }

  @Override
  public final Object updateOutboxItemStatus(String id, String status, Continuation<? super Unit> continuation) {
    return __executeSuspend("UPDATE upload_job SET status = ? WHERE id = ?", new Object[]{status, id}, continuation);
  }

  @Override
  public final Object deleteOutboxItemsByType(int type, String channelId, Continuation<? super Unit> continuation) {
    return __executeSuspend("DELETE FROM upload_job WHERE draftMessageId = ? AND channelId = ?", new Object[]{type, channelId}, continuation);
  }

  @Override
  public final Object clearOutbox(Continuation<? super Unit> continuation) {
    return __executeSuspend("DELETE FROM upload_job", new Object[0], continuation);
  }

  @Override
  public final Object updateOutboxItemPayload(String localId, Continuation<? super Unit> continuation) {
    return __executeSuspend("DELETE FROM upload_job WHERE channelId = ?", new Object[]{localId}, continuation);
  }

  /**
   * retryCount is read back at position 9 as a nullable Integer, so the rows cleared here come
   * back with null.
   */
  @Override
  public final Object updateOutboxItem(String localId, Continuation<? super Unit> continuation) {
    return __executeSuspend("UPDATE upload_job SET retryCount = NULL WHERE pendingMessageId = ?", new Object[]{localId}, continuation);
  }

  /**
   * Emits jobs with the given status whose channel belongs to the workspace, ordered by timestamp
   * with id breaking ties so that equal timestamps keep a stable order.
   */
  @Override
  public final Flow<List<UploadFileEntity>> observeWorkspaceUploadJobs(String workspaceId, String status) {
    final RoomSQLiteQuery _statement = __query("SELECT " + UPLOAD_JOB_COLUMNS + " FROM upload_job WHERE status = ? AND channelId IN (SELECT channelId FROM channel WHERE workspaceId = ?) ORDER BY timestamp, id", status, workspaceId);
    // Both tables are watched, so any change to channel also runs the query again, even when
    // upload_job is unchanged.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"upload_job", "channel"}, new Callable<List<UploadFileEntity>>() {
      @Override
      public List<UploadFileEntity> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return __readUploadJobs(_cursor);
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
   * Hands the call to the default body that OutboxDao keeps in DefaultImpls, passing this DAO as
   * the receiver.
   */
  @Override
  public final Flow<UploadFileEntity> observeUploadRequests(String workspaceId) {
    return OutboxDao.DefaultImpls.observeUploadRequests(this, workspaceId);
  }

  /**
   * Writes the same compressedPath column as updateOutboxItemSentAt; the reader maps it from
   * position 11 as nullable text.
   */
  @Override
  public final Object updateFilePath(int id, String path, Continuation<? super Unit> continuation) {
    return __executeSuspend("UPDATE upload_job SET compressedPath=? WHERE id=?", new Object[]{path, id}, continuation);
  }

  @Override
  public final Object deleteUploadJob(int id, Continuation<? super Unit> continuation) {
    return __executeSuspend("DELETE FROM upload_job WHERE id=?", new Object[]{id}, continuation);
  }

  /**
   * Emits the channel's jobs whose pendingMessageId is NULL, oldest timestamp first with id
   * breaking ties; only upload_job is watched, so only changes to upload_job trigger a new run.
   */
  @Override
  public final Flow<List<UploadFileEntity>> observeUploadJobs(String channelId) {
    final RoomSQLiteQuery _statement = __query("SELECT " + UPLOAD_JOB_COLUMNS + " FROM upload_job WHERE channelId = ? AND pendingMessageId IS NULL ORDER BY timestamp, id", channelId);
    return CoroutinesRoom.createFlow(__db, false, new String[]{"upload_job"}, new Callable<List<UploadFileEntity>>() {
      @Override
      public List<UploadFileEntity> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return __readUploadJobs(_cursor);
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
}
