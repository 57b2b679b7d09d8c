package ui;

import androidx.room.d0_2;

public final class UpdateSubtypeQuery extends d0_2 {
   @Override
   public String b() {
      // Parameters are the new subtype, workspaceId and messageId. Only one message changes.
      return "\n    UPDATE \n      message \n    SET \n      subtype=?\n    WHERE \n      workspaceId=?\n      AND messageId=?\n    ";
   }

   protected UpdateSubtypeQuery() {
      super(null);
   }
}
