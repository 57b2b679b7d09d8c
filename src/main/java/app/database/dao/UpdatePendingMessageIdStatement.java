/*
 * Shared Room statement that writes a pendingMessageId onto every upload_job row with a given
 * draftMessageId; bind the new pendingMessageId first, then the draftMessageId.
 */
package app.database.dao;

import androidx.room.SharedSQLiteStatement;

public final class UpdatePendingMessageIdStatement extends SharedSQLiteStatement {
    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "UPDATE upload_job SET pendingMessageId=? WHERE draftMessageId=?";
    }

    protected UpdatePendingMessageIdStatement() {
        super(null);
    }
}
