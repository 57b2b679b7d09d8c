/*
 * Holds a Room shared statement that sets broadcastWarningShownTs on every active_user row to one
 * bound value, since the SQL has no WHERE clause.
 */
package activeuser;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class BroadcastWarningResetStatement extends SharedSQLiteStatement {
    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "UPDATE active_user SET broadcastWarningShownTs=?";
    }

    protected BroadcastWarningResetStatement(RoomDatabase database) {
        super(database);
    }
}
