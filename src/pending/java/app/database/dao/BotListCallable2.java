/*
 * Reads every row of a prepared Room query inside a database transaction and turns each row into
 * an AppEntity, returning them as an ArrayList. Column positions are found by name once, then each
 * row is read by position. The shortcuts and slashCommands columns hold strings that the owning
 * BotDao's converters turn into Shortcut and SlashCommand lists. The cursor is closed and the
 * query released in one finally block, so each call both uses up and gives back the query.
 */
package app.database.dao;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import app.entity.AppEntity;

import com.alrilia.feature.database.model.Shortcut;
import com.alrilia.feature.database.model.SlashCommand;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class BotListCallable2 implements Callable {
    public final BotDao owner;
    public final RoomSQLiteQuery query;

    public BotListCallable2(BotDao botDao, RoomSQLiteQuery sqlQuery) {
        this.owner = botDao;
        this.query = sqlQuery;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        RoomSQLiteQuery query = this.query;
        BotDao botDao = this.owner;
        RoomDatabase database = botDao.database;
        // The transaction opens before the query runs. If mapping throws, setTransactionSuccessful
        // is skipped, and the outer finally still ends the transaction.
        database.beginTransaction();
        try {
            Cursor query2 = DBUtil.query(database, query, false);
            try {
                // Each lookup throws if the result lacks that column, before any row is read.
                int columnIndex = CursorUtil.getColumnIndexOrThrow(query2, "workspaceId");
                int columnIndex2 = CursorUtil.getColumnIndexOrThrow(query2, "id");
                int columnIndex3 = CursorUtil.getColumnIndexOrThrow(query2, "botUserId");
                int columnIndex4 = CursorUtil.getColumnIndexOrThrow(query2, "name");
                int columnIndex5 = CursorUtil.getColumnIndexOrThrow(query2, "displayName");
                int columnIndex6 = CursorUtil.getColumnIndexOrThrow(query2, "bot");
                int columnIndex7 = CursorUtil.getColumnIndexOrThrow(query2, "botTitle");
                int columnIndex8 = CursorUtil.getColumnIndexOrThrow(query2, "shortcuts");
                int columnIndex9 = CursorUtil.getColumnIndexOrThrow(query2, "slashCommands");
                int columnIndex10 = CursorUtil.getColumnIndexOrThrow(query2, "avatar");
                int columnIndex11 = CursorUtil.getColumnIndexOrThrow(query2, "avatarFullSize");
                int columnIndex12 = CursorUtil.getColumnIndexOrThrow(query2, "published");
                int columnIndex13 = CursorUtil.getColumnIndexOrThrow(query2, "listingUrl");
                int columnIndex14 = CursorUtil.getColumnIndexOrThrow(query2, "createdAt");
                // The list is sized to the row count up front, and a query with no rows returns an
                // empty list, never null.
                ArrayList arrayList = new ArrayList(query2.getCount());
                while (query2.moveToNext()) {
                    String string = query2.getString(columnIndex);
                    String string2 = query2.getString(columnIndex2);
                    String string3 = query2.getString(columnIndex3);
                    String string4 = query2.getString(columnIndex4);
                    String string5 = query2.getString(columnIndex5);
                    // The bot flag is stored as an integer: 0 gives false, and any other value,
                    // such as 1 or 2, gives true.
                    boolean z = false;
                    if (query2.getInt(columnIndex6) != 0) {
                        z = true;
                    }
                    String string6 = query2.getString(columnIndex7);
                    List<Shortcut> convert = botDao.shortcutConverter.convert(query2.getString(columnIndex8));
                    List<SlashCommand> convert2 = botDao.slashCommandConverter.convert(query2.getString(columnIndex9));
                    // Only avatar and avatarFullSize are checked for SQL NULL; the other text
                    // columns are passed straight from getString.
                    String string7 = query2.isNull(columnIndex10) ? null : query2.getString(columnIndex10);
                    String string8 = query2.isNull(columnIndex11) ? null : query2.getString(columnIndex11);
                    boolean z2 = query2.getInt(columnIndex12) != 0;
                    String string9 = query2.getString(columnIndex13);
                    String string10 = query2.getString(columnIndex14);
                    arrayList.add(new AppEntity(string, string2, string3, string4, string5, z, string6, convert, convert2, string7, string8, z2, string9, string10));
                }
                database.setTransactionSuccessful();
                return arrayList;
            } finally {
                // The cursor closes before the query is released, and both steps run whether the
                // loop finishes or throws.
                query2.close();
                query.release();
            }
        } finally {
            database.endTransaction();
        }
    }
}
