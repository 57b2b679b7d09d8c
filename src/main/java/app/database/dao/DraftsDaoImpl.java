/*
 * Stores, reads and watches draft messages in the draft_message table through Room. Reads go
 * through __queryDraftMessages. It runs the select and the relation loads in one transaction, and
 * __readDraftMessages turns each row into a DraftMessage with its upload jobs, remote files,
 * channel and channel members. Writes take one of three paths: a one-off statement compiled by
 * __executeUpdate, the shared prepared delete, or the insertion adapter. All of them bind values
 * through __bindArgs, which binds each value by its Java type. The two Flow reads keep their
 * statement for the Flow's whole life and re-run whenever any table in DRAFT_MESSAGE_TABLES
 * changes.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.entity.ChannelEntity;
import app.entity.DraftMessageEntity;
import app.entity.SharedMessageBlockTypeConverters;
import app.files.RemoteFileEntity;
import app.files.UploadFileEntity;
import com.alrilia.feature.conversation.data.blocks.Block;
import com.alrilia.feature.database.embedded.DraftMessage;
import com.alrilia.feature.database.embedded.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Room data access for the draft_message table. A DraftMessage's upload jobs and uploaded files
 * are the upload_job and remote_file rows whose draftMessageId is the draft's id; its channel and
 * the channel's members come from the shared loaders of SavedItemDaoImpl.
 */
public final class DraftsDaoImpl implements BlockDao {
  /**
   * These are the tables a DraftMessage read touches. A write to any of them makes the Flows from
   * observeBlockById and observeBlockCount re-run, so a table added to the read must also be added
   * here or its changes will not reach observers.
   */
  private static final String[] DRAFT_MESSAGE_TABLES = new String[]{"upload_job", "remote_file", "channel_membership", "user_details", "presence_and_status", "dnd_period", "channel", "draft_message"};

  public final RoomDatabase __db;

  /**
   * Provides the loaders that fill the relation maps built in __readDraftMessages. It is
   * constructed on the same database as this DAO.
   */
  public final SavedItemDaoImpl __relations;

  /**
   * Turns a block list into the stored blocks text and back. The same instance serves insertBlock,
   * updateBlocks and every read, so the written and read formats always agree.
   */
  public final SharedMessageBlockTypeConverters __blocksConverter = new SharedMessageBlockTypeConverters();

  public final EntityInsertionAdapter<DraftMessageEntity> __insertionAdapterOfDraftMessageEntity;

  /**
   * Deletes every draft of one workspace and is run by observeBlocks. Each acquire must be paired
   * with a release so that Room can reuse the single compiled statement.
   */
  public final SharedSQLiteStatement __preparedStmtOfObserveBlocks;

  public DraftsDaoImpl(RoomDatabase database) {
    this.__db = database;
    this.__relations = new SavedItemDaoImpl(database);
    this.__insertionAdapterOfDraftMessageEntity = new EntityInsertionAdapter<DraftMessageEntity>(database) {
      @Override
      protected String createQuery() {
        // nullif binds an id of 0 as NULL, so a new draft built with id 0 gets its id from the
        // database. A nonzero id makes OR REPLACE overwrite the row that already has that id.
        return "INSERT OR REPLACE INTO `draft_message` (`id`,`workspaceId`,`channelId`,`threadId`,`text`,`blocks`,`timestamp`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, DraftMessageEntity entity) {
        // The values must stay in the column order of the query above. The id and timestamp go
        // through the Number branch as longs, and the blocks are stored as the converter's text.
        __bindArgs(statement, new Object[]{entity.getId(), entity.getWorkspaceId(), entity.getChannelId(), entity.getThreadId(), entity.getText(), __blocksConverter.fromBlocks(entity.getBlocks()), entity.getTimestamp()});
      }
    };
    this.__preparedStmtOfObserveBlocks = new SharedSQLiteStatement(database) {
      @Override
      protected String createQuery() {
        return "DELETE FROM draft_message WHERE workspaceId = ?";
      }
    };
  }

  // Binds each argument by its type at positions 1..n: null as NULL, a number as a long and
  // anything else as text.
  private static void __bindArgs(SupportSQLiteProgram statement, Object[] args) {
    for (int _argIndex = 0; _argIndex < args.length; _argIndex++) {
      final Object _arg = args[_argIndex];
      // SQLite parameters start at 1, hence _argIndex + 1. For example, args {5L, "w1"} binds 5 at
      // position 1 and "w1" at position 2.
      if (_arg == null) {
        statement.bindNull(_argIndex + 1);
      } else if (_arg instanceof Number) {
        statement.bindLong(_argIndex + 1, ((Number) _arg).longValue());
      } else {
        statement.bindString(_argIndex + 1, _arg.toString());
      }
    }
  }

  private static RoomSQLiteQuery __query(String sql, Object... args) {
    // Takes a pooled query sized to the argument count. Whoever runs it must release it once it is
    // no longer needed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, args.length);
    __bindArgs(_statement, args);
    return _statement;
  }

  private int __executeUpdate(String sql, Object... args) {
    // Blocking write: it runs on the caller's thread and returns the number of rows changed.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __db.compileStatement(sql);
    __bindArgs(_stmt, args);
    // If executeUpdateDelete throws, setTransactionSuccessful is skipped and endTransaction rolls
    // the change back.
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Reads the draft rows and loads each draft's upload jobs, files, channel and members.
  private List<DraftMessage> __readDraftMessages(Cursor _cursor) {
    // Columns are looked up by name, so the column order of SELECT * does not matter. A missing
    // column throws instead of reading the wrong field.
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfWorkspaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "workspaceId");
    final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
    final int _cursorIndexOfThreadId = CursorUtil.getColumnIndexOrThrow(_cursor, "threadId");
    final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
    final int _cursorIndexOfBlocks = CursorUtil.getColumnIndexOrThrow(_cursor, "blocks");
    final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
    final ArrayMap<String, ArrayList<UploadFileEntity>> _uploadJobs = new ArrayMap<>();
    final ArrayMap<String, ArrayList<RemoteFileEntity>> _uploadedFiles = new ArrayMap<>();
    final ArrayMap<String, ChannelEntity> _channels = new ArrayMap<>();
    final ArrayMap<String, ArrayList<User>> _members = new ArrayMap<>();
    // The first pass only collects keys. Each draft gets empty job and file lists up front, so a
    // draft with none still ends up with an empty list rather than null. Channels are entered with
    // null as a placeholder, and each channel gets one members list that is shared by every draft
    // in that channel.
    while (_cursor.moveToNext()) {
      final String _draftKey = _cursor.getString(_cursorIndexOfId);
      _uploadJobs.put(_draftKey, new ArrayList<UploadFileEntity>());
      _uploadedFiles.put(_draftKey, new ArrayList<RemoteFileEntity>());
      if (!_cursor.isNull(_cursorIndexOfChannelId)) {
        final String _channelKey = _cursor.getString(_cursorIndexOfChannelId);
        _channels.put(_channelKey, null);
        if (!_members.containsKey(_channelKey)) {
          _members.put(_channelKey, new ArrayList<User>());
        }
      }
    }
    // Rewinds to before the first row so that the second pass starts again at row 0 after the
    // loaders have run.
    _cursor.moveToPosition(-1);
    // The maps are keyed by draft id for jobs and files and by channel id for channels and
    // members. The second pass reads whatever the loaders leave in them.
    __relations.loadUploadJobs("draftMessageId", _uploadJobs);
    __relations.loadRemoteFilesBy("draftMessageId", _uploadedFiles);
    __relations.loadChannelRows(_channels);
    __relations.loadChannelMembers(_members);
    final List<DraftMessage> _result = new ArrayList<DraftMessage>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      final String _tmpChannelId = _cursor.isNull(_cursorIndexOfChannelId) ? null : _cursor.getString(_cursorIndexOfChannelId);
      final List<Block> _tmpBlocks = __blocksConverter.toBlocks(_cursor.isNull(_cursorIndexOfBlocks) ? null : _cursor.getString(_cursorIndexOfBlocks));
      final DraftMessageEntity _tmpDraft = new DraftMessageEntity(
          _cursor.getLong(_cursorIndexOfId),
          _cursor.getString(_cursorIndexOfWorkspaceId),
          _tmpChannelId,
          _cursor.isNull(_cursorIndexOfThreadId) ? null : _cursor.getString(_cursorIndexOfThreadId),
          _cursor.isNull(_cursorIndexOfText) ? null : _cursor.getString(_cursorIndexOfText),
          _tmpBlocks,
          _cursor.getLong(_cursorIndexOfTimestamp));
      // The id is read again as a string so that it matches the keys put into the maps during the
      // first pass.
      final String _draftKey = _cursor.getString(_cursorIndexOfId);
      // Null when the draft has no channel, or when the channel's placeholder was left null.
      final ChannelEntity _tmpChannel = _tmpChannelId == null ? null : _channels.get(_tmpChannelId);
      // A draft without a channel gets an empty member list instead of a lookup that would return
      // null.
      final List<User> _tmpMembers = _tmpChannelId == null ? Collections.<User>emptyList() : _members.get(_tmpChannelId);
      _result.add(new DraftMessage(_tmpDraft, _uploadJobs.get(_draftKey), _uploadedFiles.get(_draftKey), _tmpChannel, _tmpMembers));
    }
    return _result;
  }

  private List<DraftMessage> __queryDraftMessages(RoomSQLiteQuery _statement) {
    // The draft rows and all their relation loads run inside one transaction, so they come from a
    // single state of the database. The cursor is closed before the transaction ends.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final List<DraftMessage> _result = __readDraftMessages(_cursor);
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
      }
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * One-shot read: the statement is released here because it runs only once. The result is null
   * when no row matches.
   */
  private DraftMessage __queryDraftMessage(RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    try {
      final List<DraftMessage> _list = __queryDraftMessages(_statement);
      return _list.isEmpty() ? null : _list.get(0);
    } finally {
      _statement.release();
    }
  }

  @Override
  public final DraftMessage findBlockById(long id) {
    // The id is bound as a long through the Number branch of __bindArgs.
    return __queryDraftMessage(__query("SELECT * FROM draft_message WHERE id = ?", id));
  }

  @Override
  public final Flow<List<DraftMessage>> observeBlockById(String workspaceId) {
    // Newest first by timestamp; moveBlock changes this order by rewriting the timestamp. The
    // statement is not released after each run because the Flow re-runs it on every table change.
    final RoomSQLiteQuery _statement = __query("SELECT * FROM draft_message WHERE workspaceId = ? ORDER BY timestamp DESC", workspaceId);
    // The second argument runs each re-query in a transaction.
    return CoroutinesRoom.createFlow(__db, true, DRAFT_MESSAGE_TABLES, new Callable<List<DraftMessage>>() {
      @Override
      public List<DraftMessage> call() {
        return __queryDraftMessages(_statement);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public final Object observeBlocks(final String workspaceId, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        final SupportSQLiteStatement _stmt = __preparedStmtOfObserveBlocks.acquire();
        __bindArgs(_stmt, new Object[]{workspaceId});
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
          // The release sits in the outer finally so that the statement is returned even when the
          // delete throws.
          __preparedStmtOfObserveBlocks.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public final Flow<DraftMessage> observeBlockCount(Long id, String workspaceId, String threadId, String channelId) {
    // The id is bound twice. With id null, the first clause matches on workspace, thread and
    // channel, and IS lets NULL thread or channel values match NULL columns. With an id such as 7,
    // "7 IS NULL" is false, so only the row with id 7 can match. LIMIT 1 keeps a single row.
    final RoomSQLiteQuery _statement = __query("SELECT * FROM draft_message WHERE (? IS NULL AND workspaceId = ? AND threadId IS ? AND channelId IS ?) OR id = ? LIMIT 1", id, workspaceId, threadId, channelId, id);
    return CoroutinesRoom.createFlow(__db, true, DRAFT_MESSAGE_TABLES, new Callable<DraftMessage>() {
      @Override
      public DraftMessage call() {
        final List<DraftMessage> _list = __queryDraftMessages(_statement);
        return _list.isEmpty() ? null : _list.get(0);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public final int updateBlockText(long id, long lastModified, String text) {
    // Returns the number of rows changed, which is 0 when no draft has this id. The timestamp is
    // set to lastModified.
    return __executeUpdate("UPDATE draft_message SET text = ?, timestamp = ? WHERE id = ?", text, lastModified, id);
  }

  @Override
  public final void deleteBlockById(long id) {
    __executeUpdate("DELETE FROM draft_message WHERE id = ?", id);
  }

  @Override
  public final long insertBlock(DraftMessageEntity block) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id of the inserted or replaced draft. For a draft built with id 0, this is
      // the id the database chose.
      final long _result = __insertionAdapterOfDraftMessageEntity.insertAndReturnId(block);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public final void deleteBlocks(String channelId, String conversationId, String threadId) {
    // IS lets a null channelId or threadId match rows where that column is NULL; with = they would
    // match nothing. conversationId is compared with workspaceId.
    __executeUpdate("DELETE FROM draft_message WHERE channelId IS ? AND workspaceId = ? AND threadId IS ?", channelId, conversationId, threadId);
  }

  @Override
  public final DraftMessage findBlock(String channelId, String conversationId, String deletedFilePlaceholder) {
    // deletedFilePlaceholder is used as a LIKE pattern, so % and _ inside it act as wildcards.
    // When several rows match, the first row the cursor returns is used.
    return __queryDraftMessage(__query("SELECT * FROM draft_message WHERE channelId IS ? AND workspaceId = ? AND text LIKE ?", channelId, conversationId, deletedFilePlaceholder));
  }

  @Override
  public final int updateBlocks(long id, String text, List blocks, long lastModified) {
    // The raw List is cast to List<Block> before conversion, so its elements must be Block
    // instances.
    return __executeUpdate("UPDATE draft_message SET text = ?, blocks = ?, timestamp = ? WHERE id = ?", text, __blocksConverter.fromBlocks((List<Block>) blocks), lastModified, id);
  }

  @Override
  public final void moveBlock(long id, long newPosition) {
    // Only the timestamp is rewritten, to newPosition. Because observeBlockById sorts by timestamp
    // descending, this moves the draft in that list.
    __executeUpdate("UPDATE draft_message SET timestamp = ? WHERE id = ?", newPosition, id);
  }

  @Override
  public final Long findDraftId(String workspaceId, String channelId, String threadId) {
    // IS makes a null channelId or threadId match only drafts with NULL in that column.
    final RoomSQLiteQuery _statement = __query("SELECT id FROM draft_message WHERE workspaceId = ? AND channelId IS ? AND threadId IS ?", workspaceId, channelId, threadId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Returns null when no draft matches or the id column is NULL; otherwise it returns the id
      // of the first row.
      return _cursor.moveToFirst() && !_cursor.isNull(0) ? _cursor.getLong(0) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
