/*
 * Reads and writes scheduled-message rows through Room. Writes are suspend calls run through
 * CoroutinesRoom.execute, each inside its own transaction. Most deletes go through one helper that
 * binds string arguments to a reusable SharedSQLiteStatement and returns it afterwards. Reads
 * either return a Flow that re-queries whenever scheduled_message changes, or give a one-shot
 * suspend result. Both kinds of read turn cursor rows into entities through one shared reader.
 * Three methods run the interface's default implementations inside withTransaction, so the DAO
 * calls those make share one transaction.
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
import androidx.sqlite.db.SupportSQLiteStatement;

import app.entity.ScheduledMessageEntity;
import app.entity.SharedMessageBlockTypeConverters;
import app.chat.embedded.ScheduledMessageWithFiles;
import app.files.RemoteFileEntity;
import androidx.collection.ArrayMap;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Room data access for the scheduled_message table, keyed by scheduledMessageId. Blocks are
 * stored as JSON text.
 */
public final class ScheduledMessageDaoImpl implements ScheduledMessageDao {
  /**
   * Every statement, query and transaction in this class runs against this database, and the file
   * loader built in findScheduledMessageFiles is given it too.
   */
  public final RoomDatabase __db;

  /**
   * One converter instance serves both directions: fromBlocks when binding column 4 on insert, and
   * toBlocks when the reader turns the column back into blocks.
   */
  public final SharedMessageBlockTypeConverters __blocksConverter = new SharedMessageBlockTypeConverters();

  /**
   * The adapter uses INSERT OR REPLACE, so inserting an entity whose scheduledMessageId already
   * exists overwrites that row instead of failing.
   */
  public final EntityInsertionAdapter<ScheduledMessageEntity> __insertionAdapterOfScheduledMessageEntity;

  /**
   * Each shared statement is compiled once and then reused. acquire hands it out and release
   * returns it, which is why __executeSuspend releases in a finally block.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteScheduledMessages;

  public final SharedSQLiteStatement __preparedStmtOfDeleteScheduledMessage;

  /**
   * Holds a delete of every row that matches both workspaceId and channelId;
   * updateScheduledMessageStatus is the method that runs it.
   */
  public final SharedSQLiteStatement __preparedStmtOfUpdateScheduledMessageStatus;

  public final SharedSQLiteStatement __preparedStmtOfDeleteChannelScheduledMessages;

  public ScheduledMessageDaoImpl(RoomDatabase database) {
    this.__db = database;
    this.__insertionAdapterOfScheduledMessageEntity = new EntityInsertionAdapter<ScheduledMessageEntity>(database) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `scheduled_message` (`scheduledMessageId`,`text`,`author`,`blocks`,`sendAt`,`workspaceId`,`channelId`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, ScheduledMessageEntity entity) {
        // Positions 1 to 7 follow the column order in createQuery, so adding or reordering a
        // column means changing both lists together.
        statement.bindString(1, entity.getScheduledMessageId());
        statement.bindString(2, entity.getText());
        statement.bindString(3, entity.getAuthor());
        final String _tmp = __blocksConverter.fromBlocks(entity.getBlocks());
        // The converter's result may be null, and a null is bound as SQL NULL rather than passed
        // to bindString. That makes blocks the only column this binder can leave NULL.
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
        // sendAt is stored as an integer, and the ORDER BY sendAt queries below sort on it.
        statement.bindLong(5, entity.getSendAt());
        statement.bindString(6, entity.getWorkspaceId());
        statement.bindString(7, entity.getChannelId());
      }
    };
    this.__preparedStmtOfDeleteScheduledMessages = new SharedSQLiteStatement(database) {
      @Override
      protected String createQuery() {
        return "DELETE FROM scheduled_message WHERE workspaceId = ?";
      }
    };
    // Both deleteScheduledMessage and insertScheduledMessage run this statement, and each removes
    // the single row with the given id.
    this.__preparedStmtOfDeleteScheduledMessage = new SharedSQLiteStatement(database) {
      @Override
      protected String createQuery() {
        return "DELETE FROM scheduled_message WHERE scheduledMessageId = ?";
      }
    };
    this.__preparedStmtOfUpdateScheduledMessageStatus = new SharedSQLiteStatement(database) {
      @Override
      protected String createQuery() {
        return "DELETE FROM scheduled_message WHERE workspaceId = ? AND channelId = ?";
      }
    };
    this.__preparedStmtOfDeleteChannelScheduledMessages = new SharedSQLiteStatement(database) {
      @Override
      protected String createQuery() {
        return "DELETE FROM scheduled_message WHERE channelId = ?";
      }
    };
  }

  // Runs a shared statement with string arguments in a transaction, off the caller's thread.
  private Object __executeSuspend(final SharedSQLiteStatement statement, final String[] args, Continuation<? super Unit> continuation) {
    // Passing true runs the callable as a transactional write on Room's executor. The returned
    // Object is either the coroutine suspension marker or Unit once the work has finished.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        final SupportSQLiteStatement _stmt = statement.acquire();
        // Arguments are bound in array order at 1-based positions. For example, {workspaceId,
        // channelId} fills the two placeholders of the workspace-and-channel delete.
        for (int _argIndex = 0; _argIndex < args.length; _argIndex++) {
          _stmt.bindString(_argIndex + 1, args[_argIndex]);
        }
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
          // The statement is released even when the delete throws, so the shared instance goes
          // back for the next caller.
          statement.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Looks up each column index by name once, then walks the cursor from its current position to
   * the end. Callers pass a freshly queried cursor, so every row is read. An empty cursor gives an
   * empty list.
   */
  private List<ScheduledMessageEntity> __readScheduledMessages(Cursor _cursor) {
    final int _cursorIndexOfScheduledMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduledMessageId");
    final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
    final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
    final int _cursorIndexOfBlocks = CursorUtil.getColumnIndexOrThrow(_cursor, "blocks");
    final int _cursorIndexOfSendAt = CursorUtil.getColumnIndexOrThrow(_cursor, "sendAt");
    final int _cursorIndexOfWorkspaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "workspaceId");
    final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
    final List<ScheduledMessageEntity> _result = new ArrayList<>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      _result.add(new ScheduledMessageEntity(
          _cursor.getString(_cursorIndexOfScheduledMessageId),
          _cursor.getString(_cursorIndexOfText),
          _cursor.getString(_cursorIndexOfAuthor),
          __blocksConverter.toBlocks(_cursor.isNull(_cursorIndexOfBlocks) ? null : _cursor.getString(_cursorIndexOfBlocks)),
          _cursor.getLong(_cursorIndexOfSendAt),
          _cursor.getString(_cursorIndexOfWorkspaceId),
          _cursor.getString(_cursorIndexOfChannelId)));
    }
    return _result;
  }

  /**
   * Passing false means the reads are not wrapped in a transaction. The table list tells Room
   * which changes should re-run call(), so any insert or delete on scheduled_message emits a new
   * list.
   */
  private Flow<List<ScheduledMessageEntity>> __observe(final RoomSQLiteQuery _statement) {
    return CoroutinesRoom.createFlow(__db, false, new String[]{"scheduled_message"}, new Callable<List<ScheduledMessageEntity>>() {
      @Override
      public List<ScheduledMessageEntity> call() {
        // The same bound statement is queried again on every emission. For that reason it is
        // released only when the Callable is finalized, not after the first read.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return __readScheduledMessages(_cursor);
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
  public final Object insertScheduledMessages(final ScheduledMessageEntity[] messages, Continuation<? super Unit> continuation) {
    // The whole array is written in one transaction: if one bind or insert throws, none of the
    // rows are kept. An empty array commits nothing.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __db.beginTransaction();
        try {
          __insertionAdapterOfScheduledMessageEntity.insert(messages);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public final Object deleteScheduledMessages(String workspaceId, Continuation<? super Unit> continuation) {
    return __executeSuspend(__preparedStmtOfDeleteScheduledMessages, new String[]{workspaceId}, continuation);
  }

  @Override
  public final Object insertScheduledMessage(String messageId, Continuation<? super Unit> continuation) {
    // Runs the single-row delete by id, the same statement deleteScheduledMessage uses, so the row
    // whose id equals messageId is removed.
    return __executeSuspend(__preparedStmtOfDeleteScheduledMessage, new String[]{messageId}, continuation);
  }

  @Override
  public final Flow<List<ScheduledMessageEntity>> findScheduledMessages(String workspaceId, String channelId) {
    // Rows come back in ascending sendAt order, and the Flow keeps both bound values for as long
    // as it lives.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM scheduled_message WHERE workspaceId = ? AND channelId = ? ORDER BY sendAt", 2);
    _statement.bindString(1, workspaceId);
    _statement.bindString(2, channelId);
    return __observe(_statement);
  }

  @Override
  public final Object deleteAndInsertScheduledMessages(final String workspaceId, final List<ScheduledMessageEntity> messages, Continuation<? super Unit> continuation) {
    // Runs the interface's default implementation inside withTransaction, so the calls it makes on
    // this instance commit or roll back as one unit.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> ScheduledMessageDao.DefaultImpls.deleteAndInsertScheduledMessages(ScheduledMessageDaoImpl.this, workspaceId, messages, __cont), continuation);
  }

  @Override
  public final Flow<List<ScheduledMessageEntity>> observeScheduledMessages(String workspaceId) {
    // Covers every channel of the workspace in a single list, sorted by sendAt alone.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM scheduled_message WHERE workspaceId = ? ORDER BY sendAt", 1);
    _statement.bindString(1, workspaceId);
    return __observe(_statement);
  }

  @Override
  public final Object updateScheduledMessageStatus(String workspaceId, String channelId, Continuation<? super Unit> continuation) {
    // Runs the workspace-and-channel delete, which removes every scheduled row for that pair and
    // changes no other row.
    return __executeSuspend(__preparedStmtOfUpdateScheduledMessageStatus, new String[]{workspaceId, channelId}, continuation);
  }

  @Override
  public final Object deleteScheduledMessage(String id, Continuation<? super Unit> continuation) {
    return __executeSuspend(__preparedStmtOfDeleteScheduledMessage, new String[]{id}, continuation);
  }

  @Override
  public final Object getScheduledMessageIds(String workspaceId, Continuation<? super List<String>> continuation) {
    // Selects ids only. Without an ORDER BY, the order of the returned ids is not fixed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT scheduledMessageId FROM scheduled_message WHERE workspaceId = ?", 1);
    _statement.bindString(1, workspaceId);
    // The cancellation signal lets a cancelled coroutine abort the query. Unlike the Flow readers,
    // this statement runs once, so it is released in the finally block straight after the read.
    return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<List<String>>() {
      @Override
      public List<String> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // Index 0 is the only selected column, scheduledMessageId.
            _result.add(_cursor.getString(0));
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public final Object deleteChannelScheduledMessages(String channelId, Continuation<? super Unit> continuation) {
    return __executeSuspend(__preparedStmtOfDeleteChannelScheduledMessages, new String[]{channelId}, continuation);
  }

  @Override
  public final Object updateScheduledMessages(final String channelId, final ArrayList<ScheduledMessageEntity> messages, Continuation<? super Unit> continuation) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> ScheduledMessageDao.DefaultImpls.updateScheduledMessages(ScheduledMessageDaoImpl.this, channelId, messages, __cont), continuation);
  }

  @Override
  public final Flow<List<ScheduledMessageEntity>> findScheduledMessagesByChannel(String workspaceId) {
    // Sorting by channelId first and then sendAt groups each channel's messages together, in send
    // order within the group.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM scheduled_message WHERE workspaceId = ? ORDER BY channelId, sendAt", 1);
    _statement.bindString(1, workspaceId);
    return __observe(_statement);
  }

  @Override
  public final Object findScheduledMessage(final String id, Continuation<? super ScheduledMessageEntity> continuation) {
    // Looks up a single row by its scheduledMessageId.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM scheduled_message WHERE scheduledMessageId = ?", 1);
    _statement.bindString(1, id);
    return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<ScheduledMessageEntity>() {
      @Override
      public ScheduledMessageEntity call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<ScheduledMessageEntity> _result = __readScheduledMessages(_cursor);
          // When nothing matches, the result is null; otherwise only the first row read is
          // returned.
          return _result.isEmpty() ? null : _result.get(0);
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public final Object findScheduledMessageFiles(final String messageId, Continuation<? super List<RemoteFileEntity>> continuation) {
    // Runs as a non-transactional read that can be cancelled.
    return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<List<RemoteFileEntity>>() {
      @Override
      public List<RemoteFileEntity> call() {
        // The remote_file rows are read by the shared loader, with messageId bound as a parameter.
        final ArrayMap<String, ArrayList<RemoteFileEntity>> _collectionFiles = new ArrayMap<>();
        // Seeding the map with an empty list under messageId gives the loader its one key. The
        // method then returns whatever the map holds for that key.
        _collectionFiles.put(messageId, new ArrayList<>());
        new SavedItemDaoImpl(__db).loadRemoteFilesByMessage(_collectionFiles);
        return _collectionFiles.get(messageId);
      }
    }, continuation);
  }

  @Override
  public final Object removeScheduledMessageWithFiles(final String id, Continuation<? super ScheduledMessageWithFiles> continuation) {
    // The interface's default removal runs inside withTransaction, so all of its database steps
    // commit together or not at all.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> ScheduledMessageDao.DefaultImpls.removeScheduledMessageWithFiles(ScheduledMessageDaoImpl.this, id, __cont), continuation);
  }
}
