/*
 * Reads and writes chat messages in the message table through Room, and builds MessageWithDetails
 * objects by loading each message's related rows from other tables. All SQL values pass through
 * __bindArgs, which picks the SQLite type from the runtime type of each value. Writes go through a
 * handful of helpers that each wrap one statement or adapter call in a transaction, either
 * suspending on Room's executor or blocking the caller. Single-message detail reads reuse
 * MessageListQuery's row conversion inside a transaction, and the observing methods return Flows
 * that re-run their query whenever Room reports a change to the tables they list.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.paging.PagingSource;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.calls.model.CallStatus;
import app.calls.model.CallType;
import app.channel.update.LastMarkTimestampUpdate;
import app.channel.update.LastReplyAndMarkReadTimestampsUpdate;
import app.channel.update.LastReplyTimestampUpdate;
import app.chat.embedded.LinkPreviewEmbedded;
import app.chat.embedded.MessageWithDetails;
import app.chat.embedded.PinnedMessageInChannelEmbedded;
import app.converters.CallParticipantsConverter;
import app.entity.CallEntity;
import app.entity.CallWithParticipantsEmbedded;
import app.entity.MessageEntity;
import app.entity.MessageReminderEntity;
import app.entity.ReactionEntity;
import app.entity.SecondaryAttachmentEntity;
import app.entity.SharedMessageBlockTypeConverters;
import app.entity.UserDetailsEntity;
import app.files.RemoteFileEntity;
import app.files.UploadFileEntity;
import app.threads2.FollowThreadUpdate;
import app.threads2.ReplyCountUpdate;
import com.alrilia.feature.conversation.data.Message;
import com.alrilia.feature.conversation.data.blocks.Block;
import com.alrilia.feature.database.embedded.SharedMessageEmbedded;
import com.alrilia.feature.database.model.PinnedMessageEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.Flow;

/**
 * Room data access for the message table. A message's relations (author, reactions, pin, thread
 * members, upload jobs, files, secondary attachments, shared message, link previews, reminders and
 * call) are filled through the set* loaders, which MessageListQuery and ThreadMessageListQuery call
 * once per page; the loaders shared with other DAOs come from SavedItemDaoImpl.
 */
public final class MessagesDaoImpl implements MessagesDao {
  /**
   * The plain entity Flows watch only this table, so they re-query when a message row changes but
   * not when a related table does.
   */
  private static final String[] MESSAGE_TABLES = new String[]{"message"};

  /**
   * Every table read while building a MessageWithDetails. The detail Flow and the paging sources
   * hand this list to Room's invalidation tracker, so a change to, say, a reaction or reminder row
   * re-runs the query even though the message row itself is unchanged.
   */
  private static final String[] MESSAGE_WITH_DETAILS_TABLES = new String[]{"user_details", "message_reaction", "pinned_messages", "thread_membership", "upload_job", "remote_file", "secondary_attachment", "shared_message", "link_preview", "message_reminder", "call", "call_participant_junction", "message"};

  public final RoomDatabase __db;

  /**
   * Built over the same RoomDatabase, so its loaders run on the same database and inside any
   * transaction opened by this class on the same thread.
   */
  public final SavedItemDaoImpl __relations;

  /**
   * Converts between a block list and the text kept in the blocks column: fromBlocks on writes
   * through the first insert adapter and in updateMessageContent, toBlocks on every read in
   * __readMessageEntities.
   */
  public final SharedMessageBlockTypeConverters blocksConverter = new SharedMessageBlockTypeConverters();

  /**
   * Parses the participants column of the call table when setCalls builds each CallEntity.
   */
  private final CallParticipantsConverter __callParticipantsConverter = new CallParticipantsConverter();

  /**
   * Both insert adapters write the same 26 columns with INSERT OR REPLACE, so saving a message
   * whose key already exists replaces the whole row. This one takes app.entity.MessageEntity and
   * converts its blocks; the next takes app.entities.MessageEntity, whose blocks are already
   * stored text.
   */
  public final EntityInsertionAdapter<MessageEntity> __insertionAdapterOfMessageEntity;

  public final EntityInsertionAdapter<app.entities.MessageEntity> __insertionAdapterOfMessageEntity_1;

  /**
   * Each update adapter changes a few columns of the one row matched by messageId. It also sets
   * messageId to the same value it matches on, so the key stays unchanged, and OR ABORT makes a
   * constraint conflict abort the statement.
   */
  public final EntityDeletionOrUpdateAdapter<LastReplyTimestampUpdate> __updateAdapterOfLastReplyTimestampUpdate;

  public final EntityDeletionOrUpdateAdapter<LastMarkTimestampUpdate> __updateAdapterOfLastMarkTimestampUpdate;

  public final EntityDeletionOrUpdateAdapter<LastReplyAndMarkReadTimestampsUpdate> __updateAdapterOfLastReplyAndMarkReadTimestampsUpdate;

  public final EntityDeletionOrUpdateAdapter<FollowThreadUpdate> __updateAdapterOfFollowThreadUpdate;

  /**
   * This one uses OR REPLACE instead: a unique-constraint conflict removes the clashing row and
   * the update goes ahead rather than aborting.
   */
  public final EntityDeletionOrUpdateAdapter<ReplyCountUpdate> __updateAdapterOfReplyCountUpdate;

  public final SharedSQLiteStatement __preparedStmtOfClearMessages;

  public final SharedSQLiteStatement __preparedStmtOfUpdateMessageStatus;
  public final SharedSQLiteStatement __preparedStmtOfMarkMessageAsPending;

  public final SharedSQLiteStatement __preparedStmtOfDeleteMessagesForChannel;

  public final SharedSQLiteStatement __preparedStmtOfDeleteMessageReplies;

  public final SharedSQLiteStatement __preparedStmtOfUpdateMessageText;

  public final SharedSQLiteStatement __preparedStmtOfDeleteMessage;

  public final SharedSQLiteStatement __preparedStmtOfDeleteMessage_1;

  public final SharedSQLiteStatement __preparedStmtOfInsertReplyRow;

  public final SharedSQLiteStatement __preparedStmtOfDeleteChannelMessagesBefore;

  public final SharedSQLiteStatement __preparedStmtOfDeleteThreadMessages;

  public final SharedSQLiteStatement __preparedStmtOfDeleteMessageById;

  public final SharedSQLiteStatement __preparedStmtOfDeletePendingMessage;

  public final SharedSQLiteStatement __preparedStmtOfMarkMessagesRead;

  public final SharedSQLiteStatement __preparedStmtOfUpdateMessageContent;

  public final SharedSQLiteStatement __preparedStmtOfUpdateMessage;

  public MessagesDaoImpl(RoomDatabase database) {
    this.__db = database;
    this.__relations = new SavedItemDaoImpl(database);
    this.__insertionAdapterOfMessageEntity = new EntityInsertionAdapter<MessageEntity>(database) {
      @Override
      protected String createQuery() {
        // Values are bound by position, so bind must supply exactly 26 values in this column
        // order; a shifted value lands in the wrong column.
        return "INSERT OR REPLACE INTO `message` (`messageId`,`workspaceId`,`channelId`,`text`,`blocks`,`author`,`timestamp`,`timestampMilli`,`savedTimestampMilli`,`subtype`,`threadRootId`,`edited`,`deleted`,`retryCount`,`lastReplyTimestamp`,`threadLastReplyTimestamp`,`lastMarkTimestamp`,`threadLastMarkTimestamp`,`repliesCount`,`localId`,`isFollowing`,`replySentToChannel`,`rootMessageText`,`updateMessageFlag`,`authorType`,`isEphemeralMessage`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, MessageEntity entity) {
        // The properties of this class stand in column order; their names differ from the columns.
        __bindArgs(statement, new Object[]{entity.getMessageId(), entity.getWorkspaceId(), entity.getChannelId(), entity.getText(), blocksConverter.fromBlocks(entity.getBlocks()), entity.getAuthor(), entity.getTimestamp(), entity.getTimestampMilli(), entity.getEditedTimestampMilli(), entity.getSubtype(), entity.getThreadRootId(), entity.isPinned(), entity.isEdited(), entity.getReplyCount(), entity.getPermalink(), entity.getEditedAtMilli(), entity.getClientMsgId(), entity.getLastReplyAtMilli(), entity.getReactionCount(), entity.getForwardedFrom(), entity.isBookmarked(), entity.isHidden(), entity.getThreadId(), entity.getScheduledAtMilli(), entity.getAuthorType(), entity.isSystem()});
      }
    };
    this.__insertionAdapterOfMessageEntity_1 = new EntityInsertionAdapter<app.entities.MessageEntity>(database) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `message` (`messageId`,`workspaceId`,`channelId`,`text`,`blocks`,`author`,`timestamp`,`timestampMilli`,`savedTimestampMilli`,`subtype`,`threadRootId`,`edited`,`deleted`,`retryCount`,`lastReplyTimestamp`,`threadLastReplyTimestamp`,`lastMarkTimestamp`,`threadLastMarkTimestamp`,`repliesCount`,`localId`,`isFollowing`,`replySentToChannel`,`rootMessageText`,`updateMessageFlag`,`authorType`,`isEphemeralMessage`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, app.entities.MessageEntity entity) {
        // Blocks are passed on as the stored text they already are, with no converter.
        __bindArgs(statement, new Object[]{entity.getMessageId(), entity.getWorkspaceId(), entity.getChannelId(), entity.getText(), entity.getBlocks(), entity.getAuthor(), entity.getTimestamp(), entity.getTimestampMilli(), entity.getSavedTimestampMilli(), entity.getSubtype(), entity.getThreadRootId(), entity.getEdited(), entity.getDeleted(), entity.getRetryCount(), entity.getLastReplyTimestamp(), entity.getThreadLastReplyTimestamp(), entity.getLastMarkTimestamp(), entity.getThreadLastMarkTimestamp(), entity.getRepliesCount(), entity.getLocalId(), entity.isFollowing(), entity.getReplySentToChannel(), entity.getRootMessageText(), entity.getUpdateMessageFlag(), entity.getAuthorType(), entity.isEphemeralMessage()});
      }
    };
    this.__updateAdapterOfLastReplyTimestampUpdate = new EntityDeletionOrUpdateAdapter<LastReplyTimestampUpdate>(database) {
      @Override
      protected String createQuery() {
        // The last value fills the WHERE: for message "m1" the values bind as m1,
        // lastReplyTimestamp, threadLastReplyTimestamp, repliesCount, m1.
        return "UPDATE OR ABORT `message` SET `messageId` = ?,`lastReplyTimestamp` = ?,`threadLastReplyTimestamp` = ?,`repliesCount` = ? WHERE `messageId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, LastReplyTimestampUpdate entity) {
        __bindArgs(statement, new Object[]{entity.getMessageId(), entity.getLastReplyTimestamp(), entity.getThreadLastReplyTimestamp(), entity.getRepliesCount(), entity.getMessageId()});
      }
    };
    this.__updateAdapterOfLastMarkTimestampUpdate = new EntityDeletionOrUpdateAdapter<LastMarkTimestampUpdate>(database) {
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `message` SET `messageId` = ?,`threadLastMarkTimestamp` = ? WHERE `messageId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, LastMarkTimestampUpdate entity) {
        __bindArgs(statement, new Object[]{entity.getMessageId(), entity.getThreadLastMarkTimestamp(), entity.getMessageId()});
      }
    };
    this.__updateAdapterOfLastReplyAndMarkReadTimestampsUpdate = new EntityDeletionOrUpdateAdapter<LastReplyAndMarkReadTimestampsUpdate>(database) {
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `message` SET `messageId` = ?,`lastReplyTimestamp` = ?,`threadLastReplyTimestamp` = ?,`repliesCount` = ?,`lastMarkTimestamp` = ?,`threadLastMarkTimestamp` = ? WHERE `messageId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, LastReplyAndMarkReadTimestampsUpdate entity) {
        __bindArgs(statement, new Object[]{entity.getMessageId(), entity.getLastReplyTimestamp(), entity.getThreadLastReplyTimestamp(), entity.getRepliesCount(), entity.getLastMarkTimestamp(), entity.getThreadLastMarkTimestamp(), entity.getMessageId()});
      }
    };
    this.__updateAdapterOfFollowThreadUpdate = new EntityDeletionOrUpdateAdapter<FollowThreadUpdate>(database) {
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `message` SET `messageId` = ?,`isFollowing` = ? WHERE `messageId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, FollowThreadUpdate entity) {
        __bindArgs(statement, new Object[]{entity.getMessageId(), entity.isFollowing(), entity.getMessageId()});
      }
    };
    this.__updateAdapterOfReplyCountUpdate = new EntityDeletionOrUpdateAdapter<ReplyCountUpdate>(database) {
      @Override
      protected String createQuery() {
        return "UPDATE OR REPLACE `message` SET `messageId` = ?,`repliesCount` = ? WHERE `messageId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, ReplyCountUpdate entity) {
        __bindArgs(statement, new Object[]{entity.getMessageId(), entity.getRepliesCount(), entity.getMessageId()});
      }
    };
    // __statement wraps fixed SQL in a SharedSQLiteStatement, which compiles it once and reuses it
    // across calls; the IN deletes, whose text varies, are compiled per call instead.
    this.__preparedStmtOfClearMessages = __statement("DELETE FROM message");
    this.__preparedStmtOfUpdateMessageStatus = new UpdateMessageSubtypeQuery(database);
    this.__preparedStmtOfMarkMessageAsPending = new UpdateMessageRetryAndSubtypeQuery(database);
    this.__preparedStmtOfDeleteMessagesForChannel = __statement("DELETE FROM message WHERE channelId = ? AND messageId = ?");
    this.__preparedStmtOfDeleteMessageReplies = __statement("DELETE FROM message WHERE channelId = ? AND threadRootId = ?");
    this.__preparedStmtOfUpdateMessageText = __statement("UPDATE message SET text = ? WHERE messageId = ? AND workspaceId = ?");
    this.__preparedStmtOfDeleteMessage = __statement("DELETE FROM message WHERE messageId = ? AND channelId = ? AND threadRootId = ?");
    this.__preparedStmtOfDeleteMessage_1 = new DeleteMessageQuery(database);
    this.__preparedStmtOfInsertReplyRow = __statement("UPDATE message SET lastReplyTimestamp = ?, threadLastReplyTimestamp = ? WHERE workspaceId = ? AND messageId = ?");
    // Strictly earlier: a message whose timestampMilli equals the cut-off is kept.
    this.__preparedStmtOfDeleteChannelMessagesBefore = __statement("DELETE FROM message WHERE channelId = ? AND workspaceId = ? AND timestampMilli < ?");
    this.__preparedStmtOfDeleteThreadMessages = __statement("DELETE FROM message WHERE threadRootId = ? AND channelId = ? AND workspaceId = ?");
    this.__preparedStmtOfDeleteMessageById = __statement("DELETE FROM message WHERE workspaceId = ? AND channelId = ?");
    this.__preparedStmtOfDeletePendingMessage = __statement("DELETE FROM message WHERE localId = ? AND messageId != ?");
    // Copies each matching row's own timestamp and timestampMilli into its mark columns, but only
    // while threadLastMarkTimestamp is NULL, so a row that is already marked keeps its first mark.
    this.__preparedStmtOfMarkMessagesRead = __statement("UPDATE message SET lastMarkTimestamp = timestamp, threadLastMarkTimestamp = timestampMilli WHERE channelId = ? AND messageId = ? AND threadLastMarkTimestamp IS NULL");
    this.__preparedStmtOfUpdateMessageContent = new UpdateMessageTextQuery(database);
    // IFNULL(?, updateMessageFlag) keeps the stored flag when the bound value is NULL: with a
    // stored flag of 5, passing null leaves 5 and passing 900 writes 900.
    this.__preparedStmtOfUpdateMessage = __statement("UPDATE message SET text = ?, updateMessageFlag = IFNULL(?, updateMessageFlag) WHERE messageId = ?");
  }

  private SharedSQLiteStatement __statement(final String sql) {
    return new SharedSQLiteStatement(__db) {
      @Override
      protected String createQuery() {
        return sql;
      }
    };
  }

  // Binds each argument by its type at positions 1..n: null as NULL, a Boolean as 0 or 1, a
  // number as a long and anything else as text.
  private static void __bindArgs(SupportSQLiteProgram statement, Object[] args) {
    // Placeholders are numbered from 1, hence _argIndex + 1. Integer, Long and any other Number
    // all go through longValue, so a Double of 2.7 would bind as 2; Boolean is tested first
    // because it is not a Number.
    for (int _argIndex = 0; _argIndex < args.length; _argIndex++) {
      final Object _arg = args[_argIndex];
      if (_arg == null) {
        statement.bindNull(_argIndex + 1);
      } else if (_arg instanceof Boolean) {
        statement.bindLong(_argIndex + 1, ((Boolean) _arg) ? 1L : 0L);
      } else if (_arg instanceof Number) {
        statement.bindLong(_argIndex + 1, ((Number) _arg).longValue());
      } else {
        // A String binds as itself; any other object binds as its toString text.
        statement.bindString(_argIndex + 1, _arg.toString());
      }
    }
  }

  private static RoomSQLiteQuery __query(String sql, Object... args) {
    // The query comes from Room's pool and is sized for args.length placeholders; whoever reads it
    // must call release, which the finally blocks or a Flow's finalize do.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, args.length);
    __bindArgs(_statement, args);
    return _statement;
  }

  /**
   * Binding happens inside call(), on Room's executor, between acquire and release. The
   * transaction commits only if executeUpdateDelete returns normally, and the statement goes back
   * to the cache even when it throws.
   */
  private Object __executeSuspend(final SharedSQLiteStatement statement, final Object[] args, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        final SupportSQLiteStatement _stmt = statement.acquire();
        __bindArgs(_stmt, args);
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

  /**
   * Blocking variant for SQL whose text changes per call, such as IN lists. It compiles a fresh
   * statement each time and must not be called inside a suspending transaction.
   */
  private void __execute(String sql, Object[] args) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __db.compileStatement(sql);
    __bindArgs(_stmt, args);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * handleMultiple runs the adapter's UPDATE once per element inside one transaction, so either
   * every update in the array commits or none does; an element whose messageId matches no row
   * changes nothing.
   */
  private void __handle(EntityDeletionOrUpdateAdapter adapter, Object[] values) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      adapter.handleMultiple(values);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Suspending form of __handle; CoroutinesRoom runs it as a write transaction on Room's executor.
   */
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

  /**
   * Inserts each element of values through the given adapter in one transaction on Room's
   * executor; any failure rolls back the whole batch.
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
   * Reads column 0 of the first row; an empty result or a NULL value yields 0. The statement is
   * released here, so each RoomSQLiteQuery passed in serves a single read.
   */
  private int __queryInt(RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return _cursor.moveToFirst() && !_cursor.isNull(0) ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Maps every remaining row of the cursor to app.entity.MessageEntity, in the order of the insert
   * adapter's columns. Columns that may hold NULL are tested with isNull and become null. Integer
   * flags become booleans by comparison with 0, and isFollowing keeps three states: null, true and
   * false.
   */
  private List<MessageEntity> __readMessageEntities(Cursor _cursor) {
    final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
    final int _cursorIndexOfWorkspaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "workspaceId");
    final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
    final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
    final int _cursorIndexOfBlocks = CursorUtil.getColumnIndexOrThrow(_cursor, "blocks");
    final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
    final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
    final int _cursorIndexOfTimestampMilli = CursorUtil.getColumnIndexOrThrow(_cursor, "timestampMilli");
    final int _cursorIndexOfSavedTimestampMilli = CursorUtil.getColumnIndexOrThrow(_cursor, "savedTimestampMilli");
    final int _cursorIndexOfSubtype = CursorUtil.getColumnIndexOrThrow(_cursor, "subtype");
    final int _cursorIndexOfThreadRootId = CursorUtil.getColumnIndexOrThrow(_cursor, "threadRootId");
    final int _cursorIndexOfEdited = CursorUtil.getColumnIndexOrThrow(_cursor, "edited");
    final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
    final int _cursorIndexOfRetryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "retryCount");
    final int _cursorIndexOfLastReplyTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastReplyTimestamp");
    final int _cursorIndexOfThreadLastReplyTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "threadLastReplyTimestamp");
    final int _cursorIndexOfLastMarkTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMarkTimestamp");
    final int _cursorIndexOfThreadLastMarkTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "threadLastMarkTimestamp");
    final int _cursorIndexOfRepliesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "repliesCount");
    final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
    final int _cursorIndexOfIsFollowing = CursorUtil.getColumnIndexOrThrow(_cursor, "isFollowing");
    final int _cursorIndexOfReplySentToChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "replySentToChannel");
    final int _cursorIndexOfRootMessageText = CursorUtil.getColumnIndexOrThrow(_cursor, "rootMessageText");
    final int _cursorIndexOfUpdateMessageFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "updateMessageFlag");
    final int _cursorIndexOfAuthorType = CursorUtil.getColumnIndexOrThrow(_cursor, "authorType");
    final int _cursorIndexOfIsEphemeralMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "isEphemeralMessage");
    // Pre-sized from getCount; an empty cursor gives an empty list.
    final List<MessageEntity> _result = new ArrayList<MessageEntity>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      _result.add(new MessageEntity(
          _cursor.getString(_cursorIndexOfMessageId),
          _cursor.getString(_cursorIndexOfWorkspaceId),
          _cursor.getString(_cursorIndexOfChannelId),
          _cursor.getString(_cursorIndexOfText),
          blocksConverter.toBlocks(_cursor.isNull(_cursorIndexOfBlocks) ? null : _cursor.getString(_cursorIndexOfBlocks)),
          _cursor.getString(_cursorIndexOfAuthor),
          _cursor.getString(_cursorIndexOfTimestamp),
          _cursor.getLong(_cursorIndexOfTimestampMilli),
          _cursor.isNull(_cursorIndexOfSavedTimestampMilli) ? null : _cursor.getLong(_cursorIndexOfSavedTimestampMilli),
          _cursor.getString(_cursorIndexOfSubtype),
          _cursor.getString(_cursorIndexOfThreadRootId),
          _cursor.getInt(_cursorIndexOfEdited) != 0,
          _cursor.getInt(_cursorIndexOfDeleted) != 0,
          _cursor.isNull(_cursorIndexOfRetryCount) ? null : _cursor.getInt(_cursorIndexOfRetryCount),
          _cursor.isNull(_cursorIndexOfLastReplyTimestamp) ? null : _cursor.getString(_cursorIndexOfLastReplyTimestamp),
          _cursor.isNull(_cursorIndexOfThreadLastReplyTimestamp) ? null : _cursor.getLong(_cursorIndexOfThreadLastReplyTimestamp),
          _cursor.isNull(_cursorIndexOfLastMarkTimestamp) ? null : _cursor.getString(_cursorIndexOfLastMarkTimestamp),
          _cursor.isNull(_cursorIndexOfThreadLastMarkTimestamp) ? null : _cursor.getLong(_cursorIndexOfThreadLastMarkTimestamp),
          _cursor.isNull(_cursorIndexOfRepliesCount) ? null : _cursor.getInt(_cursorIndexOfRepliesCount),
          _cursor.isNull(_cursorIndexOfLocalId) ? null : _cursor.getString(_cursorIndexOfLocalId),
          _cursor.isNull(_cursorIndexOfIsFollowing) ? null : _cursor.getInt(_cursorIndexOfIsFollowing) != 0,
          _cursor.getInt(_cursorIndexOfReplySentToChannel) != 0,
          _cursor.isNull(_cursorIndexOfRootMessageText) ? null : _cursor.getString(_cursorIndexOfRootMessageText),
          _cursor.getLong(_cursorIndexOfUpdateMessageFlag),
          _cursor.getString(_cursorIndexOfAuthorType),
          _cursor.getInt(_cursorIndexOfIsEphemeralMessage) != 0));
    }
    return _result;
  }

  /**
   * With first set, the caller gets the first row, or null when nothing matched; otherwise it gets
   * the whole list, possibly empty. The statement is released after this single run, so every
   * public caller builds a new one.
   */
  private Object __queryMessageEntities(final RoomSQLiteQuery _statement, final boolean first, Continuation continuation) {
    return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<Object>() {
      @Override
      public Object call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<MessageEntity> _list = __readMessageEntities(_cursor);
          if (!first) {
            return _list;
          }
          return _list.isEmpty() ? null : _list.get(0);
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * The Flow re-runs call() after each change to the message table, so the statement must outlive
   * every run. The cursor is closed each time, but the statement is released only in finalize,
   * when the Callable itself is garbage-collected.
   */
  private Flow<List<MessageEntity>> __observeMessageEntities(final RoomSQLiteQuery _statement) {
    return CoroutinesRoom.createFlow(__db, false, MESSAGE_TABLES, new Callable<List<MessageEntity>>() {
      @Override
      public List<MessageEntity> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return __readMessageEntities(_cursor);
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

  // Reads the rows with MessageListQuery's mapping, which loads every relation of the rows.
  private MessageWithDetails __queryMessageWithDetails(RoomSQLiteQuery _statement) {
    // The transaction makes the message row and every relation query that MessageListQuery runs
    // for it read one consistent state. Passing true lets DBUtil copy the cursor when needed. The
    // result is the first converted row, or null when the message is absent.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final List<MessageWithDetails> _list = new MessageListQuery(this, _statement, __db, MESSAGE_WITH_DETAILS_TABLES).convertRows(_cursor);
        __db.setTransactionSuccessful();
        return _list.isEmpty() ? null : _list.get(0);
      } finally {
        _cursor.close();
      }
    } finally {
      // The transaction ends before the statement is released, and both steps run even if the
      // conversion throws.
      __db.endTransaction();
      _statement.release();
    }
  }

  private Object __queryMessageWithDetailsSuspend(final RoomSQLiteQuery _statement, Continuation<? super MessageWithDetails> continuation) {
    // true runs the Callable on Room's transaction executor, where __queryMessageWithDetails opens
    // its own transaction.
    return CoroutinesRoom.execute(__db, true, DBUtil.createCancellationSignal(), new Callable<MessageWithDetails>() {
      @Override
      public MessageWithDetails call() {
        return __queryMessageWithDetails(_statement);
      }
    }, continuation);
  }

  @Override
  public final Object findMessageById(String messageId, Continuation<? super MessageEntity> continuation) {
    return __queryMessageEntities(__query("SELECT * FROM message WHERE messageId = ?", messageId), true, continuation);
  }

  @Override
  public final Object getLatestMessage(String messageId, Continuation<? super MessageEntity> continuation) {
    // Same query and result as findMessageById.
    return __queryMessageEntities(__query("SELECT * FROM message WHERE messageId = ?", messageId), true, continuation);
  }

  @Override
  public final Object insertMessages(MessageEntity[] messages, Continuation<? super Unit> continuation) {
    // Arrays.asList wraps the array without copying; the adapter replaces any row whose key
    // already exists.
    return __insertSuspend(__insertionAdapterOfMessageEntity, java.util.Arrays.asList(messages), continuation);
  }

  @Override
  public final Object getMessagesAfter(long timestamp, String channelId, Continuation continuation) {
    // Strictly after: with timestamp 1000, a row at 1000 is left out and a row at 1001 is
    // included. The list may be empty.
    return __queryMessageEntities(__query("SELECT * FROM message WHERE timestampMilli > ? AND channelId = ?", timestamp, channelId), false, continuation);
  }

  @Override
  public final Object clearMessages(Continuation<? super Unit> continuation) {
    // With no arguments and no WHERE, the DELETE removes every message row.
    return __executeSuspend(__preparedStmtOfClearMessages, new Object[0], continuation);
  }

  @Override
  public final void insertMessageLinks(LastReplyTimestampUpdate... links) {
    // Each element updates the row with its messageId; the whole array runs in one blocking
    // transaction.
    __handle(__updateAdapterOfLastReplyTimestampUpdate, links);
  }

  @Override
  public final void insertMessageBlocks(LastMarkTimestampUpdate... blocks) {
    __handle(__updateAdapterOfLastMarkTimestampUpdate, blocks);
  }

  @Override
  public final MessageWithDetails getMessage(String workspaceId, String chatId, String messageId) {
    __db.assertNotSuspendingTransaction();
    // Values bind in the WHERE order messageId, workspaceId, channelId, which differs from the
    // parameter order. The query and the conversion both run on the calling thread.
    return __queryMessageWithDetails(__query("SELECT * FROM message WHERE messageId = ? AND workspaceId = ? AND channelId = ?", messageId, workspaceId, chatId));
  }

  @Override
  public final Object insertMessageAttachments(LastMarkTimestampUpdate[] attachments, Continuation<? super Unit> continuation) {
    return __handleSuspend(__updateAdapterOfLastMarkTimestampUpdate, attachments, continuation);
  }

  @Override
  public final Object updateMessageStatus(String workspaceId, String messageId, String status, Continuation<? super Unit> continuation) {
    // UpdateMessageSubtypeQuery binds subtype, then workspaceId and messageId.
    return __executeSuspend(__preparedStmtOfUpdateMessageStatus, new Object[]{status, workspaceId, messageId}, continuation);
  }

  @Override
  public final Object markMessageAsPending(String workspaceId, String messageId, String timestamp, int retryCount, String subtype, Continuation<? super Unit> continuation) {
    // UpdateMessageRetryAndSubtypeQuery binds retryCount, subtype, timestamp, then workspaceId and messageId.
    return __executeSuspend(__preparedStmtOfMarkMessageAsPending, new Object[]{retryCount, subtype, timestamp, workspaceId, messageId}, continuation);
  }

  @Override
  public final Object deleteMessagesForChannel(String channelId, String messageId, Continuation<? super Unit> continuation) {
    return __executeSuspend(__preparedStmtOfDeleteMessagesForChannel, new Object[]{channelId, messageId}, continuation);
  }

  @Override
  public final Object updateReplyCount(ReplyCountUpdate update, Continuation<? super Unit> continuation) {
    return __handleSuspend(__updateAdapterOfReplyCountUpdate, new Object[]{update}, continuation);
  }

  @Override
  public final Object deleteMessageReplies(String channelId, String messageId, Continuation<? super Unit> continuation) {
    // Rows are matched by threadRootId, so this removes the replies of messageId within the
    // channel rather than the row whose id is messageId.
    return __executeSuspend(__preparedStmtOfDeleteMessageReplies, new Object[]{channelId, messageId}, continuation);
  }

  @Override
  public final Object updateMessageText(String workspaceId, String messageId, String text, Continuation<? super Unit> continuation) {
    // Order follows the SQL: text, then messageId, then workspaceId.
    return __executeSuspend(__preparedStmtOfUpdateMessageText, new Object[]{text, messageId, workspaceId}, continuation);
  }

  @Override
  public final Object deleteMessage(String messageId, String channelId, String threadRootId, Continuation<? super Unit> continuation) {
    return __executeSuspend(__preparedStmtOfDeleteMessage, new Object[]{messageId, channelId, threadRootId}, continuation);
  }

  @Override
  public final Object deleteMessage(String channelId, String messageId, Continuation<? super Unit> continuation) {
    // DeleteMessageQuery binds messageId, then channelId.
    return __executeSuspend(__preparedStmtOfDeleteMessage_1, new Object[]{messageId, channelId}, continuation);
  }

  @Override
  public final Object insertReplyRow(String workspaceId, String messageId, String rootId, String timestamp, long timestampMilli, String lastRepliedAt, Continuation<? super Unit> continuation) {
    // The row updated is the one whose messageId equals rootId; it gets timestamp and
    // timestampMilli in its two reply-timestamp columns. The messageId and lastRepliedAt
    // parameters are not bound by this statement.
    return __executeSuspend(__preparedStmtOfInsertReplyRow, new Object[]{timestamp, timestampMilli, workspaceId, rootId}, continuation);
  }

  @Override
  public final void insertMessageMentions(LastReplyAndMarkReadTimestampsUpdate... mentions) {
    __handle(__updateAdapterOfLastReplyAndMarkReadTimestampsUpdate, mentions);
  }

  @Override
  public final void insertMessageReactions(FollowThreadUpdate... reactions) {
    __handle(__updateAdapterOfFollowThreadUpdate, reactions);
  }

  @Override
  public final Flow<List<String>> observeMessagesInChannel(String workspaceId, String channelId, String messageId) {
    // Bound once when the Flow is built, so every re-run after a message-table change reads with
    // the same three values.
    final RoomSQLiteQuery _statement = __query("SELECT messageId FROM message WHERE workspaceId = ? AND channelId = ? AND threadRootId = ?", workspaceId, channelId, messageId);
    return CoroutinesRoom.createFlow(__db, false, MESSAGE_TABLES, new Callable<List<String>>() {
      @Override
      public List<String> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // Column 0 is messageId, the only selected column.
            _result.add(_cursor.getString(0));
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
  public final Object getThreadReply(String messageId, Continuation<? super MessageWithDetails> continuation) {
    return __queryMessageWithDetailsSuspend(__query("SELECT * FROM message WHERE messageId = ?", messageId), continuation);
  }

  @Override
  public final void deleteMessagesByIds(String workspaceId, String channelId, List<String> messageIds) {
    // Runs on the calling thread. The values are laid out to match the built SQL: ids [a, b] give
    // "IN (?,?) AND channelId = ? AND workspaceId = ?" with the values a, b, channelId and
    // workspaceId.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder().append("DELETE FROM message WHERE messageId IN (");
    final int _inputSize = messageIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND channelId = ? AND workspaceId = ?");
    final Object[] _args = new Object[_inputSize + 2];
    for (int _argIndex = 0; _argIndex < _inputSize; _argIndex++) {
      _args[_argIndex] = messageIds.get(_argIndex);
    }
    _args[_inputSize] = channelId;
    _args[_inputSize + 1] = workspaceId;
    __execute(_stringBuilder.toString(), _args);
  }

  @Override
  public final int countUnreadMessages(String workspaceId, String channelId, String userId) {
    // Counts messages by other authors that are newer than the channel's lastMarkTimestampMilli;
    // channelId is bound twice, once in each WHERE. If the channel row is missing or its mark is
    // NULL, the comparison is never true and the count is 0.
    return __queryInt(__query("SELECT COUNT(*) FROM message WHERE channelId = ? AND workspaceId = ? AND author != ? AND timestampMilli > (SELECT lastMarkTimestampMilli FROM channel WHERE channelId = ?)", channelId, workspaceId, userId, channelId));
  }

  @Override
  public final Object deleteChannelMessagesBefore(String workspaceId, String channelId, long timestamp, Continuation<? super Unit> continuation) {
    // Order matches the statement: channelId, workspaceId, then the cut-off.
    return __executeSuspend(__preparedStmtOfDeleteChannelMessagesBefore, new Object[]{channelId, workspaceId, timestamp}, continuation);
  }

  @Override
  public final Object deleteThreadMessages(String workspaceId, String channelId, String threadId, Continuation<? super Unit> continuation) {
    return __executeSuspend(__preparedStmtOfDeleteThreadMessages, new Object[]{threadId, channelId, workspaceId}, continuation);
  }

  @Override
  public final int countMessages(String workspaceId, String channelId) {
    // Top-level messages are those whose threadRootId is the empty string; a row holding NULL
    // there is not counted.
    return __queryInt(__query("SELECT COUNT(*) FROM message WHERE workspaceId = ? AND channelId = ? AND threadRootId = ''", workspaceId, channelId));
  }

  @Override
  public final int countMessagesBefore(int position, String workspaceId, String channelId) {
    // The int position is compared against timestampMilli after __bindArgs widens it to a long.
    return __queryInt(__query("SELECT COUNT(*) FROM message WHERE timestampMilli > ? AND channelId = ? AND workspaceId = ? AND threadRootId = ''", position, channelId, workspaceId));
  }

  @Override
  public final int countUnreadThreads(String workspaceId, String channelId, String threadId, String userId) {
    // IFNULL(…, 0) means that when the root row has no threadLastMarkTimestamp, or is missing,
    // every reply by another author counts as unread. threadId is bound twice: once for the reply
    // filter and once for the root lookup.
    return __queryInt(__query("SELECT COUNT(*) FROM message WHERE workspaceId = ? AND channelId = ? AND threadRootId = ? AND author != ? AND timestampMilli > IFNULL((SELECT threadLastMarkTimestamp FROM message WHERE messageId = ?), 0)", workspaceId, channelId, threadId, userId, threadId));
  }

  @Override
  public final Object deleteAndInsertMessages(final String workspaceId, final String channelId, final String threadId, final long timestamp, final List messages, Continuation continuation) {
    // The interface's default body runs with this instance as receiver inside one suspending
    // transaction, so its steps commit together; the raw list is cast unchecked to the entity type
    // it expects.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> MessagesDao.DefaultImpls.deleteAndInsertMessages(MessagesDaoImpl.this, workspaceId, channelId, threadId, timestamp, (List<MessageEntity>) messages, __cont), continuation);
  }

  @Override
  public final Object deleteMessageReplyAndUpdateRepliesCount(final String workspaceId, final String channelId, final String parentId, Continuation<? super Unit> continuation) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> MessagesDao.DefaultImpls.deleteMessageReplyAndUpdateRepliesCount(MessagesDaoImpl.this, workspaceId, channelId, parentId, __cont), continuation);
  }

  @Override
  public final Object insertReplyMessage(final String workspaceId, final Message message, Continuation<? super Unit> continuation) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> MessagesDao.DefaultImpls.insertReplyMessage(MessagesDaoImpl.this, workspaceId, message, __cont), continuation);
  }

  @Override
  public final int countThreadReplies(String workspaceId, String channelId, String threadId) {
    return __queryInt(__query("SELECT COUNT(*) FROM message WHERE workspaceId = ? AND channelId = ? AND threadRootId = ?", workspaceId, channelId, threadId));
  }

  @Override
  public final Flow<List<MessageEntity>> observeMessages(String channelId) {
    // Newest first. Invalidation is per table, so this re-emits when any message row changes, even
    // in another channel.
    return __observeMessageEntities(__query("SELECT * FROM message WHERE channelId = ? AND threadRootId = '' ORDER BY timestampMilli DESC", channelId));
  }

  @Override
  public final Flow<List<MessageEntity>> observeThreads(String workspaceId) {
    // SQLite sorts NULL below every value, so threads without a threadLastReplyTimestamp come last
    // in this descending order.
    return __observeMessageEntities(__query("SELECT * FROM message WHERE workspaceId = ? AND repliesCount > 0 ORDER BY threadLastReplyTimestamp DESC", workspaceId));
  }

  @Override
  public final int countMessagesInThread(String workspaceId, String messageId) {
    return __queryInt(__query("SELECT COUNT(*) FROM message WHERE workspaceId = ? AND threadRootId = ?", workspaceId, messageId));
  }

  @Override
  public final Object deleteMessageById(String workspaceId, String channelId, Continuation<? super Unit> continuation) {
    // The WHERE has no messageId, so this removes every message of that channel in that workspace.
    return __executeSuspend(__preparedStmtOfDeleteMessageById, new Object[]{workspaceId, channelId}, continuation);
  }

  @Override
  public final Object findThreadRoot(String messageId, Continuation<? super app.entities.MessageEntity> continuation) {
    // The row is read through the app.entity mapping and then rebuilt as
    // app.entities.MessageEntity.
    final RoomSQLiteQuery _statement = __query("SELECT * FROM message WHERE messageId = ?", messageId);
    return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<app.entities.MessageEntity>() {
      @Override
      public app.entities.MessageEntity call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<MessageEntity> _list = __readMessageEntities(_cursor);
          if (_list.isEmpty()) {
            return null;
          }
          // The same row, with blocks kept as stored text.
          final MessageEntity _row = _list.get(0);
          // The mapping left the cursor past the last row, so it moves back to the first row to
          // read the blocks column as stored text instead of converting the parsed list back.
          _cursor.moveToFirst();
          final int _cursorIndexOfBlocks = CursorUtil.getColumnIndexOrThrow(_cursor, "blocks");
          final String _tmpBlocks = _cursor.isNull(_cursorIndexOfBlocks) ? null : _cursor.getString(_cursorIndexOfBlocks);
          // The three trailing arguments false, null and null are fixed here rather than read from
          // the row.
          return new app.entities.MessageEntity(_row.getMessageId(), _row.getWorkspaceId(), _row.getChannelId(), _row.getText(), _tmpBlocks, _row.getAuthor(), _row.getTimestamp(), _row.getTimestampMilli(), _row.getEditedTimestampMilli(), _row.getSubtype(), _row.getThreadRootId(), _row.isPinned(), _row.isEdited(), _row.getReplyCount(), _row.getPermalink(), _row.getEditedAtMilli(), _row.getClientMsgId(), _row.getLastReplyAtMilli(), _row.getReactionCount(), _row.getForwardedFrom(), _row.isBookmarked(), _row.isHidden(), _row.getThreadId(), _row.getScheduledAtMilli(), _row.getAuthorType(), _row.isSystem(), false, null, null);
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public final Object insertMessageRow(app.entities.MessageEntity message, Continuation<? super Unit> continuation) {
    return __insertSuspend(__insertionAdapterOfMessageEntity_1, java.util.Collections.singletonList(message), continuation);
  }

  @Override
  public final Object deletePendingMessage(String localId, String messageId, Continuation<? super Unit> continuation) {
    // Removes rows that share localId except the one with the given messageId: rows (L1, "tmp")
    // and (L1, "m9") with messageId "m9" leave only the second.
    return __executeSuspend(__preparedStmtOfDeletePendingMessage, new Object[]{localId, messageId}, continuation);
  }

  @Override
  public final Object markMessagesRead(String channelId, String messageId, Continuation<? super Unit> continuation) {
    return __executeSuspend(__preparedStmtOfMarkMessagesRead, new Object[]{channelId, messageId}, continuation);
  }

  @Override
  public final Object updateMessageContent(String messageId, String workspaceId, String text, List blocks, boolean edited, boolean replySentToChannel, String rootMessageText, Continuation continuation) {
    // UpdateMessageTextQuery binds text, blocks, edited, replySentToChannel, rootMessageText, then
    // workspaceId and messageId.
    return __executeSuspend(__preparedStmtOfUpdateMessageContent, new Object[]{text, blocksConverter.fromBlocks((List<Block>) blocks), edited, replySentToChannel, rootMessageText, workspaceId, messageId}, continuation);
  }

  @Override
  public final Object saveMessages(final Function1 block, Continuation continuation) {
    // The supplied block runs through the interface's default body inside one suspending
    // transaction, so everything it writes commits or rolls back together.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> MessagesDao.DefaultImpls.saveMessages(MessagesDaoImpl.this, block, __cont), continuation);
  }

  @Override
  public final Object insertAll(List messages, Continuation continuation) {
    // The raw list goes straight to the app.entities adapter, so every element must be an
    // app.entities.MessageEntity.
    return __insertSuspend(__insertionAdapterOfMessageEntity_1, messages, continuation);
  }

  @Override
  public final Object upsert(app.entities.MessageEntity message, Continuation<? super Unit> continuation) {
    return __insertSuspend(__insertionAdapterOfMessageEntity_1, java.util.Collections.singletonList(message), continuation);
  }

  @Override
  public final Object deleteByLocalIds(final List<String> localIds, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // One placeholder per id, with the ids matched against the messageId column; __bindArgs
        // binds a null id as NULL, which matches nothing.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder().append("DELETE FROM message WHERE messageId IN (");
        StringUtil.appendPlaceholders(_stringBuilder, localIds.size());
        _stringBuilder.append(")");
        final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
        __bindArgs(_stmt, localIds.toArray());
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
  public final Object getMessageWithRelations(String messageId, Continuation<? super MessageWithDetails> continuation) {
    return __queryMessageWithDetailsSuspend(__query("SELECT * FROM message WHERE messageId = ?", messageId), continuation);
  }

  @Override
  public final Object updateMessage(String messageId, String text, Long scheduledTime, Continuation<? super Unit> continuation) {
    // A null scheduledTime binds as NULL, which the statement's IFNULL turns into keeping the
    // stored updateMessageFlag.
    return __executeSuspend(__preparedStmtOfUpdateMessage, new Object[]{text, scheduledTime, messageId}, continuation);
  }

  @Override
  public final PagingSource<Integer, MessageWithDetails> channelPagingSource(String workspaceId, String channelId) {
    // Top-level messages plus replies marked as sent to the channel, newest first; from here on
    // the paging source owns the statement.
    final RoomSQLiteQuery _statement = __query("SELECT * FROM message WHERE workspaceId = ? AND channelId = ? AND (threadRootId = '' OR replySentToChannel = 1) ORDER BY timestampMilli DESC", workspaceId, channelId);
    return new MessageListQuery(this, _statement, __db, MESSAGE_WITH_DETAILS_TABLES);
  }

  @Override
  public final PagingSource<Integer, MessageWithDetails> threadPagingSource(String workspaceId, String threadRootId) {
    // All replies of the thread, newest first; unlike the channel source, replySentToChannel is
    // not filtered.
    final RoomSQLiteQuery _statement = __query("SELECT * FROM message WHERE workspaceId = ? AND threadRootId = ? ORDER BY timestampMilli DESC", workspaceId, threadRootId);
    return new ThreadMessageListQuery(this, _statement, __db, MESSAGE_WITH_DETAILS_TABLES);
  }

  // Relation loaders called by MessageListQuery and ThreadMessageListQuery once per page.

  public final void setUsers(ArrayMap<String, UserDetailsEntity> map) {
    // Fills the values for the given user-id keys; the same loader serves pinners, thread members
    // and call participants below.
    __relations.loadUsers(map);
  }

  public final void setRemoteFiles(ArrayMap<String, ArrayList<RemoteFileEntity>> map) {
    __relations.loadRemoteFilesByMessage(map);
  }

  public final void setSecondaryAttachments(ArrayMap<String, ArrayList<SecondaryAttachmentEntity>> map) {
    __relations.loadSecondaryAttachments(map);
  }

  public final void setSharedMessages(ArrayMap<String, SharedMessageEmbedded> map) {
    __relations.loadSharedMessages(map);
  }

  public final void setLinkPreviews(ArrayMap<String, ArrayList<LinkPreviewEmbedded>> map) {
    __relations.loadLinkPreviews(map);
  }

  // Runs the select with one placeholder per key of map, appended as "IN (...)".
  private Cursor __queryByKeys(String sqlPrefix, Set<String> keys) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder().append(sqlPrefix);
    // The return value of writeSized is used as the placeholder count of the pooled query, and the
    // keys are bound in the same iteration order the placeholders were written for. The cursor is
    // returned open, and each caller closes it.
    final int _inputSize = SizedWriter.writeSized(keys, _stringBuilder, ")");
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize);
    final Iterator<String> _iterator = keys.iterator();
    for (int _argIndex = 1; _iterator.hasNext(); ++_argIndex) {
      _stmt.bindString(_argIndex, _iterator.next());
    }
    return DBUtil.query(__db, _stmt, false, null);
  }

  // Appends every message_reaction row of each requested messageId to that message's list.
  public final void setReactions(ArrayMap<String, ArrayList<ReactionEntity>> map) {
    // An empty map returns before any query is built.
    if (map.isEmpty()) {
      return;
    }
    // Above SQLite's default limit of 999 bound variables, recursiveFetchArrayMap splits the map
    // into chunks that each call back here; true says each value is a list.
    if (map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(map, true, (_map) -> {
        setReactions(_map);
        return null;
      });
      return;
    }
    final Cursor _cursor = __queryByKeys("SELECT `localId`,`workspaceId`,`messageId`,`userId`,`code`,`channelId` FROM `message_reaction` WHERE `messageId` IN (", map.keySet());
    try {
      while (_cursor.moveToNext()) {
        // The row's messageId, column 2, picks the list; a row whose key is not in the map is
        // skipped.
        final ArrayList<ReactionEntity> _tmpList = map.get(_cursor.getString(2));
        if (_tmpList != null) {
          _tmpList.add(new ReactionEntity(_cursor.getInt(0), _cursor.getString(1), _cursor.getString(2), _cursor.getString(3), _cursor.getString(4), _cursor.getString(5)));
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Puts the pinned_messages row of each requested messageId, with the user who pinned it.
  public final void setPinned(ArrayMap<String, PinnedMessageInChannelEmbedded> map) {
    if (map.isEmpty()) {
      return;
    }
    if (map.size() > 999) {
      // false here, because each key maps to one object rather than a list.
      RelationUtil.recursiveFetchArrayMap(map, false, (_map) -> {
        setPinned(_map);
        return null;
      });
      return;
    }
    final Cursor _cursor = __queryByKeys("SELECT `messageId`,`workspaceUserId`,`channelId`,`workspaceId` FROM `pinned_messages` WHERE `messageId` IN (", map.keySet());
    try {
      final ArrayMap<String, UserDetailsEntity> _users = new ArrayMap<>();
      while (_cursor.moveToNext()) {
        // The first pass collects every pinner's user id as a key with a null value; loadUsers
        // then fills in those values.
        _users.put(_cursor.getString(1), null);
      }
      // moveToPosition(-1) rewinds to before the first row, so the second moveToNext loop starts
      // again at row one.
      _cursor.moveToPosition(-1);
      __relations.loadUsers(_users);
      while (_cursor.moveToNext()) {
        final String _key = _cursor.getString(0);
        if (map.containsKey(_key)) {
          final PinnedMessageEntity _tmpPinnedMessage = new PinnedMessageEntity(_cursor.getString(0), _cursor.getString(1), _cursor.getString(2), _cursor.getString(3));
          // A pinner missing from user_details leaves the user null inside the embedded object.
          map.put(_key, new PinnedMessageInChannelEmbedded(_tmpPinnedMessage, _users.get(_cursor.getString(1))));
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Appends the user_details row of every thread_membership row of each requested messageId.
  public final void setThreadMembers(ArrayMap<String, ArrayList<UserDetailsEntity>> map) {
    if (map.isEmpty()) {
      return;
    }
    if (map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(map, true, (_map) -> {
        setThreadMembers(_map);
        return null;
      });
      return;
    }
    final Cursor _cursor = __queryByKeys("SELECT `messageId`,`userId` FROM `thread_membership` WHERE `messageId` IN (", map.keySet());
    try {
      final ArrayMap<String, UserDetailsEntity> _users = new ArrayMap<>();
      while (_cursor.moveToNext()) {
        _users.put(_cursor.getString(1), null);
      }
      _cursor.moveToPosition(-1);
      __relations.loadUsers(_users);
      while (_cursor.moveToNext()) {
        final ArrayList<UserDetailsEntity> _tmpList = map.get(_cursor.getString(0));
        final UserDetailsEntity _user = _users.get(_cursor.getString(1));
        // Members whose user row was not found are skipped rather than added as null.
        if (_tmpList != null && _user != null) {
          _tmpList.add(_user);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Appends every upload_job row whose pendingMessageId is a requested messageId.
  public final void setUploadJobs(ArrayMap<String, ArrayList<UploadFileEntity>> map) {
    // The column name tells the loader which upload_job column holds the message key.
    __relations.loadUploadJobs("pendingMessageId", map);
  }

  // Appends every message_reminder row of each requested messageId to that message's list.
  public final void setReminders(ArrayMap<String, ArrayList<MessageReminderEntity>> map) {
    if (map.isEmpty()) {
      return;
    }
    if (map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(map, true, (_map) -> {
        setReminders(_map);
        return null;
      });
      return;
    }
    final Cursor _cursor = __queryByKeys("SELECT `reminderId`,`messageId`,`workspaceId`,`channelId`,`reminderAt` FROM `message_reminder` WHERE `messageId` IN (", map.keySet());
    try {
      while (_cursor.moveToNext()) {
        // The messageId is column 1 here, because reminderId is selected first.
        final ArrayList<MessageReminderEntity> _tmpList = map.get(_cursor.getString(1));
        if (_tmpList != null) {
          _tmpList.add(new MessageReminderEntity(_cursor.getString(0), _cursor.getString(1), _cursor.getString(2), _cursor.getString(3), _cursor.getLong(4)));
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Puts the call row of each requested messageId, with the users of its
  // call_participant_junction rows.
  public final void setCalls(ArrayMap<String, CallWithParticipantsEmbedded> map) {
    if (map.isEmpty()) {
      return;
    }
    if (map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(map, false, (_map) -> {
        setCalls(_map);
        return null;
      });
      return;
    }
    final Cursor _cursor = __queryByKeys("SELECT `callId`,`messageId`,`channelId`,`workspaceId`,`type`,`status`,`startedAt`,`endedAt`,`lastPingTs`,`participants` FROM `call` WHERE `messageId` IN (", map.keySet());
    try {
      final ArrayMap<String, ArrayList<UserDetailsEntity>> _participants = new ArrayMap<>();
      while (_cursor.moveToNext()) {
        // Participant lists are keyed by callId, not messageId, and are filled by
        // __loadCallParticipants before the rewind.
        _participants.put(_cursor.getString(0), new ArrayList<UserDetailsEntity>());
      }
      __loadCallParticipants(_participants);
      _cursor.moveToPosition(-1);
      while (_cursor.moveToNext()) {
        final String _key = _cursor.getString(1);
        if (map.containsKey(_key)) {
          final CallEntity _tmpCall = new CallEntity(
              _cursor.getString(0),
              _cursor.getString(1),
              _cursor.getString(2),
              _cursor.getString(3),
              CallType.valueOf(_cursor.getString(4)),
              CallStatus.valueOf(_cursor.getString(5)),
              _cursor.getLong(6),
              _cursor.isNull(7) ? null : _cursor.getLong(7),
              _cursor.isNull(8) ? null : _cursor.getLong(8),
              __callParticipantsConverter.fromJson(_cursor.getString(9)));
          // Each call row finds its list in _participants by its own callId; a call with no
          // junction rows gets an empty list.
          map.put(_key, new CallWithParticipantsEmbedded(_tmpCall, _participants.get(_cursor.getString(0))));
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Follows the same two passes as setThreadMembers, keyed by callId: it collects the user ids,
   * loads them once, then appends each user that was found to its call's list.
   */
  private void __loadCallParticipants(ArrayMap<String, ArrayList<UserDetailsEntity>> map) {
    if (map.isEmpty()) {
      return;
    }
    final Cursor _cursor = __queryByKeys("SELECT `callId`,`userId` FROM `call_participant_junction` WHERE `callId` IN (", map.keySet());
    try {
      final ArrayMap<String, UserDetailsEntity> _users = new ArrayMap<>();
      while (_cursor.moveToNext()) {
        _users.put(_cursor.getString(1), null);
      }
      _cursor.moveToPosition(-1);
      __relations.loadUsers(_users);
      while (_cursor.moveToNext()) {
        final ArrayList<UserDetailsEntity> _tmpList = map.get(_cursor.getString(0));
        final UserDetailsEntity _user = _users.get(_cursor.getString(1));
        if (_tmpList != null && _user != null) {
          _tmpList.add(_user);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  @Override
  public final Flow<MessageWithDetails> observeMessageWithRelations(String channelId, String messageId) {
    final RoomSQLiteQuery _statement = __query("SELECT * FROM message WHERE channelId = ? AND messageId = ?", channelId, messageId);
    // true runs each re-query in a transaction. Any change to a detail table re-emits, and the
    // Flow emits null while the message does not exist.
    return CoroutinesRoom.createFlow(__db, true, MESSAGE_WITH_DETAILS_TABLES, new Callable<MessageWithDetails>() {
      @Override
      public MessageWithDetails call() {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // Only MessageListQuery's convertRows is used, to load the relations of this single
            // row.
            final List<MessageWithDetails> _list = new MessageListQuery(MessagesDaoImpl.this, _statement, __db, MESSAGE_WITH_DETAILS_TABLES).convertRows(_cursor);
            __db.setTransactionSuccessful();
            return _list.isEmpty() ? null : _list.get(0);
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public final Object deleteByWorkspaceId(final String workspaceId, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // Compiled on each call; every message of the workspace is removed in one transaction.
        final SupportSQLiteStatement _stmt = __db.compileStatement("DELETE FROM message WHERE workspaceId = ?");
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
