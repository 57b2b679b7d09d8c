/*
 * Shared Room statement that deletes every dynamic_menu row for one workspaceId, which the caller
 * binds as parameter 1.
 */
package ui;

import androidx.room.SharedSQLiteStatement;

public final class DeleteDynamicMenuStatement extends SharedSQLiteStatement {

  protected DeleteDynamicMenuStatement() {
    super(null);
  }

  @Override
  public final String createQuery() {
    return "DELETE FROM dynamic_menu WHERE workspaceId=?";
  }
}
