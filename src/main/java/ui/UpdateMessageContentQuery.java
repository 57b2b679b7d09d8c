/*
 * Holds a reusable Room statement that replaces one message's content fields; arguments bind text,
 * blocks, edited, replySentToChannel, rootMessageText, workspaceId and messageId in that order.
 */
package ui;

import androidx.room.SharedSQLiteStatement;

public final class UpdateMessageContentQuery extends SharedSQLiteStatement {
   @Override
   public String createQuery() {
      return "\n    UPDATE \n      message \n    SET \n      text=?,\n      blocks=?,\n      edited=?,\n      replySentToChannel=?,\n  "
              + "    rootMessageText=?\n    WHERE \n      workspaceId=?\n      AND messageId=?\n    ";
   }

   protected UpdateMessageContentQuery() {
      super(null);
   }
}
