/*
 * Supplies Room with a statement that deletes every saved_item row; it has no WHERE clause and
 * binds nothing.
 */
package ui;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

public final class SavedItemDeleteAdapter extends SharedSQLiteStatement {
    @Override // SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM saved_item";
    }

    protected SavedItemDeleteAdapter(RoomDatabase database) {
        super(database);
    }
}
