/*
 * Holds the shared SQL that deletes a preview_message row matching both a message ID and a
 * workspace ID.
 */
package app.database.dao;

import androidx.room.SharedSQLiteStatement;

public final class PreviewMessageDeleteQuery extends SharedSQLiteStatement {
    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM preview_message WHERE messageId=? AND workspaceId=?";
    }

    protected PreviewMessageDeleteQuery() {
        super(null);
    }
}
