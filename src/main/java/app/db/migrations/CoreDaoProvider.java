/*
 * Dagger factory that hands out one DAO from the database held by an AlriliaDatabaseProvider,
 * picked by the caseIndex fixed at construction: 0 activeUserDao, 1 integrationsDao, 2
 * savedItemsDao, 3 channelsDao, 4 filesPreviewDao, and any other value threadsUnreadDao. Each
 * get() asks the database for the DAO again. It then checks the DAO with
 * Preconditions.checkNotNullFromProvides, which throws when a provision returns null.
 */
package app.db.migrations;


public final class CoreDaoProvider implements dagger.internal.Factory {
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
            var activeUserDao = database.database.activeUserDao();
            // Because of this check, a null DAO becomes an exception at this provision rather than
            // a null dependency handed to the caller.
            dagger.internal.Preconditions.checkNotNullFromProvides(activeUserDao);
            return activeUserDao;
         }
         case 1: {
            var integrationsDao = database.database.integrationsDao();
            dagger.internal.Preconditions.checkNotNullFromProvides(integrationsDao);
            return integrationsDao;
         }
        case 2: {
            var savedItemsDao = database.database.savedItemsDao();
            dagger.internal.Preconditions.checkNotNullFromProvides(savedItemsDao);
            return savedItemsDao;
        }
        case 3: {
            var channelsDao = database.database.channelsDao();
            dagger.internal.Preconditions.checkNotNullFromProvides(channelsDao);
            return channelsDao;
        }
        case 4: {
            var filesPreviewDao = database.database.filesPreviewDao();
            dagger.internal.Preconditions.checkNotNullFromProvides(filesPreviewDao);
            return filesPreviewDao;
        }
        default: {
            var threadsUnreadDao = database.database.threadsUnreadDao();
            dagger.internal.Preconditions.checkNotNullFromProvides(threadsUnreadDao);
            return threadsUnreadDao;
        }
      }
   }
}
