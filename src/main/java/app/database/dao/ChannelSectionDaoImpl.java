/*
 * Reads and writes channel_section rows through Room. Each single write acquires a shared
 * statement, binds it, runs it in its own transaction on Room's transaction executor and releases
 * it, while inserts go through an INSERT OR ABORT adapter. Both read paths turn the same seven
 * columns into ChannelSectionEntity objects, with isExpanded stored as 0 or 1. The two combined
 * operations call ChannelSectionDao's default bodies inside RoomDatabase.withTransaction, so
 * whatever those bodies write happens in one transaction.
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

import app.entity.ChannelSectionEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Room data access for the channel_section table, keyed by id and workspaceId. The insert adapter
 * and the two shared statements are built once per instance.
 */
public final class ChannelSectionDaoImpl implements ChannelSectionDao {
  /**
   * Every statement, query, flow and transaction of this DAO goes through this database.
   */
  public final RoomDatabase __db;

  /**
   * With OR ABORT, a conflicting insert throws instead of overwriting, and the surrounding
   * transaction then rolls back.
   */
  public final EntityInsertionAdapter<ChannelSectionEntity> __insertionAdapterOfChannelSectionEntity;

  /**
   * This statement sets isExpanded for one section, matched by both id and workspaceId.
   */
  public final SharedSQLiteStatement __preparedStmtOfUpdateSections;

  /**
   * This binds workspaceId first and then the id column, which receives the channelId argument.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteSectionsForChannel;

  public final SharedSQLiteStatement __preparedStmtOfDeleteSections;

  public ChannelSectionDaoImpl(RoomDatabase database) {
    this.__db = database;
    this.__insertionAdapterOfChannelSectionEntity = new EntityInsertionAdapter<ChannelSectionEntity>(database) {
      @Override
      protected String createQuery() {
        // order is wrapped in backquotes because ORDER is an SQL keyword and would not parse as a
        // bare column name.
        return "INSERT OR ABORT INTO `channel_section` (`id`,`type`,`label`,`icon`,`order`,`workspaceId`,`isExpanded`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, ChannelSectionEntity entity) {
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getType());
        statement.bindString(3, entity.getLabel());
        statement.bindString(4, entity.getIcon());
        statement.bindLong(5, entity.getOrder());
        statement.bindString(6, entity.getWorkspaceId());
        // The boolean is stored as 1 or 0, and reads treat any nonzero value as true.
        statement.bindLong(7, entity.isExpanded() ? 1L : 0L);
      }
    };
    this.__preparedStmtOfUpdateSections = new SharedSQLiteStatement(database) {
      @Override
      protected String createQuery() {
        return "UPDATE channel_section SET isExpanded = ? WHERE id = ? AND workspaceId = ?";
      }
    };
    this.__preparedStmtOfDeleteSectionsForChannel = new SharedSQLiteStatement(database) {
      @Override
      protected String createQuery() {
        return "DELETE FROM channel_section WHERE workspaceId = ? AND id = ?";
      }
    };
    this.__preparedStmtOfDeleteSections = new SharedSQLiteStatement(database) {
      @Override
      protected String createQuery() {
        return "DELETE FROM channel_section WHERE workspaceId = ?";
      }
    };
  }

  @Override
  public final Flow<List<ChannelSectionEntity>> observeSections(String workspaceId) {
    // The query is acquired once for the whole life of the flow, not once per emission; finalize
    // releases it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM channel_section WHERE workspaceId = ?", 1);
    _statement.bindString(1, workspaceId);
    // The flow re-runs the query and emits a fresh list each time the channel_section table is
    // invalidated by a write.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"channel_section"}, new Callable<List<ChannelSectionEntity>>() {
      @Override
      public List<ChannelSectionEntity> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
          final int _cursorIndexOfWorkspaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "workspaceId");
          final int _cursorIndexOfIsExpanded = CursorUtil.getColumnIndexOrThrow(_cursor, "isExpanded");
          final List<ChannelSectionEntity> _result = new ArrayList<>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(new ChannelSectionEntity(
                _cursor.getString(_cursorIndexOfId),
                _cursor.getString(_cursorIndexOfType),
                _cursor.getString(_cursorIndexOfLabel),
                _cursor.getString(_cursorIndexOfIcon),
                _cursor.getInt(_cursorIndexOfOrder),
                _cursor.getString(_cursorIndexOfWorkspaceId),
                _cursor.getInt(_cursorIndexOfIsExpanded) != 0));
          }
          return _result;
        } finally {
          // Only the cursor is closed here, because the statement must stay bound for the next
          // re-run.
          _cursor.close();
        }
      }

      // The flow can re-run the query many times, so the query is released only when this callable
      // is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public final Object updateSections(final String workspaceId, final String sectionId, final boolean isExpanded, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSections.acquire();
        // The bind order isExpanded, sectionId, workspaceId follows the placeholders "isExpanded =
        // ? WHERE id = ? AND workspaceId = ?".
        _stmt.bindLong(1, isExpanded ? 1L : 0L);
        _stmt.bindString(2, sectionId);
        _stmt.bindString(3, workspaceId);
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
          __preparedStmtOfUpdateSections.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public final List<ChannelSectionEntity> getSectionIds(String workspaceId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM channel_section WHERE workspaceId = ?", 1);
    _statement.bindString(1, workspaceId);
    // This is a blocking read, and Room throws IllegalStateException if it is called inside a
    // suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final int _cursorIndexOfWorkspaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "workspaceId");
      final int _cursorIndexOfIsExpanded = CursorUtil.getColumnIndexOrThrow(_cursor, "isExpanded");
      final List<ChannelSectionEntity> _result = new ArrayList<>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new ChannelSectionEntity(
            _cursor.getString(_cursorIndexOfId),
            _cursor.getString(_cursorIndexOfType),
            _cursor.getString(_cursorIndexOfLabel),
            _cursor.getString(_cursorIndexOfIcon),
            _cursor.getInt(_cursorIndexOfOrder),
            _cursor.getString(_cursorIndexOfWorkspaceId),
            _cursor.getInt(_cursorIndexOfIsExpanded) != 0));
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike the flow, this one-shot read releases its query as soon as the rows are mapped.
      _statement.release();
    }
  }

  @Override
  public final Object deleteSectionsForChannel(final String workspaceId, final String channelId, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSectionsForChannel.acquire();
        _stmt.bindString(1, workspaceId);
        // channelId goes into the id placeholder, so this deletes only the section whose id equals
        // that channel id.
        _stmt.bindString(2, channelId);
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
          __preparedStmtOfDeleteSectionsForChannel.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public final Object insertSections(final ChannelSectionEntity[] sections, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __db.beginTransaction();
        try {
          // Elements are inserted in array order. The first conflict throws, which skips
          // setTransactionSuccessful, so none of the array is kept.
          __insertionAdapterOfChannelSectionEntity.insert(sections);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public final Object insertAndDeleteInTransaction(final String workspaceId, final String channelId, final ChannelSectionEntity[] sections, Continuation<? super Unit> continuation) {
    // withTransaction keeps this call's writes, plus any the default body makes, in one
    // transaction. DefaultImpls is where Kotlin puts an interface's default method bodies for Java
    // callers.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> ChannelSectionDao.DefaultImpls.insertAndDeleteInTransaction(ChannelSectionDaoImpl.this, workspaceId, channelId, sections, __cont), continuation);
  }

  @Override
  public final Object deleteSections(final String workspaceId, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSections.acquire();
        // This removes every section of the workspace.
        _stmt.bindString(1, workspaceId);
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
          __preparedStmtOfDeleteSections.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public final Object insertSections(final String workspaceId, final ChannelSectionEntity[] sections, Continuation<? super Unit> continuation) {
    // This overload takes no channelId, and it also runs the interface's default body inside one
    // transaction.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> ChannelSectionDao.DefaultImpls.insertSections(ChannelSectionDaoImpl.this, workspaceId, sections, __cont), continuation);
  }
}
