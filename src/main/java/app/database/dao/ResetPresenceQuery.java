/*
 * Sets presence to 0 on every presence_and_status row, the stored form of false that
 * PresenceInsertAdapter's bind writes.
 */
package app.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ResetPresenceQuery extends SharedSQLiteStatement {
    protected ResetPresenceQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "UPDATE presence_and_status SET presence = 0";
    }
}
