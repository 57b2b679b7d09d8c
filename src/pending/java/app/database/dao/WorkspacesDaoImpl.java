package app.database.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.entity.WorkspaceEntity;

import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Room data access for the workspace table, one row per workspace id.
 */
public final class WorkspacesDaoImpl implements ItemDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<WorkspaceEntity> __insertionAdapterOfWorkspaceEntity;

  public final SharedSQLiteStatement __preparedStmtOfUpdateItemKey;

  public final SharedSQLiteStatement __preparedStmtOfUpdateItem;

  public WorkspacesDaoImpl(RoomDatabase database) {
    this.__db = database;
    this.__insertionAdapterOfWorkspaceEntity = new EntityInsertionAdapter<WorkspaceEntity>(database) {
      @Override
      protected String createQuery() {
        return "INSERT OR ABORT INTO `workspace` (`id`,`name`,`avatar`,`notificationSettings`,`uniqueIdentifier`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, WorkspaceEntity entity) {
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getName());
        bindText(statement, 3, entity.getAvatar());
        bindText(statement, 4, entity.getNotificationSettings());
        bindText(statement, 5, entity.getUniqueIdentifier());
      }
    };
    this.__preparedStmtOfUpdateItemKey = new SharedSQLiteStatement(database) {
      @Override
      protected String createQuery() {
        return "UPDATE workspace SET name = ? WHERE id = ?";
      }
    };
    this.__preparedStmtOfUpdateItem = new SharedSQLiteStatement(database) {
      @Override
      protected String createQuery() {
        return "UPDATE workspace SET name = ?";
      }
    };
  }

  private static void bindText(SupportSQLiteStatement statement, int index, String value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindString(index, value);
    }
  }

  private static String readText(Cursor _cursor, int index) {
    return _cursor.isNull(index) ? null : _cursor.getString(index);
  }

  /**
   * Reads the first row of the query, or null when there is none.
   */
  private WorkspaceEntity readFirst(RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfNotificationSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationSettings");
      final int _cursorIndexOfUniqueIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "uniqueIdentifier");
      if (!_cursor.moveToFirst()) {
        return null;
      }
      return new WorkspaceEntity(
          _cursor.getString(_cursorIndexOfId),
          _cursor.getString(_cursorIndexOfName),
          readText(_cursor, _cursorIndexOfAvatar),
          readText(_cursor, _cursorIndexOfNotificationSettings),
          readText(_cursor, _cursorIndexOfUniqueIdentifier));
    } finally {
      _cursor.close();
    }
  }

  /**
   * A callable that reads the first row each time it runs; the query is released with it.
   */
  private Callable<WorkspaceEntity> firstRowCallable(final RoomSQLiteQuery _statement) {
    return new Callable<WorkspaceEntity>() {
      @Override
      public WorkspaceEntity call() {
        return readFirst(_statement);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    };
  }

  private static RoomSQLiteQuery byId(String id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM workspace WHERE id = ?", 1);
    _statement.bindString(1, id);
    return _statement;
  }

  @Override
  public final LiveData<WorkspaceEntity> getItemsTable() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM workspace", 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"workspace"}, false, firstRowCallable(_statement));
  }

  @Override
  public final Flow<WorkspaceEntity> observeItemList(String workspaceId) {
    return CoroutinesRoom.createFlow(__db, false, new String[]{"workspace"}, firstRowCallable(byId(workspaceId)));
  }

  @Override
  public final Object findItem(String id, Continuation<? super WorkspaceEntity> continuation) {
    final RoomSQLiteQuery _statement = byId(id);
    return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<WorkspaceEntity>() {
      @Override
      public WorkspaceEntity call() {
        try {
          return readFirst(_statement);
        } finally {
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public final WorkspaceEntity getItemById(String id) {
    final RoomSQLiteQuery _statement = byId(id);
    __db.assertNotSuspendingTransaction();
    try {
      return readFirst(_statement);
    } finally {
      _statement.release();
    }
  }

  @Override
  public final Object insertItems(final WorkspaceEntity[] item, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __db.beginTransaction();
        try {
          __insertionAdapterOfWorkspaceEntity.insert(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public final LiveData<WorkspaceEntity> getItemsByKey(String key) {
    return __db.getInvalidationTracker().createLiveData(new String[]{"workspace"}, false, firstRowCallable(byId(key)));
  }

  private Object executeUpdate(final SharedSQLiteStatement shared, final String[] args, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        final SupportSQLiteStatement _stmt = shared.acquire();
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
            __db.endTransaction();
          }
        } finally {
          shared.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public final Object updateItemKey(String id, String key, Continuation<? super Unit> continuation) {
    return executeUpdate(__preparedStmtOfUpdateItemKey, new String[]{key, id}, continuation);
  }

  @Override
  public final Object updateItem(String name, Continuation<? super Unit> continuation) {
    return executeUpdate(__preparedStmtOfUpdateItem, new String[]{name}, continuation);
  }
}
