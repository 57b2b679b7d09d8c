/*
 * SQL that sets messageId, parameter one, on every remote_file row whose draftMessageId equals
 * parameter two.
 */
package app.database.dao;

import androidx.room.SharedSQLiteStatement;

public final class UpdateMessageIdQuery extends SharedSQLiteStatement {
  protected UpdateMessageIdQuery() {
    super(null);
  }

  @Override
  public final String createQuery() {
    return "UPDATE remote_file SET messageId=? WHERE draftMessageId=?";
  }
}
