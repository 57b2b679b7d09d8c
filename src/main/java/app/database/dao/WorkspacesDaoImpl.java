/*
 * Reads and writes the workspace table in two shapes: a five-column row, and a fuller workspace
 * model that adds ordering, read status, features, organization and refresh-token fields. One-shot
 * reads take a pooled query from byId, run it once and release it. Observed reads (LiveData and
 * Flow) wrap the query in a callable that reruns whenever the workspace table changes, and release
 * the query only when that callable is finalized. Writes go through three helpers: executeUpdate
 * for the shared name statements, executeWrite for SQL compiled on each call, and executeUpdateAll
 * for the update adapters. Each helper runs its write in its own transaction.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.converters.WorkspaceReadStatusConverter;
import app.entities.WorkspaceInsertionOrderUpdate;
import app.entities.WorkspaceIsRefreshTokenExpiredUpdate;
import app.entities.WorkspaceReadStatusUpdate;
import app.entity.StringListTypeConverter;
import app.entity.WorkspaceEntity;
import com.alrilia.feature.database.model.WorkspaceReadStatus;

import java.util.ArrayList;
import java.util.List;

import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Room data access for the workspace table, one row per workspace id.
 */
public final class WorkspacesDaoImpl implements ItemDao, ui.WorkspaceDao {
  public final RoomDatabase __db;

  /**
   * Used by insertItems; it writes only the five base columns.
   */
  public final EntityInsertionAdapter<WorkspaceEntity> __insertionAdapterOfWorkspaceEntity;

  /**
   * Sets the name of one row; updateItemKey and updateWorkspaceName both bind the new name first
   * and the id second.
   */
  public final SharedSQLiteStatement __preparedStmtOfUpdateItemKey;

  /**
   * The statement has no WHERE clause, so one call sets the same name on every row in the table.
   */
  public final SharedSQLiteStatement __preparedStmtOfUpdateItem;

  /**
   * Used by insertWorkspaces; it writes only insertionOrder, keyed by id.
   */
  public final EntityDeletionOrUpdateAdapter<WorkspaceInsertionOrderUpdate> __updateAdapterOfWorkspaceInsertionOrderUpdate;

  public final EntityDeletionOrUpdateAdapter<WorkspaceReadStatusUpdate> __updateAdapterOfWorkspaceReadStatusUpdate;

  public final EntityDeletionOrUpdateAdapter<WorkspaceIsRefreshTokenExpiredUpdate> __updateAdapterOfWorkspaceIsRefreshTokenExpiredUpdate;

  public WorkspacesDaoImpl(RoomDatabase database) {
    this.__db = database;
    this.__insertionAdapterOfWorkspaceEntity = new EntityInsertionAdapter<WorkspaceEntity>(database) {
      @Override
      protected String createQuery() {
        // The upsert updates only these four columns on an id clash, so insertionOrder,
        // readStatus, features and the other model columns of an existing row keep their stored
        // values.
        return "INSERT INTO `workspace` (`id`,`name`,`avatar`,`notificationSettings`,`uniqueIdentifier`) VALUES (?,?,?,?,?) ON CONFLICT(`id`) DO UPDATE SET `name` = excluded.`name`, `avatar` = excluded.`avatar`, `notificationSettings` = excluded.`notificationSettings`, `uniqueIdentifier` = excluded.`uniqueIdentifier`";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, WorkspaceEntity entity) {
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getName());
        // The last three columns may be null; bindText writes SQL NULL for them.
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
    this.__updateAdapterOfWorkspaceInsertionOrderUpdate = new EntityDeletionOrUpdateAdapter<WorkspaceInsertionOrderUpdate>(database) {
      @Override
      protected String createQuery() {
        // id is set to the same value it is matched on, so only insertionOrder changes; an id with
        // no row updates nothing, and OR ABORT stops the statement on a constraint error.
        return "UPDATE OR ABORT `workspace` SET `id` = ?,`insertionOrder` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, WorkspaceInsertionOrderUpdate entity) {
        statement.bindString(1, entity.getId());
        statement.bindLong(2, entity.getInsertionOrder());
        statement.bindString(3, entity.getId());
      }
    };
    this.__updateAdapterOfWorkspaceReadStatusUpdate = new EntityDeletionOrUpdateAdapter<WorkspaceReadStatusUpdate>(database) {
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `workspace` SET `id` = ?,`readStatus` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, WorkspaceReadStatusUpdate entity) {
        statement.bindString(1, entity.getId());
        // The read status is stored as the converter's text form; readWorkspace turns it back with
        // fromStorageString.
        statement.bindString(2, WorkspaceReadStatusConverter.toStorageString(entity.getReadStatus()));
        statement.bindString(3, entity.getId());
      }
    };
    this.__updateAdapterOfWorkspaceIsRefreshTokenExpiredUpdate = new EntityDeletionOrUpdateAdapter<WorkspaceIsRefreshTokenExpiredUpdate>(database) {
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `workspace` SET `id` = ?,`isRefreshTokenExpired` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, WorkspaceIsRefreshTokenExpiredUpdate entity) {
        statement.bindString(1, entity.getId());
        // The flag is stored as 1 or 0; readWorkspace treats any non-zero value as true.
        statement.bindLong(2, entity.isRefreshTokenExpired() ? 1L : 0L);
        statement.bindString(3, entity.getId());
      }
    };
  }

  /**
   * Null binds SQL NULL and any other value binds as text, so nullable columns stay NULL rather
   * than holding an empty string.
   */
  private static void bindText(SupportSQLiteStatement statement, int index, String value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindString(index, value);
    }
  }

  /**
   * Returns null for a NULL column instead of the cursor's own value for it.
   */
  private static String readText(Cursor _cursor, int index) {
    return _cursor.isNull(index) ? null : _cursor.getString(index);
  }

  /**
   * Reads the row under the cursor.
   */
  private static WorkspaceEntity readRow(Cursor _cursor) {
    // The OrThrow lookups throw IllegalArgumentException if any of the five base columns is
    // missing from the result; id and name are read without a NULL check.
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
    final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
    final int _cursorIndexOfNotificationSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationSettings");
    final int _cursorIndexOfUniqueIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "uniqueIdentifier");
    return new WorkspaceEntity(
        _cursor.getString(_cursorIndexOfId),
        _cursor.getString(_cursorIndexOfName),
        readText(_cursor, _cursorIndexOfAvatar),
        readText(_cursor, _cursorIndexOfNotificationSettings),
        readText(_cursor, _cursorIndexOfUniqueIdentifier));
  }

  /**
   * Reads the first row of the query, or null when there is none.
   */
  private WorkspaceEntity readFirst(RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // moveToFirst is false for an empty result, which gives null; the cursor is closed whether
      // or not reading the row throws.
      return _cursor.moveToFirst() ? readRow(_cursor) : null;
    } finally {
      _cursor.close();
    }
  }

  /**
   * A callable that reads the first row each time it runs; the query is released with it.
   */
  private Callable<WorkspaceEntity> firstRowCallable(final RoomSQLiteQuery _statement) {
    // Flows and LiveData run this callable again after each table change, so the query cannot be
    // released after one call; finalize releases it once the callable is garbage-collected.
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

  /**
   * Takes a query from Room's pool with one argument bound; the caller owns it and must release
   * it, directly or through a callable's finalize.
   */
  private static RoomSQLiteQuery byId(String id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM workspace WHERE id = ?", 1);
    _statement.bindString(1, id);
    return _statement;
  }

  @Override
  public final LiveData<List<WorkspaceEntity>> getItemsTable() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM workspace", 0);
    // The LiveData reruns the callable whenever the invalidation tracker reports a change to the
    // workspace table; false means the reads run outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"workspace"}, false, new Callable<List<WorkspaceEntity>>() {
      @Override
      public List<WorkspaceEntity> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The row count sizes the list up front; rows are added in cursor order.
          final List<WorkspaceEntity> _result = new ArrayList<>(_cursor.getCount());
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
  public final Flow<WorkspaceEntity> observeItemList(String workspaceId) {
    // Emits the matching row, or null when none exists, again after every change to the workspace
    // table.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"workspace"}, firstRowCallable(byId(workspaceId)));
  }

  @Override
  public final Object findItem(String id, Continuation<? super WorkspaceEntity> continuation) {
    final RoomSQLiteQuery _statement = byId(id);
    return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<WorkspaceEntity>() {
      @Override
      public WorkspaceEntity call() {
        // execute runs this callable only once, so the query is released in finally right after
        // the read.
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
    // Blocking read on the caller's thread; the assert rejects the call from inside a suspending
    // transaction.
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
          // Every entity in the array goes in under one transaction, so one failure rolls back the
          // whole batch.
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
    // The key is matched against the id column.
    return __db.getInvalidationTracker().createLiveData(new String[]{"workspace"}, false, firstRowCallable(byId(key)));
  }

  private Object executeUpdate(final SharedSQLiteStatement shared, final String[] args, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // The shared statement is acquired and bound fresh on each run; args go to placeholders 1,
        // 2 and on in array order.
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
    // {key, id} matches "SET name = ? WHERE id = ?": for example, updateItemKey("w1", "Team") sets
    // name to Team on row w1.
    return executeUpdate(__preparedStmtOfUpdateItemKey, new String[]{key, id}, continuation);
  }

  @Override
  public final Object updateItem(String name, Continuation<? super Unit> continuation) {
    // Goes through the statement without a WHERE clause, so every row gets this name.
    return executeUpdate(__preparedStmtOfUpdateItem, new String[]{name}, continuation);
  }

  /**
   * Runs one write statement with its values bound in order: a String as text, a Long or an
   * Integer as an integer, null as NULL.
   */
  private Object executeWrite(final String sql, final Object[] args, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // A new statement is compiled on every run and closed in finally, so any SQL text can be
        // passed.
        final SupportSQLiteStatement _stmt = __db.compileStatement(sql);
        for (int i = 0; i < args.length; i++) {
          final Object arg = args[i];
          if (arg == null) {
            _stmt.bindNull(i + 1);
          } else if (arg instanceof Number) {
            _stmt.bindLong(i + 1, ((Number) arg).longValue());
          } else {
            // Anything that is neither null nor a Number must be a String, or the cast throws
            // ClassCastException.
            _stmt.bindString(i + 1, (String) arg);
          }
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
          _stmt.close();
        }
      }
    }, continuation);
  }

  private <T> Object executeUpdateAll(final EntityDeletionOrUpdateAdapter<T> adapter, final T[] entities, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __db.beginTransaction();
        try {
          // handleMultiple runs the adapter's statement once for each entity, all inside this one
          // transaction.
          adapter.handleMultiple(entities);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Reads the row under the cursor as the workspace model. The columns a table without
   * insertionOrder, readStatus, features, organizationId, organizationName or isRefreshTokenExpired
   * lacks read as the values the migrations give existing rows.
   */
  private static com.alrilia.feature.database.model.WorkspaceEntity readWorkspace(Cursor _cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
    final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
    final int _cursorIndexOfNotificationSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationSettings");
    final int _cursorIndexOfUniqueIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "uniqueIdentifier");
    // getColumnIndex returns -1 for a missing column instead of throwing, so the six optional
    // columns below fall back to defaults.
    final int _cursorIndexOfInsertionOrder = CursorUtil.getColumnIndex(_cursor, "insertionOrder");
    final int _cursorIndexOfReadStatus = CursorUtil.getColumnIndex(_cursor, "readStatus");
    final int _cursorIndexOfFeatures = CursorUtil.getColumnIndex(_cursor, "features");
    final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndex(_cursor, "organizationId");
    final int _cursorIndexOfOrganizationName = CursorUtil.getColumnIndex(_cursor, "organizationName");
    final int _cursorIndexOfIsRefreshTokenExpired = CursorUtil.getColumnIndex(_cursor, "isRefreshTokenExpired");
    final Integer _tmpInsertionOrder;
    if (_cursorIndexOfInsertionOrder == -1 || _cursor.isNull(_cursorIndexOfInsertionOrder)) {
      _tmpInsertionOrder = null;
    } else {
      _tmpInsertionOrder = _cursor.getInt(_cursorIndexOfInsertionOrder);
    }
    final WorkspaceReadStatus _tmpReadStatus;
    // A missing column reads as Read; a column that is present always goes through the converter,
    // even when its value is NULL.
    if (_cursorIndexOfReadStatus == -1) {
      _tmpReadStatus = WorkspaceReadStatus.Read.INSTANCE;
    } else {
      _tmpReadStatus = WorkspaceReadStatusConverter.fromStorageString(_cursor.getString(_cursorIndexOfReadStatus));
    }
    final List<String> _tmpFeatures;
    if (_cursorIndexOfFeatures == -1 || _cursor.isNull(_cursorIndexOfFeatures)) {
      _tmpFeatures = null;
    } else {
      _tmpFeatures = StringListTypeConverter.fromString(_cursor.getString(_cursorIndexOfFeatures));
    }
    // A missing column reads as false; otherwise any non-zero integer is true.
    final boolean _tmpIsRefreshTokenExpired = _cursorIndexOfIsRefreshTokenExpired != -1 && _cursor.getInt(_cursorIndexOfIsRefreshTokenExpired) != 0;
    return new com.alrilia.feature.database.model.WorkspaceEntity(
        _cursor.getString(_cursorIndexOfId),
        _cursor.getString(_cursorIndexOfName),
        readText(_cursor, _cursorIndexOfAvatar),
        readText(_cursor, _cursorIndexOfNotificationSettings),
        readText(_cursor, _cursorIndexOfUniqueIdentifier),
        _tmpInsertionOrder,
        _tmpReadStatus,
        _tmpFeatures,
        _cursorIndexOfOrganizationId == -1 ? null : readText(_cursor, _cursorIndexOfOrganizationId),
        _cursorIndexOfOrganizationName == -1 ? null : readText(_cursor, _cursorIndexOfOrganizationName),
        _tmpIsRefreshTokenExpired);
  }

  private com.alrilia.feature.database.model.WorkspaceEntity readFirstWorkspace(RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return _cursor.moveToFirst() ? readWorkspace(_cursor) : null;
    } finally {
      _cursor.close();
    }
  }

  private Callable<com.alrilia.feature.database.model.WorkspaceEntity> firstWorkspaceCallable(final RoomSQLiteQuery _statement) {
    return new Callable<com.alrilia.feature.database.model.WorkspaceEntity>() {
      @Override
      public com.alrilia.feature.database.model.WorkspaceEntity call() {
        return readFirstWorkspace(_statement);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    };
  }

  @Override
  public final Object insertWorkspaces(WorkspaceInsertionOrderUpdate[] workspaces, Continuation<? super Unit> continuation) {
    // Updates insertionOrder of existing rows matched by id; it inserts no rows.
    return executeUpdateAll(__updateAdapterOfWorkspaceInsertionOrderUpdate, workspaces, continuation);
  }

  /**
   * The values are, in order, the workspace's name, avatar, notification settings, unique
   * identifier, insertion order, features, refresh-token-expired flag and organization id.
   */
  @Override
  public final Object updateWorkspace(String workspaceId, String name, String domain, String iconUrl, String teamId, int position, List<String> members, boolean isDefault, String title, Continuation<? super Unit> continuation) {
    // Parameters bind by position: domain goes to avatar, iconUrl to notificationSettings, teamId
    // to uniqueIdentifier, members to features (via the converter), isDefault to
    // isRefreshTokenExpired as 1 or 0, and title to organizationId; workspaceId is bound last, for
    // the WHERE clause.
    return executeWrite("UPDATE workspace SET name = ?, avatar = ?, notificationSettings = ?, uniqueIdentifier = ?, insertionOrder = ?, features = ?, isRefreshTokenExpired = ?, organizationId = ? WHERE id = ?",
        new Object[]{name, domain, iconUrl, teamId, position, StringListTypeConverter.toString(members), isDefault ? 1 : 0, title, workspaceId}, continuation);
  }

  @Override
  public final Object deleteWorkspace(String workspaceId, Continuation<? super Unit> continuation) {
    // Removes at most one row, since id is the conflict key of the upsert.
    return executeWrite("DELETE FROM workspace WHERE id = ?", new Object[]{workspaceId}, continuation);
  }

  @Override
  public final Flow<List<com.alrilia.feature.database.model.WorkspaceEntity>> observeWorkspaces() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM workspace", 0);
    return CoroutinesRoom.createFlow(__db, false, new String[]{"workspace"}, new Callable<List<com.alrilia.feature.database.model.WorkspaceEntity>>() {
      @Override
      public List<com.alrilia.feature.database.model.WorkspaceEntity> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<com.alrilia.feature.database.model.WorkspaceEntity> _result = new ArrayList<>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(readWorkspace(_cursor));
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
  public final Object clearWorkspaces(Continuation<? super Unit> continuation) {
    // No WHERE clause and no arguments: every workspace row is deleted.
    return executeWrite("DELETE FROM workspace", new Object[0], continuation);
  }

  @Override
  public final Object getWorkspaceById(String id, Continuation<? super com.alrilia.feature.database.model.WorkspaceEntity> continuation) {
    // A one-shot read, so the query is released right after the single run.
    final RoomSQLiteQuery _statement = byId(id);
    return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<com.alrilia.feature.database.model.WorkspaceEntity>() {
      @Override
      public com.alrilia.feature.database.model.WorkspaceEntity call() {
        try {
          return readFirstWorkspace(_statement);
        } finally {
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public final Object insertWorkspaceMembers(WorkspaceReadStatusUpdate[] members, Continuation<? super Unit> continuation) {
    // Updates readStatus of existing rows matched by id; it inserts no rows.
    return executeUpdateAll(__updateAdapterOfWorkspaceReadStatusUpdate, members, continuation);
  }

  @Override
  public final Flow<com.alrilia.feature.database.model.WorkspaceEntity> observeWorkspace(String workspaceId) {
    return CoroutinesRoom.createFlow(__db, false, new String[]{"workspace"}, firstWorkspaceCallable(byId(workspaceId)));
  }

  /**
   * The values are, in order, the workspace's name, avatar, notification settings, unique
   * identifier, features, refresh-token-expired flag, read status and organization id. A new workspace is placed
   * after the stored ones, so its stored position marks it as existing for upsertWorkspace.
   */
  @Override
  public final Object insertWorkspace(String workspaceId, String name, String domain, String iconUrl, String teamId, List<String> members, boolean isDefault, WorkspaceReadStatus readStatus, String title, Continuation<? super Unit> continuation) {
    // insertionOrder is one past the current maximum, and COALESCE gives 0 for an empty table or
    // all-NULL orders; with stored orders 0, 1 and 4 the new row gets 5. OR ABORT makes an
    // existing id fail with a constraint error rather than overwrite the row.
    return executeWrite("INSERT OR ABORT INTO workspace (id, name, avatar, notificationSettings, uniqueIdentifier, features, isRefreshTokenExpired, readStatus, organizationId, insertionOrder) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, (SELECT COALESCE(MAX(insertionOrder) + 1, 0) FROM workspace))",
        new Object[]{workspaceId, name, domain, iconUrl, teamId, StringListTypeConverter.toString(members), isDefault ? 1 : 0, WorkspaceReadStatusConverter.toStorageString(readStatus), title}, continuation);
  }

  @Override
  public final Object insertWorkspaceChannels(WorkspaceIsRefreshTokenExpiredUpdate[] channels, Continuation<? super Unit> continuation) {
    // Updates isRefreshTokenExpired of existing rows matched by id; it inserts no rows.
    return executeUpdateAll(__updateAdapterOfWorkspaceIsRefreshTokenExpiredUpdate, channels, continuation);
  }

  @Override
  public final Object deleteWorkspaceData(String workspaceId, Continuation<? super Unit> continuation) {
    // Runs the same single-row delete as deleteWorkspace.
    return executeWrite("DELETE FROM workspace WHERE id = ?", new Object[]{workspaceId}, continuation);
  }

  @Override
  public final com.alrilia.feature.database.model.WorkspaceEntity getWorkspaceModel(String workspaceId) {
    final RoomSQLiteQuery _statement = byId(workspaceId);
    // Blocking read on the caller's thread; the assert rejects the call from inside a suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    try {
      return readFirstWorkspace(_statement);
    } finally {
      _statement.release();
    }
  }

  @Override
  public final LiveData<com.alrilia.feature.database.model.WorkspaceEntity> observeWorkspaceLive(String workspaceId) {
    return __db.getInvalidationTracker().createLiveData(new String[]{"workspace"}, false, firstWorkspaceCallable(byId(workspaceId)));
  }

  @Override
  public final Object updateWorkspaceName(String name, String workspaceId, Continuation<? super Unit> continuation) {
    // Uses the same statement as updateItemKey, binding the name first and the workspace id
    // second.
    return executeUpdate(__preparedStmtOfUpdateItemKey, new String[]{name, workspaceId}, continuation);
  }

  @Override
  public final Object getWorkspacePosition(String workspaceId, Continuation<? super Integer> continuation) {
    // Selects only insertionOrder, so the cursor reads it at column index 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT insertionOrder FROM workspace WHERE id = ?", 1);
    _statement.bindString(1, workspaceId);
    return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<Integer>() {
      @Override
      public Integer call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Gives null when the id has no row or its insertionOrder is NULL; the cursor and the
          // query are both released after this single run.
          return _cursor.moveToFirst() && !_cursor.isNull(0) ? _cursor.getInt(0) : null;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public final Object updateWorkspaceSettings(String notificationSettings, String workspaceId, Continuation<? super Unit> continuation) {
    // Overwrites only notificationSettings on the matching row; a null value stores NULL.
    return executeWrite("UPDATE workspace SET notificationSettings = ? WHERE id = ?", new Object[]{notificationSettings, workspaceId}, continuation);
  }
}
