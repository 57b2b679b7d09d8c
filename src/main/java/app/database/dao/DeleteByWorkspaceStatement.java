/*
 * Supplies Room's shared statement that deletes every web_hook row whose workspaceId equals the
 * value bound to its single parameter.
 */
package app.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteByWorkspaceStatement extends SharedSQLiteStatement {
  @Override
  public final String createQuery() {
    return "DELETE FROM web_hook WHERE workspaceId=?";
  }

  protected DeleteByWorkspaceStatement(RoomDatabase database) {
    super(database);
  }
}
