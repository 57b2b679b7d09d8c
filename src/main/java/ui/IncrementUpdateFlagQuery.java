/*
 * Holds a reusable Room statement that adds 1 to updateMessageFlag on one message of a channel
 * that comes after a given messageId.
 */
package ui;

import androidx.room.SharedSQLiteStatement;

public final class IncrementUpdateFlagQuery extends SharedSQLiteStatement {
   @Override
   public String createQuery() {
      // Arguments are channelId, channelId again for the subquery, then messageId; the subquery
      // only matches rows whose threadRootId is the empty string, and if it finds none it yields
      // NULL, which equals nothing, so no row changes.
      return "\n        UPDATE message \n        SET updateMessageFlag = updateMessageFlag + 1 \n        WHERE channelId = ? AND "
              + "messageId = (\n            SELECT messageId \n            FROM message \n            WHERE channelId = ? AND messageId > ? AND threadRootId "
              + "= '' LIMIT 1\n        )\n        ";
   }

   protected IncrementUpdateFlagQuery() {
      super(null);
   }
}
