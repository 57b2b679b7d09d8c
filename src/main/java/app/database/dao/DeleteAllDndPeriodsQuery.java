/*
 * Holds Room's shared SQL that deletes every row of dnd_period; the statement binds no arguments.
 */
package app.database.dao;

import androidx.room.SharedSQLiteStatement;

public final class DeleteAllDndPeriodsQuery extends SharedSQLiteStatement {
    protected DeleteAllDndPeriodsQuery() {
        super(null);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM dnd_period";
    }
}
