/*
 * Shared Room statement that sets compressedPath on upload_job rows matching an id; bind the path
 * first, then the id.
 */
package app.database.dao;

import androidx.room.SharedSQLiteStatement;

public final class UpdateCompressedPathStatement extends SharedSQLiteStatement {
    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "UPDATE upload_job SET compressedPath=? WHERE id=?";
    }

    protected UpdateCompressedPathStatement() {
        super(null);
    }
}
