package ui;

import androidx.room.EntityInsertionAdapter;

import app.entities.SearchRecentQueryEntity;

public final class SearchRecentQueryInserter extends EntityInsertionAdapter {
    @Override
    public final String createQuery() {
        // OR REPLACE means a row whose key collides with an existing one replaces it instead of
        // failing.
        return "INSERT OR REPLACE INTO `search_recent_query` (`id`,`workspaceId`,`query`) VALUES (?,?,?)";
    }

    protected SearchRecentQueryInserter() {
        super(null);
    }

    @Override
    public final void bind(d5.f_2 supportStatement, Object o) {
        SearchRecentQueryEntity searchRecentQueryEntity = (SearchRecentQueryEntity) o;
        // Bind positions follow the column list: 1 is id, 2 is workspaceId, 3 is query.
        supportStatement.K(1, searchRecentQueryEntity.id);
        supportStatement.m(2, searchRecentQueryEntity.workspaceId);
        supportStatement.m(3, searchRecentQueryEntity.query);
    }
}
