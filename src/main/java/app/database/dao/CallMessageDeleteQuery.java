/*
 * Reusable Room statement that deletes the call rows whose messageId equals its single bound
 * parameter.
 */
package app.database.dao;

import androidx.room.SharedSQLiteStatement;

public final class CallMessageDeleteQuery extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM call WHERE messageId=?";
    }

    protected CallMessageDeleteQuery() {
        super(null);
    }
}
