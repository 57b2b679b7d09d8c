/*
 * Supplies reusable SQL that deletes the file_preview_cache rows of one channel; its single
 * placeholder takes the channelId at parameter position 1.
 */
package app.filepreview;

import androidx.room.SharedSQLiteStatement;

public final class DeleteCacheByChannelQuery extends SharedSQLiteStatement {
   protected DeleteCacheByChannelQuery() {
      super(null);
   }

   @Override
   public final String createQuery() {
      return "DELETE FROM file_preview_cache WHERE channelId=?";
   }
}
