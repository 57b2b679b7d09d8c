package ui;

import androidx.room.d0_2;

public final class UpdateRetryStateQuery extends d0_2 {
   @Override
   public String b() {
      // Sets retryCount, subtype and timestamp together. Bind them first, then workspaceId and
      // messageId.
      return "\n    UPDATE \n      message \n    SET \n      retryCount=?,\n      subtype=?,\n      timestamp=?\n    WHERE \n      workspaceId=?\n      AND "
              + "messageId=?\n    ";
   }

   protected UpdateRetryStateQuery() {
      super(null);
   }
}
