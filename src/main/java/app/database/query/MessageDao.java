/*
 * Reads and writes the thread_static table through Room for thread roots and their replies. Each
 * fixed update becomes a SharedSQLiteStatement in the constructor, and __update binds its
 * arguments and runs it inside a write transaction on Room's coroutine executor. Reads either walk
 * a cursor inline (unread count, root list) or hand the acquired query to MessageThreadListQuery
 * or MessageThreadQuery. setMessages reads replies by root id and passes them through __embed.
 * __embed builds one ArrayMap per relation, fills them through the same public relation setters
 * and wraps each row in a ThreadEmbedded.
 */
package app.database.query;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.paging.PagingSource;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.chat.embedded.LinkPreviewEmbedded;
import app.chat.embedded.PinnedMessageInChannelEmbedded;
import app.database.dao.MessagesDaoImpl;
import app.database.dao.SavedItemDaoImpl;
import app.database.dao.SizedWriter;
import app.entity.ChannelEntity;
import app.entity.MessageReminderEntity;
import app.entity.ReactionEntity;
import app.entity.SecondaryAttachmentEntity;
import app.entity.UserDetailsEntity;
import app.files.RemoteFileEntity;
import app.files.UploadFileEntity;
import app.threads2.MessageSyncState;
import app.threads2.ThreadEmbedded;
import app.threads2.ThreadEntity;
import app.threads2.ThreadWithRepliesEmbedded;

import com.alrilia.feature.database.embedded.SharedMessageEmbedded;
import com.alrilia.feature.database.embedded.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * Room data access for the thread_static table (threadsDao of the database): thread roots and
 * replies with their related rows. The relation setters are called once per page by
 * MessageThreadListQuery and MessageThreadQuery; each fills the given map from the related table.
 */
public final class MessageDao implements ThreadApi {
  /**
   * Table set given to every MessageThreadListQuery built here: thread_static plus the related
   * tables its rows are joined with. A relation that starts reading another table would need that
   * table added.
   */
  private static final String[] THREAD_TABLES = new String[]{"user_details", "message_reaction", "pinned_messages", "thread_membership", "upload_job", "remote_file", "secondary_attachment", "shared_message", "link_preview", "message_reminder", "channel", "channel_membership", "thread_static"};

  /**
   * Blocks stay JSON text in ThreadEntity, so reading and writing them keeps the stored string.
   */
  public static final class BlocksConverter {
    /**
     * Identity mapping, so a null blocks column read through __stringOrNull stays null in the
     * entity.
     */
    public final String convertBlocks(String json) {
      return json;
    }

    public final String toJson(String blocks) {
      return blocks;
    }
  }

  /**
   * Same instance as database; the methods in this class use db.
   */
  public final RoomDatabase db;

  public final RoomDatabase database;

  /**
   * converter is an alias of this same object, not a second converter.
   */
  public final BlocksConverter converters = new BlocksConverter();

  public final BlocksConverter converter = converters;

  /**
   * Built with this DAO; insertThreads writes through it.
   */
  public final ThreadStaticInsertAdapter threadStaticAdapter;

  /**
   * Public, so the callable classes that receive this DAO can reach this and the next two
   * statements.
   */
  public final SharedSQLiteStatement clearStatement;

  /**
   * Binds savedTimestampMilli first, then messageId.
   */
  public final SharedSQLiteStatement markDeletedStatement;

  public final SharedSQLiteStatement flagUpdateStatement;

  private final SharedSQLiteStatement __preparedStmtOfUpdateReplyTimestamp;

  private final SharedSQLiteStatement __preparedStmtOfMarkMessageDeleted;

  private final SharedSQLiteStatement __preparedStmtOfDeleteThread;

  private final SharedSQLiteStatement __preparedStmtOfUpdateThreadLastMark;

  private final SharedSQLiteStatement __preparedStmtOfMarkAllThreadsRead;

  private final SharedSQLiteStatement __preparedStmtOfSetThreadLastMark;

  private final SharedSQLiteStatement __preparedStmtOfUpdateRepliesCount;

  private final MessagesDaoImpl __messages;

  private final SavedItemDaoImpl __relations;

  /**
   * Every statement is built once here and reused across calls; SharedSQLiteStatement hands out
   * its compiled statement through acquire and release.
   */
  public MessageDao(RoomDatabase database) {
    this.db = database;
    this.database = database;
    this.threadStaticAdapter = new ThreadStaticInsertAdapter(this, database);
    this.__messages = new MessagesDaoImpl(database);
    this.__relations = new SavedItemDaoImpl(database);
    this.clearStatement = __statement(database, "DELETE FROM thread_static");
    this.markDeletedStatement = __statement(database, "UPDATE thread_static SET savedTimestampMilli = ? WHERE messageId = ?");
    this.flagUpdateStatement = __statement(database, "UPDATE thread_static SET isFollowing = ? WHERE messageId = ?");
    this.__preparedStmtOfUpdateReplyTimestamp = __statement(database, "UPDATE thread_static SET threadLastReplyTimestamp = ? WHERE messageId = ?");
    this.__preparedStmtOfMarkMessageDeleted = __statement(database, "UPDATE thread_static SET deleted = 1 WHERE workspaceId = ? AND messageId = ?");
    this.__preparedStmtOfDeleteThread = __statement(database, "DELETE FROM thread_static WHERE messageId = ? OR threadRootId = ?");
    this.__preparedStmtOfUpdateThreadLastMark = __statement(database, "UPDATE thread_static SET threadLastMarkTimestamp = ?, unread = 0 WHERE messageId = ?");
    this.__preparedStmtOfMarkAllThreadsRead = __statement(database, "UPDATE thread_static SET threadLastMarkTimestamp = threadLastReplyTimestamp, unread = 0 WHERE workspaceId = ?");
    // The same timestamp is bound twice: once as the new mark, once in the comparison. Example:
    // reply 500, mark 400 gives unread 1; mark 600 gives 0. A null reply becomes 0, so any
    // non-negative mark leaves the thread read.
    this.__preparedStmtOfSetThreadLastMark = __statement(database, "UPDATE thread_static SET threadLastMarkTimestamp = ?, unread = (IFNULL(threadLastReplyTimestamp, 0) > ?) WHERE messageId = ?");
    this.__preparedStmtOfUpdateRepliesCount = __statement(database, "UPDATE thread_static SET repliesCount = ? WHERE messageId = ?");
  }

  /**
   * Anonymous subclass whose only job is to return the fixed SQL.
   */
  private static SharedSQLiteStatement __statement(RoomDatabase database, final String sql) {
    return new SharedSQLiteStatement(database) {
      @Override
      protected String createQuery() {
        return sql;
      }
    };
  }

  // Binds each argument as a string, or as NULL for null, and runs the update in a transaction.
  private Object __update(final SharedSQLiteStatement statement, Continuation<? super Unit> continuation, final Object... args) {
    // The true flag sends the work to Room's transaction executor, so the result comes back
    // through the continuation.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        final SupportSQLiteStatement _stmt = statement.acquire();
        // Argument i fills placeholder i+1 because SQLite numbers its placeholders from 1, so the
        // order of args must match the order of the ? marks.
        for (int i = 0; i < args.length; i++) {
          final Object arg = args[i];
          if (arg == null) {
            _stmt.bindNull(i + 1);
          } else if (arg instanceof Long) {
            _stmt.bindLong(i + 1, (Long) arg);
          } else {
            _stmt.bindString(i + 1, arg.toString());
          }
        }
        // If the update throws, endTransaction runs without setTransactionSuccessful and the
        // change is rolled back; the outer finally still returns the statement.
        try {
          db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            db.endTransaction();
          }
        } finally {
          statement.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public final Object insertThreads(final ThreadEntity[] threads, Continuation<? super Unit> continuation) {
    // All threads go in one transaction, so a failing row rolls back the whole batch.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        db.beginTransaction();
        try {
          threadStaticAdapter.insert(Arrays.asList(threads));
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public final MessageThreadListQuery getThread(String threadId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM thread_static WHERE messageId = ?", 1);
    _statement.bindString(1, threadId);
    // The acquired query is not released here; it goes to the list query together with the table
    // set.
    return new MessageThreadListQuery(this, _statement, db, THREAD_TABLES);
  }

  @Override
  public final Object updateReplyTimestamp(String threadId, Long replyTimestamp, Continuation<? super Unit> continuation) {
    // Arguments follow SQL order: a null replyTimestamp binds NULL, and threadId goes to the WHERE
    // clause.
    return __update(__preparedStmtOfUpdateReplyTimestamp, continuation, replyTimestamp, threadId);
  }

  /**
   * Called with the workspace id and the id of a deleted message: marks its thread row deleted.
   */
  @Override
  public final Object updateThreadTitle(String threadId, String title, Continuation<? super Unit> continuation) {
    // threadId fills the workspaceId placeholder and title fills the messageId one, so a row
    // changes only when both match.
    return __update(__preparedStmtOfMarkMessageDeleted, continuation, threadId, title);
  }

  /**
   * Empties thread_static (sign-out).
   */
  @Override
  public final Object fetchAllThreads(Continuation<? super Unit> continuation) {
    // The clearing itself is done by ClearAllCallable, which runs on the write executor and is
    // given this DAO.
    return CoroutinesRoom.execute(db, true, new ClearAllCallable(this), continuation);
  }

  @Override
  public final Object deleteThread(String threadId, Continuation<? super Unit> continuation) {
    // The id is bound twice, so one statement removes the root row (by messageId) and every reply
    // that points to it (by threadRootId).
    return __update(__preparedStmtOfDeleteThread, continuation, threadId, threadId);
  }

  @Override
  public final Object getUnreadCount(String threadId, Continuation<? super Integer> continuation) {
    // Counts rows of the thread whose last reply is newer than the root's mark. A missing root row
    // or a null mark becomes 0. Example: mark 100 and reply timestamps 90, 150 and 200 give 2.
    // Rows with a null reply timestamp compare as NULL and are never counted.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM thread_static WHERE threadRootId = ? AND threadLastReplyTimestamp > IFNULL((SELECT threadLastMarkTimestamp FROM thread_static WHERE messageId = ?), 0)", 2);
    _statement.bindString(1, threadId);
    _statement.bindString(2, threadId);
    // Plain read: it is not run in a transaction and can be cancelled through the signal.
    return CoroutinesRoom.execute(db, false, DBUtil.createCancellationSignal(), new Callable<Integer>() {
      @Override
      public Integer call() {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // An empty cursor or a NULL count yields 0.
          return _cursor.moveToFirst() && !_cursor.isNull(0) ? _cursor.getInt(0) : 0;
        } finally {
          _cursor.close();
          // The query is released here because it is acquired anew on each call.
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  @SuppressWarnings("unchecked")
  public final Object saveThreadMessages(Function1<? super Continuation<? super Unit>, ? extends Object> onSave, Continuation<? super Unit> continuation) {
    // onSave runs inside one Room transaction through SuspendActionFunction; the raw Continuation
    // cast only satisfies the generic signature.
    return RoomDatabaseKt.withTransaction(db, new SuspendActionFunction(this, onSave), (Continuation) continuation);
  }

  /**
   * Sets the flag of the thread row (isFollowing) through the flag update statement.
   */
  @Override
  public final Object setThreadPinned(String threadId, boolean isPinned, Continuation<? super Unit> continuation) {
    // isPinned is the value written to the flag column for this row.
    return CoroutinesRoom.execute(db, true, new ThreadStaticFlagUpdateCallable(this, isPinned, threadId), continuation);
  }

  /**
   * A thread the user writes to is followed: sets isFollowing of its row through the flag update
   * statement.
   */
  @Override
  public final Object saveSyncState(MessageSyncState state, Continuation<? super Unit> continuation) {
    // Writes state.isThread() as the flag of the row whose messageId is the room id.
    return CoroutinesRoom.execute(db, true, new ThreadStaticFlagUpdateCallable(this, state.isThread(), state.getRoomId()), continuation);
  }

  @Override
  public final PagingSource<Integer, ThreadWithRepliesEmbedded> getThreadsPagingSource(String workspaceId) {
    // A root is a row with no threadRootId, an empty one, or one pointing to itself. SQLite sorts
    // NULL lowest, so with DESC, threads without a reply timestamp come last.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM thread_static WHERE workspaceId = ? AND (threadRootId IS NULL OR threadRootId = '' OR threadRootId = messageId) ORDER BY threadLastReplyTimestamp DESC, timestampMilli DESC", 1);
    _statement.bindString(1, workspaceId);
    return new MessageThreadListQuery(this, _statement, db, THREAD_TABLES);
  }

  @Override
  public final Object getThreadMessage(String messageId, Continuation<? super ThreadEmbedded> continuation) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM thread_static WHERE messageId = ?", 1);
    _statement.bindString(1, messageId);
    // Runs in a transaction, so the row and the related rows MessageThreadQuery loads are read as
    // one consistent view.
    return CoroutinesRoom.execute(db, true, DBUtil.createCancellationSignal(), new MessageThreadQuery(this, _statement), continuation);
  }

  @Override
  public final Object updateThreadLastMark(String threadId, long timestamp, Continuation<? super Unit> continuation) {
    // Clears unread regardless of how the timestamp compares with the last reply;
    // setThreadLastMark recomputes it instead.
    return __update(__preparedStmtOfUpdateThreadLastMark, continuation, timestamp, threadId);
  }

  @Override
  public final Object markAllThreadsRead(String workspaceId, Continuation<? super Unit> continuation) {
    // Moves each mark up to its row's last reply; a row with a null reply timestamp gets a null
    // mark.
    return __update(__preparedStmtOfMarkAllThreadsRead, continuation, workspaceId);
  }

  @Override
  public final Object updateThreadFollowing(String messageId, boolean isFollowing, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new ThreadStaticFlagUpdateCallable(this, isFollowing, messageId), continuation);
  }

  @Override
  public final Object setThreadLastMark(String threadId, long timestamp, Continuation<? super Unit> continuation) {
    return __update(__preparedStmtOfSetThreadLastMark, continuation, timestamp, timestamp, threadId);
  }

  @Override
  public final Object updateRepliesCount(String threadId, int repliesCount, Continuation<? super Unit> continuation) {
    // Widened to long so __update binds an integer rather than text.
    return __update(__preparedStmtOfUpdateRepliesCount, continuation, (long) repliesCount, threadId);
  }

  @Override
  public final Object getThreadRoots(String workspaceId, Continuation<? super List<ThreadEntity>> continuation) {
    // Same root filter and order as getThreadsPagingSource, but it reads every row into one list.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM thread_static WHERE workspaceId = ? AND (threadRootId IS NULL OR threadRootId = '' OR threadRootId = messageId) ORDER BY threadLastReplyTimestamp DESC, timestampMilli DESC", 1);
    _statement.bindString(1, workspaceId);
    return CoroutinesRoom.execute(db, false, DBUtil.createCancellationSignal(), new Callable<List<ThreadEntity>>() {
      @Override
      public List<ThreadEntity> call() {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Sized from the row count so the list does not grow while filling.
          final List<ThreadEntity> _result = new ArrayList<>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__readThread(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Relation setters, called once per page after every key of the page is known.

  /**
   * Replies of each requested thread root (rows whose threadRootId is the key), each with its own
   * related rows.
   */
  public final void setMessages(ArrayMap<String, ArrayList<ThreadEmbedded>> map) {
    // No keys means no query, which also avoids building an empty IN () clause.
    if (map.isEmpty()) {
      return;
    }
    final List<ThreadEntity> _replies = new ArrayList<>();
    // The map keys are root message ids, so this returns each root row and all of its replies.
    final Cursor _cursor = __queryByKeys("SELECT * FROM `thread_static` WHERE `threadRootId` IN (", map.keySet());
    try {
      while (_cursor.moveToNext()) {
        final ThreadEntity _entity = __readThread(_cursor);
        // The root row matches its own id in the IN list; dropping it leaves only replies. A null
        // threadRootId cannot reach here because the IN filter excludes it.
        if (!_entity.getMessageId().equals(_entity.getThreadRootId())) {
          _replies.add(_entity);
        }
      }
    } finally {
      _cursor.close();
    }
    // All replies are embedded in one batch, then appended to the list of their root in cursor
    // order. A reply whose root has no list in the map is dropped.
    for (ThreadEmbedded _reply : __embed(_replies)) {
      final ArrayList<ThreadEmbedded> _list = map.get(_reply.getMessage().getThreadRootId());
      if (_list != null) {
        _list.add(_reply);
      }
    }
  }

  public final void setUsers(ArrayMap<String, ArrayList<User>> map) {
    __relations.loadChannelMembers(map);
  }

  public final void setChannels(ArrayMap<String, ChannelEntity> map) {
    __relations.loadChannelRows(map);
  }

  /**
   * Keyed by author id, not message id, as __embed fills it.
   */
  public final void setUserDetails(ArrayMap<String, UserDetailsEntity> map) {
    __messages.setUsers(map);
  }

  public final void setReactions(ArrayMap<String, ArrayList<ReactionEntity>> map) {
    __messages.setReactions(map);
  }

  public final void setPinnedMessages(ArrayMap<String, PinnedMessageInChannelEmbedded> map) {
    __messages.setPinned(map);
  }

  public final void setMembers(ArrayMap<String, ArrayList<UserDetailsEntity>> map) {
    __messages.setThreadMembers(map);
  }

  public final void setUploadJobs(ArrayMap<String, ArrayList<UploadFileEntity>> map) {
    __messages.setUploadJobs(map);
  }

  public final void setUploadedFiles(ArrayMap<String, ArrayList<RemoteFileEntity>> map) {
    __messages.setRemoteFiles(map);
  }

  public final void setAttachments(ArrayMap<String, ArrayList<SecondaryAttachmentEntity>> map) {
    __messages.setSecondaryAttachments(map);
  }

  public final void setSharedMessages(ArrayMap<String, SharedMessageEmbedded> map) {
    __messages.setSharedMessages(map);
  }

  public final void setLinkPreviews(ArrayMap<String, ArrayList<LinkPreviewEmbedded>> map) {
    __messages.setLinkPreviews(map);
  }

  public final void setReminders(ArrayMap<String, ArrayList<MessageReminderEntity>> map) {
    __messages.setReminders(map);
  }

  // Runs the select with one placeholder per key, appended as "IN (...)".
  private Cursor __queryByKeys(String sqlPrefix, Set<String> keys) {
    // writeSized appends the placeholders and the closing bracket, and returns how many it wrote.
    // That count sizes the query's argument slots.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder().append(sqlPrefix);
    final int _inputSize = SizedWriter.writeSized(keys, _stringBuilder, ")");
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize);
    final Iterator<String> _iterator = keys.iterator();
    // Keys are bound in the set's iteration order, starting at 1, matching the placeholders
    // written for the same set.
    for (int _argIndex = 1; _iterator.hasNext(); ++_argIndex) {
      _stmt.bindString(_argIndex, _iterator.next());
    }
    // The caller must close the returned cursor.
    return DBUtil.query(db, _stmt, false, null);
  }

  private ThreadEntity __readThread(Cursor c) {
    // Kept nullable: NULL maps to null, 0 to false and any other value to true.
    final Integer _isFollowing = c.isNull(CursorUtil.getColumnIndexOrThrow(c, "isFollowing")) ? null : c.getInt(CursorUtil.getColumnIndexOrThrow(c, "isFollowing"));
    // Columns are found by name, so the column order of SELECT * does not matter. A missing column
    // throws. The argument order must match the ThreadEntity constructor.
    return new ThreadEntity(
        c.getString(CursorUtil.getColumnIndexOrThrow(c, "messageId")),
        __stringOrNull(c, "localId"),
        __stringOrNull(c, "threadRootId"),
        c.getString(CursorUtil.getColumnIndexOrThrow(c, "workspaceId")),
        c.getString(CursorUtil.getColumnIndexOrThrow(c, "channelId")),
        c.getString(CursorUtil.getColumnIndexOrThrow(c, "subtype")),
        c.getString(CursorUtil.getColumnIndexOrThrow(c, "text")),
        c.getString(CursorUtil.getColumnIndexOrThrow(c, "author")),
        converters.convertBlocks(__stringOrNull(c, "blocks")),
        c.getInt(CursorUtil.getColumnIndexOrThrow(c, "deleted")) != 0,
        c.isNull(CursorUtil.getColumnIndexOrThrow(c, "repliesCount")) ? null : c.getInt(CursorUtil.getColumnIndexOrThrow(c, "repliesCount")),
        c.getString(CursorUtil.getColumnIndexOrThrow(c, "timestamp")),
        c.getLong(CursorUtil.getColumnIndexOrThrow(c, "timestampMilli")),
        __longOrNull(c, "threadLastReplyTimestamp"),
        __longOrNull(c, "threadLastMarkTimestamp"),
        __longOrNull(c, "savedTimestampMilli"),
        _isFollowing == null ? null : _isFollowing != 0,
        c.getInt(CursorUtil.getColumnIndexOrThrow(c, "replySentToChannel")) != 0,
        c.getInt(CursorUtil.getColumnIndexOrThrow(c, "unread")) != 0,
        c.getInt(CursorUtil.getColumnIndexOrThrow(c, "edited")) != 0,
        __stringOrNull(c, "rootMessageText"),
        c.getString(CursorUtil.getColumnIndexOrThrow(c, "authorType")));
  }

  /**
   * Looks the column up once and returns null for SQL NULL instead of the cursor's default.
   */
  private static String __stringOrNull(Cursor c, String column) {
    final int _index = CursorUtil.getColumnIndexOrThrow(c, column);
    return c.isNull(_index) ? null : c.getString(_index);
  }

  private static Long __longOrNull(Cursor c, String column) {
    final int _index = CursorUtil.getColumnIndexOrThrow(c, column);
    return c.isNull(_index) ? null : c.getLong(_index);
  }

  // Loads the related rows of the given thread rows and wraps each in a ThreadEmbedded.
  private List<ThreadEmbedded> __embed(List<ThreadEntity> entities) {
    // Authors are keyed by author id; every other map is keyed by message id. Pinned and shared
    // entries start as null and stay null when no related row exists.
    final ArrayMap<String, UserDetailsEntity> _authors = new ArrayMap<>();
    final ArrayMap<String, ArrayList<ReactionEntity>> _reactions = new ArrayMap<>();
    final ArrayMap<String, PinnedMessageInChannelEmbedded> _pinned = new ArrayMap<>();
    final ArrayMap<String, ArrayList<UserDetailsEntity>> _members = new ArrayMap<>();
    final ArrayMap<String, ArrayList<UploadFileEntity>> _uploadJobs = new ArrayMap<>();
    final ArrayMap<String, ArrayList<RemoteFileEntity>> _files = new ArrayMap<>();
    final ArrayMap<String, ArrayList<SecondaryAttachmentEntity>> _attachments = new ArrayMap<>();
    final ArrayMap<String, SharedMessageEmbedded> _shared = new ArrayMap<>();
    final ArrayMap<String, ArrayList<LinkPreviewEmbedded>> _linkPreviews = new ArrayMap<>();
    final ArrayMap<String, ArrayList<MessageReminderEntity>> _reminders = new ArrayMap<>();
    for (ThreadEntity _entity : entities) {
      final String _id = _entity.getMessageId();
      // Replies by the same author share one key, so each author is loaded once.
      _authors.put(_entity.getAuthor(), null);
      _reactions.put(_id, new ArrayList<ReactionEntity>());
      _pinned.put(_id, null);
      _members.put(_id, new ArrayList<UserDetailsEntity>());
      _uploadJobs.put(_id, new ArrayList<UploadFileEntity>());
      _files.put(_id, new ArrayList<RemoteFileEntity>());
      _attachments.put(_id, new ArrayList<SecondaryAttachmentEntity>());
      _shared.put(_id, null);
      _linkPreviews.put(_id, new ArrayList<LinkPreviewEmbedded>());
      _reminders.put(_id, new ArrayList<MessageReminderEntity>());
    }
    // Each setter fills the given map in place; the values are read back below.
    setUserDetails(_authors);
    setReactions(_reactions);
    setPinnedMessages(_pinned);
    setMembers(_members);
    setUploadJobs(_uploadJobs);
    setUploadedFiles(_files);
    setAttachments(_attachments);
    setSharedMessages(_shared);
    setLinkPreviews(_linkPreviews);
    setReminders(_reminders);
    final List<ThreadEmbedded> _result = new ArrayList<>(entities.size());
    for (ThreadEntity _entity : entities) {
      final String _id = _entity.getMessageId();
      // A missing author row gives a null author; list relations fall back to the empty lists
      // created above.
      _result.add(new ThreadEmbedded(_entity, _authors.get(_entity.getAuthor()), _reactions.get(_id), _pinned.get(_id), _members.get(_id), _uploadJobs.get(_id), _files.get(_id), _attachments.get(_id), _shared.get(_id), _linkPreviews.get(_id), _reminders.get(_id)));
    }
    return _result;
  }
}
