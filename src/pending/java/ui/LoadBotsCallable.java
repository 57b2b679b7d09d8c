/*
 * Runs a prepared Room query inside a transaction and maps every cursor row to an AppEntity,
 * returning the entities in cursor order. Column positions are resolved by name once, before the
 * loop, so the query may select its columns in any order but must include all fifteen named ones.
 * The shortcuts and slashCommands columns hold serialized text, which the dao's converters turn
 * back into lists. The cursor is closed and the query released in the same finally, so the query
 * object is given back after the first call and must not be run again.
 */
package ui;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import com.alrilia.feature.database.model.Shortcut;
import com.alrilia.feature.database.model.SlashCommand;
import app.entities.AppEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class LoadBotsCallable implements Callable<List<AppEntity>> {

  public final BotQueryDao dao;

  public final RoomSQLiteQuery query;

  public LoadBotsCallable(BotQueryDao dao, RoomSQLiteQuery query) {
    this.dao = dao;
    this.query = query;
  }

  @Override
  public final List<AppEntity> call() {
    RoomSQLiteQuery query = this.query;

    BotQueryDao dao = this.dao;

    RoomDatabase db = dao.database;

    db.beginTransaction();
    try {
      // The false argument is Room's maybeCopy flag, so rows are read directly from the returned
      // cursor while the transaction is open.
      Cursor cursor = DBUtil.query(db, query, false);
      try {
        // getColumnIndexOrThrow throws when a named column is absent, so a query that does not
        // match fails before any row is read.
        final int _cursorIndexOfWorkspaceId = CursorUtil.getColumnIndexOrThrow(
            cursor, "workspaceId");
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        final int _cursorIndexOfBotUserId = CursorUtil.getColumnIndexOrThrow(cursor,
            "botUserId");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
        final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(cursor,
            "displayName");
        final int _cursorIndexOfBot = CursorUtil.getColumnIndexOrThrow(cursor, "bot");
        final int _cursorIndexOfBotTitle = CursorUtil.getColumnIndexOrThrow(cursor,
            "botTitle");
        final int _cursorIndexOfShortcuts = CursorUtil.getColumnIndexOrThrow(cursor,
            "shortcuts");
        final int _cursorIndexOfSlashCommands = CursorUtil.getColumnIndexOrThrow(cursor,
            "slashCommands");
        final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(cursor,
            "avatar");
        final int _cursorIndexOfAvatarFullSize = CursorUtil.getColumnIndexOrThrow(cursor,
            "avatarFullSize");
        final int _cursorIndexOfPublished = CursorUtil.getColumnIndexOrThrow(cursor,
            "published");
        final int _cursorIndexOfListingUrl = CursorUtil.getColumnIndexOrThrow(cursor,
            "listingUrl");
        final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(cursor,
            "createdAt");
        final int _cursorIndexOfInstalledBy = CursorUtil.getColumnIndexOrThrow(cursor,
            "installedBy");
        // The list is presized to the row count; an empty result gives an empty list, never null.
        final List<AppEntity> _result = new ArrayList<AppEntity>(cursor.getCount());
        while (cursor.moveToNext()) {
          final AppEntity _item;
          final String _tmpWorkspaceId;
          // workspaceId, id, botUserId, name and displayName are read without the isNull checks
          // that avatar, avatarFullSize and installedBy get.
          _tmpWorkspaceId = cursor.getString(_cursorIndexOfWorkspaceId);
          final String _tmpId;
          _tmpId = cursor.getString(_cursorIndexOfId);
          final String _tmpBotUserId;
          _tmpBotUserId = cursor.getString(_cursorIndexOfBotUserId);
          final String _tmpName;
          _tmpName = cursor.getString(_cursorIndexOfName);
          final String _tmpDisplayName;
          _tmpDisplayName = cursor.getString(_cursorIndexOfDisplayName);
          final boolean _tmpBot;
          final int _tmp;
          _tmp = cursor.getInt(_cursorIndexOfBot);
          // SQLite has no boolean type. A stored 0 becomes false and any other integer, for
          // example 1 or 2, becomes true.
          _tmpBot = _tmp != 0;
          final String _tmpBotTitle;
          _tmpBotTitle = cursor.getString(_cursorIndexOfBotTitle);
          final List<Shortcut> _tmpShortcuts;
          final String _tmpShortcutsStr;
          _tmpShortcutsStr = cursor.getString(_cursorIndexOfShortcuts);
          // The stored text is decoded into a List<Shortcut> by the dao's shortcut converter; any
          // exception it raises aborts the whole load.
          _tmpShortcuts = dao.shortcutConverter.fromStorageString(
              _tmpShortcutsStr);
          final List<SlashCommand> _tmpSlashCommands;
          final String _tmpSlashCommandsStr;
          _tmpSlashCommandsStr = cursor.getString(_cursorIndexOfSlashCommands);
          _tmpSlashCommands = dao.slashCommandConverter.fromStorageString(
              _tmpSlashCommandsStr);
          final String _tmpAvatar;
          // Checking isNull first turns a NULL column into a Java null explicitly instead of
          // relying on getString.
          if (cursor.isNull(_cursorIndexOfAvatar)) {
            _tmpAvatar = null;
          } else {
            _tmpAvatar = cursor.getString(_cursorIndexOfAvatar);
          }
          final String _tmpAvatarFullSize;
          if (cursor.isNull(_cursorIndexOfAvatarFullSize)) {
            _tmpAvatarFullSize = null;
          } else {
            _tmpAvatarFullSize = cursor.getString(_cursorIndexOfAvatarFullSize);
          }
          final boolean _tmpPublished;
          final int _tmp_1;
          _tmp_1 = cursor.getInt(_cursorIndexOfPublished);
          // The published column uses the same rule: 0 gives false and any other value gives true.
          _tmpPublished = _tmp_1 != 0;
          final String _tmpListingUrl;
          _tmpListingUrl = cursor.getString(_cursorIndexOfListingUrl);
          final String _tmpCreatedAt;
          _tmpCreatedAt = cursor.getString(_cursorIndexOfCreatedAt);
          final String _tmpInstalledBy;
          if (cursor.isNull(_cursorIndexOfInstalledBy)) {
            _tmpInstalledBy = null;
          } else {
            _tmpInstalledBy = cursor.getString(_cursorIndexOfInstalledBy);
          }
          // The argument order must match AppEntity's constructor. Swapping two adjacent String
          // columns here would still compile but would put values in the wrong fields.
          _item = new AppEntity(_tmpWorkspaceId, _tmpId, _tmpBotUserId, _tmpName,
              _tmpDisplayName, _tmpBot, _tmpBotTitle, _tmpShortcuts,
              _tmpSlashCommands, _tmpAvatar, _tmpAvatarFullSize, _tmpPublished,
              _tmpListingUrl, _tmpCreatedAt, _tmpInstalledBy);
          _result.add(_item);
        }
        // The commit happens only after every row is built. An exception from a converter or the
        // constructor skips it, and endTransaction then rolls back.
        db.setTransactionSuccessful();
        return _result;
      } finally {
        // Closing and releasing also run on failure. Release hands the query back to Room's pool,
        // which is why the query cannot be reused.
        cursor.close();
        query.release();
      }
    } finally {
      db.endTransaction();
    }
  }
}
