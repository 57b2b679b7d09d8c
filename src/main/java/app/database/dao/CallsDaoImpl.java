/*
 * Stores and reads call rows through Room, turning each suspend method into a
 * CoroutinesRoom.execute call that runs off the caller's thread. Writes go either through one of
 * two INSERT OR REPLACE adapters via __insertSuspend, or through one of four shared statements
 * bound with string arguments via __executeSuspend; each write runs in its own transaction. Reads
 * acquire a RoomSQLiteQuery, turn its rows into CallEntity objects with __readCallEntities, and
 * release the query in a finally block. Enum columns hold the constant name, and participants are
 * written as JSON by a Moshi adapter and parsed back by CallParticipantsConverter.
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

import app.calls.model.CallStatus;
import app.calls.model.CallType;
import app.converters.CallParticipantsConverter;
import app.entity.CallEntity;
import app.entity.CallParticipantJunction;
import com.alrilia.feature.calls.model.CallParticipant;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room data access for the call table and its call_participant_junction rows. Type and status are
 * stored by name, participants as a JSON array.
 */
public final class CallsDaoImpl implements ChatDao {
  /**
   * Every adapter, statement and query runs against this database, and it also supplies the begin,
   * mark-successful and end transaction calls.
   */
  public final RoomDatabase __db;

  /**
   * Parses the participants column when rows are read; writes go through __participantsAdapter, so
   * both must agree on the JSON shape.
   */
  public final CallParticipantsConverter __callParticipantsConverter = new CallParticipantsConverter();

  /**
   * Turns a participant list into the JSON array stored in the participants column, both on insert
   * and in updateChatMembers. It is built once per instance from a Moshi with no custom adapters.
   */
  public final JsonAdapter<List<CallParticipant>> __participantsAdapter = new Moshi.Builder().build().adapter(Types.newParameterizedType(List.class, CallParticipant.class));

  /**
   * On a key conflict, OR REPLACE deletes the old row and inserts the new one, so every column
   * takes the new value rather than being merged.
   */
  public final EntityInsertionAdapter<CallEntity> __insertionAdapterOfCallEntity;

  public final EntityInsertionAdapter<CallParticipantJunction> __insertionAdapterOfCallParticipantJunction;

  /**
   * Each shared statement reuses one compiled statement while it is free, so every acquire must be
   * paired with a release.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteChat;

  public final SharedSQLiteStatement __preparedStmtOfClearChat;

  public final SharedSQLiteStatement __preparedStmtOfUpdateChatStatus;

  public final SharedSQLiteStatement __preparedStmtOfUpdateChatMembers;

  /**
   * Only builds the adapters and statements; no SQL runs here.
   */
  public CallsDaoImpl(RoomDatabase database) {
    this.__db = database;
    this.__insertionAdapterOfCallEntity = new EntityInsertionAdapter<CallEntity>(database) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `call` (`callId`,`messageId`,`channelId`,`workspaceId`,`type`,`status`,`startedAt`,`endedAt`,`lastPingTs`,`participants`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, CallEntity entity) {
        statement.bindString(1, entity.getCallId());
        statement.bindString(2, entity.getMessageId());
        statement.bindString(3, entity.getChannelId());
        statement.bindString(4, entity.getWorkspaceId());
        // Type and status are stored by enum constant name and read back with valueOf, so renaming
        // a constant makes existing rows throw IllegalArgumentException on read.
        statement.bindString(5, entity.getType().name());
        statement.bindString(6, entity.getStatus().name());
        statement.bindLong(7, entity.getStartedAt());
        // endedAt and lastPingTs are nullable Longs, and unboxing null into bindLong would throw
        // NullPointerException, so SQL NULL is bound explicitly.
        if (entity.getEndedAt() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getEndedAt());
        }
        if (entity.getLastPingTs() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getLastPingTs());
        }
        statement.bindString(10, __participantsAdapter.toJson(entity.getParticipants()));
      }
    };
    this.__insertionAdapterOfCallParticipantJunction = new EntityInsertionAdapter<CallParticipantJunction>(database) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `call_participant_junction` (`callId`,`userId`,`messageId`,`workspaceId`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, CallParticipantJunction entity) {
        statement.bindString(1, entity.getCallId());
        statement.bindString(2, entity.getUserId());
        statement.bindString(3, entity.getMessageId());
        statement.bindString(4, entity.getWorkspaceId());
      }
    };
    this.__preparedStmtOfDeleteChat = new SharedSQLiteStatement(database) {
      @Override
      protected String createQuery() {
        // deleteChat binds its id to channelId, so it removes every call row of that channel.
        return "DELETE FROM call WHERE channelId = ?";
      }
    };
    this.__preparedStmtOfClearChat = new SharedSQLiteStatement(database) {
      @Override
      protected String createQuery() {
        // clearChat matches on messageId instead, removing the calls tied to one message.
        return "DELETE FROM call WHERE messageId = ?";
      }
    };
    this.__preparedStmtOfUpdateChatStatus = new SharedSQLiteStatement(database) {
      @Override
      protected String createQuery() {
        // The status placeholder comes before callId, so callers must pass the arguments in that
        // order.
        return "UPDATE call SET status = ? WHERE callId = ?";
      }
    };
    this.__preparedStmtOfUpdateChatMembers = new SharedSQLiteStatement(database) {
      @Override
      protected String createQuery() {
        return "UPDATE call SET participants = ? WHERE callId = ?";
      }
    };
  }

  // Runs a shared statement with string arguments in a transaction, off the caller's thread.
  private Object __executeSuspend(final SharedSQLiteStatement statement, final String[] args, Continuation<? super Unit> continuation) {
    // true makes Room run the callable on its transaction executor, the path this DAO uses for
    // writes.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        final SupportSQLiteStatement _stmt = statement.acquire();
        // SQLite parameters are numbered from 1, so args[0] goes to ?1; for example, {"ENDED",
        // "c1"} binds status = ENDED and callId = c1.
        for (int _argIndex = 0; _argIndex < args.length; _argIndex++) {
          _stmt.bindString(_argIndex + 1, args[_argIndex]);
        }
        try {
          // If executeUpdateDelete throws, setTransactionSuccessful is skipped and endTransaction
          // rolls the change back.
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Release sits in the outer finally, so the shared statement is handed back even when
          // the update fails.
          statement.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * All values go into one transaction, so if any row fails, the whole batch is rolled back.
   */
  private Object __insertSuspend(final EntityInsertionAdapter adapter, final Iterable values, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __db.beginTransaction();
        try {
          adapter.insert(values);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Column indexes are looked up by name once per cursor, so the column order of SELECT * does not
   * matter; a missing column throws IllegalArgumentException. Every row from the cursor's current
   * position onward becomes one CallEntity.
   */
  private List<CallEntity> __readCallEntities(Cursor _cursor) {
    final int _cursorIndexOfCallId = CursorUtil.getColumnIndexOrThrow(_cursor, "callId");
    final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
    final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
    final int _cursorIndexOfWorkspaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "workspaceId");
    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
    final int _cursorIndexOfStartedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "startedAt");
    final int _cursorIndexOfEndedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "endedAt");
    final int _cursorIndexOfLastPingTs = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPingTs");
    final int _cursorIndexOfParticipants = CursorUtil.getColumnIndexOrThrow(_cursor, "participants");
    final List<CallEntity> _result = new ArrayList<>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      _result.add(new CallEntity(
          _cursor.getString(_cursorIndexOfCallId),
          _cursor.getString(_cursorIndexOfMessageId),
          _cursor.getString(_cursorIndexOfChannelId),
          _cursor.getString(_cursorIndexOfWorkspaceId),
          CallType.valueOf(_cursor.getString(_cursorIndexOfType)),
          CallStatus.valueOf(_cursor.getString(_cursorIndexOfStatus)),
          _cursor.getLong(_cursorIndexOfStartedAt),
          _cursor.isNull(_cursorIndexOfEndedAt) ? null : _cursor.getLong(_cursorIndexOfEndedAt),
          _cursor.isNull(_cursorIndexOfLastPingTs) ? null : _cursor.getLong(_cursorIndexOfLastPingTs),
          __callParticipantsConverter.fromJson(_cursor.getString(_cursorIndexOfParticipants))));
    }
    return _result;
  }

  /**
   * false runs this as a read outside a transaction. The query is released once the rows are read,
   * so a statement passed in must not be used again.
   */
  private Object __queryCalls(final RoomSQLiteQuery _statement, Continuation<? super List<CallEntity>> continuation) {
    return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<List<CallEntity>>() {
      @Override
      public List<CallEntity> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return __readCallEntities(_cursor);
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public final Object upsertChat(CallEntity call, Continuation<? super Unit> continuation) {
    // A single call is wrapped in a one-element list so that it can reuse the batch insert helper
    // and its transaction.
    final List<CallEntity> _calls = new ArrayList<>(1);
    _calls.add(call);
    return __insertSuspend(__insertionAdapterOfCallEntity, _calls, continuation);
  }

  @Override
  public final Object deleteChat(String id, Continuation<? super Unit> continuation) {
    return __executeSuspend(__preparedStmtOfDeleteChat, new String[]{id}, continuation);
  }

  @Override
  public final Object findChatById(String id, Continuation<? super CallEntity> continuation) {
    // LIMIT 1 keeps at most one row, and __readCallEntities still handles the zero-row case.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM call WHERE callId = ? LIMIT 1", 1);
    _statement.bindString(1, id);
    return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<CallEntity>() {
      @Override
      public CallEntity call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<CallEntity> _list = __readCallEntities(_cursor);
          // An empty result comes back to the suspend caller as null.
          return _list.isEmpty() ? null : _list.get(0);
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public final Object clearChat(String id, Continuation<? super Unit> continuation) {
    return __executeSuspend(__preparedStmtOfClearChat, new String[]{id}, continuation);
  }

  @Override
  public final Object updateChatName(String id, Continuation<? super List<CallEntity>> continuation) {
    // This only reads: it returns every call row with this callId, which is an empty list when
    // none match.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM call WHERE callId = ?", 1);
    _statement.bindString(1, id);
    return __queryCalls(_statement, continuation);
  }

  @Override
  public final Object insertChats(List<CallEntity> chats, Continuation<? super Unit> continuation) {
    // All calls are inserted in one transaction, with each row replacing any conflicting one.
    return __insertSuspend(__insertionAdapterOfCallEntity, chats, continuation);
  }

  @Override
  public final Object upsertChats(List<CallParticipantJunction> chats, Continuation<? super Unit> continuation) {
    // This writes call_participant_junction rows, not call rows.
    return __insertSuspend(__insertionAdapterOfCallParticipantJunction, chats, continuation);
  }

  @Override
  public final Object updateChatStatus(String id, CallStatus status, Continuation<? super Unit> continuation) {
    // The order status.name(), id matches "SET status = ? WHERE callId = ?".
    return __executeSuspend(__preparedStmtOfUpdateChatStatus, new String[]{status.name(), id}, continuation);
  }

  @Override
  public final Object updateChatMembers(String id, List<CallParticipant> members, Continuation<? super Unit> continuation) {
    // Members are serialized by the same adapter that the inserts use, so updated and inserted
    // rows share one JSON form.
    return __executeSuspend(__preparedStmtOfUpdateChatMembers, new String[]{__participantsAdapter.toJson(members), id}, continuation);
  }
}
