/*
 * Supplies Room's shared statement that deletes every message_reminder row whose reminderId equals
 * the value bound to its single parameter.
 */
package app.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteReminderByIdStatement extends SharedSQLiteStatement {
  @Override
  public final String createQuery() {
    return "DELETE FROM message_reminder WHERE reminderId=?";
  }

  protected DeleteReminderByIdStatement(RoomDatabase database) {
    super(database);
  }
}
