/*
 * Holds a shared Room UPDATE that moves remote_file rows from one messageId to another.
 */
package ui;

import androidx.room.SharedSQLiteStatement;

public final class UpdateMessageIdStatement extends SharedSQLiteStatement {
  @Override
  public String createQuery() {
    return "UPDATE remote_file SET messageId=? WHERE messageId=?";
  }

  protected UpdateMessageIdStatement() {
    super(null);
  }
}
