/*
 * Deletes the membership rows of a set of users on one message. The SQL is built at call time
 * because the IN list needs one placeholder per user id.
 */
package app.database.query;

import androidx.room.util.StringUtil;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import java.util.List;
import java.util.concurrent.Callable;

public final class ThreadMembershipUsersDeleteCallable implements Callable {
   public final String $messageId;
   public final List $userIds;
   public final ThreadMembershipDaoImpl this$0;

   public ThreadMembershipUsersDeleteCallable(ThreadMembershipDaoImpl dao, List userIds, String messageId) {
      this.this$0 = dao;
      this.$userIds = userIds;
      this.$messageId = messageId;
   }

   @Override
   public final Object call() {
      StringBuilder builder = StringUtil.newStringBuilder().append("DELETE FROM thread_membership WHERE messageId=? AND userId IN (");
      int userCount = this.$userIds.size();
      // For example, three user ids give "... userId IN (?,?,?)". The messageId binds at index 1
      // and the users at 2, 3 and 4, which is why index starts at 2.
      StringUtil.appendPlaceholders(builder, userCount);
      StringBuilder closedBuilder = builder.append(")");
      String query = closedBuilder.toString();
      // The statement is compiled fresh on every call instead of being taken from a shared
      // statement, since its text changes with the list size.
      SupportSQLiteStatement statement = this.this$0.database.compileStatement(query);
      statement.bindString(1, this.$messageId);

      int index = 2;
      // Each element is cast to String. A non-String element fails with ClassCastException before
      // the delete runs.
      for (String userId : (List<String>) this.$userIds) {
         statement.bindString(index, userId);
         index++;
      }

      ThreadMembershipDaoImpl dao = this.this$0;
      RoomDatabase database = dao.database;
      database.beginTransaction();

      try {
         statement.executeUpdateDelete();
         database.setTransactionSuccessful();
         return Unit.INSTANCE;
      } finally {
         database.endTransaction();
      }
   }
}
