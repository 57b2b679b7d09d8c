/*
 * Runs a Room query for scheduled messages and returns one ScheduledMessageEmbedded built from the
 * first row, or null when the query yields no rows. It reads the cursor twice. The first pass
 * records each row's scheduledMessageId and channelId as keys in three maps, and the DAO's load
 * methods then fill those maps. The second pass turns only the first row into an entity and pairs
 * it with that row's map entries. The cursor is closed in a finally block, while the query itself
 * is released only in finalize.
 */
package ui;

import androidx.collection.ArrayMap;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import app.attachment2.AttachmentItem;
import attachments.RemoteFile;
import app.channel.embedded.ChannelWithUsers;
import app.channel.embedded.ScheduledMessageEmbedded;
import app.entities.ScheduledMessageEntity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class ScheduledMessageLoader implements Callable {
    public final ScheduledMessageDao dao;
    public final RoomSQLiteQuery query;

    public ScheduledMessageLoader(ScheduledMessageDao scheduledMessageDao, RoomSQLiteQuery query) {
        this.dao = scheduledMessageDao;
        this.query = query;
    }

    @Override
    public final Object call() {
        ScheduledMessageDao dao = this.dao;
        RoomDatabase db = dao.db;
        Cursor cursor = DBUtil.query(db, this.query, true);
        ScheduledMessageEmbedded scheduledMessageEmbedded;
        try {
            // Each column index is looked up once, before any row is read, so a missing column
            // fails here rather than partway through the rows.
            int scheduledMessageIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "scheduledMessageId");
            int textIndex = CursorUtil.getColumnIndexOrThrow(cursor, "text");
            int authorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "author");
            int blocksIndex = CursorUtil.getColumnIndexOrThrow(cursor, "blocks");
            int sendAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sendAt");
            int workspaceIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "workspaceId");
            int channelIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "channelId");
            int recurrenceTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "recurrenceType");
            int endAfterOccurrencesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "endAfterOccurrences");
            int endDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "endDate");
            // Remote files and attachment items are keyed by scheduledMessageId and channels by
            // channelId. The two list maps start each key with an empty list, and the channel map
            // starts each key with a null value.
            ArrayMap<String, ArrayList<RemoteFile>> remoteFiles = new ArrayMap<>();
            ArrayMap<String, ArrayList<AttachmentItem>> attachmentItems = new ArrayMap<>();
            ArrayMap<String, ChannelWithUsers> channels = new ArrayMap<>();
            // Collect the relation keys first so the DAO can fill in the related rows in bulk.
            while (cursor.moveToNext()) {
                String remoteFilesKey = cursor.getString(scheduledMessageIdIndex);
                // The containsKey check keeps the first list for an id, so two rows with the same
                // scheduledMessageId share one list instead of the second overwriting it.
                if (!remoteFiles.containsKey(remoteFilesKey)) {
                    remoteFiles.put(remoteFilesKey, new ArrayList<>());
                }
                String attachmentItemsKey = cursor.getString(scheduledMessageIdIndex);
                if (!attachmentItems.containsKey(attachmentItemsKey)) {
                    attachmentItems.put(attachmentItemsKey, new ArrayList<>());
                }
                // Putting null again for a repeated channelId leaves one key. For example, three
                // rows in channel C produce a single entry for the DAO to load.
                channels.put(cursor.getString(channelIdIndex), null);
            }
            // Rewinds to before the first row once the keys are collected, so the cursor is
            // repositioned before the DAO calls and the second pass.
            cursor.moveToPosition(-1);
            dao.loadRemoteFiles(remoteFiles);
            dao.loadAttachmentItems(attachmentItems);
            dao.loadChannels(channels);
            // Only the first row becomes the result, and any later rows are used only for key
            // collection. With zero rows, moveToFirst is false and the method returns null.
            if (cursor.moveToFirst()) {
                String scheduledMessageId = cursor.getString(scheduledMessageIdIndex);
                String text = cursor.getString(textIndex);
                String author = cursor.getString(authorIndex);
                // blocks and recurrenceType are the only columns with an isNull check. The other
                // columns are read directly.
                String blocks = cursor.isNull(blocksIndex) ? null : cursor.getString(blocksIndex);
                long sendAt = cursor.getLong(sendAtIndex);
                String workspaceId = cursor.getString(workspaceIdIndex);
                String channelId = cursor.getString(channelIdIndex);
                String recurrenceType = cursor.isNull(recurrenceTypeIndex) ? null : cursor.getString(recurrenceTypeIndex);
                ScheduledMessageEntity scheduledMessageEntity = new ScheduledMessageEntity(scheduledMessageId, text, author, blocks, sendAt, workspaceId, channelId, recurrenceType, cursor.getInt(endAfterOccurrencesIndex), cursor.getLong(endDateIndex));
                // The lookups read the ids from the cursor again rather than reuse the locals
                // above, and get the values the DAO loads left under those keys.
                ArrayList<RemoteFile> remoteFileList = remoteFiles.get(cursor.getString(scheduledMessageIdIndex));
                ArrayList<AttachmentItem> attachmentItemList = attachmentItems.get(cursor.getString(scheduledMessageIdIndex));
                ChannelWithUsers channelWithUsers = channels.get(cursor.getString(channelIdIndex));
                scheduledMessageEmbedded = new ScheduledMessageEmbedded(scheduledMessageEntity, remoteFileList, attachmentItemList, channelWithUsers);
            } else {
                scheduledMessageEmbedded = null;
            }
        } finally {
            // Closing in finally frees the cursor on both the normal return and any exception
            // thrown while reading or loading.
            cursor.close();
        }
        return scheduledMessageEmbedded;
    }

    @Override
    public final void finalize() {
        this.query.release();
    }
}
