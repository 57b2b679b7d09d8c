/*
 * Stores and reads rows of shared_message as coroutine operations on Room's executor.
 * insertRecords writes through an insertion adapter that turns the file id list and the blocks
 * into text. findRecord rebuilds one entity from the first row matching a sharedInMessageId,
 * applying the reverse conversions. deleteRecord removes every row shared into a channel, using a
 * reusable compiled statement. The class holds one blocks converter and uses it in both
 * directions.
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

import app.entity.SharedMessageBlockTypeConverters;
import app.entity.SharedMessageEntity;
import app.entity.StringListTypeConverter;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room data access for the shared_message table: one row per message shared into another message.
 */
public final class ShareMessageDaoImpl implements RecordDao {
  public final RoomDatabase __db;

  /**
   * fromBlocks is used when binding inserts and toBlocks when reading rows back. The two must stay
   * inverse for a stored record to come back with the same blocks.
   */
  public final SharedMessageBlockTypeConverters __blocksConverter = new SharedMessageBlockTypeConverters();

  public final EntityInsertionAdapter<SharedMessageEntity> __insertionAdapterOfSharedMessageEntity;

  public final SharedSQLiteStatement __preparedStmtOfDeleteRecord;

  public ShareMessageDaoImpl(RoomDatabase database) {
    this.__db = database;
    this.__insertionAdapterOfSharedMessageEntity = new EntityInsertionAdapter<SharedMessageEntity>(database) {
      @Override
      protected String createQuery() {
        // OR REPLACE means a record that conflicts with an existing row replaces it instead of
        // aborting the batch.
        return "INSERT OR REPLACE INTO `shared_message` (`originalMessageId`,`sharedInMessageId`,`threadRootId`,`channelId`,`sharedInChannelId`,`workspaceId`,`authorId`,`createdAtTimestampInMilli`,`fileIds`,`filesDeleted`,`text`,`blocks`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, SharedMessageEntity entity) {
        statement.bindString(1, entity.getOriginalMessageId());
        statement.bindString(2, entity.getSharedInMessageId());
        if (entity.getThreadRootId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getThreadRootId());
        }
        statement.bindString(4, entity.getChannelId());
        statement.bindString(5, entity.getSharedInChannelId());
        statement.bindString(6, entity.getWorkspaceId());
        statement.bindString(7, entity.getAuthorId());
        statement.bindLong(8, entity.getCreatedAtTimestampInMilli());
        // fileIds is always bound as text through StringListTypeConverter. blocks may come back
        // null from its converter and is then stored as NULL.
        statement.bindString(9, StringListTypeConverter.toString(entity.getFileIds()));
        // The boolean is stored as an integer, 1 for true and 0 for false. findRecord reads any
        // non-zero value back as true.
        statement.bindLong(10, entity.getFilesDeleted() ? 1L : 0L);
        statement.bindString(11, entity.getText());
        final String _blocks = __blocksConverter.fromBlocks(entity.getBlocks());
        if (_blocks == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, _blocks);
        }
      }
    };
    this.__preparedStmtOfDeleteRecord = new SharedSQLiteStatement(database) {
      @Override
      protected String createQuery() {
        // Rows are chosen by the channel the messages were shared into, not by the channel of the
        // original message.
        return "DELETE FROM shared_message WHERE sharedInChannelId = ?";
      }
    };
  }

  @Override
  public final Object insertRecords(final List<SharedMessageEntity> records, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __db.beginTransaction();
        try {
          // All records go in one transaction, so a failure on any of them leaves none inserted.
          __insertionAdapterOfSharedMessageEntity.insert(records);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public final Object findRecord(String id, Continuation<? super SharedMessageEntity> continuation) {
    // The query is acquired and bound when findRecord is called, before the coroutine runs. The
    // callable's finally releases it, so each returned continuation runs the query once.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM shared_message WHERE sharedInMessageId = ?", 1);
    _statement.bindString(1, id);
    // false means no transaction is opened for this single read. The cancellation signal lets Room
    // cancel the query when the coroutine is cancelled.
    return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<SharedMessageEntity>() {
      @Override
      public SharedMessageEntity call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // No matching row gives null. When several rows match, the first one the cursor returns
          // is used.
          if (!_cursor.moveToFirst()) {
            return null;
          }
          // Only the two nullable columns keep their index in a variable, because each is read
          // twice: once for isNull and once for the value.
          final int _cursorIndexOfThreadRootId = CursorUtil.getColumnIndexOrThrow(_cursor, "threadRootId");
          final int _cursorIndexOfBlocks = CursorUtil.getColumnIndexOrThrow(_cursor, "blocks");
          return new SharedMessageEntity(
              _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "originalMessageId")),
              _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "sharedInMessageId")),
              _cursor.isNull(_cursorIndexOfThreadRootId) ? null : _cursor.getString(_cursorIndexOfThreadRootId),
              _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "channelId")),
              _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "sharedInChannelId")),
              _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "workspaceId")),
              _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "authorId")),
              _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtTimestampInMilli")),
              StringListTypeConverter.fromString(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "fileIds"))),
              _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "filesDeleted")) != 0,
              _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "text")),
              __blocksConverter.toBlocks(_cursor.isNull(_cursorIndexOfBlocks) ? null : _cursor.getString(_cursorIndexOfBlocks)));
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public final Object deleteRecord(final String channelId, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // The statement comes from the shared pool and is bound before the transaction. The outer
        // finally returns it even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRecord.acquire();
        _stmt.bindString(1, channelId);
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
          __preparedStmtOfDeleteRecord.release(_stmt);
        }
      }
    }, continuation);
  }
}
