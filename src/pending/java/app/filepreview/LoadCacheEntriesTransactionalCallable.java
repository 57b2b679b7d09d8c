/*
 * Wraps a single cache query in a transaction, reading six named columns from each row into a
 * FilePreviewRecord in the order the cursor returns them. The transaction is flagged successful
 * after the loop, the cursor is closed and the query released in the inner finally, and the
 * transaction ends in the outer finally.
 */
package app.filepreview;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;


/**
 * Loads cache rows as FilePreviewRecord objects within a single transaction. The query is released once
 * call finishes, so the instance is single use.
 */
public final class LoadCacheEntriesTransactionalCallable implements Callable<List<? extends FilePreviewRecord>> {
   public final CacheDatabase database;

   public final RoomSQLiteQuery query;

   public LoadCacheEntriesTransactionalCallable(CacheDatabase database, RoomSQLiteQuery query) {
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
            // The list is presized from getCount(); a query that matches nothing returns an empty
            // list.
            entries = new ArrayList<>(cursor.getCount());

            while (cursor.moveToNext()) {
               String id = cursor.getString(columnIndexOrThrow);
               String channelId = cursor.getString(columnIndexOrThrow2);
               String workspaceId = cursor.getString(columnIndexOrThrow3);
               String localPath = cursor.getString(columnIndexOrThrow4);
               long size = cursor.getLong(columnIndexOrThrow5);
               long accessTime = cursor.getLong(columnIndexOrThrow6);
               // These six arguments must line up with the record's constructor; Strings and longs
               // swapped among themselves would still compile, so keep each tied to its column
               // name.
               entries.add(new FilePreviewRecord(id, channelId, workspaceId, localPath, size, accessTime));
            }

            // Reached only when every row was read; an exception skips it and endTransaction
            // finishes unmarked.
            roomDatabase.setTransactionSuccessful();
         } finally {
            // Closing the cursor first and releasing the query second both happen before the
            // transaction is ended.
            cursor.close();
            roomSQLiteQuery.release();
         }
      } finally {
         roomDatabase.endTransaction();
      }

      return entries;
   }
}
