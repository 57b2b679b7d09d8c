/*
 * Dagger factory whose delegate is read as an AlriliaDatabaseProvider for caseIndex 0 to 5 and as
 * a ModuleHolder for any other index. Cases 0, 1, 2, 4 and 5 return callsDao, messageReminderDao,
 * searchDao, messagesDao and workspacePermissionsDao. Case 3 returns the database itself, and the
 * default returns Boolean.FALSE. Every DAO and database branch passes its result through
 * checkNotNullFromProvides, so a null throws there.
 */
package app.db.migrations;

import app.di.ModuleHolder;

public final class MessageDaoProvider implements dagger.internal.Factory {
   public final int caseIndex;
   public final Object delegate;
   public MessageDaoProvider(int caseIndex, java.lang.Object delegate) {
      this.caseIndex = caseIndex;
      this.delegate = delegate;
   }
   @java.lang.Override
   public final java.lang.Object get() {
      switch(this.caseIndex) {
         case 0: {
            var callsDao = ((AlriliaDatabaseProvider)delegate).database.callsDao();
            dagger.internal.Preconditions.checkNotNullFromProvides(callsDao);
            return callsDao;
         }
        case 1: {
            var messageReminderDao = ((AlriliaDatabaseProvider)delegate).database.messageReminderDao();
            dagger.internal.Preconditions.checkNotNullFromProvides(messageReminderDao);
            return messageReminderDao;
        }
        case 2: {
            var searchDao = ((AlriliaDatabaseProvider)delegate).database.searchDao();
            dagger.internal.Preconditions.checkNotNullFromProvides(searchDao);
            return searchDao;
        }
        case 3: {
            // Here the whole database object is handed out, not a DAO, and it is still
            // null-checked like the others.
            var alriliaDatabase = ((AlriliaDatabaseProvider)delegate).database;
            dagger.internal.Preconditions.checkNotNullFromProvides(alriliaDatabase);
            return alriliaDatabase;
        }
        case 4: {
            var messagesDao = ((AlriliaDatabaseProvider)delegate).database.messagesDao();
            dagger.internal.Preconditions.checkNotNullFromProvides(messagesDao);
            return messagesDao;
        }
        case 5: {
            var workspacePermissionsDao = ((AlriliaDatabaseProvider)delegate).database.workspacePermissionsDao();
            dagger.internal.Preconditions.checkNotNullFromProvides(workspacePermissionsDao);
            return workspacePermissionsDao;
        }
        default:
            // A delegate that is not a ModuleHolder throws ClassCastException here, and a null
            // module throws from getClass(). Otherwise the result is always FALSE.
            var thing = ((ModuleHolder)delegate).module;
            thing.getClass();
            var bool = Boolean.FALSE;
            return bool;
      }
   }
}
