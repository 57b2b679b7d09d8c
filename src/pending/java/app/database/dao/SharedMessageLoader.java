/*
 * Loads at most one message, with all of its related data, inside one read transaction. A first
 * pass over the cursor registers keys in eleven maps: the author column keys the users map and
 * messageId keys every other relation. Each map then goes to its MessageDao setter. Only the first
 * row becomes a MessageEntity, wrapped with whatever values those maps then hold, and an empty
 * cursor gives null.
 */
package app.database.dao;

import androidx.collection.ArrayMap;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import app.chat.embedded.LinkPreviewEmbedded;
import app.chat.embedded.MessageWithDetails;
import app.chat.embedded.PinnedMessageInChannelEmbedded;
import app.entity.CallWithParticipantsEmbedded;
import app.entity.MessageEntity;
import app.entity.MessageReminderEntity;
import app.entity.ReactionEntity;
import app.entity.SecondaryAttachmentEntity;
import app.entity.UserDetailsEntity;
import app.files.RemoteFileEntity;
import app.files.UploadFileEntity;

import com.alrilia.feature.database.embedded.SharedMessageEmbedded;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class SharedMessageLoader implements Callable {
    public final MessageDao dao;
    public final RoomSQLiteQuery query;

    public SharedMessageLoader(MessageDao messageDao, RoomSQLiteQuery roomQuery) {
        this.dao = messageDao;
        this.query = roomQuery;
    }

    @Override
    public final void finalize() {
        this.query.release();
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // Stays null when the cursor has no rows.
        MessageWithDetails messageWithDetails;
        MessageDao messageDao = this.dao;
        RoomDatabase dBUtil = messageDao.db;
        dBUtil.beginTransaction();
        try {
            Cursor query = DBUtil.query(dBUtil, this.query, true);
            try {
                // Each index is resolved by name and throws if the column is absent, so the query
                // must return all twenty-six message columns looked up here.
                int columnIndex = CursorUtil.getColumnIndexOrThrow(query, "messageId");
                int columnIndex2 = CursorUtil.getColumnIndexOrThrow(query, "workspaceId");
                int columnIndex3 = CursorUtil.getColumnIndexOrThrow(query, "channelId");
                int columnIndex4 = CursorUtil.getColumnIndexOrThrow(query, "text");
                int columnIndex5 = CursorUtil.getColumnIndexOrThrow(query, "blocks");
                int columnIndex6 = CursorUtil.getColumnIndexOrThrow(query, "author");
                int columnIndex7 = CursorUtil.getColumnIndexOrThrow(query, "timestamp");
                int columnIndex8 = CursorUtil.getColumnIndexOrThrow(query, "timestampMilli");
                int columnIndex9 = CursorUtil.getColumnIndexOrThrow(query, "savedTimestampMilli");
                int columnIndex10 = CursorUtil.getColumnIndexOrThrow(query, "subtype");
                int columnIndex11 = CursorUtil.getColumnIndexOrThrow(query, "threadRootId");
                int columnIndex12 = CursorUtil.getColumnIndexOrThrow(query, "edited");
                int columnIndex13 = CursorUtil.getColumnIndexOrThrow(query, "deleted");
                int columnIndex14 = CursorUtil.getColumnIndexOrThrow(query, "retryCount");
                int columnIndex15 = CursorUtil.getColumnIndexOrThrow(query, "lastReplyTimestamp");
                int columnIndex16 = CursorUtil.getColumnIndexOrThrow(query, "threadLastReplyTimestamp");
                int columnIndex17 = CursorUtil.getColumnIndexOrThrow(query, "lastMarkTimestamp");
                int columnIndex18 = CursorUtil.getColumnIndexOrThrow(query, "threadLastMarkTimestamp");
                int columnIndex19 = CursorUtil.getColumnIndexOrThrow(query, "repliesCount");
                int columnIndex20 = CursorUtil.getColumnIndexOrThrow(query, "localId");
                int columnIndex21 = CursorUtil.getColumnIndexOrThrow(query, "isFollowing");
                int columnIndex22 = CursorUtil.getColumnIndexOrThrow(query, "replySentToChannel");
                int columnIndex23 = CursorUtil.getColumnIndexOrThrow(query, "rootMessageText");
                int columnIndex24 = CursorUtil.getColumnIndexOrThrow(query, "updateMessageFlag");
                int columnIndex25 = CursorUtil.getColumnIndexOrThrow(query, "authorType");
                int columnIndex26 = CursorUtil.getColumnIndexOrThrow(query, "isEphemeralMessage");
                // Users are keyed by the author column, not by messageId, so two messages by one
                // author share a single entry.
                ArrayMap<String, UserDetailsEntity> arrayMap = new ArrayMap<>();
                // List-valued relations start as empty lists: reactions, thread members, upload
                // jobs, uploaded files, attachments, link previews and reminders. Single-valued
                // ones start as null: pinned message, shared message and call.
                ArrayMap<String, ArrayList<ReactionEntity>> arrayMap2 = new ArrayMap<>();
                ArrayMap<String, PinnedMessageInChannelEmbedded> arrayMap3 = new ArrayMap<>();
                ArrayMap<String, ArrayList<UserDetailsEntity>> arrayMap4 = new ArrayMap<>();
                ArrayMap<String, ArrayList<UploadFileEntity>> arrayMap5 = new ArrayMap<>();
                ArrayMap<String, ArrayList<RemoteFileEntity>> arrayMap6 = new ArrayMap<>();
                ArrayMap<String, ArrayList<SecondaryAttachmentEntity>> arrayMap7 = new ArrayMap<>();
                ArrayMap<String, SharedMessageEmbedded> arrayMap8 = new ArrayMap<>();
                ArrayMap<String, ArrayList<LinkPreviewEmbedded>> arrayMap9 = new ArrayMap<>();
                ArrayMap<String, ArrayList<MessageReminderEntity>> arrayMap10 = new ArrayMap<>();
                ArrayMap<String, CallWithParticipantsEmbedded> arrayMap11 = new ArrayMap<>();
                while (query.moveToNext()) {
                    // A repeated put with null changes nothing, since every value is still null at
                    // this point.
                    arrayMap.put(query.getString(columnIndex6), null);
                    String string = query.getString(columnIndex);
                    // containsKey keeps the first empty list for a repeated messageId instead of
                    // replacing it with a new one.
                    if (!arrayMap2.containsKey(string)) {
                        arrayMap2.put(string, new ArrayList<>());
                    }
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
                    arrayMap11.put(query.getString(columnIndex), null);
                }
                // Rewind before reading the first row again.
                query.moveToPosition(-1);
                // The setters get maps that hold only keys, and the build step below reads back
                // whatever values they leave. These calls must therefore come after the key pass
                // and before the entity is built.
                messageDao.setUsers(arrayMap);
                messageDao.setReactions(arrayMap2);
                messageDao.setPinnedMessages(arrayMap3);
                messageDao.setThreadMembers(arrayMap4);
                messageDao.setUploadJobs(arrayMap5);
                messageDao.setUploadedFiles(arrayMap6);
                messageDao.setAttachments(arrayMap7);
                messageDao.setSharedMessages(arrayMap8);
                messageDao.setLinkPreviews(arrayMap9);
                messageDao.setReminders(arrayMap10);
                messageDao.setCalls(arrayMap11);
                // Only the first row becomes a result, even though keys were collected from every
                // row; with no rows the result is null.
                if (query.moveToFirst()) {
                    // Nullable columns are tested with isNull first, so SQL NULL becomes a Java
                    // null rather than 0 or false. A NULL savedTimestampMilli gives null, while
                    // timestampMilli is read as a plain long. The blocks text goes through
                    // blocksConverter.fromString, which gets null when the column is NULL. Integer
                    // flags such as edited and deleted are true for any nonzero value, and
                    // isFollowing keeps NULL as a null Boolean.
                    MessageEntity messageEntity = new MessageEntity(query.getString(columnIndex), query.getString(columnIndex2), query.getString(columnIndex3), query.getString(columnIndex4), messageDao.blocksConverter.fromString(query.isNull(columnIndex5) ? null : query.getString(columnIndex5)), query.getString(columnIndex6), query.getString(columnIndex7), query.getLong(columnIndex8), query.isNull(columnIndex9) ? null : Long.valueOf(query.getLong(columnIndex9)), query.getString(columnIndex10), query.getString(columnIndex11), query.getInt(columnIndex12) != 0, query.getInt(columnIndex13) != 0, query.isNull(columnIndex14) ? null : Integer.valueOf(query.getInt(columnIndex14)), query.isNull(columnIndex15) ? null : query.getString(columnIndex15), query.isNull(columnIndex16) ? null : Long.valueOf(query.getLong(columnIndex16)), query.isNull(columnIndex17) ? null : query.getString(columnIndex17), query.isNull(columnIndex18) ? null : Long.valueOf(query.getLong(columnIndex18)), query.isNull(columnIndex19) ? null : Integer.valueOf(query.getInt(columnIndex19)), query.isNull(columnIndex20) ? null : query.getString(columnIndex20), query.isNull(columnIndex21) ? null : Boolean.valueOf(query.getInt(columnIndex21) != 0), query.getInt(columnIndex22) != 0, query.isNull(columnIndex23) ? null : query.getString(columnIndex23), query.getLong(columnIndex24), query.getString(columnIndex25), query.getInt(columnIndex26) != 0);
                    // Looked up by the author value again, matching how the users map was keyed.
                    UserDetailsEntity orDefault = arrayMap.getOrDefault(query.getString(columnIndex6), null);
                    // For this row's messageId this is at least the empty list the first pass
                    // created, unless setReactions replaced it.
                    ArrayList<ReactionEntity> orDefault2 = arrayMap2.getOrDefault(query.getString(columnIndex), null);
                    PinnedMessageInChannelEmbedded orDefault3 = arrayMap3.getOrDefault(query.getString(columnIndex), null);
                    ArrayList<UserDetailsEntity> orDefault4 = arrayMap4.getOrDefault(query.getString(columnIndex), null);
                    ArrayList<UploadFileEntity> orDefault5 = arrayMap5.getOrDefault(query.getString(columnIndex), null);
                    ArrayList<RemoteFileEntity> orDefault6 = arrayMap6.getOrDefault(query.getString(columnIndex), null);
                    ArrayList<SecondaryAttachmentEntity> orDefault7 = arrayMap7.getOrDefault(query.getString(columnIndex), null);
                    SharedMessageEmbedded orDefault8 = arrayMap8.getOrDefault(query.getString(columnIndex), null);
                    ArrayList<LinkPreviewEmbedded> orDefault9 = arrayMap9.getOrDefault(query.getString(columnIndex), null);
                    ArrayList<MessageReminderEntity> orDefault10 = arrayMap10.getOrDefault(query.getString(columnIndex), null);
                    // The call entry is the last argument; like the other single-valued relations
                    // it is null if setCalls left no value for this messageId.
                    messageWithDetails = new MessageWithDetails(messageEntity, orDefault, orDefault2, orDefault3, orDefault4, orDefault5, orDefault6, orDefault7, orDefault8, orDefault9, orDefault10, arrayMap11.getOrDefault(query.getString(columnIndex), null));
                } else {
                    messageWithDetails = null;
                }
                // Even this read-only work is marked successful, so endTransaction commits it; an
                // exception anywhere above skips this line.
                dBUtil.setTransactionSuccessful();
                return messageWithDetails;
            } finally {
                query.close();
            }
        } finally {
            dBUtil.endTransaction();
        }
    }
}
