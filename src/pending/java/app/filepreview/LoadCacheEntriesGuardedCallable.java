/*
 * Opens a transaction, runs the cache query in it and copies every row into a FilePreviewRecord by
 * six named columns, in cursor order. The success mark is set only after the last row is read;
 * closing the cursor and releasing the query follow in an inner finally, and endTransaction runs
 * last in the outer one.
 */
package app.filepreview;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;


/**
 * Loads cache rows as FilePreviewRecord objects inside a transaction. Because the query is released at
 * the end, each instance supports only one call.
 */
public final class LoadCacheEntriesGuardedCallable implements Callable<List<? extends FilePreviewRecord>> {
   public final CacheDatabase database;

   public final RoomSQLiteQuery query;

   public LoadCacheEntriesGuardedCallable(CacheDatabase database, RoomSQLiteQuery query) {
      this.database = database;
      this.query = query;
   }

   @Override
   public final List<FilePreviewRecord> call() throws Exception {
      RoomDatabase roomDatabase = this.database.db;
      RoomSQLiteQuery roomSQLiteQuery = this.query;
      roomDatabase.beginTransaction();

      ArrayList<FilePreviewRecord> entries;
      try {
         Cursor cursor = a5.b_2.b(roomDatabase, roomSQLiteQuery, false);

         try {
            int columnIndexOrThrow = a5.a_2.b(cursor, "id");
            int columnIndexOrThrow2 = a5.a_2.b(cursor, "channelId");
            int columnIndexOrThrow3 = a5.a_2.b(cursor, "workspaceId");
            int columnIndexOrThrow4 = a5.a_2.b(cursor, "localPath");
            int columnIndexOrThrow5 = a5.a_2.b(cursor, "size");
            int columnIndexOrThrow6 = a5.a_2.b(cursor, "accessTime");
            // Sized from getCount(); a query with no rows yields an empty list.
            entries = new ArrayList<>(cursor.getCount());

            while (cursor.moveToNext()) {
               String id = cursor.getString(columnIndexOrThrow);
               String channelId = cursor.getString(columnIndexOrThrow2);
               String workspaceId = cursor.getString(columnIndexOrThrow3);
               String localPath = cursor.getString(columnIndexOrThrow4);
               long size = cursor.getLong(columnIndexOrThrow5);
               long accessTime = cursor.getLong(columnIndexOrThrow6);
               // Arguments follow the record's constructor order; the four Strings and two longs
               // can be swapped without a compile error, so keep them matched to the column names
               // above.
               entries.add(new FilePreviewRecord(id, channelId, workspaceId, localPath, size, accessTime));
            }

            // If a row read throws, this line is skipped and endTransaction ends the transaction
            // without the success mark.
            roomDatabase.setTransactionSuccessful();
         } finally {
            // The cursor closes before the query is released, and both happen before the
            // transaction ends.
            cursor.close();
            roomSQLiteQuery.release();
         }
      } finally {
         roomDatabase.endTransaction();
      }

      return entries;
   }
}
