/*
 * Dagger factory that returns one DAO of the database held by AlriliaDatabaseProvider, selected by
 * the caseIndex fixed at construction: 0 affectedUsersDao, 1 linkPreviewDao, 2
 * scheduledMessageDao, 3 credentialsDao, 4 filesUploadJobDao, and any other value usersDao.
 * Nothing is cached here, and each get() asks the database again.
 */
package app.db.migrations;


public final class UserDaoProvider implements dagger.internal.Factory {
   public final int caseIndex;
   public final AlriliaDatabaseProvider database;
   public UserDaoProvider(AlriliaDatabaseProvider database, int caseIndex) {
      this.caseIndex = caseIndex;
      this.database = database;
   }
   @Override
   public final java.lang.Object get() {
      switch(this.caseIndex) {
         case 0: {
            var affectedUsersDao = database.database.affectedUsersDao();
            dagger.internal.Preconditions.checkNotNullFromProvides(affectedUsersDao);
            return affectedUsersDao;
         }
         case 1: {
            var linkPreviewDao = database.database.linkPreviewDao();
            dagger.internal.Preconditions.checkNotNullFromProvides(linkPreviewDao);
            return linkPreviewDao;
         }
        case 2: {
            var scheduledMessageDao = database.database.scheduledMessageDao();
            dagger.internal.Preconditions.checkNotNullFromProvides(scheduledMessageDao);
            return scheduledMessageDao;
        }
        case 3: {
            var credentialsDao = database.database.credentialsDao();
            dagger.internal.Preconditions.checkNotNullFromProvides(credentialsDao);
            return credentialsDao;
        }
        case 4: {
            var filesUploadJobDao = database.database.filesUploadJobDao();
            dagger.internal.Preconditions.checkNotNullFromProvides(filesUploadJobDao);
            return filesUploadJobDao;
        }
        // Indices outside 0 to 4 fall through to usersDao. Like every branch, this one null-checks
        // its DAO with checkNotNullFromProvides before returning it.
        default: {
            var usersDao = database.database.usersDao();
            dagger.internal.Preconditions.checkNotNullFromProvides(usersDao);
            return usersDao;
        }
      }
   }
}
