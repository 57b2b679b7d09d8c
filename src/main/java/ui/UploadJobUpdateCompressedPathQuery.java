/*
 * Supplies SQL that stores the compressedPath bound at index 1 on the upload_job row whose id is
 * bound at index 2.
 */
package ui;

import androidx.room.SharedSQLiteStatement;

public final class UploadJobUpdateCompressedPathQuery extends SharedSQLiteStatement {
  protected UploadJobUpdateCompressedPathQuery() {
    super(null);
  }

  @Override
  public final String createQuery() {
    String _query = "UPDATE upload_job SET compressedPath=? WHERE id=?";
    return _query;
  }
}
