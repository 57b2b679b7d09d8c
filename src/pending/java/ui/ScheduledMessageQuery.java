/*
 * Loads one scheduled message with its attachment items, remote files and channel with users,
 * inside one transaction. call() first scans every row to collect relation keys:
 * scheduledMessageId for the two list maps and channelId for the channel map. The dao's three
 * fetch methods then fill those maps, and only after that is the first row turned into an entity
 * and wrapped with the related values looked up by the same keys. The transaction is marked
 * successful only once the result, or null, is ready.
 */
package ui;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.attachment2.AttachmentItem;
import app.attachment2.RemoteFile2;
import app.channel.embedded.ChannelWithUsers;
import app.channel.embedded.ScheduledMessageEmbedded;
import app.entities.ScheduledMessageEntity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Loads at most one scheduled message, together with its attachments, remote files and channel,
 * inside one transaction.
 */
public final class ScheduledMessageQuery implements Callable {
    /**
     * Supplies the database and the fetch methods that fill the relation maps during call().
     */
    public final ScheduledMessageDao dao;
    public final RoomSQLiteQuery query;

    public ScheduledMessageQuery(ScheduledMessageDao scheduledMessageDao, RoomSQLiteQuery query) {
        this.dao = scheduledMessageDao;
        this.query = query;
    }

    @Override
    public final Object call() {
        // Declared before the branch so that both the found and empty cases assign it before the
        // single setTransactionSuccessful and return.
        ScheduledMessageEmbedded scheduledMessageEmbedded;
        RoomSQLiteQuery query = this.query;
        ScheduledMessageDao scheduledMessageDao = this.dao;
        RoomDatabase db = scheduledMessageDao.db;
        // The main query and the three relation fetches share one transaction, so they see
        // consistent data.
        db.beginTransaction();
        try {
            Cursor cursor = DBUtil.query(db, query, true);
            try {
                // getColumnIndexOrThrow throws if a column is absent, so a query that does not
                // select all ten columns fails before any row is read.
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
                // List values start empty, so a message with no related rows ends up with an empty
                // list. The channel map holds null placeholders keyed by channelId, not by message
                // id.
                ArrayMap<String, ArrayList<AttachmentItem>> attachmentItems = new ArrayMap<>();
                ArrayMap<String, ArrayList<RemoteFile2>> remoteFiles = new ArrayMap<>();
                ArrayMap<String, ChannelWithUsers> channels = new ArrayMap<>();
                // Collect the relation keys so related rows can be loaded in bulk
                while (cursor.moveToNext()) {
                    String attachmentItemsKey = cursor.getString(scheduledMessageIdIndex);
                    // The containsKey check keeps the first list when the same scheduledMessageId
                    // appears in more than one row.
                    if (!attachmentItems.containsKey(attachmentItemsKey)) {
                        attachmentItems.put(attachmentItemsKey, new ArrayList<>());
                    }
                    String remoteFilesKey = cursor.getString(scheduledMessageIdIndex);
                    if (!remoteFiles.containsKey(remoteFilesKey)) {
                        remoteFiles.put(remoteFilesKey, new ArrayList<>());
                    }
                    // A duplicate channelId just overwrites null with null, so each channel is
                    // fetched once.
                    channels.put(cursor.getString(channelIdIndex), null);
                }
                // Rewinds the cursor after key collection. moveToFirst below would reposition it
                // anyway.
                cursor.moveToPosition(-1);
                // These fetches must come after the key scan and before the entity is built,
                // because the result's relations are read straight from these maps.
                scheduledMessageDao.fetchAttachmentItems(attachmentItems);
                scheduledMessageDao.fetchRemoteFiles(remoteFiles);
                scheduledMessageDao.fetchChannelsWithUsers(channels);
                // An empty result returns null instead of throwing.
                if (cursor.moveToFirst()) {
                    // Only the first row becomes a result. Later rows add keys to the fetches but
                    // nothing else. endAfterOccurrences and endDate are read without isNull, so a
                    // NULL there becomes 0.
                    ScheduledMessageEntity scheduledMessageEntity = new ScheduledMessageEntity(cursor.getString(scheduledMessageIdIndex),
                            cursor.getString(textIndex),
                            cursor.getString(authorIndex),
                            cursor.isNull(blocksIndex) ? null : cursor.getString(blocksIndex),
                            cursor.getLong(sendAtIndex),
                            cursor.getString(workspaceIdIndex),
                            cursor.getString(channelIdIndex),
                            cursor.isNull(recurrenceTypeIndex) ? null : cursor.getString(recurrenceTypeIndex),
                            cursor.getInt(endAfterOccurrencesIndex),
                            cursor.getLong(endDateIndex));
                    // The channel is null when no channel row was found for its channelId, because
                    // the first pass left a null placeholder.
                    scheduledMessageEmbedded = new ScheduledMessageEmbedded(scheduledMessageEntity,
                            attachmentItems.get(cursor.getString(scheduledMessageIdIndex)),
                            remoteFiles.get(cursor.getString(scheduledMessageIdIndex)),
                            channels.get(cursor.getString(channelIdIndex)));
                } else {
                    scheduledMessageEmbedded = null;
                }
                // Reached in both the found and empty cases. If any earlier step throws, it is
                // skipped and endTransaction ends the transaction without committing.
                db.setTransactionSuccessful();
                return scheduledMessageEmbedded;
            } finally {
                // query.release() runs in this finally after every call, so the query is not kept for a
                // second call(), unlike MessageListQuery2.
                cursor.close();
                query.release();
            }
        } finally {
            db.endTransaction();
        }
    }
}
