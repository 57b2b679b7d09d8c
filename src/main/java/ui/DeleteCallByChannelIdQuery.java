/*
 * Supplies the SQL that deletes every call row whose channelId equals the one bound parameter.
 */
package ui;

import androidx.room.SharedSQLiteStatement;

public final class DeleteCallByChannelIdQuery extends SharedSQLiteStatement {
    protected DeleteCallByChannelIdQuery() {
        super(null);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM call WHERE channelId=?";
    }
}
