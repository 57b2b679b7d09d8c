/*
 * Reads one string per row from a cache query inside a transaction and returns them as a list in
 * cursor order, releasing the query after the single run.
 */
package app.filepreview;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class LoadCachedIdsCallable implements Callable<List<? extends String>> {
   public final CacheDatabase database;

   public final RoomSQLiteQuery query;

   public LoadCachedIdsCallable(CacheDatabase database, RoomSQLiteQuery query) {
      this.database = database;
      this.query = query;
   }

   @Override
   public final List<String> call() throws Exception {
      RoomDatabase roomDatabase = this.database.db;
      RoomSQLiteQuery roomSQLiteQuery = this.query;
      roomDatabase.beginTransaction();

      ArrayList<String> ids;
      try {
         Cursor cursor = a5.b_2.b(roomDatabase, roomSQLiteQuery, false);

         try {
            ids = new ArrayList<>(cursor.getCount());

            while (cursor.moveToNext()) {
               // Reads column 0 by position rather than by name, so the query's first selected
               // column must hold the id.
               ids.add(cursor.getString(0));
            }

            // Set only after every row is copied; a failure while reading skips it before
            // endTransaction.
            roomDatabase.setTransactionSuccessful();
         } finally {
            cursor.close();
            roomSQLiteQuery.release();
         }
      } finally {
         roomDatabase.endTransaction();
      }

      return ids;
   }
}
