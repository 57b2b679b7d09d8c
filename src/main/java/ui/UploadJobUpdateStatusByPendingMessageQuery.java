/*
 * Supplies SQL that sets the status bound at index 1 on all upload_job rows of the
 * pendingMessageId bound at index 2.
 */
package ui;

import androidx.room.SharedSQLiteStatement;

public final class UploadJobUpdateStatusByPendingMessageQuery extends SharedSQLiteStatement {
  protected UploadJobUpdateStatusByPendingMessageQuery() {
    super(null);
  }

  @Override
  public final String createQuery() {
    String _query = "UPDATE upload_job SET status=? WHERE pendingMessageId=?";
    return _query;
  }
}
