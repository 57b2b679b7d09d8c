/*
 * Reads every bot or app row that the prepared query returns and maps each one to an AppEntity.
 * The rows are read inside a database transaction on the DAO's database. The shortcuts and
 * slashCommands columns are decoded by the DAO's converters, and the result is an ArrayList in
 * cursor order. The query is released only when this object is finalized, so call can run it more
 * than once.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.alrilia.feature.database.model.Shortcut;
import com.alrilia.feature.database.model.SlashCommand;

import app.entity.AppEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class BotListCallable implements Callable {
    public final BotDao dao;
    public final RoomSQLiteQuery query;

    public BotListCallable(BotDao botDao, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = botDao;
        this.query = roomSQLiteQuery;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        BotDao dao = this.dao;
        RoomDatabase database = dao.database;
        // Only a read that reaches setTransactionSuccessful marks the transaction successful. If
        // reading throws, endTransaction in the outer finally ends it unsuccessfully and the
        // exception propagates.
        database.beginTransaction();
        try {
            Cursor cursor = DBUtil.query(database, this.query, false);
            try {
                // Each column is looked up by name once, before the loop. A column missing from
                // the query's result makes this throw rather than read a wrong index.
                int workspaceIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "workspaceId");
                int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int botUserIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "botUserId");
                int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                int displayNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "displayName");
                int botIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bot");
                int botTitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "botTitle");
                int shortcutsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "shortcuts");
                int slashCommandsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "slashCommands");
                int avatarIndex = CursorUtil.getColumnIndexOrThrow(cursor, "avatar");
                int avatarFullSizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "avatarFullSize");
                int publishedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "published");
                int listingUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "listingUrl");
                int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
                // The list is sized to the cursor's row count, so an empty result gives an empty
                // list, not null.
                ArrayList<AppEntity> apps = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    String workspaceId = cursor.getString(workspaceIdIndex);
                    String id = cursor.getString(idIndex);
                    String botUserId = cursor.getString(botUserIdIndex);
                    String name = cursor.getString(nameIndex);
                    String displayName = cursor.getString(displayNameIndex);
                    // Integer flags become booleans by the nonzero test: a stored 1 gives true,
                    // and 0 gives false.
                    boolean bot = cursor.getInt(botIndex) != 0;
                    String botTitle = cursor.getString(botTitleIndex);
                    // Both list columns are stored as strings and are decoded by the DAO's
                    // converters before the entity is built.
                    List<Shortcut> shortcuts = dao.shortcutsConverter.toShortcuts(cursor.getString(shortcutsIndex));
                    List<SlashCommand> slashCommands = dao.slashCommandsConverter.toSlashCommands(cursor.getString(slashCommandsIndex));
                    // Only the two avatar columns are checked for NULL and may yield null. Every
                    // other string column is read directly.
                    String avatar = cursor.isNull(avatarIndex) ? null : cursor.getString(avatarIndex);
                    String avatarFullSize = cursor.isNull(avatarFullSizeIndex) ? null : cursor.getString(avatarFullSizeIndex);
                    boolean published = cursor.getInt(publishedIndex) != 0;
                    String listingUrl = cursor.getString(listingUrlIndex);
                    String createdAt = cursor.getString(createdAtIndex);
                    apps.add(new AppEntity(workspaceId, id, botUserId, name, displayName, bot, botTitle, shortcuts,
                            slashCommands, avatar, avatarFullSize, published, listingUrl, createdAt));
                }
                database.setTransactionSuccessful();
                return apps;
            } finally {
                // The cursor is closed before endTransaction runs, because its finally block is
                // nested inside the transaction's.
                cursor.close();
            }
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Tying release to finalize keeps the query usable for repeated call invocations on the same
     * instance.
     */
    @Override
    public final void finalize() {
        this.query.release();
    }
}
