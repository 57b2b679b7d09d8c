/*
 * Loads scheduled messages with their attachments, files and channel in one transaction, reading
 * the cursor twice. The first pass collects each distinct scheduledMessageId and channelId as a
 * key in one of three maps, and the maps are passed to the DAO's setAttachments, setFiles and
 * setChannels. The cursor is then rewound, and the second pass builds one ScheduledMessageEmbedded
 * per row, pulling its relations from those maps by the same keys. The query object is released
 * only on finalization.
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
import app.entities.ScheduledMessageEntity;
import app.channel.embedded.ChannelWithUsers;
import app.channel.embedded.ScheduledMessageEmbedded;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class ScheduledMessagesCallable implements Callable {
    public final ScheduledMessageDao owner;
    public final RoomSQLiteQuery query;

    public ScheduledMessagesCallable(ScheduledMessageDao scheduledMessageDao, RoomSQLiteQuery query) {
        this.owner = scheduledMessageDao;
        this.query = query;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        ScheduledMessageDao scheduledMessageDao = this.owner;
        RoomDatabase kMultiplatformDatabase = scheduledMessageDao.database;
        kMultiplatformDatabase.beginTransaction();
        try {
            Cursor query = DBUtil.query(kMultiplatformDatabase, this.query, true);
            try {
                // getColumnIndexOrThrow fails before any row is read if the result lacks a named
                // column.
                int scheduledMessageIdIndex = CursorUtil.getColumnIndexOrThrow(query, "scheduledMessageId");
                int textIndex = CursorUtil.getColumnIndexOrThrow(query, "text");
                int authorIndex = CursorUtil.getColumnIndexOrThrow(query, "author");
                int blocksIndex = CursorUtil.getColumnIndexOrThrow(query, "blocks");
                int sendAtIndex = CursorUtil.getColumnIndexOrThrow(query, "sendAt");
                int workspaceIdIndex = CursorUtil.getColumnIndexOrThrow(query, "workspaceId");
                int channelIdIndex = CursorUtil.getColumnIndexOrThrow(query, "channelId");
                int recurrenceTypeIndex = CursorUtil.getColumnIndexOrThrow(query, "recurrenceType");
                int endAfterOccurrencesIndex = CursorUtil.getColumnIndexOrThrow(query, "endAfterOccurrences");
                int endDateIndex = CursorUtil.getColumnIndexOrThrow(query, "endDate");
                ArrayMap<String, ArrayList<AttachmentItem>> attachments = new ArrayMap<>();
                ArrayMap<String, ArrayList<RemoteFile2>> files = new ArrayMap<>();
                ArrayMap<String, ChannelWithUsers> channels = new ArrayMap<>();
                while (query.moveToNext()) {
                    String attachmentKey = query.getString(scheduledMessageIdIndex);
                    // The containsKey check keeps one list per message id, so duplicate rows share
                    // a single entry. For rows (m1,c1),(m1,c1),(m2,c2), the attachment and file
                    // maps end with keys m1 and m2, and the channel map with c1 and c2.
                    if (!attachments.containsKey(attachmentKey)) {
                        attachments.put(attachmentKey, new ArrayList<>());
                    }
                    String fileKey = query.getString(scheduledMessageIdIndex);
                    if (!files.containsKey(fileKey)) {
                        files.put(fileKey, new ArrayList<>());
                    }
                    // Channel keys start as null placeholders, and put simply overwrites a
                    // repeated channelId.
                    channels.put(query.getString(channelIdIndex), null);
                }
                // Rewinds to before the first row so the next moveToNext starts again at row 0;
                // without it the second loop would see no rows.
                query.moveToPosition(-1);
                scheduledMessageDao.setAttachments(attachments);
                scheduledMessageDao.setFiles(files);
                scheduledMessageDao.setChannels(channels);
                // Holds one result per cursor row, so duplicate message ids still produce separate
                // entries; the example above yields three.
                ArrayList arrayList = new ArrayList(query.getCount());
                while (query.moveToNext()) {
                    ScheduledMessageEntity scheduledMessageEntity = new ScheduledMessageEntity(query.getString(scheduledMessageIdIndex), query.getString(textIndex), query.getString(authorIndex), query.isNull(blocksIndex) ? null : query.getString(blocksIndex), query.getLong(sendAtIndex), query.getString(workspaceIdIndex), query.getString(channelIdIndex), query.isNull(recurrenceTypeIndex) ? null : query.getString(recurrenceTypeIndex), query.getInt(endAfterOccurrencesIndex), query.getLong(endDateIndex));
                    // These lookups return whatever the maps hold after the setter calls, keyed as
                    // in the first pass.
                    ArrayList<AttachmentItem> messageAttachments = attachments.get(query.getString(scheduledMessageIdIndex));
                    ArrayList<RemoteFile2> messageFiles = files.get(query.getString(scheduledMessageIdIndex));
                    ChannelWithUsers channelWithUsers = channels.get(query.getString(channelIdIndex));
                    arrayList.add(new ScheduledMessageEmbedded(scheduledMessageEntity, messageAttachments, messageFiles, channelWithUsers));
                }
                // Marked successful only after both passes finish, so a thrown exception ends the
                // transaction without a commit.
                kMultiplatformDatabase.setTransactionSuccessful();
                return arrayList;
            } finally {
                query.close();
            }
        } finally {
            kMultiplatformDatabase.endTransaction();
        }
    }

    @Override
    public final void finalize() {
        this.query.release();
    }
}
