/*
 * Sets presence to 0 on every presence_and_status row with nothing to bind; the given RoomDatabase
 * is handed to the shared-statement base.
 */
package ui;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ResetPresenceQuery extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "UPDATE presence_and_status SET presence = 0";
    }

    protected ResetPresenceQuery(RoomDatabase database) {
        super(database);
    }
}
