/*
 * Runs a cache query and maps each row into a FilePreviewRecord by six named columns (id,
 * channelId, workspaceId, localPath, size, accessTime), keeping cursor order. The cursor is opened
 * straight from the database and closed as soon as the rows are copied.
 */
package app.filepreview;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;


/**
 * Reads cache rows into FilePreviewRecord objects without a transaction. The query is released after one
 * run, so each instance serves a single call.
 */
public final class LoadCacheEntriesCallable implements Callable<List<? extends FilePreviewRecord>> {
   public final CacheDatabase database;

   public final RoomSQLiteQuery query;

   public LoadCacheEntriesCallable(CacheDatabase database, RoomSQLiteQuery query) {
      this.database = database;
      this.query = query;
   }

   @Override
   public final List<FilePreviewRecord> call() throws Exception {
      RoomDatabase roomDatabase = this.database.db;
      RoomSQLiteQuery roomSQLiteQuery = this.query;
      Cursor query = a5.b_2.b(roomDatabase, roomSQLiteQuery, false);

      ArrayList<FilePreviewRecord> entries;
      try {
         int columnIndexOrThrow = a5.a_2.b(query, "id");
         int columnIndexOrThrow2 = a5.a_2.b(query, "channelId");
         int columnIndexOrThrow3 = a5.a_2.b(query, "workspaceId");
         int columnIndexOrThrow4 = a5.a_2.b(query, "localPath");
         int columnIndexOrThrow5 = a5.a_2.b(query, "size");
         int columnIndexOrThrow6 = a5.a_2.b(query, "accessTime");
         // Presized to getCount(); an empty result gives an empty list, never null.
         entries = new ArrayList<>(query.getCount());

         while (query.moveToNext()) {
            String id = query.getString(columnIndexOrThrow);
            String channelId = query.getString(columnIndexOrThrow2);
            String workspaceId = query.getString(columnIndexOrThrow3);
            String localPath = query.getString(columnIndexOrThrow4);
            long size = query.getLong(columnIndexOrThrow5);
            long accessTime = query.getLong(columnIndexOrThrow6);
            // The FilePreviewRecord arguments must stay in this order; the four Strings or the two
            // longs could be swapped without a compile error.
            entries.add(new FilePreviewRecord(id, channelId, workspaceId, localPath, size, accessTime));
         }
      } finally {
         // The cursor closes before the query is released, and both run even if reading a row
         // throws.
         query.close();
         roomSQLiteQuery.release();
      }

      return entries;
   }
}
