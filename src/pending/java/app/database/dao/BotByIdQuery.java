/*
 * Loads at most one app row inside a transaction and maps it into an AppEntity, returning null
 * when the query yields no rows. Column positions are looked up by name before any row is read,
 * the shortcut and slash command columns pass through the DAO's converters, and the integer flags
 * become booleans. The query object is released only when the instance is finalized, not at the
 * end of call.
 */
package app.database.dao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.entity.AppEntity;

import java.util.concurrent.Callable;

public final class BotByIdQuery implements Callable<AppEntity> {
    public final BotDao repository;
    public final RoomSQLiteQuery query;
    public BotByIdQuery(BotDao repository, RoomSQLiteQuery query){
        this.repository=repository;
        this.query=query;
    }
    @Override
    public AppEntity call() {
        var qc=this.query;
        var builder = this.repository;
        var db = builder.database;
        // The transaction is marked successful only after mapping finishes, so an exception from a
        // column lookup or a converter ends it without setTransactionSuccessful.
        db.beginTransaction();
        try {
            var cursor = DBUtil.query(db, qc, false);
            try {
                // Each lookup throws if the named column is absent from the result, so a schema
                // mismatch fails before any row is mapped.
                int columnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "workspaceId");
                int columnIndex2 = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int columnIndex3 = CursorUtil.getColumnIndexOrThrow(cursor, "botUserId");
                int columnIndex4 = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                int columnIndex5 = CursorUtil.getColumnIndexOrThrow(cursor, "displayName");
                int columnIndex6 = CursorUtil.getColumnIndexOrThrow(cursor, "bot");
                int columnIndex7 = CursorUtil.getColumnIndexOrThrow(cursor, "botTitle");
                int columnIndex8 = CursorUtil.getColumnIndexOrThrow(cursor, "shortcuts");
                int columnIndex9 = CursorUtil.getColumnIndexOrThrow(cursor, "slashCommands");
                int columnIndex10 = CursorUtil.getColumnIndexOrThrow(cursor, "avatar");
                int columnIndex11 = CursorUtil.getColumnIndexOrThrow(cursor, "avatarFullSize");
                int columnIndex12 = CursorUtil.getColumnIndexOrThrow(cursor, "published");
                int columnIndex13 = CursorUtil.getColumnIndexOrThrow(cursor, "listingUrl");
                int columnIndex14 = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
                AppEntity result = null;
                // Only the first row is mapped and any further rows are ignored; an empty cursor
                // leaves result null.
                if (cursor.moveToFirst()) {
                    // The two avatar columns are checked with isNull and may be null, while the
                    // other strings are read directly; bot and published are true for any nonzero
                    // value, so 2 gives true and 0 gives false.
                    var result_1 = new AppEntity(
                            cursor.getString(columnIndex),
                            cursor.getString(columnIndex2),
                            cursor.getString(columnIndex3),
                            cursor.getString(columnIndex4),
                            cursor.getString(columnIndex5),
                            cursor.getInt(columnIndex6) != 0,
                            cursor.getString(columnIndex7),
                            builder.shortcutConverter.parse(cursor.getString(columnIndex8)),
                            builder.slashCommandConverter.parse(cursor.getString(columnIndex9)),
                            cursor.isNull(columnIndex10) ? null : cursor.getString(columnIndex10),
                            cursor.isNull(columnIndex11) ? null : cursor.getString(columnIndex11),
                            cursor.getInt(columnIndex12) != 0,
                            cursor.getString(columnIndex13),
                            cursor.getString(columnIndex14));
                    result=result_1;
                }
                db.setTransactionSuccessful();
                return result;
            } finally {
                // This inner finally runs before the outer one, so the cursor is closed before
                // endTransaction.
                cursor.close();
            }
        } finally {
            db.endTransaction();
        }

    }
    @Override
    public void finalize() {
        // Because release happens only here, one instance can run call repeatedly with the same
        // query until it is collected.
        query.release();
    }
}
