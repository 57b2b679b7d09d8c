package ui;

import androidx.room.j_2;
import sqlite.SqlStatement;
import app.threads2.FollowThreadUpdate;

public final class FollowingUpdateAdapter extends j_2 {
   @Override
   public String b() {
      // Only isFollowing changes. messageId is set to the value it is matched on, so the key stays
      // the same.
      return "UPDATE OR ABORT `message` SET `messageId` = ?,`isFollowing` = ? WHERE `messageId` = ?";
   }

   @Override
   public void d(SqlStatement statement, Object entity) {
      FollowThreadUpdate update = (FollowThreadUpdate) entity;
      String messageId = update.messageId;
      statement.bindString(1, messageId);
      boolean isFollowing = update.isFollowing;
      // Written as 1 or 0. This path never writes NULL, unlike the insert adapter.
      statement.bindLong(2, (long) (isFollowing ? 1 : 0));
      statement.bindString(3, update.messageId);
   }

   protected FollowingUpdateAdapter() {
      super(null);
   }
}
