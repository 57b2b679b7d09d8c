package ui;

import androidx.room.d0_2;

public final class IncrementUpdateFlagQuery extends d0_2 {
   @Override
   public String b() {
      // Bind channelId twice, then a messageId. This increments updateMessageFlag on one top-level
      // message (empty threadRootId) in that channel whose id compares greater.
      return "\n        UPDATE message \n        SET updateMessageFlag = updateMessageFlag + 1 \n        WHERE channelId = ? AND "
              + "messageId = (\n            SELECT messageId \n            FROM message \n            WHERE channelId = ? AND messageId > ? AND threadRootId "
              + "= '' LIMIT 1\n        )\n        ";
   }

   protected IncrementUpdateFlagQuery() {
      super(null);
   }
}
