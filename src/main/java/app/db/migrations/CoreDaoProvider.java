package app.db.migrations;

import app.audio.ComparisonUtils;

/**
 * caseIndex picks the DAO. 0 gives activeUser, 1 integrations, 2 savedItems, 3 channels, 4
 * filesPreview, and any other value threadsUnread.
 */
public final class CoreDaoProvider implements dn.d_2 {
   public final int caseIndex;
   public final AlriliaDatabaseProvider database;
   public CoreDaoProvider(AlriliaDatabaseProvider database, int caseIndex) {
      this.caseIndex = caseIndex;
      this.database = database;
   }
   @Override
   public final java.lang.Object get() {
      switch(this.caseIndex) {
         case 0: {
            // The inner database is read on every call, so it must be set before the first get()
            // or this throws NullPointerException.
            var activeUserDao = database.database.activeUserDao();
            ComparisonUtils.checkNotNull(activeUserDao);
            return activeUserDao;
         }
         case 1: {
            var integrationsDao = database.database.integrationsDao();
            ComparisonUtils.checkNotNull(integrationsDao);
            return integrationsDao;
         }
        case 2: {
            var savedItemsDao = database.database.savedItemsDao();
            ComparisonUtils.checkNotNull(savedItemsDao);
            return savedItemsDao;
        }
        case 3: {
            var channelsDao = database.database.channelsDao();
            ComparisonUtils.checkNotNull(channelsDao);
            return channelsDao;
        }
        case 4: {
            var filesPreviewDao = database.database.filesPreviewDao();
            ComparisonUtils.checkNotNull(filesPreviewDao);
            return filesPreviewDao;
        }
        // Every index outside 0..4 lands here.
        default: {
            var threadsUnreadDao = database.database.threadsUnreadDao();
            ComparisonUtils.checkNotNull(threadsUnreadDao);
            return threadsUnreadDao;
        }
      }
   }
}
