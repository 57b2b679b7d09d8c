/*
 * Supplies the SQL for a reusable Room statement that deletes the one upload_job row whose id is
 * bound at index 1.
 */
package ui;

import androidx.room.SharedSQLiteStatement;

public final class UploadJobDeleteByIdQuery extends SharedSQLiteStatement {
  protected UploadJobDeleteByIdQuery() {
    super(null);
  }

  @Override
  public final String createQuery() {
    String _query = "DELETE FROM upload_job WHERE id=?";
    return _query;
  }
}
