/*
 * Builds a single DraftMessage from the first row of the prepared query, together with its upload
 * files, remote files, channel and channel users. The work takes two passes over the cursor. The
 * first pass collects every row's draft id and channel id as keys in four maps. The DAO's fetch
 * methods then fill those maps, and only after that is the first row read back and matched against
 * them. An empty result returns null, and the query is released only on finalization.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.alrilia.feature.database.embedded.DraftMessage;
import com.alrilia.feature.database.embedded.User;

import app.entity.ChannelEntity;
import app.entity.DraftMessageEntity;

import app.files.RemoteFileEntity;
import app.files.UploadFileEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class ChannelMessagesCallable implements Callable {
    public final DraftDao dao;
    public final RoomSQLiteQuery query;

    public ChannelMessagesCallable(DraftDao draftDao, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = draftDao;
        this.query = roomSQLiteQuery;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        DraftDao dao = this.dao;
        Cursor cursor = DBUtil.query(dao.database, this.query, true);
        DraftMessage draftMessage;
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int workspaceIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "workspaceId");
            int channelIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "channelId");
            int threadIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "threadId");
            int textIndex = CursorUtil.getColumnIndexOrThrow(cursor, "text");
            int blocksIndex = CursorUtil.getColumnIndexOrThrow(cursor, "blocks");
            int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            // Both file maps are keyed by the draft's numeric id, and both channel maps by its
            // channelId string.
            LongSparseArray<ArrayList<UploadFileEntity>> uploadFiles = new LongSparseArray<>();
            LongSparseArray<ArrayList<RemoteFileEntity>> remoteFiles = new LongSparseArray<>();
            ArrayMap<String, ChannelEntity> channels = new ArrayMap<>();
            ArrayMap<String, ArrayList<User>> channelUsers = new ArrayMap<>();
            // Collects the keys of all related rows before loading them.
            while (cursor.moveToNext()) {
                // The same id column keys both file maps, so each draft id gets one upload list
                // and one remote list.
                long uploadFilesKey = cursor.getLong(idIndex);
                if (!uploadFiles.containsKey(uploadFilesKey)) {
                    uploadFiles.put(uploadFilesKey, new ArrayList<>());
                }
                long remoteFilesKey = cursor.getLong(idIndex);
                if (!remoteFiles.containsKey(remoteFilesKey)) {
                    remoteFiles.put(remoteFilesKey, new ArrayList<>());
                }
                String channelKey = cursor.isNull(channelIdIndex) ? null : cursor.getString(channelIdIndex);
                if (channelKey != null) {
                    // The channel id is stored with a null value. It stays null in the lookup
                    // below unless fetchChannels puts an entity in its place.
                    channels.put(channelKey, null);
                }
                String usersKey = cursor.isNull(channelIdIndex) ? null : cursor.getString(channelIdIndex);
                // Rows with a NULL channelId add no key to either channel map.
                if (usersKey != null && !channelUsers.containsKey(usersKey)) {
                    channelUsers.put(usersKey, new ArrayList<>());
                }
            }
            cursor.moveToPosition(-1);
            // All four fetch calls must run after the key pass and before the first row is read
            // back, because that read takes its related data from these maps.
            dao.fetchUploadFiles(uploadFiles);
            dao.fetchRemoteFiles(remoteFiles);
            dao.fetchChannels(channels);
            dao.fetchChannelUsers(channelUsers);
            // Only the first row becomes the result, even when the query returns several rows.
            if (cursor.moveToFirst()) {
                long id = cursor.getLong(idIndex);
                String workspaceId = cursor.getString(workspaceIdIndex);
                String channelId = cursor.isNull(channelIdIndex) ? null : cursor.getString(channelIdIndex);
                String threadId = cursor.isNull(threadIdIndex) ? null : cursor.getString(threadIdIndex);
                String text = cursor.isNull(textIndex) ? null : cursor.getString(textIndex);
                String blocksJson = cursor.isNull(blocksIndex) ? null : cursor.getString(blocksIndex);
                // The blocks column may be NULL, and the JSON string, or null, is handed to the
                // DAO's converter as is.
                List blocks = dao.blocksConverter.toBlocks(blocksJson);
                long timestamp = cursor.getLong(timestampIndex);
                DraftMessageEntity entity = new DraftMessageEntity(id, workspaceId, channelId, threadId, text, blocks, timestamp);
                // The file lookups use the row's id again, so they reach the entries created for
                // this id in the first pass.
                ArrayList<UploadFileEntity> draftUploadFiles = uploadFiles.get(cursor.getLong(idIndex), null);
                ArrayList<RemoteFileEntity> draftRemoteFiles = remoteFiles.get(cursor.getLong(idIndex), null);
                String channelKey = cursor.isNull(channelIdIndex) ? null : cursor.getString(channelIdIndex);
                ChannelEntity channel = channelKey != null ? channels.getOrDefault(channelKey, null) : null;
                String usersKey = cursor.isNull(channelIdIndex) ? null : cursor.getString(channelIdIndex);
                // A NULL channelId gives a null channel but an empty users list. For example, a
                // draft with no channel becomes a DraftMessage with channel null and users empty.
                ArrayList<User> users = usersKey != null ? channelUsers.getOrDefault(usersKey, null) : new ArrayList<>();
                draftMessage = new DraftMessage(entity, draftUploadFiles, draftRemoteFiles, channel, users);
            } else {
                draftMessage = null;
            }
        } finally {
            // The cursor is closed on every path, including when a fetch call or the entity build
            // throws.
            cursor.close();
        }
        return draftMessage;
    }

    @Override
    public final void finalize() {
        this.query.release();
    }
}
