/*
 * Shared Room statement that deletes every upload_job row whose pendingMessageId equals the single
 * bound argument.
 */
package app.database.dao;

import androidx.room.SharedSQLiteStatement;

public final class DeletePendingMessageStatement extends SharedSQLiteStatement {
    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM upload_job WHERE pendingMessageId=?";
    }

    protected DeletePendingMessageStatement() {
        super(null);
    }
}
