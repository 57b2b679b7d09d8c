/*
 * Loads file preview records: the supplied RoomSQLiteQuery runs inside a transaction on the cache
 * database's __db, and every row becomes a FilePreviewRecord built from six named columns. Because
 * indexes are looked up by name, the query may select its columns in any order as long as all six
 * names are present. The cursor is closed and the query released before call returns or throws, so
 * each instance serves one run.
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

/**
 * Same transactional load and row mapping as the other Tx loaders.
 */
public final class LoadFilePreviewsTxCallableD implements Callable<List<? extends FilePreviewRecord>> {
        public final FilePreviewCacheDatabase database;

        public final RoomSQLiteQuery query;

        /**
         * Only stores the two values; the query is executed later by call.
         */
        public LoadFilePreviewsTxCallableD(FilePreviewCacheDatabase database, RoomSQLiteQuery query) {
            this.database = database;
            this.query = query;
        }

        @Override
        public List<FilePreviewRecord> call() {
            this.database.__db.beginTransaction();
            try {
                // The cursor lives entirely inside the transaction; keep the inner finally before
                // the outer one.
                Cursor cursor = DBUtil.query(this.database.__db, this.query, false, null);
                try {
                    // Each lookup throws IllegalArgumentException if its column is missing, before
                    // any row is read.
                    int idCol = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    final int channelIdCol = CursorUtil.getColumnIndexOrThrow(cursor, "channelId");
                    final int workspaceIdCol = CursorUtil.getColumnIndexOrThrow(cursor, "workspaceId");
                    final int localPathCol = CursorUtil.getColumnIndexOrThrow(cursor, "localPath");
                    final int sizeCol = CursorUtil.getColumnIndexOrThrow(cursor, "size");
                    final int accessTimeCol = CursorUtil.getColumnIndexOrThrow(cursor, "accessTime");
                    // Empty result means an empty list; size and accessTime read NULL as 0.
                    final List<FilePreviewRecord> result = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        final FilePreviewRecord item;
                        final String id_;
                        // Text columns are read without null checks, so a NULL value passes into
                        // the record as null.
                        id_ = cursor.getString(idCol);
                        final String channelId_;
                        channelId_ = cursor.getString(channelIdCol);
                        final String workspaceId_;
                        workspaceId_ = cursor.getString(workspaceIdCol);
                        final String localPath_;
                        localPath_ = cursor.getString(localPathCol);
                        final long size_;
                        // A row with size 2048 and a NULL accessTime gives size 2048 and
                        // accessTime 0.
                        size_ = cursor.getLong(sizeCol);
                        final long accessTime_;
                        accessTime_ = cursor.getLong(accessTimeCol);
                        item = new FilePreviewRecord(id_, channelId_, workspaceId_, localPath_, size_, accessTime_);
                        result.add(item);
                    }
                    // Reached only after all rows are mapped; a thrown exception ends the
                    // transaction without this mark.
                    this.database.__db.setTransactionSuccessful();
                    // The list reaches the caller only after the inner finally closes the cursor
                    // and releases the query and the outer finally ends the transaction.
                    return result;
                } finally {
                    cursor.close();
                    query.release();
                }
            } finally {
                this.database.__db.endTransaction();
            }
        }
    }
