/*
 * Runs PendingDeleteDao's shared updateLongByKey statement with a long and a key inside a
 * transaction, and returns Unit.
 */
package ui;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class UpdateLongStringCall implements Callable {
   public final PendingDeleteDao dao;
   public final long rowId;
   public final String key;

   public UpdateLongStringCall(PendingDeleteDao dao, long rowId, String key) {
      this.dao = dao;
      this.rowId = rowId;
      this.key = key;
   }

   @Override
   public final Object call() {
      PendingDeleteDao dao = this.dao;
      SharedSQLiteStatement updateLongByKey = dao.updateLongByKey;
      RoomDatabase __db = dao.db;
      SupportSQLiteStatement _stmt = updateLongByKey.acquire();
      // rowId fills placeholder 1 and key fills placeholder 2, so these binds must stay in the
      // order of the statement's parameters. The key is bound with no null check.
      _stmt.bindLong(1, this.rowId);
      _stmt.bindString(2, this.key);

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
         // The statement goes back to the shared pool in the outer finally, even when the update
         // throws.
         updateLongByKey.release(_stmt);
      }

      return result;
   }
}
