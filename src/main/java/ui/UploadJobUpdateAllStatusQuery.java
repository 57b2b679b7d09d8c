/*
 * Supplies SQL that sets one bound status on every upload_job row, because the UPDATE has no WHERE
 * clause.
 */
package ui;

import androidx.room.SharedSQLiteStatement;

public final class UploadJobUpdateAllStatusQuery extends SharedSQLiteStatement {
  protected UploadJobUpdateAllStatusQuery() {
    super(null);
  }

  @Override
  public final String createQuery() {
    String _query = "UPDATE upload_job SET status=?";
    return _query;
  }
}
