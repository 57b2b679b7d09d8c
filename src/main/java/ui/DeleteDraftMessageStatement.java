/*
 * Supplies Room's shared SQL that deletes draft_message rows matching both a bound workspaceId and
 * localId.
 */
package ui;

import androidx.room.SharedSQLiteStatement;

public final class DeleteDraftMessageStatement extends SharedSQLiteStatement {
    protected DeleteDraftMessageStatement() {
        super(null);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM draft_message WHERE workspaceId=? AND localId=?";
    }
}
