/*
 * Loads scheduled messages inside a transaction and builds one ChannelDetailsEmbedded per row,
 * holding the message entity, its upload jobs, its remote files, its channel and its channel
 * members. In the first cursor pass, upload jobs and files are keyed by scheduledMessageId and
 * channel and members by channelId. setUploadJobs, setFiles, setChannels and setMembers on the dao
 * fill those maps. The second pass rebuilds each entity and attaches the related values by the
 * same keys. The query is released only in finalize.
 */
package app.database.dao;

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
import java.util.List;
import java.util.concurrent.Callable;
import androidx.collection.ArrayMap;

public final class ScheduledMessageLoader implements Callable {
    public final RoomSQLiteQuery roomSQLiteQuery;

    /**
     * Supplies the database, the blocks converter and the four bulk loaders.
     */
    public final ProfileLoaderDao scheduledMessageDao;

    public ScheduledMessageLoader(ProfileLoaderDao scheduledMessageDao, RoomSQLiteQuery roomSQLiteQuery) {
        this.scheduledMessageDao = scheduledMessageDao;
        this.roomSQLiteQuery = roomSQLiteQuery;
    }

    @Override
    public final void finalize() {
        // This is the only place the query is released, so call leaves it usable.
        this.roomSQLiteQuery.release();
    }

    @Override
    public final Object call() {
        RoomDatabase database = this.scheduledMessageDao.database;
        database.beginTransaction();
        try {
            Cursor query = DBUtil.query(database, this.roomSQLiteQuery, true);
            try {
                // Each lookup throws if the query does not select a column with this exact name.
                int columnIndex = CursorUtil.getColumnIndexOrThrow(query, "scheduledMessageId");
                int columnIndex2 = CursorUtil.getColumnIndexOrThrow(query, "text");
                int columnIndex3 = CursorUtil.getColumnIndexOrThrow(query, "author");
                int columnIndex4 = CursorUtil.getColumnIndexOrThrow(query, "blocks");
                int columnIndex5 = CursorUtil.getColumnIndexOrThrow(query, "sendAt");
                int columnIndex6 = CursorUtil.getColumnIndexOrThrow(query, "workspaceId");
                int columnIndex7 = CursorUtil.getColumnIndexOrThrow(query, "channelId");
                // Keyed by scheduledMessageId, as is the files map on the next line.
                ArrayMap<String, ArrayList<UploadFileEntity>> arrayMap = new ArrayMap<>();
                ArrayMap<String, ArrayList<RemoteFileEntity>> arrayMap2 = new ArrayMap<>();
                // Keyed by channelId, as is the members map on the next line.
                ArrayMap<String, ChannelEntity> arrayMap3 = new ArrayMap<>();
                ArrayMap<String, ArrayList<User>> arrayMap4 = new ArrayMap<>();
                // First pass collects the keys of the related rows, which are then loaded in bulk.
                while (query.moveToNext()) {
                    String string5 = query.getString(columnIndex);
                    // Rows with the same key share one list, so each message or channel is fetched
                    // only once.
                    if (!arrayMap.containsKey(string5)) {
                        arrayMap.put(string5, new ArrayList<>());
                    }
                    String string6 = query.getString(columnIndex);
                    if (!arrayMap2.containsKey(string6)) {
                        arrayMap2.put(string6, new ArrayList<>());
                    }
                    // A null value is a placeholder for setChannels to fill; repeated channel ids
                    // overwrite the same key.
                    arrayMap3.put(query.getString(columnIndex7), null);
                    String string8 = query.getString(columnIndex7);
                    if (!arrayMap4.containsKey(string8)) {
                        arrayMap4.put(string8, new ArrayList<>());
                    }
                }
                // Rewinds to before the first row; without this the building loop would see no
                // rows.
                query.moveToPosition(-1);
                this.scheduledMessageDao.setUploadJobs(arrayMap);
                this.scheduledMessageDao.setFiles(arrayMap2);
                this.scheduledMessageDao.setChannels(arrayMap3);
                this.scheduledMessageDao.setMembers(arrayMap4);
                ArrayList arrayList = new ArrayList(query.getCount());
                while (query.moveToNext()) {
                    String string9 = query.getString(columnIndex);
                    String string10 = query.getString(columnIndex2);
                    String string = query.getString(columnIndex3);
                    String string4;
                    // A NULL blocks column passes null to parse, not an empty string.
                    if (query.isNull(columnIndex4)) {
                        string4 = null;
                    } else {
                        string4 = query.getString(columnIndex4);
                    }
                    List parse = this.scheduledMessageDao.blocksConverter.parse(string4);
                    long j = query.getLong(columnIndex5);
                    String string3 = query.getString(columnIndex6);
                    String string2 = query.getString(columnIndex7);
                    ScheduledMessageEntity scheduledMessageEntity = new ScheduledMessageEntity(string9, string10, string, parse, j, string3, string2);
                    // Upload jobs and files are looked up by message id, and the channel and
                    // members by channelId. The channel stays null unless setChannels replaced the
                    // placeholder.
                    arrayList.add(new ChannelDetailsEmbedded(scheduledMessageEntity, arrayMap.getOrDefault(query.getString(columnIndex), null), arrayMap2.getOrDefault(query.getString(columnIndex), null), arrayMap3.getOrDefault(query.getString(columnIndex7), null), arrayMap4.getOrDefault(query.getString(columnIndex7), null)));
                }
                // Committed only after all rows are built; if anything above throws,
                // endTransaction runs without this mark.
                database.setTransactionSuccessful();
                return arrayList;
            } finally {
                query.close();
            }
        } finally {
            database.endTransaction();
        }
    }
}
