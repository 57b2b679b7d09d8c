/*
 * Stores, looks up and deletes reminder rows in the message_reminder table through Room.
 * Suspending methods hand their work to CoroutinesRoom.execute. insertReminder and
 * deleteRemindersForChannel instead block the calling thread, after asserting that they are not
 * inside a suspending transaction. Each write is wrapped in beginTransaction,
 * setTransactionSuccessful and endTransaction, so a thrown exception rolls the change back. The
 * two keyed deletes share executeShared, which borrows a cached compiled statement and hands it
 * back afterwards.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.entity.MessageReminderEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room data access for the message_reminder table. The insert adapter and the two shared delete
 * statements are built once per instance.
 */
public final class MessageReminderDaoImpl implements MessageReminderDao {
  public final RoomDatabase __db;

  /**
   * INSERT OR REPLACE means an insert that clashes with an existing key or unique constraint
   * removes the old row and writes the new one instead of failing, so inserting the same reminder
   * twice leaves one row.
   */
  public final EntityInsertionAdapter<MessageReminderEntity> __insertionAdapterOfMessageReminderEntity;

  /**
   * Cached statement for deleteReminder; executeShared binds the reminder id at position 1, so its
   * SQL takes that id as its first placeholder.
   */
  public final DeleteReminderByIdStatement __preparedStmtOfDeleteReminder;

  public final DeleteReminderByChannelStatement __preparedStmtOfDeleteRemindersForChannel;

  public MessageReminderDaoImpl(RoomDatabase database) {
    this.__db = database;
    this.__insertionAdapterOfMessageReminderEntity = new EntityInsertionAdapter<MessageReminderEntity>(database) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `message_reminder` (`reminderId`,`messageId`,`workspaceId`,`channelId`,`reminderAt`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, MessageReminderEntity entity) {
        // Positions 1 to 5 follow the column list in createQuery; the four ids go through
        // bindString with no null branch, so the entity getters are expected to return non-null
        // text.
        statement.bindString(1, entity.getReminderId());
        statement.bindString(2, entity.getMessageId());
        statement.bindString(3, entity.getWorkspaceId());
        statement.bindString(4, entity.getChannelId());
        statement.bindLong(5, entity.getReminderAt());
      }
    };
    this.__preparedStmtOfDeleteReminder = new DeleteReminderByIdStatement(database);
    this.__preparedStmtOfDeleteRemindersForChannel = new DeleteReminderByChannelStatement(database);
  }

  /**
   * Runs a shared statement with one string bound, in one transaction.
   */
  private void executeShared(SharedSQLiteStatement shared, String value) {
    // acquire hands out the cached compiled statement, or a fresh one while the cached one is
    // busy; release in the outer finally returns it even if the update throws, so later calls can
    // reuse it.
    final SupportSQLiteStatement _stmt = shared.acquire();
    _stmt.bindString(1, value);
    try {
      // The transaction opens after binding; setTransactionSuccessful is reached only when
      // executeUpdateDelete returns normally, so endTransaction rolls back on any exception.
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      shared.release(_stmt);
    }
  }

  @Override
  public final Object deleteReminder(final String reminderId, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        executeShared(__preparedStmtOfDeleteReminder, reminderId);
        return Unit.INSTANCE;
      }
    }, continuation);
  }

  @Override
  public final Object findRemindersByMessageId(String messageId, Continuation<? super List<MessageReminderEntity>> continuation) {
    // The query is taken from Room's pool and bound on the caller's thread before suspending; the
    // finally in call() releases it, so each invocation uses its statement exactly once.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM message_reminder WHERE messageId = ?", 1);
    _statement.bindString(1, messageId);
    return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<List<MessageReminderEntity>>() {
      @Override
      public List<MessageReminderEntity> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfReminderId = CursorUtil.getColumnIndexOrThrow(_cursor, "reminderId");
          final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
          final int _cursorIndexOfWorkspaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "workspaceId");
          final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
          final int _cursorIndexOfReminderAt = CursorUtil.getColumnIndexOrThrow(_cursor, "reminderAt");
          final List<MessageReminderEntity> _result = new ArrayList<>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(new MessageReminderEntity(
                _cursor.getString(_cursorIndexOfReminderId),
                _cursor.getString(_cursorIndexOfMessageId),
                _cursor.getString(_cursorIndexOfWorkspaceId),
                _cursor.getString(_cursorIndexOfChannelId),
                _cursor.getLong(_cursorIndexOfReminderAt)));
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Deletes the reminders of the given messages; a null list deletes nothing.
   */
  @Override
  public final Object deleteRemindersByIds(final List<String> messageIds, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        if (messageIds == null) {
          return Unit.INSTANCE;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM message_reminder WHERE messageId IN (");
        // One placeholder per element: three ids give "DELETE FROM message_reminder WHERE
        // messageId IN (?,?,?)". The statement is compiled per call because its text depends on
        // the list size.
        StringUtil.appendPlaceholders(_stringBuilder, messageIds.size());
        _stringBuilder.append(")");
        final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
        int _argIndex = 1;
        for (String _item : messageIds) {
          // A null entry binds as SQL NULL, and messageId IN (NULL) matches no row, so a null
          // element deletes nothing.
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindString(_argIndex, _item);
          }
          _argIndex++;
        }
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

  @Override
  public final Object insertRemindersAndDeleteOld(final List<MessageReminderEntity> reminders, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // A null list is ignored; otherwise every row goes in through the replacing adapter in one
        // transaction, so a failure part way leaves none of them written.
        if (reminders == null) {
          return Unit.INSTANCE;
        }
        __db.beginTransaction();
        try {
          __insertionAdapterOfMessageReminderEntity.insert(reminders);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Runs the reminder's delete statement: a reminder that is done is removed.
   */
  @Override
  public final Object updateReminder(final String reminderId, Continuation<? super Unit> continuation) {
    return deleteReminder(reminderId, continuation);
  }

  @Override
  public final Object deleteAndInsertMessageReminders(final List<String> ids, final List<MessageReminderEntity> reminders, Continuation<? super Unit> continuation) {
    // withTransaction runs the interface's default body with this instance as receiver inside one
    // suspending transaction, so the delete and insert steps it calls commit or roll back
    // together.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> MessageReminderDao.DefaultImpls.deleteAndInsertMessageReminders(MessageReminderDaoImpl.this, ids, reminders, __cont), continuation);
  }

  @Override
  public final void insertReminder(MessageReminderEntity reminder) {
    // Room throws here when this is called from inside a suspending transaction, where only the
    // suspending methods may touch the database; this method blocks the calling thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMessageReminderEntity.insert(reminder);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public final void deleteRemindersForChannel(String channelId) {
    __db.assertNotSuspendingTransaction();
    executeShared(__preparedStmtOfDeleteRemindersForChannel, channelId);
  }

  @Override
  public final Object deleteByWorkspaceId(final String workspaceId, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // Compiled on each call rather than cached; every reminder of the workspace is removed in
        // one transaction.
        final SupportSQLiteStatement _stmt = __db.compileStatement("DELETE FROM message_reminder WHERE workspaceId = ?");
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
