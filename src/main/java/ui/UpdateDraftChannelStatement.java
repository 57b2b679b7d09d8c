/*
 * Supplies shared SQL that moves draft_message rows to a new channelId, bound first, for a given
 * localId.
 */
package ui;

import androidx.room.SharedSQLiteStatement;

public final class UpdateDraftChannelStatement extends SharedSQLiteStatement {
    protected UpdateDraftChannelStatement() {
        super(null);
    }

    @Override
    public final String createQuery() {
        return "UPDATE draft_message SET channelId=? WHERE localId=?";
    }
}
