package app.db.migrations;

import app.audio.ComparisonUtils;

/**
 * caseIndex picks the DAO. 0 gives affectedUsers, 1 linkPreview, 2 scheduledMessage, 3
 * credentials, 4 filesUploadJob, and any other value users.
 */
public final class UserDaoProvider implements dn.d_2 {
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
            // Each get() asks the inner database again, so the inner database must be set before
            // the first call.
            var affectedUsersDao = database.database.affectedUsersDao();
            ComparisonUtils.checkNotNull(affectedUsersDao);
            return affectedUsersDao;
         }
         case 1: {
            var linkPreviewDao = database.database.linkPreviewDao();
            ComparisonUtils.checkNotNull(linkPreviewDao);
            return linkPreviewDao;
         }
        case 2: {
            var scheduledMessageDao = database.database.scheduledMessageDao();
            ComparisonUtils.checkNotNull(scheduledMessageDao);
            return scheduledMessageDao;
        }
        case 3: {
            var credentialsDao = database.database.credentialsDao();
            ComparisonUtils.checkNotNull(credentialsDao);
            return credentialsDao;
        }
        case 4: {
            var filesUploadJobDao = database.database.filesUploadJobDao();
            ComparisonUtils.checkNotNull(filesUploadJobDao);
            return filesUploadJobDao;
        }
        // Every index outside 0..4 lands here.
        default: {
            var usersDao = database.database.usersDao();
            ComparisonUtils.checkNotNull(usersDao);
            return usersDao;
        }
      }
   }
}
