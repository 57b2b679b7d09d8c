package ui;

import androidx.room.d0_2;

public final class UpdateRetryCountQuery extends d0_2 {
   @Override
   public String b() {
      // Parameters are the retry count, workspaceId and messageId, bound in that order.
      return "\n    UPDATE \n      message \n    SET \n      retryCount=?\n    WHERE \n      workspaceId=?\n      AND messageId=?\n    ";
   }

   protected UpdateRetryCountQuery() {
      super(null);
   }
}
