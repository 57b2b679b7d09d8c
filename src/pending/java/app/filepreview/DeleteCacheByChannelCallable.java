/*
 * Deletes the file_preview_cache rows of one channel by running the database's shared
 * delete-by-channel statement inside a transaction, returning z_2.a once the transaction is marked
 * successful.
 */
package app.filepreview;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import d5.f_2;

import do_.z_2;

import java.util.concurrent.Callable;

public final class DeleteCacheByChannelCallable implements Callable<z_2> {
   public final CacheDatabase database;

   public final String channelId;

   public DeleteCacheByChannelCallable(CacheDatabase database, String str) {
      this.database = database;
      this.channelId = str;
   }

   @Override
   public final z_2 call() {
      CacheDatabase database = this.database;
      SharedSQLiteStatement sharedSQLiteStatement = database.deleteByChannelQuery;
      RoomDatabase roomDatabase = database.db;
      // The acquired statement is handed back in the outer finally, so it returns to the shared
      // statement even when beginTransaction or the delete throws.
      f_2 acquire = sharedSQLiteStatement.acquire();
      acquire.m(1, this.channelId);
      try {
         roomDatabase.beginTransaction();
         try {
            acquire.s();
            // Marked successful only after the delete returns; if it throws, endTransaction runs
            // without this mark and the change is rolled back.
            roomDatabase.setTransactionSuccessful();
            return z_2.a;
         } finally {
            roomDatabase.endTransaction();
         }
      } finally {
         sharedSQLiteStatement.release(acquire);
      }
   }
}
