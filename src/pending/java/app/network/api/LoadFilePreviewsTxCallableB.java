/*
 * Runs the given RoomSQLiteQuery on the cache database's __db, turns each row's id, channelId,
 * workspaceId, localPath, size and accessTime into a FilePreviewRecord and returns them in cursor
 * order. call both closes the cursor and releases the query, so an instance is meant for a single
 * run.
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
 * Identical to LoadFilePreviewsTxCallable: reads and maps all rows inside one transaction for a
 * consistent view.
 */
public final class LoadFilePreviewsTxCallableB implements Callable<List<? extends FilePreviewRecord>> {
        public final FilePreviewCacheDatabase database;

        public final RoomSQLiteQuery query;

        /**
         * Nothing runs here; the query is first executed in call.
         */
        public LoadFilePreviewsTxCallableB(FilePreviewCacheDatabase database, RoomSQLiteQuery query) {
            this.database = database;
            this.query = query;
        }

        @Override
        public List<FilePreviewRecord> call() {
            this.database.__db.beginTransaction();
            try {
                // Opened within the transaction; the inner finally closes it before the outer one
                // ends the transaction.
                Cursor cursor = DBUtil.query(this.database.__db, this.query, false, null);
                try {
                    // getColumnIndexOrThrow throws IllegalArgumentException when a column name is
                    // absent from the result, and since that happens inside both try blocks the
                    // cursor is closed, the query released and the transaction ended unmarked.
                    int idCol = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    final int channelIdCol = CursorUtil.getColumnIndexOrThrow(cursor, "channelId");
                    final int workspaceIdCol = CursorUtil.getColumnIndexOrThrow(cursor, "workspaceId");
                    final int localPathCol = CursorUtil.getColumnIndexOrThrow(cursor, "localPath");
                    final int sizeCol = CursorUtil.getColumnIndexOrThrow(cursor, "size");
                    final int accessTimeCol = CursorUtil.getColumnIndexOrThrow(cursor, "accessTime");
                    // No rows give an empty list; a NULL size or accessTime becomes 0 via getLong.
                    final List<FilePreviewRecord> result = new ArrayList<>(cursor.getCount());
                    // The cursor starts before the first row, so a zero-row result never enters
                    // the loop.
                    while (cursor.moveToNext()) {
                        final FilePreviewRecord item;
                        final String id_;
                        // getString gives null for a NULL column, so any of the four text fields
                        // can reach the record as null.
                        id_ = cursor.getString(idCol);
                        final String channelId_;
                        channelId_ = cursor.getString(channelIdCol);
                        final String workspaceId_;
                        workspaceId_ = cursor.getString(workspaceIdCol);
                        final String localPath_;
                        localPath_ = cursor.getString(localPathCol);
                        final long size_;
                        size_ = cursor.getLong(sizeCol);
                        final long accessTime_;
                        accessTime_ = cursor.getLong(accessTimeCol);
                        // Example: a row with size NULL and accessTime 5000 becomes a record with
                        // size 0 and accessTime 5000.
                        item = new FilePreviewRecord(id_, channelId_, workspaceId_, localPath_, size_, accessTime_);
                        result.add(item);
                    }
                    // Only a fully read result marks the transaction successful; a failure
                    // mid-loop leaves it unmarked.
                    this.database.__db.setTransactionSuccessful();
                    return result;
                } finally {
                    cursor.close();
                    query.release();
                }
            } finally {
                // Nothing is written in this transaction, so commit and rollback leave the stored
                // data the same.
                this.database.__db.endTransaction();
            }
        }
    }
