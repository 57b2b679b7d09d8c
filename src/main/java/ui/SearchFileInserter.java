/*
 * Insertion adapter whose SQL writes search_file rows with INSERT OR REPLACE, so a row with a
 * clashing key is overwritten rather than rejected.
 */
package ui;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.EntityInsertionAdapter;

import app.entities.SearchFileEntity;

public final class SearchFileInserter extends EntityInsertionAdapter {
    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `search_file` (`fileId`,`isDeleted`) VALUES (?,?)";
    }

    protected SearchFileInserter() {
        super(null);
    }

    @Override
    public final void bind(SupportSQLiteStatement supportStatement, Object o) {
        ((SearchFileEntity) o).getClass();
        supportStatement.bindString(1, null);
        supportStatement.bindLong(2, 0);
    }
}
