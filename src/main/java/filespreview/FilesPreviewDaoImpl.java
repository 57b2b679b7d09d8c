/*
 * Implements ChannelRemoteSource over Room's file_preview table by passing every public method
 * through a few private helpers. __query and __bindArgs turn SQL plus positional values into bound
 * statements. __executeSuspend and __insertSuspend run writes inside a transaction on Room's
 * coroutine executor, while __querySuspend, __observe and __pagingByChannel run reads as a
 * one-shot suspend call, a Flow or a PagingSource. Every read maps rows through
 * __readFilePreviews, and the embedded reads then look up owners in one batch through __relations.
 * Every bound value goes through __bindArgs, so each value's position in its array must match the
 * order of the placeholders in its SQL.
 */
package filespreview;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.paging.PagingSource;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.database.dao.SavedItemDaoImpl;
import app.entity.UserDetailsEntity;
import app.filepreview.FilePreview;
import app.filepreview.FilePreviewEmbedded;
import app.json.adapters.IntegerListAdapter;
import app.network.api.ChannelRemoteSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.Flow;

/**
 * Room data access for the file_preview table. Reads that give FilePreviewEmbedded also load the
 * owner's user_details row.
 */
public final class FilesPreviewDaoImpl implements ChannelRemoteSource {
  /**
   * The one database that every statement, transaction and flow of this class runs against;
   * __relations is built on the same instance.
   */
  public final RoomDatabase __db;

  /**
   * Turns the waveform list into JSON text on write (through getAdapter().toJson) and back with
   * fromJson on read, so the waveform column holds a string.
   */
  public final IntegerListAdapter __integerListConverter = new IntegerListAdapter();

  public final SavedItemDaoImpl __relations;

  /**
   * Used by saveFilePreviews: INSERT OR IGNORE skips a row that conflicts with one already stored
   * and keeps the stored one, so saving the same preview twice leaves the first copy.
   */
  public final EntityInsertionAdapter<FilePreview> __insertionAdapterOfFilePreview;

  /**
   * Used by insertFiles: INSERT OR REPLACE deletes the stored row that conflicts and writes the
   * new one, so the newest copy wins.
   */
  public final EntityInsertionAdapter<FilePreview> __insertionAdapterOfFilePreview_1;

  public FilesPreviewDaoImpl(RoomDatabase database) {
    this.__db = database;
    this.__relations = new SavedItemDaoImpl(database);
    // Both adapters share __bindFilePreview and differ only in their conflict clause.
    this.__insertionAdapterOfFilePreview = new EntityInsertionAdapter<FilePreview>(database) {
      @Override
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `file_preview` (`id`,`messageId`,`channelId`,`workspaceId`,`owner`,`path`,`mimeType`,`isPublic`,`thumbnail`,`savedTimestampMilli`,`uploadedAtMilli`,`sharedAtMilli`,`size`,`name`,`duration`,`audioRecording`,`waveform`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, FilePreview entity) {
        __bindFilePreview(statement, entity);
      }
    };
    this.__insertionAdapterOfFilePreview_1 = new EntityInsertionAdapter<FilePreview>(database) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `file_preview` (`id`,`messageId`,`channelId`,`workspaceId`,`owner`,`path`,`mimeType`,`isPublic`,`thumbnail`,`savedTimestampMilli`,`uploadedAtMilli`,`sharedAtMilli`,`size`,`name`,`duration`,`audioRecording`,`waveform`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, FilePreview entity) {
        __bindFilePreview(statement, entity);
      }
    };
  }

  private void __bindFilePreview(SupportSQLiteStatement statement, FilePreview entity) {
    // Values go in the same order as the 17 columns of both INSERT statements: value i is bound to
    // placeholder i+1, so a new column must be added at the same position here and in each query
    // string.
    __bindArgs(statement, new Object[]{entity.id, entity.messageId, entity.channelId, entity.workspaceId, entity.owner, entity.path, entity.mimeType, entity.isPublic, entity.thumbnail, entity.savedTimestampMilli, entity.uploadedAtMilli, entity.sharedAtMilli, entity.size, entity.name, entity.duration, entity.audioRecording, __integerListConverter.getAdapter().toJson(entity.waveform)});
  }

  /**
   * Placeholders are 1-based in SQLite, hence _argIndex + 1. Booleans become 1 or 0, every Number
   * is bound through longValue, and anything else as its toString text; for example {true, 5L,
   * "a"} binds 1, 5 and 'a' to placeholders 1 to 3.
   */
  private static void __bindArgs(SupportSQLiteProgram statement, Object[] args) {
    for (int _argIndex = 0; _argIndex < args.length; _argIndex++) {
      final Object _arg = args[_argIndex];
      if (_arg == null) {
        statement.bindNull(_argIndex + 1);
      } else if (_arg instanceof Boolean) {
        statement.bindLong(_argIndex + 1, ((Boolean) _arg) ? 1L : 0L);
      } else if (_arg instanceof Number) {
        statement.bindLong(_argIndex + 1, ((Number) _arg).longValue());
      } else {
        statement.bindString(_argIndex + 1, _arg.toString());
      }
    }
  }

  /**
   * Acquires a pooled query sized for args.length placeholders and binds them; __querySuspend
   * releases it after its single run and __observe releases it in finalize.
   */
  private static RoomSQLiteQuery __query(String sql, Object... args) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, args.length);
    __bindArgs(_statement, args);
    return _statement;
  }

  // sqlPrefix is followed by one placeholder per value, then suffix.
  private static String __inSql(String sqlPrefix, int count, String suffix) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder().append(sqlPrefix);
    // For count 3 and the prefix and suffix used by the deletes this yields DELETE FROM
    // file_preview WHERE id in (?,?,?), one placeholder per id so each id is bound as its own
    // value.
    StringUtil.appendPlaceholders(_stringBuilder, count);
    return _stringBuilder.append(suffix).toString();
  }

  /**
   * Compiles sql afresh on each call and runs it as one UPDATE or DELETE; CoroutinesRoom.execute
   * with true runs the callable as a transaction on Room's executor and resumes the caller with
   * Unit.
   */
  private Object __executeSuspend(final String sql, final Object[] args, Continuation continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        final SupportSQLiteStatement _stmt = __db.compileStatement(sql);
        __bindArgs(_stmt, args);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          // Marking success before the finally lets endTransaction commit; if executeUpdateDelete
          // throws, the mark is skipped and endTransaction rolls the change back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Inserts the whole array in one transaction, so when any row throws none of the rows stays; the
   * conflict rule comes from the adapter passed in.
   */
  private Object __insertSuspend(final EntityInsertionAdapter<FilePreview> adapter, final FilePreview[] values, Continuation continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __db.beginTransaction();
        try {
          adapter.insert(values);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Looks up every column index once by name before the loop, so the cursor's column order does
   * not matter, but a query that leaves out any of these 17 columns throws
   * IllegalArgumentException here.
   */
  private List<FilePreview> __readFilePreviews(Cursor _cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
    final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
    final int _cursorIndexOfWorkspaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "workspaceId");
    final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
    final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
    final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
    final int _cursorIndexOfIsPublic = CursorUtil.getColumnIndexOrThrow(_cursor, "isPublic");
    final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
    final int _cursorIndexOfSavedTimestampMilli = CursorUtil.getColumnIndexOrThrow(_cursor, "savedTimestampMilli");
    final int _cursorIndexOfUploadedAtMilli = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadedAtMilli");
    final int _cursorIndexOfSharedAtMilli = CursorUtil.getColumnIndexOrThrow(_cursor, "sharedAtMilli");
    final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
    final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
    final int _cursorIndexOfAudioRecording = CursorUtil.getColumnIndexOrThrow(_cursor, "audioRecording");
    final int _cursorIndexOfWaveform = CursorUtil.getColumnIndexOrThrow(_cursor, "waveform");
    // Sized to the row count; moveToNext starts before the first row, so each row is read once and
    // an empty cursor gives an empty list.
    final List<FilePreview> _result = new ArrayList<FilePreview>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      // Only owner, isPublic, savedTimestampMilli and size are checked with isNull and may come
      // back null; isPublic and audioRecording are stored as integers and read as true for any
      // non-zero value, e.g. 2 reads as true.
      _result.add(new FilePreview(
          _cursor.getString(_cursorIndexOfId),
          _cursor.getString(_cursorIndexOfMessageId),
          _cursor.getString(_cursorIndexOfChannelId),
          _cursor.getString(_cursorIndexOfWorkspaceId),
          _cursor.isNull(_cursorIndexOfOwner) ? null : _cursor.getString(_cursorIndexOfOwner),
          _cursor.getString(_cursorIndexOfPath),
          _cursor.getString(_cursorIndexOfMimeType),
          _cursor.isNull(_cursorIndexOfIsPublic) ? null : _cursor.getInt(_cursorIndexOfIsPublic) != 0,
          _cursor.getString(_cursorIndexOfThumbnail),
          _cursor.isNull(_cursorIndexOfSavedTimestampMilli) ? null : _cursor.getLong(_cursorIndexOfSavedTimestampMilli),
          _cursor.getLong(_cursorIndexOfUploadedAtMilli),
          _cursor.getLong(_cursorIndexOfSharedAtMilli),
          _cursor.isNull(_cursorIndexOfSize) ? null : _cursor.getLong(_cursorIndexOfSize),
          _cursor.getString(_cursorIndexOfName),
          _cursor.getLong(_cursorIndexOfDuration),
          _cursor.getInt(_cursorIndexOfAudioRecording) != 0,
          __integerListConverter.fromJson(_cursor.getString(_cursorIndexOfWaveform))));
    }
    return _result;
  }

  // Pairs each row with its owner's user_details row, or null where the owner has none.
  private List<FilePreviewEmbedded> __readFilePreviewEmbedded(Cursor _cursor) {
    // All rows are read first, then owners are gathered: the map keeps one entry per owner id, so
    // ten previews by two owners give two keys and a single loadUsers call for the whole batch.
    final List<FilePreview> _files = __readFilePreviews(_cursor);
    final ArrayMap<String, UserDetailsEntity> _users = new ArrayMap<>();
    for (FilePreview _file : _files) {
      if (_file.owner != null) {
        _users.put(_file.owner, null);
      }
    }
    // Runs once for all keys; afterwards each row reads its owner back from this same map with
    // get, and a key still mapped to null pairs the row with null.
    __relations.loadUsers(_users);
    final List<FilePreviewEmbedded> _result = new ArrayList<FilePreviewEmbedded>(_files.size());
    for (FilePreview _file : _files) {
      _result.add(new FilePreviewEmbedded(_file, _file.owner == null ? null : _users.get(_file.owner)));
    }
    return _result;
  }

  // Runs the read off the caller's thread and returns the list, or with first its first row or
  // null; embedded reads run in a transaction so the users match the rows.
  private Object __querySuspend(final RoomSQLiteQuery _statement, final boolean embedded, final boolean first, Continuation continuation) {
    // The embedded flag doubles as Room's inTransaction argument, and the cancellation signal lets
    // a cancelled coroutine stop the running query.
    return CoroutinesRoom.execute(__db, embedded, DBUtil.createCancellationSignal(), new Callable<Object>() {
      @Override
      public Object call() {
        // Plain reads open the transaction as well, so every call, embedded or not, reads from one
        // consistent state.
        __db.beginTransaction();
        try {
          // With false the cursor is not copied into memory, so it must be fully read before the
          // finally below closes it.
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final List<?> _list = embedded ? __readFilePreviewEmbedded(_cursor) : __readFilePreviews(_cursor);
            __db.setTransactionSuccessful();
            if (!first) {
              return _list;
            }
            // With first set, an empty result gives null and otherwise the first row; getFile with
            // no matching id resolves to null.
            return _list.isEmpty() ? null : _list.get(0);
          } finally {
            _cursor.close();
            // Releasing returns the query to Room's pool, so _statement serves one run only and
            // each public call builds a fresh one.
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  private <T> Flow<T> __observe(final RoomSQLiteQuery _statement, final boolean embedded, final boolean first) {
    // The embedded read also lists user_details, so a change to an owner's details re-runs the
    // query and emits new pairs, not only a change to file_preview.
    final String[] _tables = embedded ? new String[]{"user_details", "file_preview"} : new String[]{"file_preview"};
    // createFlow calls call() on the first collection and again after each change to a listed
    // table, reusing the same bound _statement every time.
    return CoroutinesRoom.createFlow(__db, embedded, _tables, new Callable<T>() {
      @Override
      @SuppressWarnings("unchecked")
      public T call() {
        // The cursor is closed after every run, but the statement is kept for the next one.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<?> _list = embedded ? __readFilePreviewEmbedded(_cursor) : __readFilePreviews(_cursor);
          if (!first) {
            return (T) _list;
          }
          return _list.isEmpty() ? null : (T) _list.get(0);
        } finally {
          _cursor.close();
        }
      }

      // The pooled statement is released only when this callable is garbage-collected, since any
      // later table change may run it again.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  private PagingSource<Integer, FilePreviewEmbedded> __pagingByChannel(String channelId) {
    // Sorted by sharedAtMilli ascending, so pages run from the oldest share;
    // LimitOffsetPagingSource adds LIMIT and OFFSET to this query for each page.
    final RoomSQLiteQuery _statement = __query("SELECT * FROM file_preview WHERE channelId = ? ORDER BY sharedAtMilli ASC", channelId);
    // The two table names make the source invalidate itself, and so reload, when file_preview or
    // user_details changes.
    return new LimitOffsetPagingSource<FilePreviewEmbedded>(_statement, __db, "user_details", "file_preview") {
      @Override
      protected List<FilePreviewEmbedded> convertRows(Cursor cursor) {
        // Each page's rows get their owners looked up in one batch, as in the one-shot reads.
        return __readFilePreviewEmbedded(cursor);
      }
    };
  }

  @Override
  public final Object getById(String id, Continuation<Object> continuation) {
    return __querySuspend(__query("SELECT * FROM file_preview WHERE id = ?", id), false, false, continuation);
  }

  /**
   * The previews of one owner in one channel.
   */
  @Override
  public final Object update(String id, String value, Continuation<Object> continuation) {
    return __querySuspend(__query("SELECT * FROM file_preview WHERE channelId = ? AND owner = ? ORDER BY sharedAtMilli ASC", id, value), false, false, continuation);
  }

  @Override
  public final Flow<?> observeChannel(String id, String value) {
    return __observe(__query("SELECT * FROM file_preview WHERE channelId = ? AND owner = ? ORDER BY sharedAtMilli ASC", id, value), false, false);
  }

  @Override
  public final Object deleteById(String id, Continuation<Object> continuation) {
    return __executeSuspend("DELETE FROM file_preview WHERE id = ?", new Object[]{id}, continuation);
  }

  @Override
  public final Object saveFilePreviews(FilePreview[] items, Continuation<? super Unit> continuation) {
    return __insertSuspend(__insertionAdapterOfFilePreview, items, continuation);
  }

  /**
   * Deletes the previews of the channel shared before the time; the time is bound first.
   */
  @Override
  public final Object setAccessTime(String id, Long time, Continuation<Object> continuation) {
    // A null time binds NULL; sharedAtMilli < NULL is never true in SQL, so such a call deletes no
    // rows.
    return __executeSuspend("DELETE FROM file_preview WHERE sharedAtMilli < ? AND channelId = ?", new Object[]{time, id}, continuation);
  }

  @Override
  public final Object getFilePreviews(String id, Continuation<? super List<FilePreview>> continuation) {
    return __querySuspend(__query("SELECT * FROM file_preview WHERE messageId = ?", id), false, false, continuation);
  }

  @Override
  public final Object clearData(Continuation<? super Unit> continuation) {
    return __executeSuspend("DELETE FROM file_preview WHERE channelId=''", new Object[0], continuation);
  }

  @Override
  public final Object markRead(String id, Continuation<Object> continuation) {
    return __executeSuspend("DELETE FROM file_preview WHERE channelId = ?", new Object[]{id}, continuation);
  }

  @Override
  public final Object withBlock(Function1<Object, ? extends Object> block, Continuation<Object> continuation) {
    // The raw Function1 cast lets the Object-typed block pass as withTransaction's block; the
    // block runs as one transaction, so writes made inside it commit or roll back together.
    return RoomDatabaseKt.withTransaction(__db, (Function1) block, continuation);
  }

  @Override
  public final PagingSource<Integer, FilePreviewEmbedded> getPreviews(String id) {
    return __pagingByChannel(id);
  }

  @Override
  public final Object deleteFilePreviews(String[] ids, Continuation<Object> continuation) {
    // The ids array itself is passed as the values, so ids[0] binds to the first placeholder,
    // ids[1] to the second, and so on.
    return __executeSuspend(__inSql("DELETE FROM file_preview WHERE id in (", ids.length, ")"), ids, continuation);
  }

  @Override
  public final Object destroy(String id, Continuation<? super Unit> continuation) {
    return __executeSuspend("DELETE FROM file_preview WHERE messageId = ?", new Object[]{id}, continuation);
  }

  @Override
  public final Object fetchFilePreviews(String messageId, Continuation<? super List<FilePreview>> continuation) {
    return __querySuspend(__query("SELECT * FROM file_preview WHERE messageId = ?", messageId), false, false, continuation);
  }

  @Override
  public final Object syncPreviews(Function1<? super Continuation<? super Unit>, ? extends Object> block, Continuation<? super Unit> continuation) {
    return RoomDatabaseKt.withTransaction(__db, block, continuation);
  }

  @Override
  public final Object updateSavedTimestamp(String fileId, long savedTimestampMilli, Continuation<? super Unit> continuation) {
    // savedTimestampMilli is boxed and bound as placeholder 1, fileId as 2; an id with no row
    // updates nothing and raises no error.
    return __executeSuspend("UPDATE file_preview SET savedTimestampMilli = ? WHERE id = ?", new Object[]{savedTimestampMilli, fileId}, continuation);
  }

  @Override
  public final Object clearChannelCache(String workspaceId, Continuation<? super Unit> continuation) {
    return __executeSuspend("DELETE FROM file_preview WHERE workspaceId = ?", new Object[]{workspaceId}, continuation);
  }

  @Override
  public final Object runInTransaction(Function1<? super Continuation<? super Unit>, ? extends Object> block, Continuation<? super Unit> continuation) {
    return RoomDatabaseKt.withTransaction(__db, block, continuation);
  }

  @Override
  public final Object insertFiles(FilePreview[] files, Continuation<? super Unit> continuation) {
    // Uses the REPLACE adapter: a preview that conflicts with a stored row replaces it, unlike
    // saveFilePreviews.
    return __insertSuspend(__insertionAdapterOfFilePreview_1, files, continuation);
  }

  @Override
  public final Object deleteFiles(String[] ids, Continuation<? super Unit> continuation) {
    return __executeSuspend(__inSql("DELETE FROM file_preview WHERE id IN (", ids.length, ")"), ids, continuation);
  }

  @Override
  public final Object deleteFilesByChannelId(String channelId, Continuation<? super Unit> continuation) {
    return __executeSuspend("DELETE FROM file_preview WHERE channelId = ?", new Object[]{channelId}, continuation);
  }

  @Override
  public final Object clearFiles(String channelId, Continuation<? super Unit> continuation) {
    return __executeSuspend("DELETE FROM file_preview WHERE channelId = ?", new Object[]{channelId}, continuation);
  }

  @Override
  public final Object getFiles(String channelId, Continuation<? super List<FilePreview>> continuation) {
    return __querySuspend(__query("SELECT * FROM file_preview WHERE channelId = ? ORDER BY sharedAtMilli ASC", channelId), false, false, continuation);
  }

  @Override
  public final PagingSource<Integer, FilePreviewEmbedded> getFilesChannel(String channelId) {
    return __pagingByChannel(channelId);
  }

  @Override
  public final Object getFile(String fileId, String messageId, Continuation<? super FilePreviewEmbedded> continuation) {
    // messageId is bound twice, once per ?. When it is null, the IS NULL test is true and any row
    // with the id matches; otherwise the row must also have that messageId. LIMIT 1 with first set
    // yields one FilePreviewEmbedded or null.
    return __querySuspend(__query("SELECT * FROM file_preview WHERE id = ? AND (? IS NULL OR messageId = ?) LIMIT 1", fileId, messageId, messageId), true, true, continuation);
  }

  @Override
  public final Flow<FilePreviewEmbedded> observeFile(String fileId, String messageId) {
    // Same query as getFile, as a Flow: it emits the paired preview or null again whenever
    // file_preview or user_details changes.
    return __observe(__query("SELECT * FROM file_preview WHERE id = ? AND (? IS NULL OR messageId = ?) LIMIT 1", fileId, messageId, messageId), true, true);
  }
}
