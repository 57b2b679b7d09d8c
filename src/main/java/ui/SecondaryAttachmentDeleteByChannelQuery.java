/*
 * Supplies the SQL for a reusable Room statement that deletes one channel's secondary_attachment
 * rows whose addedAt is below a bound cutoff.
 */
package ui;

import androidx.room.SharedSQLiteStatement;

public final class SecondaryAttachmentDeleteByChannelQuery extends SharedSQLiteStatement {
  protected SecondaryAttachmentDeleteByChannelQuery() {
    super(null);
  }

  @Override
  public final String createQuery() {
    // Index 1 takes the channelId and index 2 the cutoff; a row whose addedAt equals the cutoff is
    // kept.
    String _query = "\n    DELETE FROM \n      secondary_attachment \n    WHERE \n      channelId = ? \n      AND addedAt < ?\n    ";
    return _query;
  }
}
