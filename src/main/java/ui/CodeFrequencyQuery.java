package ui;

import android.database.Cursor;

import app.entities.FrequentEmojiCodeEntity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Reads frequent emoji codes inside a transaction. Each row becomes one entity, and an empty
 * result gives an empty list.
 */
public final class CodeFrequencyQuery implements Callable {
    public final androidx.room.z_2 statement;
    public final EmojiDao emojiDao;

    public CodeFrequencyQuery(EmojiDao emojiDao, androidx.room.z_2 statement) {
        this.emojiDao = emojiDao;
        this.statement = statement;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        androidx.room.v_2 db = this.emojiDao.db;
        db.beginTransaction();
        try {
            Cursor cursor = a5.b_2.b(db, this.statement, false);
            try {
                int workspaceIdIndex = a5.a_2.b(cursor, "workspaceId");
                int codeIndex = a5.a_2.b(cursor, "code");
                int frequencyIndex = a5.a_2.b(cursor, "frequency");
                ArrayList arrayList = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    // frequency is read as a double, not an integer count.
                    arrayList.add(new FrequentEmojiCodeEntity(cursor.getString(workspaceIdIndex), cursor.getString(codeIndex), cursor.getDouble(frequencyIndex)));
                }
                // Marked successful before the return value leaves. Both finally blocks still run
                // afterwards, with the cursor closing before the transaction ends.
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
        this.statement.i();
    }
}
