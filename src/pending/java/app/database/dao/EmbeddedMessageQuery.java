/*
 * Reads draft messages and attaches their upload jobs, uploaded files, channel and channel
 * members, in two passes over one cursor. The first pass collects each draft id and each non-null
 * channel id as keys in four maps. The DAO's fill methods then populate those maps. The second
 * pass builds one DraftMessage per row from the row's columns and the filled maps. The query is
 * released only at finalization.
 */
package app.database.dao;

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

public final class EmbeddedMessageQuery implements Callable<List<DraftMessage>> {
    public final RoomSQLiteQuery query;
    public final DraftDao dao;

    public EmbeddedMessageQuery(DraftDao dao,RoomSQLiteQuery query){
        this.dao=dao;
        this.query=query;
    }
    @Override
    public List<DraftMessage> call() {
        var builder = this.dao;
        var qx=query;
        var cursor = DBUtil.query(builder.database, qx, true);
        try {
            int columnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(cursor, "workspaceId");
            int columnIndex3 = CursorUtil.getColumnIndexOrThrow(cursor, "channelId");
            int columnIndex4 = CursorUtil.getColumnIndexOrThrow(cursor, "threadId");
            int columnIndex5 = CursorUtil.getColumnIndexOrThrow(cursor, "text");
            int columnIndex6 = CursorUtil.getColumnIndexOrThrow(cursor, "blocks");
            int columnIndex7 = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            // Upload jobs and uploaded files are keyed by the draft id, a long; channels and
            // members are keyed by the channel id string.
            LongSparseArray<ArrayList<UploadFileEntity>> uploadJobs = new LongSparseArray<>();
            LongSparseArray<ArrayList<RemoteFileEntity>> uploadedFiles = new LongSparseArray<>();
            ArrayMap<String, ChannelEntity> channelEntities = new ArrayMap<>();
            ArrayMap<String, ArrayList<User>> members = new ArrayMap<>();
            // In the first pass each row registers its keys, and a list is created only for a key
            // not yet present, so rows with the same id share one list.
            while (cursor.moveToNext()) {
                final long tmpKey = cursor.getLong(columnIndex);
                if (!uploadJobs.containsKey(tmpKey)) {
                    uploadJobs.put(tmpKey, new ArrayList<UploadFileEntity>());
                }
                final long tmpKey_1 = cursor.getLong(columnIndex);
                if (!uploadedFiles.containsKey(tmpKey_1)) {
                    uploadedFiles.put(tmpKey_1, new ArrayList<RemoteFileEntity>());
                }
                // A row with a null channel id adds no channel or member key. Channel entries
                // start as null placeholders for fillChannels to replace.
                final String tmpKey_2 = cursor.isNull(columnIndex3) ? null : cursor.getString(columnIndex3);
                if (tmpKey_2 != null) {
                    channelEntities.put(tmpKey_2, null);
                }
                final String tmpKey_3 = cursor.isNull(columnIndex3) ? null : cursor.getString(columnIndex3);
                if (tmpKey_3 != null) {
                    if (!members.containsKey(tmpKey_3)) {
                        members.put(tmpKey_3, new ArrayList<User>());
                    }
                }
            }
            // Rewinding to before the first row lets the second loop start again at the first row.
            cursor.moveToPosition(-1);
            // The fill calls must come after the first pass because they work from the collected
            // keys, and the second pass reads whatever they put in the maps.
            builder.fillUploadJobs(uploadJobs);
            builder.fillUploadedFiles(uploadedFiles);
            builder.fillChannels(channelEntities);
            builder.fillMembers(members);
            // The capacity matches the row count, since each row produces exactly one item.
            ArrayList<DraftMessage> items = new ArrayList<DraftMessage>(cursor.getCount());
            while (cursor.moveToNext()) {
                // The blocks column may be null and is handed to the DAO's converter either way.
                final DraftMessageEntity tmp = new DraftMessageEntity(cursor.getLong(columnIndex),
                        cursor.getString(columnIndex2),
                        cursor.isNull(columnIndex3) ? null : cursor.getString(columnIndex3),
                        cursor.isNull(columnIndex4) ? null : cursor.getString(columnIndex4),
                        cursor.isNull(columnIndex5) ? null : cursor.getString(columnIndex5),
                        builder.blocksConverter.toBlocks(cursor.isNull(columnIndex6) ? null : cursor.getString(columnIndex6)),
                        cursor.getLong(columnIndex7));
                final ArrayList<UploadFileEntity> uploadJobs_1;
                final long tmpKey_4;
                tmpKey_4 = cursor.getLong(columnIndex);
                // After the first pass every draft id in the cursor has a list, so these lookups
                // return the lists as filled rather than the null default.
                uploadJobs_1 = uploadJobs.get(tmpKey_4, null);
                final ArrayList<RemoteFileEntity> uploadedFiles_1;
                final long tmpKey_5;
                tmpKey_5 = cursor.getLong(columnIndex);
                uploadedFiles_1 = uploadedFiles.get(tmpKey_5, null);
                final ChannelEntity channel;
                final String tmpKey_6;
                tmpKey_6 = cursor.isNull(columnIndex3) ? null : cursor.getString(columnIndex3);
                // A draft with no channel id gets a null channel, and a channel id whose entry is
                // still null also gives null.
                channel = tmpKey_6 != null ? channelEntities.getOrDefault(tmpKey_6,null) : null;
                final List<User> members_1;
                final String tmpKey_7;
                tmpKey_7 = cursor.isNull(columnIndex3) ? null : cursor.getString(columnIndex3);
                // Unlike the channel lookup, a null channel id yields a fresh empty member list
                // rather than null.
                members_1 = tmpKey_7 != null ? members.getOrDefault(tmpKey_7,null) : new ArrayList<User>();
                final DraftMessage item;
                item = new DraftMessage(tmp, uploadJobs_1, uploadedFiles_1, channel, members_1);
                items.add(item);
            }
            return items;
        } finally {
            // Only the cursor is closed here; the query stays usable for another call.
            cursor.close();
        }
    }
    @Override
    public void finalize() {
        query.release();
    }
}
