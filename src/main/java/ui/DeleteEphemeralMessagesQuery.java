/*
 * Holds a reusable Room statement that removes every ephemeral message row in all workspaces and
 * channels; it takes no arguments.
 */
package ui;

import androidx.room.SharedSQLiteStatement;

public final class DeleteEphemeralMessagesQuery extends SharedSQLiteStatement {
   @Override
   public String createQuery() {
      return "DELETE FROM message WHERE isEphemeralMessage = '1'";
   }

   protected DeleteEphemeralMessagesQuery() {
      super(null);
   }
}
