/*
 * Supplies shared SQL that adds one to frequency on the frequent_emoji row matching a code and
 * workspaceId.
 */
package ui;

import androidx.room.SharedSQLiteStatement;

public final class FrequentEmojiIncrementStatement extends SharedSQLiteStatement {
    protected FrequentEmojiIncrementStatement() {
        super(null);
    }

    @Override
    public final String createQuery() {
        return "UPDATE frequent_emoji SET frequency=frequency+1 WHERE code=? AND workspaceId=?";
    }
}
