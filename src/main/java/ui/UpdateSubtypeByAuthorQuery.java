package ui;

import androidx.room.d0_2;

public final class UpdateSubtypeByAuthorQuery extends d0_2 {
   @Override
   public String b() {
      // Parameters are the new subtype, workspaceId, the current subtype and author. This retags
      // all of that author's matching messages.
      return "\n    UPDATE \n      message \n    SET \n      subtype=?\n    WHERE \n      workspaceId=?\n      AND subtype=?\n      AND author=?\n    ";
   }

   protected UpdateSubtypeByAuthorQuery() {
      super(null);
   }
}
