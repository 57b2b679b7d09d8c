/*
 * Reads all rows of the given Room query into FilePreviewRecord objects, one per row in cursor
 * order, without opening a transaction of its own.
 */
package app.network.api;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import app.filepreview.FilePreviewRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class GetAllFilePreviewsCallable implements Callable<List<? extends FilePreviewRecord>> {
        public final FilePreviewCacheDatabase database;

        public final RoomSQLiteQuery query;

        public GetAllFilePreviewsCallable(FilePreviewCacheDatabase database, RoomSQLiteQuery query) {
            this.database = database;
            this.query = query;
        }

        @Override
        public List<FilePreviewRecord> call() {
            // false asks Room not to copy the cursor into memory first, and null passes no
            // cancellation signal.
            Cursor cursor = DBUtil.query(this.database.__db, this.query, false, null);
            try {
                // Each column index is looked up once by name before the loop; a missing column
                // throws IllegalArgumentException before any row is read.
                int idCol = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                final int channelIdCol = CursorUtil.getColumnIndexOrThrow(cursor, "channelId");
                final int workspaceIdCol = CursorUtil.getColumnIndexOrThrow(cursor, "workspaceId");
                final int localPathCol = CursorUtil.getColumnIndexOrThrow(cursor, "localPath");
                final int sizeCol = CursorUtil.getColumnIndexOrThrow(cursor, "size");
                final int accessTimeCol = CursorUtil.getColumnIndexOrThrow(cursor, "accessTime");
                // The list is presized to the cursor's row count, so an empty result yields an
                // empty list, never null.
                final List<FilePreviewRecord> result = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    final FilePreviewRecord item;
                    final String id_;
                    // getString returns null for a NULL column, so any of the four string fields
                    // of a record can be null.
                    id_ = cursor.getString(idCol);
                    final String channelId_;
                    channelId_ = cursor.getString(channelIdCol);
                    final String workspaceId_;
                    workspaceId_ = cursor.getString(workspaceIdCol);
                    final String localPath_;
                    localPath_ = cursor.getString(localPathCol);
                    final long size_;
                    // size and accessTime are read as longs, and the constructor receives all six
                    // values in the same order in which the columns were looked up.
                    size_ = cursor.getLong(sizeCol);
                    final long accessTime_;
                    accessTime_ = cursor.getLong(accessTimeCol);
                    item = new FilePreviewRecord(id_, channelId_, workspaceId_, localPath_, size_, accessTime_);
                    result.add(item);
                }
                return result;
            } finally {
                // The cursor is closed and query.release() is called even when reading throws.
                cursor.close();
                query.release();
            }
        }
    }
