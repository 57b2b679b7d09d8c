/*
 * Reads and writes the notification_sync table through Room, and each call suspends by running
 * through CoroutinesRoom. Two row shapes share the table. NotificationSyncEntity covers eventId,
 * eventType and timeMillis, while the NotificationEntity methods see only eventId and timeMillis,
 * aliased as id and updatedAtTimestampMilli. Statements and adapters are built once in the
 * constructor and reused. Writes go through __execute or __insert, which wrap each one in a
 * transaction, and each read acquires a query, binds the key, then closes the cursor and releases
 * the query.
 */
package app.notifications;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room data access for the notification_sync table: the last notification event handled per
 * event id. The NotificationEntity methods read and write the same rows through eventId and
 * timeMillis.
 */
public final class NotificationSyncDaoImpl implements NotificationDao {
  /**
   * Every statement, adapter and query here runs against this database, and each write begins and
   * ends its transaction on it.
   */
  public final RoomDatabase database;

  /**
   * Writes a full NotificationSyncEntity; because of INSERT OR REPLACE, a second insert with the
   * same eventId replaces the stored row.
   */
  public final EntityInsertionAdapter<NotificationSyncEntity> insertionAdapter;

  public final EntityInsertionAdapter<String> __insertionAdapterOfNotificationEntity;

  public final EntityDeletionOrUpdateAdapter<NotificationEntity> __updateAdapterOfNotificationEntity;

  public final SharedSQLiteStatement deleteOldSyncStatement;

  public final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public NotificationSyncDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<NotificationSyncEntity>(database) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `notification_sync` (`eventId`,`eventType`,`timeMillis`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, NotificationSyncEntity entity) {
        // The bind order must match the VALUES list: eventId from sslUserId, eventType from the
        // Action's name, timeMillis from lastServerUpdate. getById turns the stored name back into
        // an Action with Action.valueOf.
        statement.bindString(1, entity.getSslUserId());
        statement.bindString(2, entity.getAction().name());
        statement.bindLong(3, entity.getLastServerUpdate());
      }
    };
    this.__insertionAdapterOfNotificationEntity = new EntityInsertionAdapter<String>(database) {
      @Override
      protected String createQuery() {
        // Only eventId is written here; as with the full insert, a row that already has this id is
        // replaced.
        return "INSERT OR REPLACE INTO `notification_sync` (`eventId`) VALUES (?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, String id) {
        statement.bindString(1, id);
      }
    };
    this.__updateAdapterOfNotificationEntity = new EntityDeletionOrUpdateAdapter<NotificationEntity>(database) {
      @Override
      protected String createQuery() {
        return "UPDATE OR REPLACE `notification_sync` SET `eventId` = ?,`timeMillis` = ? WHERE `eventId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, NotificationEntity entity) {
        // The id is bound both as the new eventId and in the WHERE clause, so the key stays the
        // same and only timeMillis changes; an id with no row updates nothing.
        statement.bindString(1, entity.getId());
        statement.bindLong(2, entity.getUpdatedAtTimestampMilli());
        statement.bindString(3, entity.getId());
      }
    };
    this.deleteOldSyncStatement = new SharedSQLiteStatement(database) {
      @Override
      protected String createQuery() {
        // The comparison is strict: with before = 1000, a row at 999 is deleted and a row at 1000
        // is kept.
        return "DELETE FROM notification_sync WHERE timeMillis < ?";
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(database) {
      @Override
      protected String createQuery() {
        return "DELETE FROM notification_sync WHERE eventId = ?";
      }
    };
  }

  /**
   * Runs a one-argument shared statement in a transaction: a Long argument is bound with bindLong,
   * and anything else is cast to String, so callers pass only a Long or a String.
   */
  private Object __execute(final SharedSQLiteStatement statement, final Object arg, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        final SupportSQLiteStatement _stmt = statement.acquire();
        if (arg instanceof Long) {
          _stmt.bindLong(1, (Long) arg);
        } else {
          _stmt.bindString(1, (String) arg);
        }
        try {
          database.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            // Without setTransactionSuccessful, endTransaction would roll the delete back.
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            database.endTransaction();
          }
        } finally {
          // The acquired statement goes back to its shared statement in this outer finally, after
          // the transaction has ended, even when the delete throws.
          statement.release(_stmt);
        }
      }
    }, continuation);
  }

  private Object __insert(final EntityInsertionAdapter adapter, final Object value, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        database.beginTransaction();
        try {
          adapter.insert(value);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public final Object findNotificationById(String id, Continuation<? super NotificationEntity> continuation) {
    // The columns are aliased and read by position 0 and 1, so their order in the SELECT must
    // match the NotificationEntity constructor arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT eventId AS id, timeMillis AS updatedAtTimestampMilli FROM notification_sync WHERE eventId = ?", 1);
    _statement.bindString(1, id);
    // false runs the read outside a transaction; the cancellation signal lets a cancelled
    // coroutine stop the query.
    return CoroutinesRoom.execute(database, false, DBUtil.createCancellationSignal(), new Callable<NotificationEntity>() {
      @Override
      public NotificationEntity call() {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // No matching row gives null rather than an exception.
          return _cursor.moveToFirst() ? new NotificationEntity(_cursor.getString(0), _cursor.getLong(1)) : null;
        } finally {
          // The cursor is closed and the query released whether the read succeeds or throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public final Object insertNotification(String id, Continuation<? super Unit> continuation) {
    return __insert(__insertionAdapterOfNotificationEntity, id, continuation);
  }

  @Override
  public final Object updateNotification(final NotificationEntity notificationEntity, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        database.beginTransaction();
        try {
          __updateAdapterOfNotificationEntity.handle(notificationEntity);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public final Object deleteBefore(long before, Continuation<? super Unit> continuation) {
    return __execute(deleteOldSyncStatement, before, continuation);
  }

  @Override
  public final Object getById(String id, Continuation<? super NotificationSyncEntity> continuation) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM notification_sync WHERE eventId = ?", 1);
    _statement.bindString(1, id);
    return CoroutinesRoom.execute(database, false, DBUtil.createCancellationSignal(), new Callable<NotificationSyncEntity>() {
      @Override
      public NotificationSyncEntity call() {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          if (!_cursor.moveToFirst()) {
            return null;
          }
          // Columns are looked up by name because SELECT * returns them in table order.
          final int _cursorIndexOfEventId = _cursor.getColumnIndexOrThrow("eventId");
          final int _cursorIndexOfEventType = _cursor.getColumnIndexOrThrow("eventType");
          final int _cursorIndexOfTimeMillis = _cursor.getColumnIndexOrThrow("timeMillis");
          return new NotificationSyncEntity(
              _cursor.getString(_cursorIndexOfEventId),
              NotificationSyncEntity.Action.valueOf(_cursor.getString(_cursorIndexOfEventType)),
              _cursor.getLong(_cursorIndexOfTimeMillis));
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public final Object insert(NotificationSyncEntity entity, Continuation<? super Unit> continuation) {
    return __insert(insertionAdapter, entity, continuation);
  }

  @Override
  public final Object deleteById(String id, Continuation<? super Unit> continuation) {
    return __execute(__preparedStmtOfDeleteById, id, continuation);
  }
}
