/*
 * Supplies the SQL for a reusable Room statement that deletes every upload_job row tied to the
 * pendingMessageId bound at index 1.
 */
package ui;

import androidx.room.SharedSQLiteStatement;

public final class UploadJobDeleteByPendingMessageQuery extends SharedSQLiteStatement {
  protected UploadJobDeleteByPendingMessageQuery() {
    super(null);
  }

  @Override
  public final String createQuery() {
    String _query = "DELETE FROM upload_job WHERE pendingMessageId=?";
    return _query;
  }
}
