/*
 * Loads frequent emoji code rows by running a prepared Room query inside a transaction and turning
 * every row into a FrequentEmojiCodeEntity of workspace id, code and frequency. The query is kept
 * for the object's lifetime and released only in finalize, so call can run more than once.
 */
package ui;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import app.entities.FrequentEmojiCodeEntity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class CodeFrequencyQuery implements Callable {
    public final RoomSQLiteQuery statement;
    public final EmojiDao emojiDao;

    public CodeFrequencyQuery(EmojiDao emojiDao, RoomSQLiteQuery statement) {
        this.emojiDao = emojiDao;
        this.statement = statement;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        RoomDatabase db = this.emojiDao.db;
        db.beginTransaction();
        try {
            Cursor cursor = DBUtil.query(db, this.statement, false);
            try {
                // Column positions are looked up by name once before the loop; a missing column
                // throws before any row is read.
                int workspaceIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "workspaceId");
                int codeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "code");
                int frequencyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "frequency");
                ArrayList arrayList = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    arrayList.add(new FrequentEmojiCodeEntity(cursor.getString(workspaceIdIndex), cursor.getString(codeIndex), cursor.getDouble(frequencyIndex)));
                }
                // Marked successful only after every row is mapped, so a failure while reading
                // ends the transaction without committing.
                db.setTransactionSuccessful();
                return arrayList;
            } finally {
                cursor.close();
            }
        } finally {
            db.endTransaction();
        }
    }

    // Releases the query once this callable is collected
    @Override
    public final void finalize() {
        this.statement.release();
    }
}
