/*
 * Begins a transaction, opens the cache query inside it and turns each row into a
 * FilePreviewRecord, looking up six columns by name and keeping cursor order. Only once every row
 * is copied is the transaction marked successful; the cursor and query are then closed and
 * released, and the transaction is ended last.
 */
package app.filepreview;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;


/**
 * Reads cache rows into FilePreviewRecord objects inside a transaction. The query is released after one
 * run, so each instance serves a single call.
 */
public final class LoadCacheEntriesInTransactionCallable implements Callable<List<? extends FilePreviewRecord>> {
   public final CacheDatabase database;

   public final RoomSQLiteQuery query;

   public LoadCacheEntriesInTransactionCallable(CacheDatabase database, RoomSQLiteQuery query) {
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
            // Capacity comes from getCount(); zero rows give an empty list, not null.
            entries = new ArrayList<>(cursor.getCount());

            while (cursor.moveToNext()) {
               String id = cursor.getString(columnIndexOrThrow);
               String channelId = cursor.getString(columnIndexOrThrow2);
               String workspaceId = cursor.getString(columnIndexOrThrow3);
               String localPath = cursor.getString(columnIndexOrThrow4);
               long size = cursor.getLong(columnIndexOrThrow5);
               long accessTime = cursor.getLong(columnIndexOrThrow6);
               // Argument order must match the FilePreviewRecord constructor; since four are
               // Strings and two are longs, a swap still compiles, so keep them tied to the column
               // names.
               entries.add(new FilePreviewRecord(id, channelId, workspaceId, localPath, size, accessTime));
            }

            // Skipped when any row read fails, so endTransaction then closes the transaction
            // unmarked.
            roomDatabase.setTransactionSuccessful();
         } finally {
            // Cursor closing precedes query release, and both precede endTransaction in the outer
            // finally.
            cursor.close();
            roomSQLiteQuery.release();
         }
      } finally {
         roomDatabase.endTransaction();
      }

      return entries;
   }
}
