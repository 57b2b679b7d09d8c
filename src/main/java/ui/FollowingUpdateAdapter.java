/*
 * Binds a FollowThreadUpdate into a Room UPDATE that changes only the isFollowing flag of the
 * message row with the same messageId. Room's EntityDeletionOrUpdateAdapter takes the SQL from
 * createQuery and calls bind once for each entity it is given.
 */
package ui;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.threads2.FollowThreadUpdate;

public final class FollowingUpdateAdapter extends EntityDeletionOrUpdateAdapter {
   @Override
   public String createQuery() {
      // messageId is written back with the same value it is matched on, so only isFollowing
      // changes; OR ABORT backs out this one statement on a constraint violation.
      return "UPDATE OR ABORT `message` SET `messageId` = ?,`isFollowing` = ? WHERE `messageId` = ?";
   }

   @Override
   public void bind(SupportSQLiteStatement statement, Object entity) {
      FollowThreadUpdate update = (FollowThreadUpdate) entity;
      String messageId = update.getMessageId();
      statement.bindString(1, messageId);
      boolean isFollowing = update.isFollowing();
      // SQLite has no boolean type: true is stored as 1 and false as 0.
      statement.bindLong(2, (long) (isFollowing ? 1 : 0));
      // Argument 3 feeds the WHERE clause and is the same id as argument 1.
      statement.bindString(3, update.getMessageId());
   }

   protected FollowingUpdateAdapter() {
      super(null);
   }
}
