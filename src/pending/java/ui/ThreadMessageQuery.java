/*
 * Loads the first row of a draft-message query inside one transaction, along with its attachment
 * items, remote files, channel and users. A first pass over the cursor collects message ids and
 * channel ids as keys, the DAO's four fetch methods fill those maps in bulk, and then the first
 * row is mapped and joined with its entries. The cursor is closed before the transaction ends. The
 * query is released in finalize, not at the end of call.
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
import com.alrilia.feature.database.embedded.User;
import app.entity.StringListTypeConverter;
import app.channel.embedded.ChannelWithUsers;
import app.channel.embedded.DraftMessageEmbedded;
import app.entities.DraftMessageEntity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Loads at most one draft message, together with its attachments, remote files, channel and users.
 */
public final class ThreadMessageQuery implements Callable {
    /**
     * Supplies the database and the four fetch methods that fill the relation maps.
     */
    public final MessageDao2 dao;
    /**
     * Owned by this loader until finalize releases it.
     */
    public final RoomSQLiteQuery query;

    public ThreadMessageQuery(MessageDao2 messageDao2, RoomSQLiteQuery query) {
        this.dao = messageDao2;
        this.query = query;
    }

    @Override
    public final Object call() {
        DraftMessageEmbedded draftMessageEmbedded;
        RoomSQLiteQuery query = this.query;
        MessageDao2 messageDao2 = this.dao;
        RoomDatabase db = messageDao2.db;
        // All four relation fetches run in the same transaction as the main query.
        db.beginTransaction();
        try {
            Cursor cursor = DBUtil.query(db, query, true);
            try {
                // Each lookup throws if its column is absent from the result, so a query missing
                // any of these ten columns fails before a row is read, and the transaction ends
                // without being marked successful.
                int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int localIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "localId");
                int workspaceIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "workspaceId");
                int channelIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "channelId");
                int threadIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "threadId");
                int textIndex = CursorUtil.getColumnIndexOrThrow(cursor, "text");
                int blocksIndex = CursorUtil.getColumnIndexOrThrow(cursor, "blocks");
                int timestampMillisIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestampMillis");
                int alsoSendToChannelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "alsoSendToChannel");
                int fileIdsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fileIds");
                // Three maps are keyed by the message id column. The channel map is keyed by
                // channel id, so drafts in one channel share a single entry.
                ArrayMap<String, ArrayList<AttachmentItem>> attachmentItems = new ArrayMap<>();
                ArrayMap<String, ArrayList<RemoteFile2>> remoteFiles = new ArrayMap<>();
                ArrayMap<String, ChannelWithUsers> channels = new ArrayMap<>();
                ArrayMap<String, ArrayList<User>> users = new ArrayMap<>();
                // Collect the relation keys so related rows can be loaded in bulk
                while (cursor.moveToNext()) {
                    // Rows with ids a, a, b produce two keys per list map, and both a rows share
                    // one list.
                    String attachmentItemsKey = cursor.getString(idIndex);
                    if (!attachmentItems.containsKey(attachmentItemsKey)) {
                        attachmentItems.put(attachmentItemsKey, new ArrayList<>());
                    }
                    String remoteFilesKey = cursor.getString(idIndex);
                    if (!remoteFiles.containsKey(remoteFilesKey)) {
                        remoteFiles.put(remoteFilesKey, new ArrayList<>());
                    }
                    // channelId may be NULL. Such rows add no channel key, so the channel map
                    // never holds a null key.
                    String channelKey = cursor.isNull(channelIdIndex) ? null : cursor.getString(channelIdIndex);
                    if (channelKey != null) {
                        channels.put(channelKey, null);
                    }
                    String usersKey = cursor.getString(idIndex);
                    if (!users.containsKey(usersKey)) {
                        users.put(usersKey, new ArrayList<>());
                    }
                }
                // Rewinds after key collection. moveToFirst below repositions the cursor anyway.
                cursor.moveToPosition(-1);
                // These calls must come after key collection and before mapping, because they fill
                // the maps' values in place and the lookups below read those filled values.
                messageDao2.fetchAttachmentItems(attachmentItems);
                messageDao2.fetchRemoteFiles(remoteFiles);
                messageDao2.fetchChannelsWithUsers(channels);
                messageDao2.fetchUsers(users);
                // Only the first row is returned. An empty result gives null.
                if (cursor.moveToFirst()) {
                    String id = cursor.getString(idIndex);
                    String localId = cursor.isNull(localIdIndex) ? null : cursor.getString(localIdIndex);
                    String workspaceId = cursor.getString(workspaceIdIndex);
                    String channelId = cursor.isNull(channelIdIndex) ? null : cursor.getString(channelIdIndex);
                    String threadId = cursor.isNull(threadIdIndex) ? null : cursor.getString(threadIdIndex);
                    String text = cursor.isNull(textIndex) ? null : cursor.getString(textIndex);
                    String blocks = cursor.isNull(blocksIndex) ? null : cursor.getString(blocksIndex);
                    long timestampMillis = cursor.getLong(timestampMillisIndex);
                    // Any nonzero stored integer counts as true, so 1 and 2 both give true.
                    boolean alsoSendToChannel = cursor.getInt(alsoSendToChannelIndex) != 0;
                    // fileIds is read without an isNull check, unlike the other nullable columns,
                    // and is converted to a list.
                    String fileIdsValue = cursor.getString(fileIdsIndex);
                    // Whatever the converter returns for the stored string becomes the entity's
                    // file id list.
                    ArrayList fileIds = StringListTypeConverter.fromString(fileIdsValue);
                    DraftMessageEntity draftMessageEntity = new DraftMessageEntity(id, localId, workspaceId, channelId, threadId, text, blocks, timestampMillis, alsoSendToChannel, fileIds);
                    // Looks up with the same id column used as the key during collection, so the
                    // draft gets the list the fetches filled.
                    ArrayList<AttachmentItem> draftAttachmentItems = attachmentItems.get(cursor.getString(idIndex));
                    ArrayList<RemoteFile2> draftRemoteFiles = remoteFiles.get(cursor.getString(idIndex));
                    // A draft without a channel gets a null channelWithUsers instead of a map
                    // lookup.
                    ChannelWithUsers channelWithUsers = null;
                    if (!cursor.isNull(channelIdIndex)) {
                        channelWithUsers = channels.get(cursor.getString(channelIdIndex));
                    }
                    // The users list is keyed by the message id, not by the channel id.
                    draftMessageEmbedded = new DraftMessageEmbedded(draftMessageEntity, draftAttachmentItems, draftRemoteFiles, channelWithUsers, users.get(cursor.getString(idIndex)));
                } else {
                    draftMessageEmbedded = null;
                }
                // Reached only if every step above succeeded. A throw skips this line, and
                // endTransaction then finishes the transaction without marking it successful.
                db.setTransactionSuccessful();
                return draftMessageEmbedded;
            } finally {
                // This inner finally runs first, so the cursor is closed while the transaction is
                // still open.
                cursor.close();
            }
        } finally {
            // Runs on every exit, including when the query or a fetch throws.
            db.endTransaction();
        }
    }

    /**
     * Runs only when the collector finalizes this loader, so the query stays bound and usable
     * between calls.
     */
    @Override
    public final void finalize() {
        this.query.release();
    }
}
