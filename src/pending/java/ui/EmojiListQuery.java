/*
 * Reads every row of a prepared Room query into a list of emoji entities, inside a database
 * transaction. Each cursor row maps column by column into one entity, and converters decode the
 * tag list and skin variations from their stored strings. The query object lives as long as this
 * task: it goes back to Room's pool only when the task is finalized, so call can run more than
 * once.
 */
package ui;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import app.entity.StringListTypeConverter;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import app.entities.EmojiEntity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class EmojiListQuery implements Callable<Object> {
    public final RoomSQLiteQuery statement;
    public final EmojiDao dao;

    public EmojiListQuery(EmojiDao dao, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = dao;
        this.statement = roomSQLiteQuery;
    }

    @Override
    public final void finalize() {
        // Releasing at finalization rather than at the end of call keeps the bound query usable
        // for repeated calls.
        this.statement.release();
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        this.dao.__db.beginTransaction();
        try {
            Cursor query = DBUtil.query(this.dao.__db, this.statement, false);
            try {
                // Column positions are looked up by name once, before the loop, so each row is
                // read only by index.
                int columnIndex = CursorUtil.getColumnIndex(query, "workspaceId");
                int columnIndex2 = CursorUtil.getColumnIndex(query, "emojiId");
                int columnIndex3 = CursorUtil.getColumnIndex(query, "alias");
                int columnIndex4 = CursorUtil.getColumnIndex(query, "category");
                int columnIndex5 = CursorUtil.getColumnIndex(query, "image");
                int columnIndex6 = CursorUtil.getColumnIndex(query, "aliasFor");
                int columnIndex7 = CursorUtil.getColumnIndex(query, "isAlias");
                int columnIndex8 = CursorUtil.getColumnIndex(query, "isGif");
                int columnIndex9 = CursorUtil.getColumnIndex(query, "createdAt");
                int columnIndex10 = CursorUtil.getColumnIndex(query, "emoji");
                int columnIndex11 = CursorUtil.getColumnIndex(query, "tags");
                int columnIndex12 = CursorUtil.getColumnIndex(query, "skinTones");
                int columnIndex13 = CursorUtil.getColumnIndex(query, "chosenSkinTone");
                int columnIndex14 = CursorUtil.getColumnIndex(query, "skinVariations");
                // Sized to the row count so the list need not grow; an empty result gives an empty
                // list, never null.
                ArrayList arrayList = new ArrayList(query.getCount());
                while (query.moveToNext()) {
                    String string = query.getString(columnIndex);
                    String string2 = query.getString(columnIndex2);
                    String string3 = query.getString(columnIndex3);
                    String string4 = query.getString(columnIndex4);
                    String string5 = query.getString(columnIndex5);
                    String string6 = query.getString(columnIndex6);
                    boolean z = false;
                    // Integer flags become booleans by testing for nonzero, so a stored 1 or 2
                    // reads as true and only 0 reads as false.
                    boolean z2 = query.getInt(columnIndex7) != 0;
                    if (query.getInt(columnIndex8) != 0) {
                        z = true;
                    }
                    // skinTones is read the same way as the two flags above, as a nonzero test on
                    // an int column.
                    arrayList.add(new EmojiEntity(string, string2, string3, string4, string5, string6, z2, z, query.getLong(columnIndex9), query.getString(columnIndex10), StringListTypeConverter.fromString(query.getString(columnIndex11)), query.getInt(columnIndex12) != 0, query.getString(columnIndex13), this.dao.skinVariationConverter.toSkinVariations(query.getString(columnIndex14))));
                }
                // Success is marked only after every row is built; if any conversion throws, this
                // is skipped and endTransaction rolls back.
                this.dao.__db.setTransactionSuccessful();
                return arrayList;
            } finally {
                query.close();
            }
        } finally {
            this.dao.__db.endTransaction();
        }
    }
}
