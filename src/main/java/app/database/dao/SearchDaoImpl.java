/*
 * Stores and pages search results and recent search queries through Room. Writes go through two
 * helpers, one that compiles raw SQL and binds typed arguments and one that runs an insertion
 * adapter over a list. Each helper runs its work in its own transaction on Room's coroutine
 * executor. Message and file results are read as PagingSources that reload when any table they
 * depend on changes. Each page is built in two cursor passes: relation keys are first gathered
 * into maps, the SavedItemDaoImpl loaders fill those maps, and then rows are built using the
 * looked-up relations. Recent queries are observed as a Flow, highest id first.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.paging.PagingSource;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.chat.embedded.ChannelWithUsers;
import app.chat.embedded.LinkPreviewEmbedded;
import app.chat.embedded.SearchFileEmbedded;
import app.chat.embedded.SearchMessageEmbedded;
import app.entity.SearchFileEntity;
import app.entity.SearchMessageEntity;
import app.entity.SearchRecentQueryEntity;
import app.entity.SecondaryAttachmentEntity;
import app.entity.SharedMessageBlockTypeConverters;
import app.entity.StringListTypeConverter;
import app.entity.UserDetailsEntity;
import app.files.RemoteFileEntity;
import com.alrilia.feature.database.embedded.SharedMessageEmbedded;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Room data access for the search_message, search_file and search_recent_query tables. The
 * relations of the search results (author, channel, attachments, link previews, shared message,
 * file) come from the shared loaders of SavedItemDaoImpl.
 */
public final class SearchDaoImpl implements SettingsDao {
  /**
   * These are the tables a message page depends on. A change to any of them, relation tables
   * included, invalidates the current PagingSource so its pages reload.
   */
  private static final String[] SEARCH_MESSAGE_TABLES = new String[]{"user_details", "channel_membership", "presence_and_status", "dnd_period", "channel", "pinned_messages", "secondary_attachment", "link_preview", "shared_message", "remote_file", "search_message"};

  /**
   * A file page depends only on its own table and remote_file, where the loader finds each file.
   */
  private static final String[] SEARCH_FILE_TABLES = new String[]{"remote_file", "search_file"};

  public final RoomDatabase __db;

  /**
   * Built once per DAO on the same database, this object supplies the loaders that fill the
   * relations of each search page.
   */
  public final SavedItemDaoImpl __relations;

  public final SharedMessageBlockTypeConverters __blocksConverter = new SharedMessageBlockTypeConverters();

  public final EntityInsertionAdapter<SearchRecentQueryEntity> __insertionAdapterOfSearchRecentQueryEntity;

  public final EntityInsertionAdapter<SearchMessageEntity> __insertionAdapterOfSearchMessageEntity;

  public final EntityInsertionAdapter<SearchFileEntity> __insertionAdapterOfSearchFileEntity;

  public SearchDaoImpl(RoomDatabase database) {
    this.__db = database;
    this.__relations = new SavedItemDaoImpl(database);
    this.__insertionAdapterOfSearchRecentQueryEntity = new EntityInsertionAdapter<SearchRecentQueryEntity>(database) {
      @Override
      protected String createQuery() {
        // nullif(?, 0) binds an id of 0 as NULL, which lets SQLite assign a fresh id when id is
        // the integer primary key. A non-zero id replaces the row that has that id.
        return "INSERT OR REPLACE INTO `search_recent_query` (`id`,`workspaceId`,`query`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, SearchRecentQueryEntity entity) {
        // The argument order id, workspaceId, query matches the column list above, and the id is
        // boxed so __bindArgs binds it as a long.
        __bindArgs(statement, new Object[]{entity.getId(), entity.getWorkspaceId(), entity.getQuery()});
      }
    };
    this.__insertionAdapterOfSearchMessageEntity = new EntityInsertionAdapter<SearchMessageEntity>(database) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `search_message` (`messageId`,`channelId`,`threadRootId`,`repliesCount`,`author`,`text`,`blocks`,`fileNames`,`timestampMilli`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, SearchMessageEntity entity) {
        // Blocks and fileNames are both turned into text by converters, and a null fileNames list
        // stays NULL. repliesCount and timestampMilli are boxed numbers, so they bind as longs.
        __bindArgs(statement, new Object[]{entity.getMessageId(), entity.getChannelId(), entity.getThreadRootId(), entity.getRepliesCount(), entity.getAuthor(), entity.getText(), __blocksConverter.fromBlocks(entity.getBlocks()), entity.getFileNames() == null ? null : StringListTypeConverter.toString(entity.getFileNames()), entity.getTimestampMilli()});
      }
    };
    this.__insertionAdapterOfSearchFileEntity = new EntityInsertionAdapter<SearchFileEntity>(database) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `search_file` (`fileId`,`isDeleted`) VALUES (?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, SearchFileEntity entity) {
        // The boxed isDeleted value is a Boolean, so __bindArgs stores it as 1 or 0.
        __bindArgs(statement, new Object[]{entity.getFileId(), entity.isDeleted()});
      }
    };
  }

  // Binds each argument by its type at positions 1..n: null as NULL, a Boolean as 0 or 1, a
  // number as a long and anything else as text.
  private static void __bindArgs(SupportSQLiteProgram statement, Object[] args) {
    for (int _argIndex = 0; _argIndex < args.length; _argIndex++) {
      final Object _arg = args[_argIndex];
      if (_arg == null) {
        statement.bindNull(_argIndex + 1);
      } else if (_arg instanceof Boolean) {
        // Without this branch a Boolean would reach the last case and be stored as the text true
        // or false.
        statement.bindLong(_argIndex + 1, ((Boolean) _arg) ? 1L : 0L);
      } else if (_arg instanceof Number) {
        // Every Number is narrowed to long, so a Double of 2.7 would bind as 2. Ints, longs and
        // boxed ids all take this path.
        statement.bindLong(_argIndex + 1, ((Number) _arg).longValue());
      } else {
        statement.bindString(_argIndex + 1, _arg.toString());
      }
    }
  }

  /**
   * Compiles sql afresh on every call, so any text can be run, including the IN list built by
   * deleteSettingsByKeys. The args must match its placeholders in count and order.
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
   * The raw adapter and List types let one helper serve all three adapters. The caller must pair
   * each adapter with values of that adapter's entity type, or the bind fails with a
   * ClassCastException.
   */
  private Object __insertSuspend(final EntityInsertionAdapter adapter, final List values, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __db.beginTransaction();
        try {
          // Every value is inserted in one transaction, so one failing row rolls back the ones
          // written before it.
          adapter.insert(values);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public final Object observeSetting(String workspaceId, Continuation<? super Unit> continuation) {
    // Deletes every recent query of the given workspace; nothing is observed, and the result is
    // just Unit.
    return __executeSuspend("DELETE FROM search_recent_query WHERE workspaceId = ?", new Object[]{workspaceId}, continuation);
  }

  @Override
  public final Object upsertSetting(SearchRecentQueryEntity setting, Continuation<? super Unit> continuation) {
    // A single entity is wrapped in a list. An id of 0 makes a new row because of the nullif in
    // the insert.
    return __insertSuspend(__insertionAdapterOfSearchRecentQueryEntity, Arrays.asList(setting), continuation);
  }

  @Override
  public final Object fetchAllSettings(Continuation<? super Unit> continuation) {
    // Deletes every row of search_file; no argument is bound.
    return __executeSuspend("DELETE FROM search_file", new Object[0], continuation);
  }

  @Override
  public final Flow<List<SearchRecentQueryEntity>> observeSettingGroup(String workspaceId) {
    // ORDER BY id DESC puts the highest id first, so with assigned ids the latest query leads the
    // list.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM search_recent_query WHERE workspaceId = ? ORDER BY id DESC", 1);
    _statement.bindString(1, workspaceId);
    // Room re-runs call() on every search_recent_query change. The bound statement stays alive
    // until the Callable is finalized.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"search_recent_query"}, new Callable<List<SearchRecentQueryEntity>>() {
      @Override
      public List<SearchRecentQueryEntity> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfWorkspaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "workspaceId");
          final int _cursorIndexOfQuery = CursorUtil.getColumnIndexOrThrow(_cursor, "query");
          final List<SearchRecentQueryEntity> _result = new ArrayList<SearchRecentQueryEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(new SearchRecentQueryEntity(_cursor.getLong(_cursorIndexOfId), _cursor.getString(_cursorIndexOfWorkspaceId), _cursor.getString(_cursorIndexOfQuery)));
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
  public final Object clearSettings(Continuation<? super Unit> continuation) {
    // Deletes every stored message search result; the recent queries and file results are left
    // alone.
    return __executeSuspend("DELETE FROM search_message", new Object[0], continuation);
  }

  @Override
  public final Object clearSettingGroups(Continuation<? super Unit> continuation) {
    // Runs the same full delete of search_file as fetchAllSettings.
    return __executeSuspend("DELETE FROM search_file", new Object[0], continuation);
  }

  @Override
  public final Object deleteSettingsByKeys(String[] namespaces, Continuation<? super Unit> continuation) {
    // Appends one placeholder per key, so three keys give IN (?,?,?), and __bindArgs then binds
    // each key as text in order. An empty array produces IN (), which SQLite accepts and which
    // matches no row.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder().append("DELETE FROM search_file WHERE fileId IN (");
    StringUtil.appendPlaceholders(_stringBuilder, namespaces.length);
    _stringBuilder.append(")");
    return __executeSuspend(_stringBuilder.toString(), namespaces, continuation);
  }

  @Override
  public final PagingSource<Integer, SearchMessageEmbedded> observeMessages() {
    // Has no ORDER BY, so pages follow SQLite's scan order. LimitOffsetPagingSource adds a limit
    // and offset for each page and hands that page's cursor to convertRows.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM search_message", 0);
    return new LimitOffsetPagingSource<SearchMessageEmbedded>(_statement, __db, SEARCH_MESSAGE_TABLES) {
      @Override
      protected List<SearchMessageEmbedded> convertRows(Cursor _cursor) {
        return __readSearchMessages(_cursor);
      }
    };
  }

  // Two passes: the first collects the keys of every relation, the second builds the results.
  private List<SearchMessageEmbedded> __readSearchMessages(Cursor _cursor) {
    // Each relation map is filled with keys that carry null or empty-list values. Repeated authors
    // or channels collapse into one key, so each related row is looked up once per page however
    // many messages share it.
    final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
    final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
    final int _cursorIndexOfThreadRootId = CursorUtil.getColumnIndexOrThrow(_cursor, "threadRootId");
    final int _cursorIndexOfRepliesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "repliesCount");
    final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
    final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
    final int _cursorIndexOfBlocks = CursorUtil.getColumnIndexOrThrow(_cursor, "blocks");
    final int _cursorIndexOfFileNames = CursorUtil.getColumnIndexOrThrow(_cursor, "fileNames");
    final int _cursorIndexOfTimestampMilli = CursorUtil.getColumnIndexOrThrow(_cursor, "timestampMilli");
    final ArrayMap<String, UserDetailsEntity> _users = new ArrayMap<>();
    final ArrayMap<String, ChannelWithUsers> _channels = new ArrayMap<>();
    final ArrayMap<String, ArrayList<SecondaryAttachmentEntity>> _secondaryAttachments = new ArrayMap<>();
    final ArrayMap<String, ArrayList<LinkPreviewEmbedded>> _linkPreviews = new ArrayMap<>();
    final ArrayMap<String, SharedMessageEmbedded> _sharedMessages = new ArrayMap<>();
    while (_cursor.moveToNext()) {
      final String _messageKey = _cursor.getString(_cursorIndexOfMessageId);
      _users.put(_cursor.getString(_cursorIndexOfAuthor), null);
      _channels.put(_cursor.getString(_cursorIndexOfChannelId), null);
      _secondaryAttachments.put(_messageKey, new ArrayList<SecondaryAttachmentEntity>());
      _linkPreviews.put(_messageKey, new ArrayList<LinkPreviewEmbedded>());
      _sharedMessages.put(_messageKey, null);
    }
    // Rewinds to before the first row so the second pass starts again at row 0; without this the
    // second loop would read nothing.
    _cursor.moveToPosition(-1);
    // Each loader gets its map already holding every key. A key the loader leaves unset stays null
    // for user, channel and shared message, or keeps the empty list put in above for attachments
    // and previews.
    __relations.loadUsers(_users);
    __relations.loadChannelDetails(_channels);
    __relations.loadSecondaryAttachments(_secondaryAttachments);
    __relations.loadLinkPreviews(_linkPreviews);
    __relations.loadSharedMessages(_sharedMessages);
    final List<SearchMessageEmbedded> _result = new ArrayList<SearchMessageEmbedded>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      final String _messageKey = _cursor.getString(_cursorIndexOfMessageId);
      final SearchMessageEntity _tmpMessage = new SearchMessageEntity(
          _messageKey,
          _cursor.getString(_cursorIndexOfChannelId),
          _cursor.getString(_cursorIndexOfThreadRootId),
          _cursor.getInt(_cursorIndexOfRepliesCount),
          _cursor.getString(_cursorIndexOfAuthor),
          _cursor.getString(_cursorIndexOfText),
          __blocksConverter.toBlocks(_cursor.isNull(_cursorIndexOfBlocks) ? null : _cursor.getString(_cursorIndexOfBlocks)),
          _cursor.isNull(_cursorIndexOfFileNames) ? null : StringListTypeConverter.fromString(_cursor.getString(_cursorIndexOfFileNames)),
          _cursor.getLong(_cursorIndexOfTimestampMilli));
      // Author and channel are looked up by their own columns, and the other three relations by
      // messageId. The result therefore pairs each message with the relations loaded for this
      // page.
      _result.add(new SearchMessageEmbedded(_tmpMessage, _users.get(_cursor.getString(_cursorIndexOfAuthor)), _channels.get(_cursor.getString(_cursorIndexOfChannelId)), _secondaryAttachments.get(_messageKey), _linkPreviews.get(_messageKey), _sharedMessages.get(_messageKey)));
    }
    return _result;
  }

  @Override
  public final Object upsertSettingValues(SearchMessageEntity[] values, Continuation<? super Unit> continuation) {
    // The whole array is written in one transaction, and a row whose messageId already exists is
    // replaced.
    return __insertSuspend(__insertionAdapterOfSearchMessageEntity, Arrays.asList(values), continuation);
  }

  @Override
  public final Object deleteSettingById(long id, Continuation<? super Unit> continuation) {
    // Deletes one recent query by its numeric id; the id is boxed and binds as a long.
    return __executeSuspend("DELETE FROM search_recent_query WHERE id = ?", new Object[]{id}, continuation);
  }

  @Override
  public final Object insertSettingGroups(SearchFileEntity[] groups, Continuation<? super Unit> continuation) {
    // The file ids are inserted in one transaction, replacing any row with the same fileId.
    return __insertSuspend(__insertionAdapterOfSearchFileEntity, Arrays.asList(groups), continuation);
  }

  @Override
  public final PagingSource<Integer, SearchFileEmbedded> observeFiles() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM search_file", 0);
    return new LimitOffsetPagingSource<SearchFileEmbedded>(_statement, __db, SEARCH_FILE_TABLES) {
      @Override
      protected List<SearchFileEmbedded> convertRows(Cursor _cursor) {
        final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileId");
        final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
        final ArrayMap<String, ArrayList<RemoteFileEntity>> _files = new ArrayMap<>();
        while (_cursor.moveToNext()) {
          // The map is keyed by fileId, and each key starts with an empty list for the loader to
          // fill.
          _files.put(_cursor.getString(_cursorIndexOfFileId), new ArrayList<RemoteFileEntity>());
        }
        _cursor.moveToPosition(-1);
        __relations.loadRemoteFilesBy("id", _files);
        final List<SearchFileEmbedded> _result = new ArrayList<SearchFileEmbedded>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final ArrayList<RemoteFileEntity> _tmpFiles = _files.get(_cursor.getString(_cursorIndexOfFileId));
          // Only the first loaded file is kept. A missing or empty list gives a null file rather
          // than an exception.
          final RemoteFileEntity _tmpFile = _tmpFiles == null || _tmpFiles.isEmpty() ? null : _tmpFiles.get(0);
          // isDeleted reads back as true for any non-zero integer, which matches the 1 or 0
          // written by __bindArgs.
          _result.add(new SearchFileEmbedded(new SearchFileEntity(_cursor.getString(_cursorIndexOfFileId), _cursor.getInt(_cursorIndexOfIsDeleted) != 0), _tmpFile));
        }
        return _result;
      }
    };
  }
}
