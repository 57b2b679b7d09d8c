/*
 * Shared Room statement that deletes the upload_job rows whose id equals the one bound argument.
 */
package app.database.dao;

import androidx.room.SharedSQLiteStatement;

public final class DeleteUploadJobStatement extends SharedSQLiteStatement {
    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM upload_job WHERE id=?";
    }

    protected DeleteUploadJobStatement() {
        super(null);
    }
}
