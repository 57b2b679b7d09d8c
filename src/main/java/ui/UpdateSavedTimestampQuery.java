package ui;

import androidx.room.d0_2;

public final class UpdateSavedTimestampQuery extends d0_2 {
   @Override
   public String b() {
      // Parameters are the saved time in milliseconds (NULL is allowed), workspaceId and
      // messageId, in that order.
      return "\n    UPDATE \n        message \n    SET \n        savedTimestampMilli=? \n    WHERE workspaceId=? AND messageId=?\n    ";
   }

   protected UpdateSavedTimestampQuery() {
      super(null);
   }
}
