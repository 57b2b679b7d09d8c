package app.database.query;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.threads2.FollowThreadUpdate;
import app.threads2.ThreadEntity;
import app.threads2.ThreadUnreadEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Room data access for thread_unread (unread state of followed threads) and the thread_static rows
 * of thread roots.
 */
public final class ThreadsUnreadDaoImpl implements ThreadsUnreadDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<ThreadUnreadEntity> __insertionAdapterOfThreadUnreadEntity;

  public final EntityDeletionOrUpdateAdapter<ThreadLastReplyAndMarkReadTimestampsUpdate> __updateAdapterOfThreadLastReplyAndMarkReadTimestampsUpdate;

  public final EntityDeletionOrUpdateAdapter<FollowThreadUpdate> __updateAdapterOfFollowThreadUpdate;

  public final EntityDeletionOrUpdateAdapter<ThreadLastReplyTimestampUpdate> __updateAdapterOfThreadLastReplyTimestampUpdate;

  public final EntityDeletionOrUpdateAdapter<ThreadLastMarkTimestampUpdate> __updateAdapterOfThreadLastMarkTimestampUpdate;

  public final SharedSQLiteStatement __preparedStmtOfSaveThreadUpdate;

  public final SharedSQLiteStatement __preparedStmtOfUpdateThreadField;

  public final SharedSQLiteStatement __preparedStmtOfDeleteThreadById;

  public final SharedSQLiteStatement __preparedStmtOfDeleteChannelThreads;

  public ThreadsUnreadDaoImpl(RoomDatabase database) {
    this.__db = database;
    this.__insertionAdapterOfThreadUnreadEntity = new EntityInsertionAdapter<ThreadUnreadEntity>(database) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `thread_unread` (`messageId`,`workspaceId`,`channelId`,`timestampMilli`,`threadLastReplyTimestamp`,`threadLastMarkTimestamp`,`isFollowing`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, ThreadUnreadEntity entity) {
        statement.bindString(1, entity.getMessageId());
        statement.bindString(2, entity.getWorkspaceId());
        statement.bindString(3, entity.getChannelId());
        statement.bindLong(4, entity.getTimestampMilli());
        statement.bindLong(5, entity.getThreadLastReplyTimestamp());
        statement.bindLong(6, entity.getThreadLastMarkTimestamp());
        statement.bindLong(7, entity.isFollowing() ? 1L : 0L);
      }
    };
    this.__updateAdapterOfThreadLastReplyAndMarkReadTimestampsUpdate = new EntityDeletionOrUpdateAdapter<ThreadLastReplyAndMarkReadTimestampsUpdate>(database) {
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `thread_unread` SET `messageId` = ?,`threadLastReplyTimestamp` = ?,`threadLastMarkTimestamp` = ? WHERE `messageId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, ThreadLastReplyAndMarkReadTimestampsUpdate entity) {
        statement.bindString(1, entity.getMessageId());
        statement.bindLong(2, entity.getThreadLastReplyTimestamp());
        statement.bindLong(3, entity.getThreadLastMarkTimestamp());
        statement.bindString(4, entity.getMessageId());
      }
    };
    this.__updateAdapterOfFollowThreadUpdate = new EntityDeletionOrUpdateAdapter<FollowThreadUpdate>(database) {
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `thread_unread` SET `messageId` = ?,`isFollowing` = ? WHERE `messageId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, FollowThreadUpdate entity) {
        statement.bindString(1, entity.getMessageId());
        statement.bindLong(2, entity.isFollowing() ? 1L : 0L);
        statement.bindString(3, entity.getMessageId());
      }
    };
    this.__updateAdapterOfThreadLastReplyTimestampUpdate = new EntityDeletionOrUpdateAdapter<ThreadLastReplyTimestampUpdate>(database) {
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `thread_unread` SET `threadLastReplyTimestamp` = ?,`messageId` = ? WHERE `messageId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, ThreadLastReplyTimestampUpdate entity) {
        statement.bindLong(1, entity.getThreadLastReplyTimestamp());
        statement.bindString(2, entity.getMessageId());
        statement.bindString(3, entity.getMessageId());
      }
    };
    this.__updateAdapterOfThreadLastMarkTimestampUpdate = new EntityDeletionOrUpdateAdapter<ThreadLastMarkTimestampUpdate>(database) {
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `thread_unread` SET `threadLastMarkTimestamp` = ?,`messageId` = ? WHERE `messageId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, ThreadLastMarkTimestampUpdate entity) {
        statement.bindLong(1, entity.getThreadLastMarkTimestamp());
        statement.bindString(2, entity.getMessageId());
        statement.bindString(3, entity.getMessageId());
      }
    };
    this.__preparedStmtOfSaveThreadUpdate = new SharedSQLiteStatement(database) {
      @Override
      protected String createQuery() {
        return "DELETE FROM thread_unread WHERE workspaceId = ?";
      }
    };
    this.__preparedStmtOfUpdateThreadField = new SharedSQLiteStatement(database) {
      @Override
      protected String createQuery() {
        return "UPDATE thread_unread SET threadLastMarkTimestamp = ? WHERE messageId = ? AND channelId = ?";
      }
    };
    this.__preparedStmtOfDeleteThreadById = new SharedSQLiteStatement(database) {
      @Override
      protected String createQuery() {
        return "DELETE FROM thread_unread WHERE channelId = ?";
      }
    };
    this.__preparedStmtOfDeleteChannelThreads = new SharedSQLiteStatement(database) {
      @Override
      protected String createQuery() {
        return "DELETE FROM thread_unread WHERE workspaceId = ? AND channelId = ?";
      }
    };
  }

  // Runs a shared statement with string arguments in a transaction, off the caller's thread.
  private Object __executeSuspend(final SharedSQLiteStatement statement, final String[] args, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        final SupportSQLiteStatement _stmt = statement.acquire();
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
          statement.release(_stmt);
        }
      }
    }, continuation);
  }

  private Object __handleSuspend(final EntityDeletionOrUpdateAdapter adapter, final Object[] values, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __db.beginTransaction();
        try {
          adapter.handleMultiple(values);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Reads thread_static rows; the select list is the table's 22 columns in table order.
  private static List<ThreadEntity> __readThreadEntities(Cursor _cursor) {
    final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
    final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
    final int _cursorIndexOfThreadRootId = CursorUtil.getColumnIndexOrThrow(_cursor, "threadRootId");
    final int _cursorIndexOfWorkspaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "workspaceId");
    final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
    final int _cursorIndexOfSubtype = CursorUtil.getColumnIndexOrThrow(_cursor, "subtype");
    final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
    final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
    final int _cursorIndexOfBlocks = CursorUtil.getColumnIndexOrThrow(_cursor, "blocks");
    final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
    final int _cursorIndexOfRepliesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "repliesCount");
    final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
    final int _cursorIndexOfTimestampMilli = CursorUtil.getColumnIndexOrThrow(_cursor, "timestampMilli");
    final int _cursorIndexOfThreadLastReplyTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "threadLastReplyTimestamp");
    final int _cursorIndexOfThreadLastMarkTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "threadLastMarkTimestamp");
    final int _cursorIndexOfSavedTimestampMilli = CursorUtil.getColumnIndexOrThrow(_cursor, "savedTimestampMilli");
    final int _cursorIndexOfIsFollowing = CursorUtil.getColumnIndexOrThrow(_cursor, "isFollowing");
    final int _cursorIndexOfReplySentToChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "replySentToChannel");
    final int _cursorIndexOfUnread = CursorUtil.getColumnIndexOrThrow(_cursor, "unread");
    final int _cursorIndexOfEdited = CursorUtil.getColumnIndexOrThrow(_cursor, "edited");
    final int _cursorIndexOfRootMessageText = CursorUtil.getColumnIndexOrThrow(_cursor, "rootMessageText");
    final int _cursorIndexOfAuthorType = CursorUtil.getColumnIndexOrThrow(_cursor, "authorType");
    final List<ThreadEntity> _result = new ArrayList<>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      _result.add(new ThreadEntity(
          _cursor.getString(_cursorIndexOfMessageId),
          _cursor.isNull(_cursorIndexOfLocalId) ? null : _cursor.getString(_cursorIndexOfLocalId),
          _cursor.isNull(_cursorIndexOfThreadRootId) ? null : _cursor.getString(_cursorIndexOfThreadRootId),
          _cursor.getString(_cursorIndexOfWorkspaceId),
          _cursor.getString(_cursorIndexOfChannelId),
          _cursor.getString(_cursorIndexOfSubtype),
          _cursor.getString(_cursorIndexOfText),
          _cursor.getString(_cursorIndexOfAuthor),
          _cursor.isNull(_cursorIndexOfBlocks) ? null : _cursor.getString(_cursorIndexOfBlocks),
          _cursor.getInt(_cursorIndexOfDeleted) != 0,
          _cursor.isNull(_cursorIndexOfRepliesCount) ? null : _cursor.getInt(_cursorIndexOfRepliesCount),
          _cursor.getString(_cursorIndexOfTimestamp),
          _cursor.getLong(_cursorIndexOfTimestampMilli),
          _cursor.isNull(_cursorIndexOfThreadLastReplyTimestamp) ? null : _cursor.getLong(_cursorIndexOfThreadLastReplyTimestamp),
          _cursor.isNull(_cursorIndexOfThreadLastMarkTimestamp) ? null : _cursor.getLong(_cursorIndexOfThreadLastMarkTimestamp),
          _cursor.isNull(_cursorIndexOfSavedTimestampMilli) ? null : _cursor.getLong(_cursorIndexOfSavedTimestampMilli),
          _cursor.isNull(_cursorIndexOfIsFollowing) ? null : _cursor.getInt(_cursorIndexOfIsFollowing) != 0,
          _cursor.getInt(_cursorIndexOfReplySentToChannel) != 0,
          _cursor.getInt(_cursorIndexOfUnread) != 0,
          _cursor.getInt(_cursorIndexOfEdited) != 0,
          _cursor.isNull(_cursorIndexOfRootMessageText) ? null : _cursor.getString(_cursorIndexOfRootMessageText),
          _cursor.getString(_cursorIndexOfAuthorType)));
    }
    return _result;
  }

  @Override
  public final Object saveThreadUpdate(String peerId, Continuation<? super Unit> continuation) {
    return __executeSuspend(__preparedStmtOfSaveThreadUpdate, new String[]{peerId}, continuation);
  }

  @Override
  public final Object upsertReplyUpdates(ThreadLastReplyAndMarkReadTimestampsUpdate[] updates, Continuation<? super Unit> continuation) {
    return __handleSuspend(__updateAdapterOfThreadLastReplyAndMarkReadTimestampsUpdate, updates, continuation);
  }

  @Override
  public final Object clearThreadState(String platformId, Continuation<? super ThreadUnreadEntity> continuation) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM thread_unread WHERE messageId = ?", 1);
    _statement.bindString(1, platformId);
    return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<ThreadUnreadEntity>() {
      @Override
      public ThreadUnreadEntity call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          if (!_cursor.moveToFirst()) {
            return null;
          }
          return new ThreadUnreadEntity(
              _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "messageId")),
              _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "workspaceId")),
              _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "channelId")),
              _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "timestampMilli")),
              _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "threadLastReplyTimestamp")),
              _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "threadLastMarkTimestamp")),
              _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "isFollowing")) != 0);
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public final Flow<ThreadEntity> observeThread(String threadRoot) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM thread_static WHERE messageId = ?", 1);
    _statement.bindString(1, threadRoot);
    return CoroutinesRoom.createFlow(__db, false, new String[]{"thread_static"}, new Callable<ThreadEntity>() {
      @Override
      public ThreadEntity call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<ThreadEntity> _list = __readThreadEntities(_cursor);
          return _list.isEmpty() ? null : _list.get(0);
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
  public final Object updateThreadField(String threadId, String roomId, String messageTs, Continuation<? super Unit> continuation) {
    return __executeSuspend(__preparedStmtOfUpdateThreadField, new String[]{messageTs, threadId, roomId}, continuation);
  }

  @Override
  public final Object upsertMarkUpdates(FollowThreadUpdate[] updates, Continuation<? super Unit> continuation) {
    return __handleSuspend(__updateAdapterOfFollowThreadUpdate, updates, continuation);
  }

  @Override
  public final Object upsertReplyTimestamps(ThreadLastReplyTimestampUpdate[] updates, Continuation<? super Unit> continuation) {
    return __handleSuspend(__updateAdapterOfThreadLastReplyTimestampUpdate, updates, continuation);
  }

  @Override
  public final Object upsertThreadEntries(final ThreadUnreadEntity[] entries, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __db.beginTransaction();
        try {
          __insertionAdapterOfThreadUnreadEntity.insert(entries);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public final Object upsertMarkTimestamps(ThreadLastMarkTimestampUpdate[] updates, Continuation<? super Unit> continuation) {
    return __handleSuspend(__updateAdapterOfThreadLastMarkTimestampUpdate, updates, continuation);
  }

  @Override
  public final Object deleteThreadById(String channelId, Continuation<? super Unit> continuation) {
    return __executeSuspend(__preparedStmtOfDeleteThreadById, new String[]{channelId}, continuation);
  }

  @Override
  public final Object getThreadsSince(long cutoffTimestamp, Continuation<? super List<ThreadEntity>> continuation) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM thread_static WHERE timestampMilli >= ?", 1);
    _statement.bindLong(1, cutoffTimestamp);
    return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<List<ThreadEntity>>() {
      @Override
      public List<ThreadEntity> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return __readThreadEntities(_cursor);
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public final Object updateThreadField(String workspaceId, String channelId, Continuation<? super Unit> continuation) {
    return __executeSuspend(__preparedStmtOfDeleteChannelThreads, new String[]{workspaceId, channelId}, continuation);
  }

  @Override
  public final Flow<Integer> observeUnreadThreadsCount(String workspaceId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM thread_unread WHERE workspaceId = ? AND isFollowing = 1 AND threadLastReplyTimestamp > threadLastMarkTimestamp", 1);
    _statement.bindString(1, workspaceId);
    return CoroutinesRoom.createFlow(__db, false, new String[]{"thread_unread"}, new Callable<Integer>() {
      @Override
      public Integer call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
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
  public final Object markAllThreadsRead(final String workspaceId, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        final SupportSQLiteStatement _stmt = __db.compileStatement("UPDATE thread_unread SET threadLastMarkTimestamp = threadLastReplyTimestamp WHERE workspaceId = ?");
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
