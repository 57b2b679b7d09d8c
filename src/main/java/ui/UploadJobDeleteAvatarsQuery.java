/*
 * Supplies a fixed delete for upload_job rows of type AVATAR whose channelId is the empty literal;
 * it takes no bound arguments.
 */
package ui;

import androidx.room.SharedSQLiteStatement;

public final class UploadJobDeleteAvatarsQuery extends SharedSQLiteStatement {
  protected UploadJobDeleteAvatarsQuery() {
    super(null);
  }

  @Override
  public final String createQuery() {
    String _query = "DELETE FROM upload_job WHERE channelId = '' AND uploadType = 'AVATAR'";
    return _query;
  }
}
