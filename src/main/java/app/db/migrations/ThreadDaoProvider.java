package app.db.migrations;

import app.audio.ComparisonUtils;

/**
 * caseIndex picks the DAO. 0 gives channelSection, 1 pinnedMessages, 2 userGroup, 3 files, and any
 * other value threads.
 */
public final class ThreadDaoProvider implements dn.d_2 {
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
            ComparisonUtils.checkNotNull(channelSectionDao);
            return channelSectionDao;
         }
         case 1: {
            var pinnedMessagesDao = database.database.pinnedMessagesDao();
            ComparisonUtils.checkNotNull(pinnedMessagesDao);
            return pinnedMessagesDao;
         }
         case 2: {
            var userGroupDao = database.database.userGroupDao();
            ComparisonUtils.checkNotNull(userGroupDao);
            return userGroupDao;
         }
         case 3: {
            var filesDao = database.database.filesDao();
            ComparisonUtils.checkNotNull(filesDao);
            return filesDao;
         }
         // Every index outside 0..3 lands here.
         default: {
            var threadsDao = database.database.threadsDao();
            ComparisonUtils.checkNotNull(threadsDao);
            return threadsDao;
         }
      }
   }
}
