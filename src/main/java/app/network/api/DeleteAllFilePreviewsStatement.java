/*
 * Supplies Room with a fixed, parameterless DELETE on the file_preview table that matches rows by
 * their channelId column.
 */
package app.network.api;

import androidx.room.SharedSQLiteStatement;

public final class DeleteAllFilePreviewsStatement extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM file_preview WHERE channelId=''";
    }

    protected DeleteAllFilePreviewsStatement() {
        super(null);
    }
}
