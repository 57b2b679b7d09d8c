/*
 * Reusable Room statement that deletes the call rows whose channelId equals its single bound
 * parameter.
 */
package app.database.dao;

import androidx.room.SharedSQLiteStatement;

public final class CallChannelDeleteQuery extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM call WHERE channelId=?";
    }

    protected CallChannelDeleteQuery() {
        super(null);
    }
}
