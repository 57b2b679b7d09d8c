/*
 * Loads a single thread root as a ThreadEmbedded from a prepared Room query, or returns null when
 * the query yields no rows. call runs inside one database transaction. It reads the cursor once to
 * gather the author id and message id of every row into ten keyed maps, then hands those maps to
 * the owning DAO's setters. After that it rereads only the first row and joins it with the entries
 * the maps hold for its keys. The cursor is closed and the query released before the transaction
 * ends, whether the call returns or throws.
 */
package app.database.query;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.chat.embedded.LinkPreviewEmbedded;
import app.chat.embedded.PinnedMessageInChannelEmbedded;
import app.entity.MessageReminderEntity;
import app.entity.ReactionEntity;
import app.entity.SecondaryAttachmentEntity;
import app.entity.UserDetailsEntity;
import app.files.RemoteFileEntity;
import app.files.UploadFileEntity;
import app.threads2.ThreadEmbedded;
import app.threads2.ThreadEntity;

import com.alrilia.feature.database.embedded.SharedMessageEmbedded;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class MessageThreadQuery implements Callable {

    /**
     * DAO that provides the database, the value converters and the relation setters used below.
     */
    public final MessageDao owner;
    /**
     * Prepared query with its arguments already bound; call releases it in its finally block,
     * which returns it to Room's shared pool.
     */
    public final RoomSQLiteQuery query;

    public MessageThreadQuery(MessageDao messageDao, RoomSQLiteQuery roomSQLiteQuery) {
        this.owner = messageDao;
        this.query = roomSQLiteQuery;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        String str;
        Long l;
        ThreadEmbedded threadEmbedded;
        RoomSQLiteQuery roomSQLiteQuery = this.query;
        MessageDao messageDao = this.owner;
        RoomDatabase roomDatabase = messageDao.db;
        // The transaction spans the main query and the setter calls, so the root row and its
        // related rows are read from the same database state.
        roomDatabase.beginTransaction();
        try {
            // The returned cursor starts before its first row, which the first loop relies on.
            Cursor query = DBUtil.query(roomDatabase, roomSQLiteQuery, true);
            try {
                // Lookups by name throw if the query lacks a column, so a projection change fails
                // here instead of reading the wrong column.
                int columnIndex = CursorUtil.getColumnIndexOrThrow(query, "messageId");
                int columnIndex2 = CursorUtil.getColumnIndexOrThrow(query, "localId");
                int columnIndex3 = CursorUtil.getColumnIndexOrThrow(query, "threadRootId");
                int columnIndex4 = CursorUtil.getColumnIndexOrThrow(query, "workspaceId");
                int columnIndex5 = CursorUtil.getColumnIndexOrThrow(query, "channelId");
                int columnIndex6 = CursorUtil.getColumnIndexOrThrow(query, "subtype");
                int columnIndex7 = CursorUtil.getColumnIndexOrThrow(query, "text");
                int columnIndex8 = CursorUtil.getColumnIndexOrThrow(query, "author");
                int columnIndex9 = CursorUtil.getColumnIndexOrThrow(query, "blocks");
                int columnIndex10 = CursorUtil.getColumnIndexOrThrow(query, "deleted");
                int columnIndex11 = CursorUtil.getColumnIndexOrThrow(query, "repliesCount");
                int columnIndex12 = CursorUtil.getColumnIndexOrThrow(query, "timestamp");
                int columnIndex13 = CursorUtil.getColumnIndexOrThrow(query, "timestampMilli");
                int columnIndex14 = CursorUtil.getColumnIndexOrThrow(query, "threadLastReplyTimestamp");
                int columnIndex15 = CursorUtil.getColumnIndexOrThrow(query, "threadLastMarkTimestamp");
                int columnIndex16 = CursorUtil.getColumnIndexOrThrow(query, "savedTimestampMilli");
                int columnIndex17 = CursorUtil.getColumnIndexOrThrow(query, "isFollowing");
                int columnIndex18 = CursorUtil.getColumnIndexOrThrow(query, "replySentToChannel");
                int columnIndex19 = CursorUtil.getColumnIndexOrThrow(query, "unread");
                int columnIndex20 = CursorUtil.getColumnIndexOrThrow(query, "edited");
                int columnIndex21 = CursorUtil.getColumnIndexOrThrow(query, "rootMessageText");
                int columnIndex22 = CursorUtil.getColumnIndexOrThrow(query, "authorType");
                // Keys: user details use author and every other map uses messageId; list maps are
                // seeded with empty lists, single-valued maps with null.
                ArrayMap<String, UserDetailsEntity> arrayMap = new ArrayMap<>();
                ArrayMap<String, ArrayList<ReactionEntity>> arrayMap2 = new ArrayMap<>();
                ArrayMap<String, PinnedMessageInChannelEmbedded> arrayMap3 = new ArrayMap<>();
                ArrayMap<String, ArrayList<UserDetailsEntity>> arrayMap4 = new ArrayMap<>();
                ArrayMap<String, ArrayList<UploadFileEntity>> arrayMap5 = new ArrayMap<>();
                ArrayMap<String, ArrayList<RemoteFileEntity>> arrayMap6 = new ArrayMap<>();
                ArrayMap<String, ArrayList<SecondaryAttachmentEntity>> arrayMap7 = new ArrayMap<>();
                ArrayMap<String, SharedMessageEmbedded> arrayMap8 = new ArrayMap<>();
                ArrayMap<String, ArrayList<LinkPreviewEmbedded>> arrayMap9 = new ArrayMap<>();
                ArrayMap<String, ArrayList<MessageReminderEntity>> arrayMap10 = new ArrayMap<>();
                // Collect the keys of all related rows first, then load them in bulk.
                while (query.moveToNext()) {
                    // Keys from every row go into the maps even though only the first row becomes
                    // a result; a three-row cursor puts up to three message ids into each
                    // message-keyed map.
                    arrayMap.put(query.getString(columnIndex8), null);
                    String string = query.getString(columnIndex);
                    // containsKey keeps an existing list, so duplicate message ids share one list
                    // and a new list never replaces it.
                    if (!arrayMap2.containsKey(string)) {
                        arrayMap2.put(string, new ArrayList<>());
                    }
                    // Putting null under a repeated key leaves one entry per distinct id.
                    arrayMap3.put(query.getString(columnIndex), null);
                    String string2 = query.getString(columnIndex);
                    if (!arrayMap4.containsKey(string2)) {
                        arrayMap4.put(string2, new ArrayList<>());
                    }
                    String string3 = query.getString(columnIndex);
                    if (!arrayMap5.containsKey(string3)) {
                        arrayMap5.put(string3, new ArrayList<>());
                    }
                    String string4 = query.getString(columnIndex);
                    if (!arrayMap6.containsKey(string4)) {
                        arrayMap6.put(string4, new ArrayList<>());
                    }
                    String string5 = query.getString(columnIndex);
                    if (!arrayMap7.containsKey(string5)) {
                        arrayMap7.put(string5, new ArrayList<>());
                    }
                    arrayMap8.put(query.getString(columnIndex), null);
                    String string6 = query.getString(columnIndex);
                    if (!arrayMap9.containsKey(string6)) {
                        arrayMap9.put(string6, new ArrayList<>());
                    }
                    String string7 = query.getString(columnIndex);
                    if (!arrayMap10.containsKey(string7)) {
                        arrayMap10.put(string7, new ArrayList<>());
                    }
                }
                // Rewinds to before the first row; the moveToFirst that follows selects row 0
                // either way.
                query.moveToPosition(-1);
                // The setters receive the complete key sets; the joins below read the maps
                // afterwards, so their results depend on what these calls leave in the maps.
                messageDao.setUserDetails(arrayMap);
                messageDao.setReactions(arrayMap2);
                messageDao.setPinnedMessages(arrayMap3);
                messageDao.setMembers(arrayMap4);
                messageDao.setUploadJobs(arrayMap5);
                messageDao.setUploadedFiles(arrayMap6);
                messageDao.setAttachments(arrayMap7);
                messageDao.setSharedMessages(arrayMap8);
                messageDao.setLinkPreviews(arrayMap9);
                messageDao.setReminders(arrayMap10);
                // moveToFirst returns false on an empty cursor, which leads to the null result;
                // rows after the first are not read again.
                if (query.moveToFirst()) {
                    String string8 = query.getString(columnIndex);
                    if (query.isNull(columnIndex2)) {
                        str = null;
                    } else {
                        str = query.getString(columnIndex2);
                    }
                    String string9 = query.isNull(columnIndex3) ? null : query.getString(columnIndex3);
                    String string10 = query.getString(columnIndex4);
                    String string11 = query.getString(columnIndex5);
                    String string12 = query.getString(columnIndex6);
                    String string13 = query.getString(columnIndex7);
                    String string14 = query.getString(columnIndex8);
                    String string15 = query.isNull(columnIndex9) ? null : query.getString(columnIndex9);
                    // The raw blocks text, possibly null, is converted through the DAO's
                    // converters.
                    String convertBlocks = messageDao.converters.convertBlocks(string15);
                    // Flag columns map nonzero → true, so 0 is false and any other value is true.
                    boolean z = query.getInt(columnIndex10) != 0;
                    Integer valueOf = query.isNull(columnIndex11) ? null : Integer.valueOf(query.getInt(columnIndex11));
                    String string16 = query.getString(columnIndex12);
                    long j = query.getLong(columnIndex13);
                    if (query.isNull(columnIndex14)) {
                        l = null;
                    } else {
                        l = Long.valueOf(query.getLong(columnIndex14));
                    }
                    Long valueOf2 = query.isNull(columnIndex15) ? null : Long.valueOf(query.getLong(columnIndex15));
                    Long valueOf3 = query.isNull(columnIndex16) ? null : Long.valueOf(query.getLong(columnIndex16));
                    Integer valueOf4 = query.isNull(columnIndex17) ? null : Integer.valueOf(query.getInt(columnIndex17));
                    // isFollowing keeps NULL as null; otherwise 0 gives false and 1 gives true.
                    Boolean valueOf5 = valueOf4 == null ? null : Boolean.valueOf(valueOf4.intValue() != 0);
                    boolean z2 = query.getInt(columnIndex18) != 0;
                    boolean z3 = query.getInt(columnIndex19) != 0;
                    boolean z4 = query.getInt(columnIndex20) != 0;
                    String string17 = query.isNull(columnIndex21) ? null : query.getString(columnIndex21);
                    // Positional arguments mirror the column order above and end with authorType,
                    // read straight from the cursor.
                    ThreadEntity threadEntity = new ThreadEntity(string8, str, string9, string10, string11, string12, string13, string14, convertBlocks, z, valueOf, string16, j, l, valueOf2, valueOf3, valueOf5, z2, z3, z4, string17, query.getString(columnIndex22));
                    // Author details come from the author-keyed map and everything else uses
                    // messageId, matching how the first pass keyed each map.
                    UserDetailsEntity orDefault = arrayMap.getOrDefault(query.getString(columnIndex8), null);
                    ArrayList<ReactionEntity> orDefault2 = arrayMap2.getOrDefault(query.getString(columnIndex), null);
                    PinnedMessageInChannelEmbedded orDefault3 = arrayMap3.getOrDefault(query.getString(columnIndex), null);
                    ArrayList<UserDetailsEntity> orDefault4 = arrayMap4.getOrDefault(query.getString(columnIndex), null);
                    ArrayList<UploadFileEntity> orDefault5 = arrayMap5.getOrDefault(query.getString(columnIndex), null);
                    ArrayList<RemoteFileEntity> orDefault6 = arrayMap6.getOrDefault(query.getString(columnIndex), null);
                    ArrayList<SecondaryAttachmentEntity> orDefault7 = arrayMap7.getOrDefault(query.getString(columnIndex), null);
                    SharedMessageEmbedded orDefault8 = arrayMap8.getOrDefault(query.getString(columnIndex), null);
                    // The ten relation values fill ThreadEmbedded in the same order in which the
                    // maps were declared.
                    ThreadEmbedded threadEmbedded2 = new ThreadEmbedded(threadEntity, orDefault, orDefault2, orDefault3, orDefault4, orDefault5, orDefault6, orDefault7, orDefault8, arrayMap9.getOrDefault(query.getString(columnIndex), null), arrayMap10.getOrDefault(query.getString(columnIndex), null));
                    threadEmbedded = threadEmbedded2;
                } else {
                    threadEmbedded = null;
                }
                // The transaction is marked successful only after the result is built, so a
                // failure anywhere above ends it without committing.
                roomDatabase.setTransactionSuccessful();
                return threadEmbedded;
            } finally {
                // Closing and releasing happen before endTransaction because this inner finally
                // runs first; they run on success and on failure alike.
                query.close();
                roomSQLiteQuery.release();
            }
        } finally {
            // Ends the transaction last; if setTransactionSuccessful was not reached, the
            // transaction is rolled back.
            roomDatabase.endTransaction();
        }
    }
}
