/*
 * Deletes the rows matching one key through UserDao's shared deleteByKey statement, inside a
 * transaction, and returns Unit.
 */
package ui;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DeleteByKeyCall implements Callable {
   public final UserDao dao;
   public final String key;

   public DeleteByKeyCall(UserDao dao, String key) {
      this.dao = dao;
      this.key = key;
   }

   @Override
   public final Object call() {
      UserDao dao = this.dao;
      SharedSQLiteStatement deleteByKey = dao.deleteByKey;
      RoomDatabase __db = dao.db;
      // The statement is acquired from the shared pool and bound before the transaction starts.
      // The outer finally returns it with release even if the delete throws. The inner finally
      // always ends the transaction, which rolls back unless the success flag was set.
      SupportSQLiteStatement _stmt = deleteByKey.acquire();
      _stmt.bindString(1, this.key);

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
         deleteByKey.release(_stmt);
      }

      return result;
   }
}
