/*
 * Room shared statement that deletes one search_recent_query row, with the row id bound to its
 * only placeholder.
 */
package ui;

import androidx.room.SharedSQLiteStatement;

public final class DeleteRecentQueryStatement extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM search_recent_query WHERE id=?";
    }

    protected DeleteRecentQueryStatement() {
        super(null);
    }
}
