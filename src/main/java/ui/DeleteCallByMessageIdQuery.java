/*
 * Supplies the SQL that deletes every call row whose messageId equals the one bound parameter.
 */
package ui;

import androidx.room.SharedSQLiteStatement;

public final class DeleteCallByMessageIdQuery extends SharedSQLiteStatement {
    protected DeleteCallByMessageIdQuery() {
        super(null);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM call WHERE messageId=?";
    }
}
