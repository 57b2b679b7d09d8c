/*
 * Loads at most one app row into an AppEntity from a prepared Room query, reading inside a
 * transaction on the DAO's database. The caller builds the RoomSQLiteQuery and the loader keeps
 * it; call() only reads it. Column positions are looked up by name on every call, so a missing
 * column throws before any row is read, and both finally blocks still run.
 */
package ui;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import app.entities.AppEntity;

import java.util.concurrent.Callable;

public final class BotLoader implements Callable {
    public final RoomSQLiteQuery statement;
    public final BotQueryDao dao;

    public BotLoader(BotQueryDao botQueryDao, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = botQueryDao;
        this.statement = roomSQLiteQuery;
    }

    /**
     * statement.release() is called only here, not at the end of call(), so call() can run more than
     * once with the same statement.
     */
    @Override
    public final void finalize() {
        this.statement.release();
    }

    @Override
    public final Object call() {
        // The transaction opens before the cursor and ends last, after the inner finally has
        // closed the cursor, so the cursor never outlives the transaction.
        this.dao.__db.beginTransaction();
        try {
            Cursor query = DBUtil.query(this.dao.__db, this.statement, false);
            try {
                int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "workspaceId");
                int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "id");
                int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "botUserId");
                int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "name");
                int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "displayName");
                int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "bot");
                int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "botTitle");
                int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "shortcuts");
                int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "slashCommands");
                int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "avatar");
                int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "avatarFullSize");
                int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "published");
                int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "listingUrl");
                int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "createdAt");
                int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "installedBy");
                AppEntity appEntity2 = null;
                // Only the first row is read; an empty result leaves appEntity2 null, and null is
                // returned with the transaction still marked successful.
                if (query.moveToFirst()) {
                    String string3 = query.getString(columnIndexOrThrow);
                    String string4 = query.getString(columnIndexOrThrow2);
                    // bot and published are stored as integers, and any nonzero value reads as
                    // true; avatar, avatarFullSize and installedBy are checked with isNull and may
                    // be null, while the other strings are read directly; shortcuts and
                    // slashCommands text goes through the DAO's converters.
                    appEntity2 = new AppEntity(string3, string4, query.getString(columnIndexOrThrow3), query.getString(columnIndexOrThrow4), query.getString(columnIndexOrThrow5), query.getInt(columnIndexOrThrow6) != 0, query.getString(columnIndexOrThrow7), this.dao.shortcutConverter.fromString(query.getString(columnIndexOrThrow8)), this.dao.slashCommandConverter.fromString(query.getString(columnIndexOrThrow9)), query.isNull(columnIndexOrThrow10) ? null : query.getString(columnIndexOrThrow10), query.isNull(columnIndexOrThrow11) ? null : query.getString(columnIndexOrThrow11), query.getInt(columnIndexOrThrow12) != 0, query.getString(columnIndexOrThrow13), query.getString(columnIndexOrThrow14), query.isNull(columnIndexOrThrow15) ? null : query.getString(columnIndexOrThrow15));
                }
                this.dao.__db.setTransactionSuccessful();
                return appEntity2;
            } finally {
                query.close();
            }
        } finally {
            this.dao.__db.endTransaction();
        }
    }
}
