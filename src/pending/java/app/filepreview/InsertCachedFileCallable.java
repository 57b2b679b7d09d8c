/*
 * Inserts one CachedFileRecord through the cache database's cachedFileDao inside a transaction and
 * returns z_2.a once the transaction is marked successful.
 */
package app.filepreview;

import androidx.room.RoomDatabase;

import do_.z_2;

import java.util.concurrent.Callable;

import model.CachedFileRecord;

public final class InsertCachedFileCallable implements Callable<z_2> {
   public final CacheDatabase database;

   public final CachedFileRecord cachedFile;

   public InsertCachedFileCallable(CacheDatabase database, CachedFileRecord cachedFile) {
      this.database = database;
      this.cachedFile = cachedFile;
   }

   @Override
   public final z_2 call() {
      CacheDatabase database = this.database;
      RoomDatabase roomDatabase = database.db;
      roomDatabase.beginTransaction();

      try {
         database.cachedFileDao.insert(this.cachedFile);
         // Reached only if insert returns normally; an exception skips it, so endTransaction rolls
         // the write back and the exception reaches the caller.
         roomDatabase.setTransactionSuccessful();
         return z_2.a;
      } finally {
         roomDatabase.endTransaction();
      }
   }
}
