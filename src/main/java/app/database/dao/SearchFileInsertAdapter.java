/*
 * Room insertion adapter that turns a SearchFileEntity into one row of search_file. Any existing
 * row with a conflicting key is replaced rather than raising a conflict error.
 */
package app.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.entity.SearchFileEntity;

public final class SearchFileInsertAdapter extends EntityInsertionAdapter {
    protected SearchFileInsertAdapter() {
        super(null);
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        SearchFileEntity searchFileEntity = (SearchFileEntity) obj;
        statement.bindString(1, searchFileEntity.getFileId());
        // SQLite has no boolean column type, so isDeleted is stored as 1 for true and 0 for false.
        statement.bindLong(2, searchFileEntity.isDeleted() ? 1L : 0L);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `search_file` (`fileId`,`isDeleted`) VALUES (?,?)";
    }
}
