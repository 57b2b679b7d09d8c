/*
 * Supplies SQL that sets the status bound at index 1 on the upload_job row whose id is bound at
 * index 2.
 */
package ui;

import androidx.room.SharedSQLiteStatement;

public final class UploadJobUpdateStatusByIdQuery extends SharedSQLiteStatement {
  protected UploadJobUpdateStatusByIdQuery() {
    super(null);
  }

  @Override
  public final String createQuery() {
    String _query = "UPDATE upload_job SET status=? WHERE id=?";
    return _query;
  }
}
