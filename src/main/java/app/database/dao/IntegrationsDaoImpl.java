/*
 * Keeps app records in the app table through Room, writing their shortcut and slash-command lists
 * as JSON text and decoding them on read. Single-statement writes go through __executeSuspend,
 * which binds the arguments with __bindArgs and runs the statement in a transaction. Reads build a
 * pooled query with __query, and __readAppEntities then reads each row by column name. One-shot
 * reads return the first row or null through __queryAppEntity, while the flow readers run their
 * query again whenever Room reports a change to app. The multi-step operation defined in
 * IntegrationsDao runs inside withTransaction, so its steps commit or roll back together.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.entity.AppEntity;
import app.json.adapters.ShortcutListAdapter;
import app.json.adapters.SlashCommandListAdapter;
import com.alrilia.feature.database.model.SlashCommand;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Room data access for the app table. Shortcuts and slash commands are stored as JSON text.
 */
public final class IntegrationsDaoImpl implements IntegrationsDao {
  /**
   * The tables whose changes make a flow query again; every flow here shares it because each reads
   * only app.
   */
  private static final String[] APP_TABLES = new String[]{"app"};

  public final RoomDatabase __db;

  /**
   * The insert uses getAdapter().toJson and the reader uses fromJson, so the stored text must stay
   * in the format this adapter writes.
   */
  public final ShortcutListAdapter __shortcutsConverter = new ShortcutListAdapter();

  public final SlashCommandListAdapter __slashCommandsConverter = new SlashCommandListAdapter();

  public final EntityInsertionAdapter<AppEntity> __insertionAdapterOfAppEntity;

  public IntegrationsDaoImpl(RoomDatabase database) {
    this.__db = database;
    // With OR REPLACE, inserting an app whose key already exists overwrites that row, which gives
    // upsertAppRecords its upsert behaviour.
    this.__insertionAdapterOfAppEntity = new EntityInsertionAdapter<AppEntity>(database) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `app` (`workspaceId`,`id`,`botUserId`,`name`,`displayName`,`bot`,`botTitle`,`shortcuts`,`slashCommands`,`avatar`,`avatarFullSize`,`published`,`listingUrl`,`createdAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, AppEntity entity) {
        // A null list stays NULL rather than becoming JSON text; bot and published bind as 0 or 1
        // through __bindArgs, the form the bot = 0 filters below compare against.
        __bindArgs(statement, new Object[]{entity.getWorkspaceId(), entity.getId(), entity.getBotUserId(), entity.getName(), entity.getDisplayName(), entity.getBot(), entity.getBotTitle(), entity.getShortcuts() == null ? null : __shortcutsConverter.getAdapter().toJson(entity.getShortcuts()), entity.getSlashCommands() == null ? null : __slashCommandsConverter.getAdapter().toJson(entity.getSlashCommands()), entity.getAvatar(), entity.getAvatarFullSize(), entity.getPublished(), entity.getListingUrl(), entity.getCreatedAt()});
      }
    };
  }

  // Binds each argument by its type at positions 1..n: null as NULL, a Boolean as 0 or 1, a
  // number as a long and anything else as text.
  private static void __bindArgs(SupportSQLiteProgram statement, Object[] args) {
    for (int _argIndex = 0; _argIndex < args.length; _argIndex++) {
      final Object _arg = args[_argIndex];
      // Null is tested first because the last branch calls toString on the argument.
      if (_arg == null) {
        statement.bindNull(_argIndex + 1);
      } else if (_arg instanceof Boolean) {
        statement.bindLong(_argIndex + 1, ((Boolean) _arg) ? 1L : 0L);
      } else if (_arg instanceof Number) {
        // Every Number is bound through longValue, so an Integer of 7 becomes 7L.
        statement.bindLong(_argIndex + 1, ((Number) _arg).longValue());
      } else {
        statement.bindString(_argIndex + 1, _arg.toString());
      }
    }
  }

  /**
   * Takes a pooled query sized to the argument count and binds the arguments; the caller must
   * release it once, after a single run or in a flow's finalize.
   */
  private static RoomSQLiteQuery __query(String sql, Object... args) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, args.length);
    __bindArgs(_statement, args);
    return _statement;
  }

  private Object __executeSuspend(final String sql, final Object[] args, Continuation<? super Unit> continuation) {
    // The true flag runs the block on Room's transaction executor; an exception skips
    // setTransactionSuccessful, so endTransaction rolls the change back.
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
   * Each column index is looked up by name once per cursor, so this works with SELECT * whatever
   * the stored column order; CursorUtil.getColumnIndexOrThrow throws IllegalArgumentException when
   * a column is absent.
   */
  private List<AppEntity> __readAppEntities(Cursor _cursor) {
    final int _cursorIndexOfWorkspaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "workspaceId");
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfBotUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "botUserId");
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
    final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
    final int _cursorIndexOfBot = CursorUtil.getColumnIndexOrThrow(_cursor, "bot");
    final int _cursorIndexOfBotTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "botTitle");
    final int _cursorIndexOfShortcuts = CursorUtil.getColumnIndexOrThrow(_cursor, "shortcuts");
    final int _cursorIndexOfSlashCommands = CursorUtil.getColumnIndexOrThrow(_cursor, "slashCommands");
    final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
    final int _cursorIndexOfAvatarFullSize = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarFullSize");
    final int _cursorIndexOfPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "published");
    final int _cursorIndexOfListingUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "listingUrl");
    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
    final List<AppEntity> _result = new ArrayList<AppEntity>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      // Only shortcuts, slashCommands, avatar and avatarFullSize are checked for NULL; bot and
      // published read as true for any nonzero integer.
      _result.add(new AppEntity(
          _cursor.getString(_cursorIndexOfWorkspaceId),
          _cursor.getString(_cursorIndexOfId),
          _cursor.getString(_cursorIndexOfBotUserId),
          _cursor.getString(_cursorIndexOfName),
          _cursor.getString(_cursorIndexOfDisplayName),
          _cursor.getInt(_cursorIndexOfBot) != 0,
          _cursor.getString(_cursorIndexOfBotTitle),
          _cursor.isNull(_cursorIndexOfShortcuts) ? null : __shortcutsConverter.fromJson(_cursor.getString(_cursorIndexOfShortcuts)),
          _cursor.isNull(_cursorIndexOfSlashCommands) ? null : __slashCommandsConverter.fromJson(_cursor.getString(_cursorIndexOfSlashCommands)),
          _cursor.isNull(_cursorIndexOfAvatar) ? null : _cursor.getString(_cursorIndexOfAvatar),
          _cursor.isNull(_cursorIndexOfAvatarFullSize) ? null : _cursor.getString(_cursorIndexOfAvatarFullSize),
          _cursor.getInt(_cursorIndexOfPublished) != 0,
          _cursor.getString(_cursorIndexOfListingUrl),
          _cursor.getString(_cursorIndexOfCreatedAt)));
    }
    return _result;
  }

  private Object __queryAppEntity(final RoomSQLiteQuery _statement, Continuation<? super AppEntity> continuation) {
    // Returns the first row, or null when nothing matches, and releases the pooled query after
    // this single run, so the query is not reused.
    return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<AppEntity>() {
      @Override
      public AppEntity call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<AppEntity> _list = __readAppEntities(_cursor);
          return _list.isEmpty() ? null : _list.get(0);
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Wraps the query in a flow that runs it again on each change to app; the statement serves every
   * run and is released only in finalize.
   */
  private Flow<List<AppEntity>> __observeAppEntities(final RoomSQLiteQuery _statement) {
    return CoroutinesRoom.createFlow(__db, false, APP_TABLES, new Callable<List<AppEntity>>() {
      @Override
      public List<AppEntity> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return __readAppEntities(_cursor);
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
  public final Flow<List<AppEntity>> observeApps(String workspaceId) {
    // Only rows with bot = 0 are emitted, so bot apps of the workspace are left out.
    return __observeAppEntities(__query("SELECT * FROM app WHERE bot = 0 AND workspaceId = ?", workspaceId));
  }

  @Override
  public final Object insertAndDeleteApps(final String workspaceId, final List apps, Continuation continuation) {
    // Runs the interface's default body inside one Room transaction, so a failure at any of its
    // steps rolls back every change it made.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> IntegrationsDao.DefaultImpls.insertAndDeleteApps(IntegrationsDaoImpl.this, workspaceId, (List<AppEntity>) apps, __cont), continuation);
  }

  @Override
  public final Object deleteAppsByWorkspace(String workspaceId, Continuation<? super Unit> continuation) {
    // The bot = 0 condition keeps the workspace's bot rows in place.
    return __executeSuspend("DELETE FROM app WHERE workspaceId = ? AND bot = 0", new Object[]{workspaceId}, continuation);
  }

  @Override
  public final Object upsertAppRecords(final AppEntity[] apps, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __db.beginTransaction();
        try {
          // All entities are written in one transaction, so if any insert throws, none of them
          // stay.
          __insertionAdapterOfAppEntity.insert(Arrays.asList(apps));
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public final Object insertApps(String workspaceId, String appId, Continuation<? super AppEntity> continuation) {
    // Gives the app matching both workspace and id, or null when there is none.
    return __queryAppEntity(__query("SELECT * FROM app WHERE workspaceId = ? AND id = ?", workspaceId, appId), continuation);
  }

  @Override
  public final Object replaceApps(String appId, Continuation<? super AppEntity> continuation) {
    // Matches the id in every workspace; when several rows share it, only the first row the query
    // returns is given.
    return __queryAppEntity(__query("SELECT * FROM app WHERE id = ?", appId), continuation);
  }

  @Override
  public final Object updateAppScopes(String workspaceId, List<String> ids, Continuation<? super Unit> continuation) {
    // Keeps only the listed ids within the workspace: ids ["a", "b"] build "... NOT IN (?,?)" with
    // the arguments [workspaceId, "a", "b"], and every other app of that workspace is deleted.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder().append("DELETE FROM app WHERE workspaceId = ? AND id NOT IN (");
    // The placeholder count must equal ids.size() so that positions 2 and onward line up with
    // _args; an empty list builds "NOT IN ()", which SQLite treats as true for every row, so all
    // apps of the workspace go.
    StringUtil.appendPlaceholders(_stringBuilder, ids.size());
    _stringBuilder.append(")");
    // Slot 0 carries workspaceId for the first placeholder, and the ids follow from slot 1.
    final Object[] _args = new Object[ids.size() + 1];
    _args[0] = workspaceId;
    for (int _argIndex = 0; _argIndex < ids.size(); _argIndex++) {
      _args[_argIndex + 1] = ids.get(_argIndex);
    }
    return __executeSuspend(_stringBuilder.toString(), _args, continuation);
  }

  @Override
  public final Flow<List<SlashCommand>> observeApps(String workspaceId, String appId) {
    // Reads only the slashCommands column of one app, so the emitted value is the decoded list
    // rather than the whole entity.
    final RoomSQLiteQuery _statement = __query("SELECT slashCommands FROM app WHERE workspaceId = ? AND id = ?", workspaceId, appId);
    return CoroutinesRoom.createFlow(__db, false, APP_TABLES, new Callable<List<SlashCommand>>() {
      @Override
      public List<SlashCommand> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // No matching app, or a NULL column, emits null rather than an empty list.
          return _cursor.moveToFirst() && !_cursor.isNull(0) ? __slashCommandsConverter.fromJson(_cursor.getString(0)) : null;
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
  public final Object deleteIntegration(String workspaceId, String appId, Continuation<? super Unit> continuation) {
    return __executeSuspend("DELETE FROM app WHERE workspaceId = ? AND id = ?", new Object[]{workspaceId, appId}, continuation);
  }

  @Override
  public final Flow<List<AppEntity>> findAppsByWorkspace(String workspaceId) {
    // Unlike observeApps, this flow includes bot rows.
    return __observeAppEntities(__query("SELECT * FROM app WHERE workspaceId = ?", workspaceId));
  }
}
