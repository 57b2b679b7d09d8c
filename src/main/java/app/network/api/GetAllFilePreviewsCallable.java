package app.network.api;

import android.database.Cursor;

import androidx.room.e0_2;

import app.filepreview.FilePreviewRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs the query without opening a transaction, unlike the Tx loaders.
 */
public final class GetAllFilePreviewsCallable implements Callable<List<? extends FilePreviewRecord>> {
        public final FilePreviewCacheDatabase database;

        public final e0_2 query;

        public GetAllFilePreviewsCallable(FilePreviewCacheDatabase database, e0_2 query) {
            this.database = database;
            this.query = query;
        }

        @Override
        public List<FilePreviewRecord> call() {
            Cursor cursor = x3.b_2.b(this.database.__db, this.query, false);
            try {
                // Column indexes are looked up by name once before the loop, not per row.
                int idCol = x3.a_2.b(cursor, "id");
                final int channelIdCol = x3.a_2.b(cursor, "channelId");
                final int workspaceIdCol = x3.a_2.b(cursor, "workspaceId");
                final int localPathCol = x3.a_2.b(cursor, "localPath");
                final int sizeCol = x3.a_2.b(cursor, "size");
                final int accessTimeCol = x3.a_2.b(cursor, "accessTime");
                // Presized to the row count; an empty result gives an empty list, never null.
                final List<FilePreviewRecord> result = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    final FilePreviewRecord item;
                    final String id_;
                    id_ = cursor.getString(idCol);
                    final String channelId_;
                    channelId_ = cursor.getString(channelIdCol);
                    final String workspaceId_;
                    workspaceId_ = cursor.getString(workspaceIdCol);
                    final String localPath_;
                    localPath_ = cursor.getString(localPathCol);
                    final long size_;
                    // size and accessTime are read as primitives, so a NULL in either column comes
                    // back as 0.
                    size_ = cursor.getLong(sizeCol);
                    final long accessTime_;
                    accessTime_ = cursor.getLong(accessTimeCol);
                    item = new FilePreviewRecord(id_, channelId_, workspaceId_, localPath_, size_, accessTime_);
                    result.add(item);
                }
                return result;
            } finally {
                // The cursor is closed and query.g() is called even when reading throws.
                cursor.close();
                query.g();
            }
        }
    }
