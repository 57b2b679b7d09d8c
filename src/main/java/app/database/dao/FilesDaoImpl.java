/*
 * Stores and reads remote_file rows through Room, mostly as suspending calls. Writes run in their
 * own transaction off the caller's thread, either as a compiled statement through __executeSuspend
 * or as a batch insert through __insertSuspend. Suspending reads go through __querySuspend, which
 * maps rows with __readRemoteFileEntities and releases its statement after one use. The two
 * insertion adapters differ only in conflict handling: insertFiles aborts on an existing id, while
 * syncFiles replaces the row. The time-range reads join message on messageId, so a file without a
 * matching message row never appears in them.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.files.RemoteFileEntity;
import app.json.adapters.IntegerListAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlinx.coroutines.flow.Flow;
import kotlin.coroutines.Continuation;

/**
 * Room data access for the remote_file table. The time range reads use the time of the file's
 * message.
 */
public final class FilesDaoImpl implements FilesDao {
  public final RoomDatabase __db;

  /**
   * The waveform is stored as JSON text and parsed back through this adapter.
   */
  public final IntegerListAdapter __integerListConverter = new IntegerListAdapter();

  /**
   * With OR ABORT, a row whose id already exists fails the insert.
   */
  public final EntityInsertionAdapter<RemoteFileEntity> __insertionAdapterOfRemoteFileEntity;

  /**
   * With OR REPLACE, a row whose id already exists is overwritten. syncFiles uses this adapter.
   */
  public final EntityInsertionAdapter<RemoteFileEntity> __insertionAdapterOfRemoteFileEntity_1;

  public FilesDaoImpl(RoomDatabase database) {
    this.__db = database;
    this.__insertionAdapterOfRemoteFileEntity = new EntityInsertionAdapter<RemoteFileEntity>(database) {
      @Override
      protected String createQuery() {
        return "INSERT OR ABORT INTO `remote_file` (`id`,`workspaceId`,`channelId`,`owner`,`path`,`mimeType`,`isPublic`,`thumbnail`,`savedTimestampMilli`,`size`,`name`,`draftMessageId`,`messageId`,`duration`,`height`,`width`,`audioFileFlag`,`audioRecording`,`waveform`,`isScheduledMessage`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, RemoteFileEntity entity) {
        __bindRemoteFileEntity(statement, entity);
      }
    };
    this.__insertionAdapterOfRemoteFileEntity_1 = new EntityInsertionAdapter<RemoteFileEntity>(database) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `remote_file` (`id`,`workspaceId`,`channelId`,`owner`,`path`,`mimeType`,`isPublic`,`thumbnail`,`savedTimestampMilli`,`size`,`name`,`draftMessageId`,`messageId`,`duration`,`height`,`width`,`audioFileFlag`,`audioRecording`,`waveform`,`isScheduledMessage`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, RemoteFileEntity entity) {
        __bindRemoteFileEntity(statement, entity);
      }
    };
  }

  private void __bindRemoteFileEntity(SupportSQLiteStatement statement, RemoteFileEntity entity) {
    // The 20 values must follow the column order of both insert queries. Booleans become 0 or 1
    // through __bindArgs, and the waveform is bound as JSON text.
    __bindArgs(statement, new Object[]{entity.getId(), entity.getWorkspaceId(), entity.getChannelId(), entity.getOwner(), entity.getPath(), entity.getMimeType(), entity.isPublic(), entity.getThumbnail(), entity.getSavedTimestampMilli(), entity.getSize(), entity.getName(), entity.getDraftMessageId(), entity.getMessageId(), entity.getDuration(), entity.getHeight(), entity.getWidth(), entity.getAudioFileFlag(), entity.getAudioRecording(), __integerListConverter.getAdapter().toJson(entity.getWaveform()), entity.isScheduledMessage()});
  }

  // Binds each argument by its type at positions 1..n: null as NULL, a Boolean as 0 or 1, a
  // number as a long and anything else as text.
  private static void __bindArgs(SupportSQLiteProgram statement, Object[] args) {
    for (int _argIndex = 0; _argIndex < args.length; _argIndex++) {
      final Object _arg = args[_argIndex];
      if (_arg == null) {
        statement.bindNull(_argIndex + 1);
      } else if (_arg instanceof Boolean) {
        // Boolean is not a Number, so without this branch true would be bound as the text "true"
        // instead of 1.
        statement.bindLong(_argIndex + 1, ((Boolean) _arg) ? 1L : 0L);
      } else if (_arg instanceof Number) {
        statement.bindLong(_argIndex + 1, ((Number) _arg).longValue());
      } else {
        statement.bindString(_argIndex + 1, _arg.toString());
      }
    }
  }

  private static RoomSQLiteQuery __query(String sql, Object... args) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, args.length);
    __bindArgs(_statement, args);
    return _statement;
  }

  // sqlPrefix is followed by one placeholder per value, then suffix.
  private static String __inSql(String sqlPrefix, int count, String suffix) {
    // For example, with count 3 and prefix "DELETE FROM remote_file WHERE id IN (", the result
    // ends in "?,?,?)". The argument array must have exactly count values.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder().append(sqlPrefix);
    StringUtil.appendPlaceholders(_stringBuilder, count);
    return _stringBuilder.append(suffix).toString();
  }

  private Object __executeSuspend(final String sql, final Object[] args, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // A new statement is compiled on each call because IN lists change the SQL from one call
        // to the next.
        final SupportSQLiteStatement _stmt = __db.compileStatement(sql);
        __bindArgs(_stmt, args);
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

  private Object __insertSuspend(final EntityInsertionAdapter<RemoteFileEntity> adapter, final List<RemoteFileEntity> values, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __db.beginTransaction();
        try {
          // If any row fails, for instance on a duplicate id with the ABORT adapter, the exception
          // skips setTransactionSuccessful and none of the batch is stored.
          adapter.insert(values);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  private List<RemoteFileEntity> __readRemoteFileEntities(Cursor _cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfWorkspaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "workspaceId");
    final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
    final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
    final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
    final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
    final int _cursorIndexOfIsPublic = CursorUtil.getColumnIndexOrThrow(_cursor, "isPublic");
    final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
    final int _cursorIndexOfSavedTimestampMilli = CursorUtil.getColumnIndexOrThrow(_cursor, "savedTimestampMilli");
    final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
    final int _cursorIndexOfDraftMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "draftMessageId");
    final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
    final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
    final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
    final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
    final int _cursorIndexOfAudioFileFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "audioFileFlag");
    final int _cursorIndexOfAudioRecording = CursorUtil.getColumnIndexOrThrow(_cursor, "audioRecording");
    final int _cursorIndexOfWaveform = CursorUtil.getColumnIndexOrThrow(_cursor, "waveform");
    final int _cursorIndexOfIsScheduledMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "isScheduledMessage");
    // Nullable columns are checked with isNull first, so NULL becomes null instead of 0. Flag
    // columns are read as ints and mapped to true when nonzero.
    final List<RemoteFileEntity> _result = new ArrayList<RemoteFileEntity>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      _result.add(new RemoteFileEntity(
          _cursor.getString(_cursorIndexOfId),
          _cursor.getString(_cursorIndexOfWorkspaceId),
          _cursor.isNull(_cursorIndexOfChannelId) ? null : _cursor.getString(_cursorIndexOfChannelId),
          _cursor.isNull(_cursorIndexOfOwner) ? null : _cursor.getString(_cursorIndexOfOwner),
          _cursor.getString(_cursorIndexOfPath),
          _cursor.getString(_cursorIndexOfMimeType),
          _cursor.isNull(_cursorIndexOfIsPublic) ? null : _cursor.getInt(_cursorIndexOfIsPublic) != 0,
          _cursor.getString(_cursorIndexOfThumbnail),
          _cursor.isNull(_cursorIndexOfSavedTimestampMilli) ? null : _cursor.getLong(_cursorIndexOfSavedTimestampMilli),
          _cursor.isNull(_cursorIndexOfSize) ? null : _cursor.getLong(_cursorIndexOfSize),
          _cursor.getString(_cursorIndexOfName),
          _cursor.isNull(_cursorIndexOfDraftMessageId) ? null : _cursor.getLong(_cursorIndexOfDraftMessageId),
          _cursor.getString(_cursorIndexOfMessageId),
          _cursor.getLong(_cursorIndexOfDuration),
          _cursor.isNull(_cursorIndexOfHeight) ? null : _cursor.getInt(_cursorIndexOfHeight),
          _cursor.isNull(_cursorIndexOfWidth) ? null : _cursor.getInt(_cursorIndexOfWidth),
          _cursor.isNull(_cursorIndexOfAudioFileFlag) ? null : _cursor.getLong(_cursorIndexOfAudioFileFlag),
          _cursor.getInt(_cursorIndexOfAudioRecording) != 0,
          __integerListConverter.fromJson(_cursor.getString(_cursorIndexOfWaveform)),
          _cursor.getInt(_cursorIndexOfIsScheduledMessage) != 0));
    }
    return _result;
  }

  // Runs the read off the caller's thread and returns the list, or with first its first row or
  // null.
  private Object __querySuspend(final RoomSQLiteQuery _statement, final boolean first, Continuation continuation) {
    // Runs outside a transaction. The cancellation signal lets a cancelled coroutine stop the
    // query.
    return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<Object>() {
      @Override
      public Object call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<RemoteFileEntity> _list = __readRemoteFileEntities(_cursor);
          if (!first) {
            return _list;
          }
          return _list.isEmpty() ? null : _list.get(0);
        } finally {
          _cursor.close();
          // The statement is released after one run, so each statement built by __query must be
          // handed to exactly one __querySuspend.
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public final Object insertFiles(RemoteFileEntity[] files, Continuation<? super Unit> continuation) {
    // All files are inserted in one transaction. An id that already exists aborts the whole batch.
    return __insertSuspend(__insertionAdapterOfRemoteFileEntity, Arrays.asList(files), continuation);
  }

  @Override
  public final Object deleteFiles(String[] ids, Continuation<? super Unit> continuation) {
    // Each id gets one placeholder. For example, three ids give "IN (?,?,?)".
    return __executeSuspend(__inSql("DELETE FROM remote_file WHERE id IN (", ids.length, ")"), ids, continuation);
  }

  @Override
  public final Object clearFiles(Continuation<? super Unit> continuation) {
    // Removes every row of remote_file.
    return __executeSuspend("DELETE FROM remote_file", new Object[0], continuation);
  }

  @Override
  public final Object deleteByWorkspaceId(String workspaceId, Continuation<? super Unit> continuation) {
    return __executeSuspend("DELETE FROM remote_file WHERE workspaceId = ?", new Object[]{workspaceId}, continuation);
  }

  @Override
  public final Object findFileById(String id, Continuation<? super RemoteFileEntity> continuation) {
    // Looks the file up by its id column and returns the first match or null.
    return __querySuspend(__query("SELECT * FROM remote_file WHERE id = ?", id), true, continuation);
  }

  @Override
  public final Object findFileByRemoteId(String remoteId, Continuation<? super RemoteFileEntity> continuation) {
    // Runs the same query on the id column as findFileById.
    return __querySuspend(__query("SELECT * FROM remote_file WHERE id = ?", remoteId), true, continuation);
  }

  @Override
  public final Object updateFileTimestamp(long timestamp, String id, Continuation<? super Unit> continuation) {
    return __executeSuspend("UPDATE remote_file SET savedTimestampMilli = ? WHERE id = ?", new Object[]{timestamp, id}, continuation);
  }

  @Override
  public final Object updateFileMetadata(Long savedTimestamp, String fileId, String workspaceId, Continuation<? super Unit> continuation) {
    // A null savedTimestamp binds NULL, which clears the column. The row must match both the id
    // and the workspace.
    return __executeSuspend("UPDATE remote_file SET savedTimestampMilli = ? WHERE id = ? AND workspaceId = ?", new Object[]{savedTimestamp, fileId, workspaceId}, continuation);
  }

  @Override
  public final Object getFilesByChannel(String channelId, Continuation continuation) {
    return __querySuspend(__query("SELECT * FROM remote_file WHERE channelId = ?", channelId), false, continuation);
  }

  @Override
  public final Object syncFiles(final ArrayList remoteFiles, final ArrayList localFiles, Continuation continuation) {
    // Both lists are written in one transaction with REPLACE. The local list is written second, so
    // when both lists hold the same id, the local row is the one kept.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __db.beginTransaction();
        try {
          __insertionAdapterOfRemoteFileEntity_1.insert((List<RemoteFileEntity>) remoteFiles);
          __insertionAdapterOfRemoteFileEntity_1.insert((List<RemoteFileEntity>) localFiles);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public final Object getFilesForMessage(String messageId, Continuation continuation) {
    return __querySuspend(__query("SELECT * FROM remote_file WHERE messageId = ?", messageId), false, continuation);
  }

  @Override
  public final Object deleteFilesForMessage(String messageId, Continuation<? super Unit> continuation) {
    return __executeSuspend("DELETE FROM remote_file WHERE messageId = ?", new Object[]{messageId}, continuation);
  }

  @Override
  public final Object deleteFilesForMessages(List<String> messageIds, Continuation<? super Unit> continuation) {
    // The message ids are bound as text in list order.
    return __executeSuspend(__inSql("DELETE FROM remote_file WHERE messageId IN (", messageIds.size(), ")"), messageIds.toArray(), continuation);
  }

  @Override
  public final Object getFilesSince(long timestamp, Continuation continuation) {
    // Includes files whose message time equals timestamp. For example, with timestamp 1000, a
    // message at 1000 counts here and in getFilesBefore, but not in getFilesAfter.
    return __querySuspend(__query("SELECT remote_file.* FROM remote_file INNER JOIN message ON message.messageId = remote_file.messageId WHERE message.timestampMilli >= ?", timestamp), false, continuation);
  }

  @Override
  public final Object deleteFilesOlderThan(long timestamp, String channelId, Continuation<? super Unit> continuation) {
    // channelId is bound twice, so both the file and its message must be in the channel. Only
    // messages strictly older than timestamp are matched.
    return __executeSuspend("DELETE FROM remote_file WHERE channelId = ? AND messageId IN (SELECT messageId FROM message WHERE channelId = ? AND timestampMilli < ?)", new Object[]{channelId, channelId, timestamp}, continuation);
  }

  @Override
  public final Object getFilesBefore(long timestamp, Continuation continuation) {
    // Inclusive bound: messages at exactly timestamp are included.
    return __querySuspend(__query("SELECT remote_file.* FROM remote_file INNER JOIN message ON message.messageId = remote_file.messageId WHERE message.timestampMilli <= ?", timestamp), false, continuation);
  }

  @Override
  public final Object countFiles(String fileId, Continuation<? super RemoteFileEntity> continuation) {
    // Returns the first matching file or null, not a count.
    return __querySuspend(__query("SELECT * FROM remote_file WHERE id = ? LIMIT 1", fileId), true, continuation);
  }

  @Override
  public final Object getRemoteFiles(String workspaceId, Continuation continuation) {
    return __querySuspend(__query("SELECT * FROM remote_file WHERE workspaceId = ?", workspaceId), false, continuation);
  }

  @Override
  public final Object getFilesAfter(long timestamp, Continuation continuation) {
    // Exclusive bound: messages at exactly timestamp are left out.
    return __querySuspend(__query("SELECT remote_file.* FROM remote_file INNER JOIN message ON message.messageId = remote_file.messageId WHERE message.timestampMilli > ?", timestamp), false, continuation);
  }

  @Override
  public final Object updateAudioItemVersion(long version, String id, Continuation<? super Unit> continuation) {
    // Writes the version into audioFileFlag.
    return __executeSuspend("UPDATE remote_file SET audioFileFlag = ? WHERE id = ?", new Object[]{version, id}, continuation);
  }

  @Override
  public final Object updateAudioItem(final String id, Continuation<? super Unit> continuation) {
    // Runs the interface's default updateAudioItem inside one suspending transaction, so all of
    // its writes commit together.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> FilesDao.DefaultImpls.updateAudioItem(FilesDaoImpl.this, id, __cont), continuation);
  }

  @Override
  public final Object replaceRemoteFilesForMessage(final String messageId, final List files, Continuation continuation) {
    // The default implementation's steps run inside one transaction, so a failure leaves the
    // message's existing files in place.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> FilesDao.DefaultImpls.replaceRemoteFilesForMessage(FilesDaoImpl.this, messageId, (List<RemoteFileEntity>) files, __cont), continuation);
  }

  @Override
  public final Object replaceRemoteFilesForMessages(final List messageIds, final List files, Continuation continuation) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> FilesDao.DefaultImpls.replaceRemoteFilesForMessages(FilesDaoImpl.this, (List<String>) messageIds, (List<RemoteFileEntity>) files, __cont), continuation);
  }

  @Override
  public final Flow<List<RemoteFileEntity>> observeFiles(String channelId) {
    // = never matches NULL, so files whose messageId is NULL are not returned.
    final RoomSQLiteQuery _statement = __query("SELECT * FROM remote_file WHERE channelId = ? AND messageId = ''", channelId);
    // Re-reads whenever remote_file changes.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"remote_file"}, new Callable<List<RemoteFileEntity>>() {
      @Override
      public List<RemoteFileEntity> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return __readRemoteFileEntities(_cursor);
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
  public final Object insertFromPayload(String workspaceId, List filesPayload, Continuation continuation) {
    // Delegates straight to the default implementation; no transaction is opened here.
    return FilesDao.DefaultImpls.insertFromPayload(this, workspaceId, filesPayload, continuation);
  }

  @Override
  public final Object findById(String id, Continuation continuation) {
    return FilesDao.DefaultImpls.findById(this, id, continuation);
  }

  @Override
  public final Object updateFileStatus(String fileId, String workspaceId, Long savedTimestamp, Continuation continuation) {
    return FilesDao.DefaultImpls.updateFileStatus(this, fileId, workspaceId, savedTimestamp, continuation);
  }
}
