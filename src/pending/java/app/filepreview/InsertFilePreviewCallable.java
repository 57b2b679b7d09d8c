/*
 * Inserts a single FilePreviewRecord through the cache database's filePreviewDao, wrapped in a
 * transaction that is marked successful only after insert returns.
 */
package app.filepreview;

import androidx.room.RoomDatabase;

import do_.z_2;

import java.util.concurrent.Callable;


public final class InsertFilePreviewCallable implements Callable<z_2> {
   public final CacheDatabase database;

   public final FilePreviewRecord preview;

   public InsertFilePreviewCallable(CacheDatabase database, FilePreviewRecord preview) {
      this.database = database;
      this.preview = preview;
   }

   @Override
   public final z_2 call() {
      CacheDatabase database = this.database;
      RoomDatabase roomDatabase = database.db;
      roomDatabase.beginTransaction();

      try {
         database.filePreviewDao.insert(this.preview);
         roomDatabase.setTransactionSuccessful();
         return z_2.a;
      } finally {
         // Runs on both paths; without the success mark the insert is rolled back and the
         // exception propagates.
         roomDatabase.endTransaction();
      }
   }
}
