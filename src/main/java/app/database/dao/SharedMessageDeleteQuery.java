/*
 * SQL that deletes all shared_message rows whose sharedInChannelId equals the single bound
 * parameter.
 */
package app.database.dao;

import androidx.room.SharedSQLiteStatement;

public final class SharedMessageDeleteQuery extends SharedSQLiteStatement {
  protected SharedMessageDeleteQuery() {
    super(null);
  }

  @Override
  public final String createQuery() {
    return "DELETE FROM shared_message WHERE sharedInChannelId=?";
  }
}
