/*
 * Runs UserDao's shared deleteUsersByWorkspaceId statement inside a transaction and returns Unit.
 */
package ui;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class ExecuteStatementCall implements Callable {
   public final UserDao dao;

   public ExecuteStatementCall(UserDao dao) {
      this.dao = dao;
   }

   @Override
   public final Object call() {
      UserDao dao = this.dao;
      SharedSQLiteStatement deleteUsersByWorkspaceId = dao.deleteUsersByWorkspaceId;
      RoomDatabase __db = dao.db;
      // No parameter is bound between acquiring the statement and executing it.
      SupportSQLiteStatement _stmt = deleteUsersByWorkspaceId.acquire();

      Unit result;
      try {
         __db.beginTransaction();

         try {
            // The affected-row count from executeUpdateDelete is discarded, so the caller learns
            // only success or an exception. The success flag is set only once the statement has
            // completed.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            result = Unit.INSTANCE;
         } finally {
            __db.endTransaction();
         }
      } finally {
         deleteUsersByWorkspaceId.release(_stmt);
      }

      return result;
   }
}
