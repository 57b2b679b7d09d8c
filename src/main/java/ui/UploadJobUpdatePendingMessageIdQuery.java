/*
 * Supplies SQL that re-points upload_job rows from one pendingMessageId to another; index 1 takes
 * the new id and index 2 the old one.
 */
package ui;

import androidx.room.SharedSQLiteStatement;

public final class UploadJobUpdatePendingMessageIdQuery extends SharedSQLiteStatement {
  protected UploadJobUpdatePendingMessageIdQuery() {
    super(null);
  }

  @Override
  public final String createQuery() {
    String _query = "UPDATE upload_job SET pendingMessageId=? WHERE pendingMessageId=?";
    return _query;
  }
}
