/*
 * Supplies the reusable SQL for a shared statement that deletes every file_preview row whose
 * channelId is the empty string.
 */
package app.filepreview;

import androidx.room.SharedSQLiteStatement;

public final class ClearFilePreviewsQuery extends SharedSQLiteStatement {
   protected ClearFilePreviewsQuery() {
      super(null);
   }

   @Override
   public final String createQuery() {
      return "DELETE FROM file_preview WHERE channelId=''";
   }
}
