/*
 * Shared Room statement that adds one to updateMessageFlag on a single message row in a channel,
 * the row a subquery picks from messageIds above a bound value; parameters are bound in the order
 * channel, channel, messageId.
 */
package app.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class IncrementUpdateFlagQuery extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "\n        UPDATE message \n        SET updateMessageFlag = updateMessageFlag + 1 \n        WHERE channelId = ? AND messageId = (\n            SELECT messageId \n            FROM message \n            WHERE channelId = ? AND messageId > ? LIMIT 1\n        )\n        ";
    }

    protected IncrementUpdateFlagQuery(RoomDatabase database) {
        super(database);
    }
}
