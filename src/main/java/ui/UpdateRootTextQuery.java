package ui;

import androidx.room.d0_2;

public final class UpdateRootTextQuery extends d0_2 {
   @Override
   public String b() {
      // Binds the text, then the thread root, then the workspace. Only replies also sent to the
      // channel change.
      return "UPDATE message SET rootMessageText = ? \n            WHERE threadRootId == "
              + "? AND workspaceId == ? AND replySentToChannel == 1";
   }

   protected UpdateRootTextQuery() {
      super(null);
   }
}
