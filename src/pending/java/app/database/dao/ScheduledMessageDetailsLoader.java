/*
 * Loads one scheduled message with its upload files, remote files, channel and channel members. It
 * reads the main query and every related table inside one Room transaction. A first pass over the
 * cursor gathers message and channel ids as map keys, and the DAO's load methods then fill those
 * maps in bulk. The first row is then read again to build the result, which is null when the query
 * yields no rows.
 */
package app.database.dao;

import androidx.collection.ArrayMap;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import app.chat.embedded.ChannelDetailsEmbedded;
import app.entity.ChannelEntity;
import app.entity.ScheduledMessageEntity;
import app.files.RemoteFileEntity;
import app.files.UploadFileEntity;

import com.alrilia.feature.database.embedded.User;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class ScheduledMessageDetailsLoader implements Callable {
    public final ScheduledMessageDaoImpl dao;
    public final RoomSQLiteQuery query;

    public ScheduledMessageDetailsLoader(ScheduledMessageDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        RoomDatabase roomDatabase = this.dao.__db;
        roomDatabase.beginTransaction();
        try {
            Cursor cursor = DBUtil.query(roomDatabase, this.query, true);
            try {
                int scheduledMessageIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "scheduledMessageId");
                int textIndex = CursorUtil.getColumnIndexOrThrow(cursor, "text");
                int authorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "author");
                int blocksIndex = CursorUtil.getColumnIndexOrThrow(cursor, "blocks");
                int sendAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sendAt");
                int workspaceIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "workspaceId");
                int channelIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "channelId");
                // The file maps are keyed by scheduledMessageId and the channel and member maps by
                // channelId. Each key is created empty here and filled by the matching DAO loader.
                ArrayMap<String, ArrayList<UploadFileEntity>> uploadFilesByMessage = new ArrayMap<>();
                ArrayMap<String, ArrayList<RemoteFileEntity>> remoteFilesByMessage = new ArrayMap<>();
                ArrayMap<String, ChannelEntity> channelsById = new ArrayMap<>();
                ArrayMap<String, ArrayList<User>> membersByChannel = new ArrayMap<>();
                // Collect the keys of related rows before loading them in bulk.
                while (cursor.moveToNext()) {
                    String uploadKey = cursor.getString(scheduledMessageIdIndex);
                    // The containsKey check keeps one list per id, so two rows with the same
                    // message id share a single list instead of replacing it.
                    if (!uploadFilesByMessage.containsKey(uploadKey)) {
                        uploadFilesByMessage.put(uploadKey, new ArrayList<>());
                    }
                    String remoteKey = cursor.getString(scheduledMessageIdIndex);
                    if (!remoteFilesByMessage.containsKey(remoteKey)) {
                        remoteFilesByMessage.put(remoteKey, new ArrayList<>());
                    }
                    // A null value marks the channel id for loadCreators to fill, and a repeated
                    // id just overwrites the same null.
                    channelsById.put(cursor.getString(channelIdIndex), null);
                    String memberKey = cursor.getString(channelIdIndex);
                    if (!membersByChannel.containsKey(memberKey)) {
                        membersByChannel.put(memberKey, new ArrayList<>());
                    }
                }
                cursor.moveToPosition(-1);
                // These bulk loads must run after the key pass and before the result is built,
                // because the result takes its lists and channel straight from the maps.
                this.dao.loadUploadJobs(uploadFilesByMessage);
                this.dao.loadFiles(remoteFilesByMessage);
                this.dao.loadCreators(channelsById);
                this.dao.loadMembers(membersByChannel);
                ChannelDetailsEmbedded channelDetailsEmbedded = null;
                // Only the first row becomes the result; if the query returned nothing,
                // channelDetailsEmbedded stays null.
                if (cursor.moveToFirst()) {
                    String scheduledMessageId = cursor.getString(scheduledMessageIdIndex);
                    String text = cursor.getString(textIndex);
                    String author = cursor.getString(authorIndex);
                    // A null blocks column is passed to the converter as null rather than read as
                    // a string.
                    String blocks = cursor.isNull(blocksIndex) ? null : cursor.getString(blocksIndex);
                    // getOrDefault yields null only for an id the key pass never stored. A message
                    // whose list was created but matched no files gets an empty list, not null.
                    channelDetailsEmbedded = new ChannelDetailsEmbedded(new ScheduledMessageEntity(scheduledMessageId, text, author, this.dao.blocksConverter.stringToBlocks(blocks), cursor.getLong(sendAtIndex), cursor.getString(workspaceIdIndex), cursor.getString(channelIdIndex)), uploadFilesByMessage.getOrDefault(cursor.getString(scheduledMessageIdIndex), null), remoteFilesByMessage.getOrDefault(cursor.getString(scheduledMessageIdIndex), null), channelsById.getOrDefault(cursor.getString(channelIdIndex), null), membersByChannel.getOrDefault(cursor.getString(channelIdIndex), null));
                }
                roomDatabase.setTransactionSuccessful();
                return channelDetailsEmbedded;
            } finally {
                // The cursor is closed and the query returned to Room's pool even when reading
                // throws, so the query object is not usable after call returns.
                cursor.close();
                this.query.release();
            }
        } finally {
            roomDatabase.endTransaction();
        }
    }
}
