/*
 * Room shared statement that deletes the message_reminder rows whose reminderId equals its bound
 * parameter.
 */
package ui;

import androidx.room.SharedSQLiteStatement;

public final class DeleteReminderStatement extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM message_reminder WHERE reminderId=?";
    }

    protected DeleteReminderStatement() {
        super(null);
    }
}
