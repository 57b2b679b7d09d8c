/*
 * Reusable Room statement that deletes the link_preview rows whose channelId equals its single
 * bound parameter.
 */
package app.database.dao;

import androidx.room.SharedSQLiteStatement;

public final class LinkPreviewDeleteQuery extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM link_preview WHERE channelId=?";
    }

    protected LinkPreviewDeleteQuery() {
        super(null);
    }
}
