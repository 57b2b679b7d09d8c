/*
 * Supplies SQL that moves a pending message's upload_job rows to a new status, touching only rows
 * now FAILED; status binds first, then pendingMessageId.
 */
package ui;

import androidx.room.SharedSQLiteStatement;

public final class UploadJobUpdateFailedStatusQuery extends SharedSQLiteStatement {
  protected UploadJobUpdateFailedStatusQuery() {
    super(null);
  }

  @Override
  public final String createQuery() {
    String _query = "UPDATE upload_job SET status=? WHERE pendingMessageId=? AND status=='FAILED'";
    return _query;
  }
}
