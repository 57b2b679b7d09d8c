/*
 * Names the SQL that empties the message_reaction table, with no filter and no bound parameters.
 */
package app.database.dao;

import androidx.room.SharedSQLiteStatement;

public final class DeleteAllReactionsStatement extends SharedSQLiteStatement {
    protected DeleteAllReactionsStatement() {
        super(null);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM message_reaction";
    }
}
