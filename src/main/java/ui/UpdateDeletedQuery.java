package ui;

import androidx.room.d0_2;

public final class UpdateDeletedQuery extends d0_2 {
   @Override
   public String b() {
      // Parameters are the deleted flag, workspaceId and messageId. This flags the row and does
      // not remove it.
      return "\n    UPDATE \n      message \n    SET \n      deleted=?\n    WHERE \n      workspaceId=?\n      AND messageId=?\n    ";
   }

   protected UpdateDeletedQuery() {
      super(null);
   }
}
