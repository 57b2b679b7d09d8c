/*
 * Reads and writes the file_preview_cache table through Room, and every public method runs as a
 * suspend call via CoroutinesRoom. Writes go through three helpers, each of which runs its work in
 * one transaction: __insertSuspend for batch INSERT OR REPLACE, __updateSuspend for the two
 * partial UPDATE adapters, and __executeSuspend for DELETE statements. Reads build a pooled
 * RoomSQLiteQuery with __query, adding __inSql for IN lists. __querySuspend then runs it and maps
 * the rows to FilePreviewRecord or to first-column strings before releasing the statement. Many
 * public methods run the same SQL under different names, so a change to one query may belong in
 * its twins too.
 */
package filespreview;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.filepreview.AccessTimeUpdate;
import app.filepreview.FilePreviewRecord;
import app.filepreview.FilePreviewUpdate;
import app.network.api.ApiService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room data access for the file_preview_cache table: one row per cached file id, with its local
 * path, size and last access time.
 */
public final class FilesPreviewCacheDaoImpl implements ApiService {
  /**
   * The database that every helper compiles statements against and opens transactions on.
   */
  public final RoomDatabase __db;

  /**
   * Writes all six columns of a record; a row with a clashing key is replaced instead of failing
   * the batch.
   */
  public final EntityInsertionAdapter<FilePreviewRecord> __insertionAdapterOfFilePreviewRecord;

  /**
   * Rewrites localPath, size and accessTime of the row matched by id; channelId and workspaceId
   * are left as they were.
   */
  public final EntityDeletionOrUpdateAdapter<FilePreviewUpdate> __updateAdapterOfFilePreviewUpdateAsFilePreviewRecord;

  /**
   * Touches only accessTime of the row matched by id; an id with no row updates nothing.
   */
  public final EntityDeletionOrUpdateAdapter<AccessTimeUpdate> __updateAdapterOfAccessTimeUpdateAsFilePreviewRecord;

  public FilesPreviewCacheDaoImpl(RoomDatabase database) {
    this.__db = database;
    this.__insertionAdapterOfFilePreviewRecord = new EntityInsertionAdapter<FilePreviewRecord>(database) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `file_preview_cache` (`id`,`channelId`,`workspaceId`,`localPath`,`size`,`accessTime`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, FilePreviewRecord entity) {
        __bindArgs(statement, new Object[]{entity.getId(), entity.getChannelId(), entity.getWorkspaceId(), entity.getLocalPath(), entity.getSize(), entity.getAccessTime()});
      }
    };
    this.__updateAdapterOfFilePreviewUpdateAsFilePreviewRecord = new EntityDeletionOrUpdateAdapter<FilePreviewUpdate>(database) {
      @Override
      protected String createQuery() {
        // The id is bound twice, once in SET and once in WHERE, so it is written back unchanged;
        // bind must keep the five values in this order.
        return "UPDATE OR ABORT `file_preview_cache` SET `id` = ?,`localPath` = ?,`size` = ?,`accessTime` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, FilePreviewUpdate entity) {
        // Positions 1 to 5 follow the placeholders: new id, localPath, size, accessTime, then the
        // id to match.
        __bindArgs(statement, new Object[]{entity.getId(), entity.getLocalPath(), entity.getSize(), entity.getAccessTime(), entity.getId()});
      }
    };
    this.__updateAdapterOfAccessTimeUpdateAsFilePreviewRecord = new EntityDeletionOrUpdateAdapter<AccessTimeUpdate>(database) {
      @Override
      protected String createQuery() {
        // Three placeholders: the id written back, the new accessTime and the id to match.
        return "UPDATE OR ABORT `file_preview_cache` SET `id` = ?,`accessTime` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, AccessTimeUpdate entity) {
        __bindArgs(statement, new Object[]{entity.getId(), entity.getAccessTime(), entity.getId()});
      }
    };
  }

  /**
   * Binds positionally from 1, as SQLite expects. null becomes NULL, any Number becomes a long and
   * anything else is bound as its toString text; for example {"a", 10L} binds "a" at 1 and 10 at
   * 2.
   */
  private static void __bindArgs(SupportSQLiteProgram statement, Object[] args) {
    for (int _argIndex = 0; _argIndex < args.length; _argIndex++) {
      final Object _arg = args[_argIndex];
      if (_arg == null) {
        statement.bindNull(_argIndex + 1);
      } else if (_arg instanceof Number) {
        // A fractional Number would lose its fraction here; the record's size and accessTime are
        // bound as longs.
        statement.bindLong(_argIndex + 1, ((Number) _arg).longValue());
      } else {
        statement.bindString(_argIndex + 1, _arg.toString());
      }
    }
  }

  /**
   * Acquires a pooled query sized to the argument count; __querySuspend releases it after its
   * single use.
   */
  private static RoomSQLiteQuery __query(String sql, Object... args) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, args.length);
    __bindArgs(_statement, args);
    return _statement;
  }

  // sqlPrefix is followed by one placeholder per value, then suffix.
  private static String __inSql(String sqlPrefix, int count, String suffix) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder().append(sqlPrefix);
    // For example, prefix "... id IN (", count 3 and suffix ")" give "... id IN (?,?,?)", matching
    // an args array of three.
    StringUtil.appendPlaceholders(_stringBuilder, count);
    return _stringBuilder.append(suffix).toString();
  }

  /**
   * Runs one data-changing statement with args bound, inside a transaction; it returns Unit, so
   * callers never see the affected row count.
   */
  private Object __executeSuspend(final String sql, final Object[] args, Continuation continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // The statement is compiled fresh on each call, which lets callers pass SQL whose
        // placeholder count varies with the number of ids.
        final SupportSQLiteStatement _stmt = __db.compileStatement(sql);
        __bindArgs(_stmt, args);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Ending without setTransactionSuccessful rolls the work back, so a failing statement
          // leaves the table as it was.
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Inserts the whole list in one transaction, so either every record is written or, on failure,
   * none is.
   */
  private Object __insertSuspend(final List<FilePreviewRecord> values, Continuation continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __db.beginTransaction();
        try {
          __insertionAdapterOfFilePreviewRecord.insert(values);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Shared by both update adapters; the adapter decides which columns change and binds value into
   * its own statement.
   */
  private <T> Object __updateSuspend(final EntityDeletionOrUpdateAdapter<T> adapter, final T value, Continuation continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __db.beginTransaction();
        try {
          // handle binds value and runs the adapter's UPDATE once; a missing row is not an error.
          adapter.handle(value);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Resolves each column index once before the loop; getColumnIndexOrThrow fails if a query omits
   * a column, which is why the record queries select all columns.
   */
  private static List<FilePreviewRecord> __readFilePreviewRecords(Cursor _cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
    final int _cursorIndexOfWorkspaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "workspaceId");
    final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
    final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
    final int _cursorIndexOfAccessTime = CursorUtil.getColumnIndexOrThrow(_cursor, "accessTime");
    // Sized from the row count so the list does not grow while it is filled.
    final List<FilePreviewRecord> _result = new ArrayList<FilePreviewRecord>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      _result.add(new FilePreviewRecord(
          _cursor.getString(_cursorIndexOfId),
          _cursor.getString(_cursorIndexOfChannelId),
          _cursor.getString(_cursorIndexOfWorkspaceId),
          _cursor.getString(_cursorIndexOfLocalPath),
          _cursor.getLong(_cursorIndexOfSize),
          _cursor.getLong(_cursorIndexOfAccessTime)));
    }
    return _result;
  }

  // Runs the read off the caller's thread; with firstColumn the rows give their first column as
  // text instead of records.
  private Object __querySuspend(final RoomSQLiteQuery _statement, final boolean firstColumn, Continuation continuation) {
    // The false argument runs the read outside a transaction; the cancellation signal lets a
    // cancelled coroutine stop the query.
    return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<Object>() {
      @Override
      public Object call() {
        // Reads the first column as text only when firstColumn is set; otherwise the cursor must
        // carry all six record columns.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          if (!firstColumn) {
            return __readFilePreviewRecords(_cursor);
          }
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(_cursor.getString(0));
          }
          return _result;
        } finally {
          _cursor.close();
          // Returns the pooled statement after its single use, on success and on failure alike.
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public final Object getPreview(String id, Continuation<Object> continuation) {
    // Resolves to a list, not a single record: it holds the rows whose id matches and is empty
    // when there are none.
    return __querySuspend(__query("SELECT * FROM file_preview_cache WHERE id = ?", id), false, continuation);
  }

  @Override
  public final Object updatePreview(FilePreviewUpdate update, Continuation<Object> continuation) {
    return __updateSuspend(__updateAdapterOfFilePreviewUpdateAsFilePreviewRecord, update, continuation);
  }

  @Override
  public final Object deleteBefore(long lastAccessedAt, Continuation<Object> continuation) {
    // Strictly older rows only: with lastAccessedAt 1000, a row at 999 is deleted and one at 1000
    // is kept.
    return __executeSuspend("DELETE FROM file_preview_cache WHERE accessTime < ?", new Object[]{lastAccessedAt}, continuation);
  }

  @Override
  public final Object saveFilePreviews(FilePreviewRecord[] records, Continuation<Object> continuation) {
    // Same batch insert as insertFileEntries and postItems.
    return __insertSuspend(Arrays.asList(records), continuation);
  }

  @Override
  public final Object setAccessTime(AccessTimeUpdate update, Continuation<Object> continuation) {
    return __updateSuspend(__updateAdapterOfAccessTimeUpdateAsFilePreviewRecord, update, continuation);
  }

  @Override
  public final Object deleteFilePreviews(String[] ids, Continuation<Object> continuation) {
    // Builds one placeholder per id; the String array is bound as the arguments directly.
    return __executeSuspend(__inSql("DELETE FROM file_preview_cache WHERE id IN (", ids.length, ")"), ids, continuation);
  }

  @Override
  public final Object getPreviews(String id, Continuation<Object> continuation) {
    // Filters on channelId, despite the id parameter; the result is the same as getFilesByFileId.
    return __querySuspend(__query("SELECT * FROM file_preview_cache WHERE channelId = ?", id), false, continuation);
  }

  @Override
  @SuppressWarnings("unchecked")
  public final Object postItems(ArrayList<?> items, Continuation<Object> continuation) {
    // The list is passed to the insertion adapter as records, so its elements must be
    // FilePreviewRecord.
    return __insertSuspend((List<FilePreviewRecord>) items, continuation);
  }

  @Override
  public final Object sync(Continuation<Object> continuation) {
    // Returns every row, most recently accessed first, the same query as getAllFileEntries.
    return __querySuspend(__query("SELECT * FROM file_preview_cache ORDER BY accessTime DESC"), false, continuation);
  }

  @Override
  public final Object getChannelInfo(String channelId, Continuation<Object> continuation) {
    // Deletes every row of the channel and returns nothing read.
    return __executeSuspend("DELETE FROM file_preview_cache WHERE channelId=?", new Object[]{channelId}, continuation);
  }

  /**
   * Deletes the cache rows of the given records.
   */
  @Override
  public final Object syncItems(ArrayList<?> items, Continuation<Object> continuation) {
    // Only each record's id is used, so rows are deleted by key whatever the other fields of the
    // passed records hold.
    final String[] _ids = new String[items.size()];
    for (int _i = 0; _i < _ids.length; _i++) {
      _ids[_i] = ((FilePreviewRecord) items.get(_i)).getId();
    }
    return __executeSuspend(__inSql("DELETE FROM file_preview_cache WHERE id IN (", _ids.length, ")"), _ids, continuation);
  }

  @Override
  public final Object logout(String workspaceId, Continuation<? super Unit> continuation) {
    // Deletes every row stored for the workspace.
    return __executeSuspend("DELETE FROM file_preview_cache WHERE workspaceId = ?", new Object[]{workspaceId}, continuation);
  }

  @Override
  public final Object insertFileEntries(FilePreviewRecord[] entries, Continuation<? super Unit> continuation) {
    // Same write path as saveFilePreviews: one transaction with INSERT OR REPLACE per entry.
    return __insertSuspend(Arrays.asList(entries), continuation);
  }

  @Override
  public final Object updateFileEntry(FilePreviewUpdate update, Continuation<? super Unit> continuation) {
    // Same adapter as updatePreview: localPath, size and accessTime change for the matched id.
    return __updateSuspend(__updateAdapterOfFilePreviewUpdateAsFilePreviewRecord, update, continuation);
  }

  @Override
  public final Object updateCachedAt(AccessTimeUpdate update, Continuation<? super Unit> continuation) {
    // Same adapter as setAccessTime: only accessTime changes for the matched id.
    return __updateSuspend(__updateAdapterOfAccessTimeUpdateAsFilePreviewRecord, update, continuation);
  }

  @Override
  public final Object deleteFileEntriesByIds(List<String> ids, Continuation<? super Unit> continuation) {
    // toArray turns the list into the argument array, one placeholder per element.
    return __executeSuspend(__inSql("DELETE FROM file_preview_cache WHERE id IN (", ids.size(), ")"), ids.toArray(), continuation);
  }

  @Override
  public final Object getFilesByFileId(String channelId, Continuation<? super List<FilePreviewRecord>> continuation) {
    // Filters on channelId, the same query as getPreviews, whatever the method name says.
    return __querySuspend(__query("SELECT * FROM file_preview_cache WHERE channelId = ?", channelId), false, continuation);
  }

  @Override
  public final Object getAllFilesByIds(String[] ids, Continuation<? super List<FilePreviewRecord>> continuation) {
    // The cast passes the id array as the varargs array itself, so each id binds to its own
    // placeholder.
    return __querySuspend(__query(__inSql("SELECT * FROM file_preview_cache WHERE id IN (", ids.length, ")"), (Object[]) ids), false, continuation);
  }

  @Override
  public final Object getFilesByWorkspaceId(String workspaceId, Continuation<? super List<FilePreviewRecord>> continuation) {
    // All rows of one workspace, in the order SQLite returns them, since no ORDER BY is given.
    return __querySuspend(__query("SELECT * FROM file_preview_cache WHERE workspaceId = ?", workspaceId), false, continuation);
  }

  @Override
  public final Object getAllFileEntries(Continuation<? super List<FilePreviewRecord>> continuation) {
    // Sorted descending, so the most recently accessed rows come first.
    return __querySuspend(__query("SELECT * FROM file_preview_cache ORDER BY accessTime DESC"), false, continuation);
  }

  @Override
  public final Object getOldFiles(long timestamp, Continuation<? super List<FilePreviewRecord>> continuation) {
    // Uses the same strict comparison as deleteBefore: a row whose accessTime equals timestamp is
    // not returned.
    return __querySuspend(__query("SELECT * FROM file_preview_cache WHERE accessTime < ?", timestamp), false, continuation);
  }

  @Override
  public final Object getNonExistingFileKeys(List<String> fileNames, Continuation<? super List<String>> continuation) {
    // Returns the given paths that do have a cached row, read from the localPath column; a path
    // stored on two rows appears twice.
    return __querySuspend(__query(__inSql("SELECT localPath FROM file_preview_cache WHERE localPath IN (", fileNames.size(), ")"), fileNames.toArray()), true, continuation);
  }
}
