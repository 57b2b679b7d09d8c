/*
 * Supplies Room's shared SQL that deletes a channel's link_preview rows whose addedAt is below a
 * bound cutoff.
 */
package ui;

import androidx.room.SharedSQLiteStatement;

public final class DeleteExpiredLinkPreviewStatement extends SharedSQLiteStatement {
    protected DeleteExpiredLinkPreviewStatement() {
        super(null);
    }

    @Override
    public final String createQuery() {
        return "\n    DELETE FROM \n      link_preview \n    WHERE \n      channelId = ? \n      AND addedAt < ?\n    ";
    }
}
