/*
 * A reusable Room statement that empties the channel table, removing every row in every workspace.
 */
package ui;

import androidx.room.SharedSQLiteStatement;

public final class ChannelDeleteAllQuery extends SharedSQLiteStatement {
    protected ChannelDeleteAllQuery() {
        super(null);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM channel";
    }
}
