/*
 * Stores, reads and deletes pinned_messages rows through Room. Each write runs as a suspend call
 * on Room's transaction executor and inside an explicit transaction, so a failing statement rolls
 * back. The two fixed deletes reuse shared compiled statements through executeShared, while the
 * workspace delete compiles its own statement. Reads map cursor rows through readRow, either once
 * for the first match in a channel or as a flow that re-queries whenever the table changes.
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

import com.alrilia.feature.database.model.PinnedMessageEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Room data access for the pinned_messages table. deletePinnedMessage removes every pin of one
 * channel of a workspace; updatePinnedMessage removes the pin of one message.
 */
public final class PinnedMessagesDaoImpl implements PinnedMessageDao {
  public final RoomDatabase __db;

  /**
   * Writes with INSERT OR REPLACE, so a row that conflicts with an existing key replaces it
   * instead of failing; bind fills the four placeholders in the column order of the INSERT.
   */
  public final EntityInsertionAdapter<PinnedMessageEntity> __insertionAdapterOfPinnedMessageEntity;

  /**
   * Compiled once per database and reused: acquire hands out the compiled statement and release
   * returns it, which executeShared does around each run.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteByChannel;

  public final SharedSQLiteStatement __preparedStmtOfDeletePin;

  public PinnedMessagesDaoImpl(RoomDatabase database) {
    this.__db = database;
    this.__insertionAdapterOfPinnedMessageEntity = new EntityInsertionAdapter<PinnedMessageEntity>(database) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `pinned_messages` (`messageId`,`workspaceUserId`,`channelId`,`workspaceId`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, PinnedMessageEntity entity) {
        statement.bindString(1, entity.getMessageId());
        statement.bindString(2, entity.getWorkspaceUserId());
        statement.bindString(3, entity.getChannelId());
        statement.bindString(4, entity.getWorkspaceId());
      }
    };
    this.__preparedStmtOfDeleteByChannel = new SharedSQLiteStatement(database) {
      @Override
      protected String createQuery() {
        return "DELETE FROM pinned_messages WHERE channelId=? AND workspaceId = ?";
      }
    };
    this.__preparedStmtOfDeletePin = new SharedSQLiteStatement(database) {
      @Override
      protected String createQuery() {
        return "DELETE FROM pinned_messages WHERE messageId=? AND channelId=? AND workspaceId = ?";
      }
    };
  }

  /**
   * Runs a shared statement with the given strings bound in order, in one transaction.
   */
  private Object executeShared(final SharedSQLiteStatement shared, final String[] args, Continuation<? super Unit> continuation) {
    // Passing true makes Room run the callable on its transaction executor; the returned Object
    // follows the suspend convention of being either the result or the suspension marker.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        final SupportSQLiteStatement _stmt = shared.acquire();
        // Arguments bind at 1-based positions in array order, so the array must follow the
        // placeholders of the SQL: for the channel delete, channelId goes to 1 and workspaceId to
        // 2.
        for (int i = 0; i < args.length; i++) {
          _stmt.bindString(i + 1, args[i]);
        }
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            // Ending without setTransactionSuccessful, as when executeUpdateDelete throws, rolls
            // the delete back.
            __db.endTransaction();
          }
        } finally {
          // Released in the outer finally so the statement returns to the shared pool even when
          // the transaction fails.
          shared.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public final Object deletePinnedMessage(String channelId, String workspaceId, Continuation<? super Unit> continuation) {
    return executeShared(__preparedStmtOfDeleteByChannel, new String[]{channelId, workspaceId}, continuation);
  }

  @Override
  public final Object insertPinnedMessages(final PinnedMessageEntity[] messages, Continuation<? super Unit> continuation) {
    // The whole array is written in one transaction, so either every entity is stored or, if one
    // insert throws, none is.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __db.beginTransaction();
        try {
          __insertionAdapterOfPinnedMessageEntity.insert(messages);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public final Object updatePinnedMessage(String messageId, String channelId, String workspaceId, Continuation<? super Unit> continuation) {
    // Removes only rows matching all three keys; the array follows the SQL order messageId,
    // channelId, workspaceId.
    return executeShared(__preparedStmtOfDeletePin, new String[]{messageId, channelId, workspaceId}, continuation);
  }

  @Override
  public final Flow<List<PinnedMessageEntity>> observePinnedMessages(String workspaceId, String channelId) {
    // Acquired and bound once when the flow is built, then reused for every emission; it is
    // released only in finalize, because the callable may run many times.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM pinned_messages WHERE workspaceId = ? AND channelId = ?", 2);
    _statement.bindString(1, workspaceId);
    _statement.bindString(2, channelId);
    // createFlow reruns the callable whenever pinned_messages is invalidated, so a new list is
    // emitted after each write to the table; here the workspace binds first, the reverse of the
    // delete statements.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"pinned_messages"}, new Callable<List<PinnedMessageEntity>>() {
      @Override
      public List<PinnedMessageEntity> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // No matching rows gives an empty list, never null.
          final List<PinnedMessageEntity> _result = new ArrayList<>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(readRow(_cursor));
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

  @Override
  public final Object findPinnedMessagesByChannel(String channelId, Continuation<? super PinnedMessageEntity> continuation) {
    // Only the first row is read, and the query has no ORDER BY, so with several pins in a channel
    // which one is returned is left to SQLite; no match gives null.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM pinned_messages WHERE channelId = ?", 1);
    _statement.bindString(1, channelId);
    // The cancellation signal lets a cancelled coroutine abort the running query.
    return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<PinnedMessageEntity>() {
      @Override
      public PinnedMessageEntity call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return _cursor.moveToFirst() ? readRow(_cursor) : null;
        } finally {
          _cursor.close();
          // Released right after its single run, unlike the flow's statement.
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Resolves each column by name on every row and throws if the cursor lacks one; shared by both
   * reads, which select every column.
   */
  private static PinnedMessageEntity readRow(Cursor _cursor) {
    return new PinnedMessageEntity(
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "messageId")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "workspaceUserId")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "channelId")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "workspaceId")));
  }

  /**
   * Deletes the rows of the workspace.
   */
  @Override
  public final Object deleteByWorkspaceId(final String workspaceId, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // Compiled anew on each call instead of through a shared statement.
        final SupportSQLiteStatement _stmt = __db.compileStatement("DELETE FROM pinned_messages WHERE workspaceId = ?");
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
