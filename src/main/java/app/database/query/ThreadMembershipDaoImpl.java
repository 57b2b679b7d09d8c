/*
 * Writes the thread_membership table, which pairs a message's thread with the users in it, through
 * Room. Inserts go through membershipAdapter and replace any conflicting row. Deletes run by
 * channel, message, user list or workspace. Every write runs on the write path through
 * CoroutinesRoom.execute, either inline here or in callable classes that are handed this DAO
 * together with their arguments.
 */
package app.database.query;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.threads2.ThreadMembershipEntity;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room data access for the thread_membership table: which users follow the thread of a message.
 */
public final class ThreadMembershipDaoImpl implements ThreadsMembershipDao {
   public final RoomDatabase database;

   /**
    * INSERT OR REPLACE overwrites a conflicting row; all four columns bind as strings, so each
    * getter must return a non-null value.
    */
   public final EntityInsertionAdapter<ThreadMembershipEntity> membershipAdapter;

   public final SharedSQLiteStatement channelDeleteStatement;

   public final SharedSQLiteStatement messageDeleteStatement;

   public ThreadMembershipDaoImpl(RoomDatabase database) {
      this.database = database;
      this.membershipAdapter = new EntityInsertionAdapter<ThreadMembershipEntity>(database) {
         @Override
         protected String createQuery() {
            return "INSERT OR REPLACE INTO `thread_membership` (`workspaceId`,`channelId`,`messageId`,`userId`) VALUES (?,?,?,?)";
         }

         @Override
         protected void bind(SupportSQLiteStatement statement, ThreadMembershipEntity entity) {
            statement.bindString(1, entity.getWorkspaceId());
            statement.bindString(2, entity.getChannelId());
            statement.bindString(3, entity.getMessageId());
            statement.bindString(4, entity.getUserId());
         }
      };
      // The channel-wide delete statement is defined in ThreadMembershipChannelDeleteStatement.
      this.channelDeleteStatement = new ThreadMembershipChannelDeleteStatement(database);
      this.messageDeleteStatement = new SharedSQLiteStatement(database) {
         @Override
         protected String createQuery() {
            return "DELETE FROM thread_membership WHERE messageId = ?";
         }
      };
   }

   @Override
   public final Object upsertThreads(ThreadMembershipEntity[] threads, Continuation<? super Unit> continuation) {
      // The membership entities go to ThreadMembershipBatchDeleteCallable, which receives this DAO
      // as well.
      return CoroutinesRoom.execute(database, true, new ThreadMembershipBatchDeleteCallable(this, threads), continuation);
   }

   /**
    * Removes every membership row of the channel.
    */
   @Override
   public final Object saveThread(String channelId, Continuation<? super Unit> continuation) {
      return CoroutinesRoom.execute(database, true, new ThreadMembershipChannelDeleteCallable(this, channelId), continuation);
   }

   @Override
   public final Object deleteThreads(final String messageId, Continuation<? super Unit> continuation) {
      return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
         @Override
         public Unit call() {
            // The shared statement is taken here and returned in the outer finally, even when the
            // delete throws.
            final SupportSQLiteStatement statement = messageDeleteStatement.acquire();
            statement.bindString(1, messageId);
            try {
               database.beginTransaction();
               try {
                  statement.executeUpdateDelete();
                  database.setTransactionSuccessful();
                  return Unit.INSTANCE;
               } finally {
                  database.endTransaction();
               }
            } finally {
               messageDeleteStatement.release(statement);
            }
         }
      }, continuation);
   }

   @Override
   public final Object saveThreadList(String messageId, List<String> userIds, Continuation<? super Unit> continuation) {
      // Both the user ids and the message id go to ThreadMembershipUsersDeleteCallable, which does
      // the removal.
      return CoroutinesRoom.execute(database, true, new ThreadMembershipUsersDeleteCallable(this, userIds, messageId), continuation);
   }

   /**
    * Deletes the rows of the workspace.
    */
   @Override
   public final Object deleteByWorkspaceId(final String workspaceId, Continuation<? super Unit> continuation) {
      return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
         @Override
         public Unit call() {
            // Compiled anew on each call instead of being kept as a shared statement; the work
            // still runs inside a transaction.
            final SupportSQLiteStatement _stmt = database.compileStatement("DELETE FROM thread_membership WHERE workspaceId = ?");
            _stmt.bindString(1, workspaceId);
            database.beginTransaction();
            try {
               _stmt.executeUpdateDelete();
               database.setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               database.endTransaction();
            }
         }
      }, continuation);
   }
}
