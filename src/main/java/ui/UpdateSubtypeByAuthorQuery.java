/*
 * Holds a reusable Room statement that moves all of one author's messages in a workspace from one
 * subtype to another; arguments are new subtype, workspaceId, old subtype, author.
 */
package ui;

import androidx.room.SharedSQLiteStatement;

public final class UpdateSubtypeByAuthorQuery extends SharedSQLiteStatement {
   @Override
   public String createQuery() {
      return "\n    UPDATE \n      message \n    SET \n      subtype=?\n    WHERE \n      workspaceId=?\n      AND subtype=?\n      AND author=?\n    ";
   }

   protected UpdateSubtypeByAuthorQuery() {
      super(null);
   }
}
