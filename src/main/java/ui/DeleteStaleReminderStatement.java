/*
 * Room shared statement that deletes one channel's message_reminder rows added before a cutoff;
 * parameter 1 binds channelId and parameter 2 the addedAt bound.
 */
package ui;

import androidx.room.SharedSQLiteStatement;

public final class DeleteStaleReminderStatement extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "\n    DELETE FROM \n      message_reminder \n    WHERE \n      channelId = ? \n      AND addedAt < ?\n    ";
    }

    protected DeleteStaleReminderStatement() {
        super(null);
    }
}
