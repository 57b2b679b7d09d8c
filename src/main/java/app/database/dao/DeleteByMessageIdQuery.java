/*
 * SQL that deletes every remote_file row whose messageId matches the single bound string
 * parameter.
 */
package app.database.dao;

import androidx.room.SharedSQLiteStatement;

public final class DeleteByMessageIdQuery extends SharedSQLiteStatement {
  protected DeleteByMessageIdQuery() {
    super(null);
  }

  @Override
  public final String createQuery() {
    return "DELETE FROM remote_file WHERE messageId=?";
  }
}
