/*
 * Dagger factory that returns a DAO from the database wrapped by AlriliaDatabaseProvider, picked
 * by the caseIndex fixed at construction: 0 channelSectionDao, 1 pinnedMessagesDao, 2
 * userGroupDao, 3 filesDao, and any other value threadsDao. Each call reaches through
 * database.database, so that inner field must be set before get() runs.
 */
package app.db.migrations;


public final class ThreadDaoProvider implements dagger.internal.Factory {
   public final int caseIndex;
   public final AlriliaDatabaseProvider database;
   public ThreadDaoProvider(AlriliaDatabaseProvider database, int caseIndex) {
      this.caseIndex = caseIndex;
      this.database = database;
   }
   @java.lang.Override
   public final java.lang.Object get() {
      switch(this.caseIndex) {
         case 0: {
            var channelSectionDao = database.database.channelSectionDao();
            // checkNotNullFromProvides throws when the DAO is null, so a null never reaches the
            // caller.
            dagger.internal.Preconditions.checkNotNullFromProvides(channelSectionDao);
            return channelSectionDao;
         }
         case 1: {
            var pinnedMessagesDao = database.database.pinnedMessagesDao();
            dagger.internal.Preconditions.checkNotNullFromProvides(pinnedMessagesDao);
            return pinnedMessagesDao;
         }
         case 2: {
            var userGroupDao = database.database.userGroupDao();
            dagger.internal.Preconditions.checkNotNullFromProvides(userGroupDao);
            return userGroupDao;
         }
         case 3: {
            var filesDao = database.database.filesDao();
            dagger.internal.Preconditions.checkNotNullFromProvides(filesDao);
            return filesDao;
         }
         default: {
            var threadsDao = database.database.threadsDao();
            dagger.internal.Preconditions.checkNotNullFromProvides(threadsDao);
            return threadsDao;
         }
      }
   }
}
