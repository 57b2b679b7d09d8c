package ui;

import androidx.room.d0_2;

public final class DeleteMessageQuery extends d0_2 {
   @Override
   public String b() {
      // Parameters are messageId and then channelId. The row must match both.
      return "DELETE FROM message WHERE messageId=? AND channelId =?";
   }

   protected DeleteMessageQuery() {
      super(null);
   }
}
