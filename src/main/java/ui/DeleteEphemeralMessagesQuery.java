package ui;

import androidx.room.d0_2;

public final class DeleteEphemeralMessagesQuery extends d0_2 {
   @Override
   public String b() {
      // Removes every ephemeral message in all workspaces and channels. It takes no parameters.
      return "DELETE FROM message WHERE isEphemeralMessage = '1'";
   }

   protected DeleteEphemeralMessagesQuery() {
      super(null);
   }
}
