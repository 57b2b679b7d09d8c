/*
 * Inserts an array of FilePreviewRecord entries through cachedFileInsertAdapter in one
 * transaction, so the batch is committed together or rolled back together.
 */
package app.filepreview;

import androidx.room.RoomDatabase;

import do_.z_2;

import java.util.concurrent.Callable;


public final class InsertCachedFilesCallable implements Callable<z_2> {
   public final CacheDatabase database;

   public final FilePreviewRecord[] entries;

   public InsertCachedFilesCallable(CacheDatabase database, FilePreviewRecord[] entries) {
      this.database = database;
      this.entries = entries;
   }

   @Override
   public final z_2 call() {
      CacheDatabase database = this.database;
      RoomDatabase roomDatabase = database.db;
      roomDatabase.beginTransaction();

      z_2 result;
      try {
         // If any entry fails, the success mark below is skipped and endTransaction undoes the
         // entries already written in this call.
         database.cachedFileInsertAdapter.insert(this.entries);
         roomDatabase.setTransactionSuccessful();
         result = z_2.a;
      } finally {
         roomDatabase.endTransaction();
      }

      return result;
   }
}
