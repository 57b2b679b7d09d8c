/*
 * Writes, deletes and reads preview_message rows through Room. Every write goes through one of two
 * helpers, __executeSuspend for SQL deletes and __insertSuspend for batched replace-inserts, both
 * run as suspend calls inside a transaction, and most bound values pass through __bindArgs. The
 * keyed query is not run here: findAttachmentByKey builds and binds it, then hands it with the
 * MessagesDaoImpl loader and the watched table names to a ThreadMessageListQuery.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.entities.WorkspaceMessageEntity;
import entity.FileEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room data access for the preview_message table, which has the columns of the message table.
 * The relations of a paged preview message are loaded by the loaders of MessagesDaoImpl.
 */
public final class PreviewMessageDaoImpl implements PreviewMessageDao {
  /**
   * Names preview_message together with twelve tables of its relations; passed with the keyed
   * query to ThreadMessageListQuery.
   */
  private static final String[] PREVIEW_MESSAGE_WITH_DETAILS_TABLES = new String[]{"user_details", "message_reaction", "pinned_messages", "thread_membership", "upload_job", "remote_file", "secondary_attachment", "shared_message", "link_preview", "message_reminder", "call", "call_participant_junction", "preview_message"};

  public final RoomDatabase __db;

  /**
   * A second MessagesDaoImpl on the same database, used only as the relation loader handed to
   * ThreadMessageListQuery.
   */
  public final MessagesDaoImpl __relations;

  public final EntityInsertionAdapter<WorkspaceMessageEntity> __insertionAdapterOfWorkspaceMessageEntity;

  public PreviewMessageDaoImpl(RoomDatabase database) {
    this.__db = database;
    this.__relations = new MessagesDaoImpl(database);
    // Replace-insert of all 26 columns; the value array in bind must list the getters in exactly
    // the column order of the INSERT, since __bindArgs binds by position, e.g. the eighth value,
    // getTimestampMilli, fills the eighth placeholder, timestampMilli.
    this.__insertionAdapterOfWorkspaceMessageEntity = new EntityInsertionAdapter<WorkspaceMessageEntity>(database) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `preview_message` (`messageId`,`workspaceId`,`channelId`,`text`,`blocks`,`author`,`timestamp`,`timestampMilli`,`savedTimestampMilli`,`subtype`,`threadRootId`,`edited`,`deleted`,`retryCount`,`lastReplyTimestamp`,`threadLastReplyTimestamp`,`lastMarkTimestamp`,`threadLastMarkTimestamp`,`repliesCount`,`localId`,`isFollowing`,`replySentToChannel`,`rootMessageText`,`updateMessageFlag`,`authorType`,`isEphemeralMessage`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, WorkspaceMessageEntity entity) {
        __bindArgs(statement, new Object[]{entity.getMessageId(), entity.getWorkspaceId(), entity.getChannelId(), entity.getText(), entity.getBlocks(), entity.getAuthor(), entity.getTimestamp(), entity.getTimestampMilli(), entity.getSavedTimestampMilli(), entity.getSubtype(), entity.getThreadRootId(), entity.getEdited(), entity.getDeleted(), entity.getRetryCount(), entity.getLastReplyTimestamp(), entity.getThreadLastReplyTimestamp(), entity.getLastMarkTimestamp(), entity.getThreadLastMarkTimestamp(), entity.getRepliesCount(), entity.getLocalId(), entity.isFollowing(), entity.getReplySentToChannel(), entity.getRootMessageText(), entity.getUpdateMessageFlag(), entity.getAuthorType(), entity.isEphemeralMessage()});
      }
    };
  }

  // Binds each argument by its type at positions 1..n: null as NULL, a Boolean as 0 or 1, a
  // number as a long and anything else as text.
  private static void __bindArgs(SupportSQLiteProgram statement, Object[] args) {
    // A Double or Float falls into the Number branch and is truncated by longValue, so 2.9 binds
    // as 2; primitive booleans arrive boxed as Boolean, so true is stored as 1.
    for (int _argIndex = 0; _argIndex < args.length; _argIndex++) {
      final Object _arg = args[_argIndex];
      if (_arg == null) {
        statement.bindNull(_argIndex + 1);
      } else if (_arg instanceof Boolean) {
        statement.bindLong(_argIndex + 1, ((Boolean) _arg) ? 1L : 0L);
      } else if (_arg instanceof Number) {
        statement.bindLong(_argIndex + 1, ((Number) _arg).longValue());
      } else {
        // Strings and any other object bind as text via toString.
        statement.bindString(_argIndex + 1, _arg.toString());
      }
    }
  }

  /**
   * Compiles the SQL anew on each call, binds args through __bindArgs and runs the update in a
   * transaction on Room's transaction executor; any exception ends the transaction without
   * success, rolling it back.
   */
  private Object __executeSuspend(final String sql, final Object[] args, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        final SupportSQLiteStatement _stmt = __db.compileStatement(sql);
        __bindArgs(_stmt, args);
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

  /**
   * Inserts the whole list in one transaction, so a failing row leaves none of the list stored.
   */
  private Object __insertSuspend(final List<WorkspaceMessageEntity> values, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __db.beginTransaction();
        try {
          __insertionAdapterOfWorkspaceMessageEntity.insert(values);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public final Object findAttachmentsByMessageId(String messageId, Continuation continuation) {
    // Selects just the messageId column, and each row becomes a FileEntity built from that one
    // string at column 0; because the filter is equality on the same column, every element holds
    // the given id, one per matching row, and no match gives an empty list.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT messageId FROM preview_message WHERE messageId = ?", 1);
    _statement.bindString(1, messageId);
    return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<List<FileEntity>>() {
      @Override
      public List<FileEntity> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<FileEntity> _result = new ArrayList<FileEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(new FileEntity(_cursor.getString(0)));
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
  public final Object deleteAttachments(String messageId, String workspaceId, Continuation<? super Unit> continuation) {
    return __executeSuspend("DELETE FROM preview_message WHERE messageId = ? AND workspaceId = ?", new Object[]{messageId, workspaceId}, continuation);
  }

  @Override
  public final Object insertAttachments(WorkspaceMessageEntity[] attachments, Continuation<? super Unit> continuation) {
    // Arrays.asList wraps the vararg array as a list so both insert methods share __insertSuspend.
    return __insertSuspend(Arrays.asList(attachments), continuation);
  }

  @Override
  public final Object insertAll(List messages, Continuation continuation) {
    // Every element must be a WorkspaceMessageEntity: the raw List is cast unchecked, so a wrong
    // element surfaces as a ClassCastException inside bind, rolling the batch back.
    return __insertSuspend((List<WorkspaceMessageEntity>) messages, continuation);
  }

  @Override
  public final Object updateAttachmentStatus(String channelId, String workspaceId, Continuation<? super Unit> continuation) {
    // Deletes every preview row of the channel in the workspace; arguments bind in placeholder
    // order, channelId then workspaceId.
    return __executeSuspend("DELETE FROM preview_message WHERE channelId = ? AND workspaceId = ?", new Object[]{channelId, workspaceId}, continuation);
  }

  @Override
  public final ThreadMessageListQuery findAttachmentByKey(String workspaceId, String channelId, String messageId) {
    // Matches rows whose threadRootId equals the given messageId, newest timestampMilli first;
    // nothing is queried here, the statement is only built and bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM preview_message WHERE workspaceId = ? AND channelId = ? AND threadRootId = ? ORDER BY timestampMilli DESC", 3);
    __bindArgs(_statement, new Object[]{workspaceId, channelId, messageId});
    return new ThreadMessageListQuery(__relations, _statement, __db, PREVIEW_MESSAGE_WITH_DETAILS_TABLES);
  }

  @Override
  public final Object insertAttachment(Continuation<? super Unit> continuation) {
    // No arguments: the WHERE tests the column's truth, so a row stored from isEphemeralMessage()
    // true, bound as 1 by __bindArgs, is deleted, while one stored as 0 or NULL stays.
    return __executeSuspend("DELETE FROM preview_message WHERE isEphemeralMessage", new Object[0], continuation);
  }

  @Override
  public final Object clear(Continuation<? super Unit> continuation) {
    return __executeSuspend("DELETE FROM preview_message", new Object[0], continuation);
  }

  @Override
  public final Object deleteByWorkspaceId(String workspaceId, Continuation<? super Unit> continuation) {
    // Scoped to one workspace, unlike clear.
    return __executeSuspend("DELETE FROM preview_message WHERE workspaceId = ?", new Object[]{workspaceId}, continuation);
  }
}
