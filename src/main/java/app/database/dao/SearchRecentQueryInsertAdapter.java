/*
 * Room insertion adapter that writes a SearchRecentQueryEntity into search_recent_query. It uses
 * INSERT OR REPLACE, so saving an entity whose key already exists overwrites that row instead of
 * failing.
 */
package app.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.entity.SearchRecentQueryEntity;

public final class SearchRecentQueryInsertAdapter extends EntityInsertionAdapter {
    protected SearchRecentQueryInsertAdapter() {
        super(null);
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        SearchRecentQueryEntity searchRecentQueryEntity = (SearchRecentQueryEntity) obj;
        // Bind positions 1 to 3 follow the column order in createQuery (id, workspaceId, query),
        // so the two must change together.
        statement.bindLong(1, searchRecentQueryEntity.getId());
        statement.bindString(2, searchRecentQueryEntity.getWorkspaceId());
        statement.bindString(3, searchRecentQueryEntity.getQuery());
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `search_recent_query` (`id`,`workspaceId`,`query`) VALUES (?,?,?)";
    }
}
