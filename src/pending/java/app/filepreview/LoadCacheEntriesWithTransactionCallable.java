/*
 * Starts a transaction, runs the cache query, and builds one FilePreviewRecord per row from six
 * columns found by name, keeping the order of the cursor. After the loop it marks the transaction
 * successful; an inner finally closes the cursor and releases the query, and an outer finally ends
 * the transaction.
 */
package app.filepreview;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;


/**
 * Same read as the other transactional loaders: cache rows become FilePreviewRecord objects inside one
 * transaction, and the query is released after a single run.
 */
public final class LoadCacheEntriesWithTransactionCallable implements Callable<List<? extends FilePreviewRecord>> {
   public final CacheDatabase database;

   public final RoomSQLiteQuery query;

   public LoadCacheEntriesWithTransactionCallable(CacheDatabase database, RoomSQLiteQuery query) {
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
            // Initial capacity is the row count from getCount(); with no rows the method returns
            // an empty list.
            entries = new ArrayList<>(cursor.getCount());

            while (cursor.moveToNext()) {
               String id = cursor.getString(columnIndexOrThrow);
               String channelId = cursor.getString(columnIndexOrThrow2);
               String workspaceId = cursor.getString(columnIndexOrThrow3);
               String localPath = cursor.getString(columnIndexOrThrow4);
               long size = cursor.getLong(columnIndexOrThrow5);
               long accessTime = cursor.getLong(columnIndexOrThrow6);
               // Keep these arguments in the record constructor's order; four Strings and two
               // longs mean a swap among them still compiles, so match each to the column name it
               // was read from.
               entries.add(new FilePreviewRecord(id, channelId, workspaceId, localPath, size, accessTime));
            }

            // Only reached after a clean loop; any exception while reading skips it, and
            // endTransaction then ends the transaction unmarked.
            roomDatabase.setTransactionSuccessful();
         } finally {
            // The cursor is closed, then the query released, both ahead of endTransaction.
            cursor.close();
            roomSQLiteQuery.release();
         }
      } finally {
         roomDatabase.endTransaction();
      }

      return entries;
   }
}
