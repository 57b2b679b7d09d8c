/*
 * Runs a Room query and maps each cursor row into an AppEntity, returning the rows as a list. The
 * constructor stores the DAO and a prepared RoomSQLiteQuery. call takes the database handle and
 * two JSON converters from that DAO, opens a transaction and walks the cursor once. It commits
 * only after every row is built. The query object is kept across calls and released only in
 * finalize.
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

public final class AppLoader implements Callable {
   public final BotQueryDao dao;
   public final RoomSQLiteQuery query;

   public AppLoader(BotQueryDao dao, RoomSQLiteQuery query) {
      this.dao = dao;
      this.query = query;
   }

   @Override
   public final Object call() {
      BotQueryDao dao = this.dao;
      RoomDatabase __db = dao.db;
      // The read runs inside a transaction so all rows come from one consistent view of the
      // database. The success flag is set only after the whole cursor is mapped, so an exception
      // anywhere leaves it unset and endTransaction rolls back.
      __db.beginTransaction();

      try {
         Cursor _cursor = DBUtil.query(__db, this.query, false);

         ArrayList<AppEntity> _result;
         try {
            // Column indexes are looked up once by name before the loop. getColumnIndexOrThrow
            // throws if the result set lacks any of these fifteen columns, so renaming a column in
            // the query breaks this loader.
            int _cursorIndexOfWorkspaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "workspaceId");
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfBotUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "botUserId");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
            int _cursorIndexOfBot = CursorUtil.getColumnIndexOrThrow(_cursor, "bot");
            int _cursorIndexOfBotTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "botTitle");
            int _cursorIndexOfShortcuts = CursorUtil.getColumnIndexOrThrow(_cursor, "shortcuts");
            int _cursorIndexOfSlashCommands = CursorUtil.getColumnIndexOrThrow(_cursor, "slashCommands");
            int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
            int _cursorIndexOfAvatarFullSize = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarFullSize");
            int _cursorIndexOfPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "published");
            int _cursorIndexOfListingUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "listingUrl");
            int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
            int _cursorIndexOfInstalledBy = CursorUtil.getColumnIndexOrThrow(_cursor, "installedBy");
            // getCount presizes the list to the row count, so 12 rows give capacity 12. An empty
            // result gives an empty list, not null.
            _result = new ArrayList<>(_cursor.getCount());

            while (_cursor.moveToNext()) {
               String workspaceId = _cursor.getString(_cursorIndexOfWorkspaceId);
               String id = _cursor.getString(_cursorIndexOfId);
               String botUserId = _cursor.getString(_cursorIndexOfBotUserId);
               String name = _cursor.getString(_cursorIndexOfName);
               String displayName = _cursor.getString(_cursorIndexOfDisplayName);
               boolean bot;
               // SQLite stores booleans as integers: 0 maps to false, and any nonzero value such
               // as 1 or 2 maps to true.
               if (_cursor.getInt(_cursorIndexOfBot) != 0) {
                  bot = true;
               } else {
                  bot = false;
               }

               String botTitle = _cursor.getString(_cursorIndexOfBotTitle);
               String shortcutsJson = _cursor.getString(_cursorIndexOfShortcuts);
               // The shortcuts and slashCommands columns hold JSON text, which the DAO's
               // converters turn into lists. Both columns are read without an isNull check.
               List<Shortcut> shortcuts = dao.shortcutConverter.fromJson(shortcutsJson);
               String slashCommandsJson = _cursor.getString(_cursorIndexOfSlashCommands);
               List<SlashCommand> slashCommands = dao.slashCommandConverter.fromJson(slashCommandsJson);
               String avatar;
               // Only avatar, avatarFullSize and installedBy are checked with isNull, so these are
               // the fields that can reach AppEntity as null.
               if (_cursor.isNull(_cursorIndexOfAvatar)) {
                  avatar = null;
               } else {
                  avatar = _cursor.getString(_cursorIndexOfAvatar);
               }

               String avatarFullSize;
               if (_cursor.isNull(_cursorIndexOfAvatarFullSize)) {
                  avatarFullSize = null;
               } else {
                  avatarFullSize = _cursor.getString(_cursorIndexOfAvatarFullSize);
               }

               boolean published;
               if (_cursor.getInt(_cursorIndexOfPublished) != 0) {
                  published = true;
               } else {
                  published = false;
               }

               String listingUrl = _cursor.getString(_cursorIndexOfListingUrl);
               String createdAt = _cursor.getString(_cursorIndexOfCreatedAt);
               String installedBy;
               if (_cursor.isNull(_cursorIndexOfInstalledBy)) {
                  installedBy = null;
               } else {
                  installedBy = _cursor.getString(_cursorIndexOfInstalledBy);
               }

               // Arguments follow the AppEntity constructor order exactly. Swapping two String
               // arguments would still compile but would put values in the wrong fields.
               _result.add(new AppEntity(workspaceId, id, botUserId, name, displayName, bot, botTitle, shortcuts, slashCommands, avatar, avatarFullSize, published, listingUrl, createdAt, installedBy));
            }

            __db.setTransactionSuccessful();
         } finally {
            // The cursor is closed in its own finally before the transaction ends, so it is closed
            // even if mapping throws.
            _cursor.close();
         }

         return _result;
      } finally {
         __db.endTransaction();
      }
   }

   @Override
   public final void finalize() {
      // Releasing here rather than in call lets call run more than once on the same query. The
      // query is handed back only when this object is finalized.
      this.query.release();
   }
}
