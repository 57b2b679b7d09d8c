/*
 * Insertion adapter for search_recent_query rows; INSERT OR REPLACE means a row whose id already
 * exists is overwritten instead of failing the insert.
 */
package ui;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.EntityInsertionAdapter;

import app.entities.SearchRecentQueryEntity;

public final class SearchRecentQueryInserter extends EntityInsertionAdapter {
    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `search_recent_query` (`id`,`workspaceId`,`query`) VALUES (?,?,?)";
    }

    protected SearchRecentQueryInserter() {
        super(null);
    }

    @Override
    public final void bind(SupportSQLiteStatement supportStatement, Object o) {
        // The cast throws ClassCastException for any other type; placeholders 1 to 3 follow the
        // column order id, workspaceId, query in the SQL.
        SearchRecentQueryEntity searchRecentQueryEntity = (SearchRecentQueryEntity) o;
        supportStatement.bindLong(1, searchRecentQueryEntity.getId());
        supportStatement.bindString(2, searchRecentQueryEntity.getWorkspaceId());
        supportStatement.bindString(3, searchRecentQueryEntity.getQuery());
    }
}
