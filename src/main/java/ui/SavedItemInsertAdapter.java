/*
 * Turns a SavedItemEntity into one saved_item row: createQuery supplies the SQL, and bind fills
 * its two placeholders for each item.
 */
package ui;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.entities.SavedItemEntity;

public final class SavedItemInsertAdapter extends EntityInsertionAdapter {
    @Override
    public final String createQuery() {
        // OR IGNORE skips a row that would break a uniqueness constraint instead of raising an
        // error.
        return "INSERT OR IGNORE INTO `saved_item` (`id`,`savedTimestampMilli`) VALUES (?,?)";
    }

    @Override // EntityInsertionAdapter
    public final void bind(SupportSQLiteStatement stmt, Object item) {
        SavedItemEntity entity = (SavedItemEntity) item;
        stmt.bindString(1, entity.getId());
        stmt.bindLong(2, entity.getSavedTimestampMilli());
    }

    protected SavedItemInsertAdapter(RoomDatabase database) {
        super(database);
    }
}
