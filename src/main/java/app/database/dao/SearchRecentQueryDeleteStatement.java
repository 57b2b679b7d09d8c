/*
 * Shared Room statement that deletes the search_recent_query rows whose id equals the value the
 * caller binds to its single placeholder.
 */
package app.database.dao;

import androidx.room.SharedSQLiteStatement;

public final class SearchRecentQueryDeleteStatement extends SharedSQLiteStatement {
    protected SearchRecentQueryDeleteStatement() {
        super(null);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM search_recent_query WHERE id=?";
    }
}
