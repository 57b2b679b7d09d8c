/*
 * Dagger factory that returns one DAO of the AlriliaDatabaseProvider's database, chosen by the
 * caseIndex fixed at construction: 0 emojiDao, 1 previewMessageDao, 2 webHookDao, 3
 * filesPreviewCacheDao, and any other value threadsMembershipDao. Every branch fetches the DAO
 * anew and passes it through Preconditions.checkNotNullFromProvides, so a null DAO throws instead
 * of being handed out.
 */
package app.db.migrations;


public final class MediaDaoProvider implements dagger.internal.Factory {
   public final int caseIndex;
   public final AlriliaDatabaseProvider database;
   public MediaDaoProvider(AlriliaDatabaseProvider database, int caseIndex) {
      this.caseIndex = caseIndex;
      this.database = database;
   }
   @Override
   public final Object get() {
      switch(this.caseIndex) {
         case 0: {
            var emojiDao = this.database.database.emojiDao();
            dagger.internal.Preconditions.checkNotNullFromProvides(emojiDao);
            return emojiDao;
         }
         case 1: {
            var previewMessageDao = this.database.database.previewMessageDao();
            dagger.internal.Preconditions.checkNotNullFromProvides(previewMessageDao);
            return previewMessageDao;
         }
        case 2: {
            var webHookDao = this.database.database.webHookDao();
            dagger.internal.Preconditions.checkNotNullFromProvides(webHookDao);
            return webHookDao;
        }
        case 3: {
            var filesPreviewCacheDao = this.database.database.filesPreviewCacheDao();
            dagger.internal.Preconditions.checkNotNullFromProvides(filesPreviewCacheDao);
            return filesPreviewCacheDao;
        }
        // Out-of-range indices such as 5 or -1 also land here and yield threadsMembershipDao.
        default: {
            var threadsMembershipDao = this.database.database.threadsMembershipDao();
            dagger.internal.Preconditions.checkNotNullFromProvides(threadsMembershipDao);
            return threadsMembershipDao;
        }
      }
   }
}
