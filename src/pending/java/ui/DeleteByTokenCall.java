/*
 * Deletes the rows matching a token through WorkspaceDao's shared deleteByToken statement within a
 * transaction, and returns Unit.
 */
package ui;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DeleteByTokenCall implements Callable {
   public final WorkspaceDao dao;
   public final String token;

   public DeleteByTokenCall(WorkspaceDao dao, String token) {
      this.dao = dao;
      this.token = token;
   }

   @Override
   public final Object call() {
      WorkspaceDao dao = this.dao;
      SharedSQLiteStatement deleteByToken = dao.deleteByToken;
      RoomDatabase __db = dao.db;
      SupportSQLiteStatement _stmt = deleteByToken.acquire();
      // The token fills placeholder 1, the statement's only bound parameter, using bindString with
      // no null check.
      _stmt.bindString(1, this.token);

      Unit result;
      try {
         __db.beginTransaction();

         try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            result = Unit.INSTANCE;
         } finally {
            __db.endTransaction();
         }
      } finally {
         // Release happens after endTransaction, so the pooled statement is handed back whether
         // the delete succeeded or threw.
         deleteByToken.release(_stmt);
      }

      return result;
   }
}
