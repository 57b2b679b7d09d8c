/*
 * Supplies one Room-style DAO per factory instance. get() switches on the fixed caseIndex, reads
 * the database held by the AlriliaDatabaseProvider on each call, and asks it for the matching DAO.
 * It passes the result through Dagger's checkNotNullFromProvides before returning it.
 */
package app.db.migrations;


/**
 * caseIndex picks the DAO. 0 gives channelLastAccessTimestamp, 1 notifSync, 2 secondaryAttachment,
 * 3 drafts, 4 reactions, and any other value workspaces.
 */
public final class ChannelDaoProvider implements dagger.internal.Factory {
   /**
    * This is set once in the constructor, so a given instance always returns the same kind of DAO.
    */
   public final int caseIndex;
   public final AlriliaDatabaseProvider database;
   /**
    * Takes the database before the index, the reverse of ScopedProvider, which takes the index
    * first.
    */
   public ChannelDaoProvider(AlriliaDatabaseProvider database, int caseIndex) {
      this.caseIndex = caseIndex;
      this.database = database;
   }
   @Override
   public final Object get() {
      switch(this.caseIndex) {
         case 0: {
            // The inner database is read on every call and must already be set, or this throws
            // NullPointerException.
            var channelLastAccessTimestampDao = database.database.channelLastAccessTimestampDao();
            // A null DAO makes this throw NullPointerException instead of reaching the caller;
            // each case repeats this check.
            dagger.internal.Preconditions.checkNotNullFromProvides(channelLastAccessTimestampDao);
            return channelLastAccessTimestampDao;
         }
         case 1: {
            var notifSyncDao = database.database.notifSyncDao();
            dagger.internal.Preconditions.checkNotNullFromProvides(notifSyncDao);
            return notifSyncDao;
         }
        case 2: {
            var secondaryAttachmentDao = database.database.secondaryAttachmentDao();
            dagger.internal.Preconditions.checkNotNullFromProvides(secondaryAttachmentDao);
            return secondaryAttachmentDao;
        }
        case 3: {
            var draftsDao = database.database.draftsDao();
            dagger.internal.Preconditions.checkNotNullFromProvides(draftsDao);
            return draftsDao;
        }
        case 4: {
            var reactionsDao = database.database.reactionsDao();
            dagger.internal.Preconditions.checkNotNullFromProvides(reactionsDao);
            return reactionsDao;
        }
        // Every index outside 0..4 lands here.
        default: {
            // Out-of-range indexes fall here silently and yield workspacesDao rather than failing.
            var workspacesDao = database.database.workspacesDao();
            dagger.internal.Preconditions.checkNotNullFromProvides(workspacesDao);
            return workspacesDao;
        }
      }
   }
}
