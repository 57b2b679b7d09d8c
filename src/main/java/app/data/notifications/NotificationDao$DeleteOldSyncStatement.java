/*
 * Holds the SQL for a Room shared statement that deletes notification_sync rows whose timeMillis
 * is below one bound parameter.
 */
package app.data.notifications;

import androidx.room.SharedSQLiteStatement;

public final class NotificationDao$DeleteOldSyncStatement extends SharedSQLiteStatement {
  @Override
  public final String createQuery() {
    return "DELETE FROM notification_sync WHERE timeMillis<?";
  }

  protected NotificationDao$DeleteOldSyncStatement() {
    super(null);
  }
}
