/*
 * Turns one page of thread-root rows from a Room limit/offset paging source into
 * ThreadWithRepliesEmbedded objects. convertRows makes two passes over the page cursor. The first
 * pass gathers the distinct message ids, channel ids and author ids of the page into thirteen
 * keyed maps, and the owning DAO's setter methods are then called with those maps. The second pass
 * rewinds, reads each row into a ThreadEntity and joins it with the entries those maps hold for
 * its keys. The maps are local to one call, so pages share nothing beyond the DAO itself.
 */
package app.database.query;

import android.database.Cursor;


import androidx.collection.ArrayMap;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;

import app.chat.embedded.LinkPreviewEmbedded;
import app.chat.embedded.PinnedMessageInChannelEmbedded;
import app.entity.ChannelEntity;
import app.entity.MessageReminderEntity;
import app.entity.ReactionEntity;
import app.entity.SecondaryAttachmentEntity;
import app.entity.UserDetailsEntity;
import app.files.RemoteFileEntity;
import app.files.UploadFileEntity;
import app.threads2.ThreadEmbedded;
import app.threads2.ThreadWithRepliesEmbedded;
import app.threads2.ThreadEntity;

import com.alrilia.feature.database.embedded.SharedMessageEmbedded;
import com.alrilia.feature.database.embedded.User;

import java.util.ArrayList;
import java.util.List;

/**
 * Paging and table observation come from the Room superclass; this class supplies only the row
 * conversion, which needs the DAO's relation setters and converters.
 */
public final class MessageThreadListQuery extends LimitOffsetPagingSource<ThreadWithRepliesEmbedded> {
    /**
     * DAO whose setters and converters the conversion relies on; fixed at construction.
     */
    public final MessageDao owner;

    /**
     * The query, database and table names go straight to the superclass, which uses the names to
     * decide which table changes invalidate this source.
     */
    public MessageThreadListQuery(MessageDao messageDao, RoomSQLiteQuery roomSQLiteQuery, RoomDatabase roomDatabase, String... strArr) {
        super(roomSQLiteQuery, roomDatabase, strArr);
        this.owner = messageDao;
    }

    @Override
    public final ArrayList convertRows(Cursor cursor) {
        Cursor cursor2 = cursor;
        // Column indexes are looked up by name once per page; a missing column throws instead of
        // yielding -1, so a query that drops a column fails here.
        int columnIndex = CursorUtil.getColumnIndexOrThrow(cursor2, "messageId");
        int columnIndex2 = CursorUtil.getColumnIndexOrThrow(cursor2, "localId");
        int columnIndex3 = CursorUtil.getColumnIndexOrThrow(cursor2, "threadRootId");
        int columnIndex4 = CursorUtil.getColumnIndexOrThrow(cursor2, "workspaceId");
        int columnIndex5 = CursorUtil.getColumnIndexOrThrow(cursor2, "channelId");
        int columnIndex6 = CursorUtil.getColumnIndexOrThrow(cursor2, "subtype");
        int columnIndex7 = CursorUtil.getColumnIndexOrThrow(cursor2, "text");
        int columnIndex8 = CursorUtil.getColumnIndexOrThrow(cursor2, "author");
        int columnIndex9 = CursorUtil.getColumnIndexOrThrow(cursor2, "blocks");
        int columnIndex10 = CursorUtil.getColumnIndexOrThrow(cursor2, "deleted");
        int columnIndex11 = CursorUtil.getColumnIndexOrThrow(cursor2, "repliesCount");
        int columnIndex12 = CursorUtil.getColumnIndexOrThrow(cursor2, "timestamp");
        int columnIndex13 = CursorUtil.getColumnIndexOrThrow(cursor2, "timestampMilli");
        int columnIndex14 = CursorUtil.getColumnIndexOrThrow(cursor2, "threadLastReplyTimestamp");
        int columnIndex15 = CursorUtil.getColumnIndexOrThrow(cursor2, "threadLastMarkTimestamp");
        int columnIndex16 = CursorUtil.getColumnIndexOrThrow(cursor2, "savedTimestampMilli");
        int columnIndex17 = CursorUtil.getColumnIndexOrThrow(cursor2, "isFollowing");
        int columnIndex18 = CursorUtil.getColumnIndexOrThrow(cursor2, "replySentToChannel");
        int columnIndex19 = CursorUtil.getColumnIndexOrThrow(cursor2, "unread");
        int columnIndex20 = CursorUtil.getColumnIndexOrThrow(cursor2, "edited");
        int columnIndex21 = CursorUtil.getColumnIndexOrThrow(cursor2, "rootMessageText");
        int columnIndex22 = CursorUtil.getColumnIndexOrThrow(cursor2, "authorType");
        // Keys per map: messages, reactions, pinned, members, uploads, remote files, attachments,
        // shared messages, link previews and reminders use messageId; users and channels use
        // channelId; user details use author.
        ArrayMap<String, ArrayList<ThreadEmbedded>> arrayMap4 = new ArrayMap<>();
        ArrayMap<String, ArrayList<User>> arrayMap5 = new ArrayMap<>();
        ArrayMap<String, ChannelEntity> arrayMap6 = new ArrayMap<>();
        ArrayMap<String, UserDetailsEntity> arrayMap7 = new ArrayMap<>();
        ArrayMap<String, ArrayList<ReactionEntity>> arrayMap8 = new ArrayMap<>();
        ArrayMap<String, PinnedMessageInChannelEmbedded> arrayMap9 = new ArrayMap<>();
        ArrayMap<String, ArrayList<UserDetailsEntity>> arrayMap10 = new ArrayMap<>();
        ArrayMap<String, ArrayList<UploadFileEntity>> arrayMap11 = new ArrayMap<>();
        ArrayMap<String, ArrayList<RemoteFileEntity>> arrayMap12 = new ArrayMap<>();
        ArrayMap<String, ArrayList<SecondaryAttachmentEntity>> arrayMap13 = new ArrayMap<>();
        ArrayMap<String, SharedMessageEmbedded> arrayMap14 = new ArrayMap<>();
        ArrayMap<String, ArrayList<LinkPreviewEmbedded>> arrayMap15 = new ArrayMap<>();
        ArrayMap<String, ArrayList<MessageReminderEntity>> arrayMap16 = new ArrayMap<>();
        // Collect the keys of all related rows first, then load them in bulk.
        while (cursor.moveToNext()) {
            String string2 = cursor2.getString(columnIndex);
            // The containsKey check keeps the first list for a key, so two rows with messageId m1
            // share one empty list and the second does not replace it.
            if (!arrayMap4.containsKey(string2)) {
                arrayMap4.put(string2, new ArrayList());
            }
            String string3 = cursor2.getString(columnIndex5);
            if (!arrayMap5.containsKey(string3)) {
                arrayMap5.put(string3, new ArrayList());
            }
            // Single-valued relations are seeded with null; a repeated key only overwrites null
            // with null, so each distinct key appears once.
            arrayMap6.put(cursor2.getString(columnIndex5), null);
            arrayMap7.put(cursor2.getString(columnIndex8), null);
            String string4 = cursor2.getString(columnIndex);
            if (!arrayMap8.containsKey(string4)) {
                arrayMap8.put(string4, new ArrayList());
            }
            arrayMap9.put(cursor2.getString(columnIndex), null);
            String string5 = cursor2.getString(columnIndex);
            if (!arrayMap10.containsKey(string5)) {
                arrayMap10.put(string5, new ArrayList());
            }
            String string6 = cursor2.getString(columnIndex);
            if (!arrayMap11.containsKey(string6)) {
                arrayMap11.put(string6, new ArrayList());
            }
            String string7 = cursor2.getString(columnIndex);
            if (!arrayMap12.containsKey(string7)) {
                arrayMap12.put(string7, new ArrayList());
            }
            String string8 = cursor2.getString(columnIndex);
            if (!arrayMap13.containsKey(string8)) {
                arrayMap13.put(string8, new ArrayList());
            }
            arrayMap14.put(cursor2.getString(columnIndex), null);
            String string9 = cursor2.getString(columnIndex);
            if (!arrayMap15.containsKey(string9)) {
                arrayMap15.put(string9, new ArrayList());
            }
            String string10 = cursor2.getString(columnIndex);
            if (!arrayMap16.containsKey(string10)) {
                arrayMap16.put(string10, new ArrayList());
            }
        }
        // Rewinds to before the first row so that the second loop's moveToNext lands on row 0;
        // without it, that loop would see no rows.
        cursor2.moveToPosition(-1);
        MessageDao messageDao = this.owner;
        // These calls get every key of the page at once; the second pass reads the maps
        // afterwards, so whatever the calls leave in them is what each row is joined with.
        messageDao.setMessages(arrayMap4);
        messageDao.setUsers(arrayMap5);
        messageDao.setChannels(arrayMap6);
        messageDao.setUserDetails(arrayMap7);
        messageDao.setReactions(arrayMap8);
        messageDao.setPinnedMessages(arrayMap9);
        messageDao.setMembers(arrayMap10);
        messageDao.setUploadJobs(arrayMap11);
        messageDao.setUploadedFiles(arrayMap12);
        messageDao.setAttachments(arrayMap13);
        messageDao.setSharedMessages(arrayMap14);
        messageDao.setLinkPreviews(arrayMap15);
        messageDao.setReminders(arrayMap16);
        // Presized to the page's row count, since exactly one result is added per row.
        ArrayList arrayList = new ArrayList(cursor.getCount());
        while (cursor.moveToNext()) {
            String string10 = cursor2.getString(columnIndex);
            String string11 = cursor2.isNull(columnIndex2) ? null : cursor2.getString(columnIndex2);
            String string12 = cursor2.isNull(columnIndex3) ? null : cursor2.getString(columnIndex3);
            String string13 = cursor2.getString(columnIndex4);
            String string14 = cursor2.getString(columnIndex5);
            String string15 = cursor2.getString(columnIndex6);
            String string16 = cursor2.getString(columnIndex7);
            String string17 = cursor2.getString(columnIndex8);
            String string = cursor2.isNull(columnIndex9) ? null : cursor2.getString(columnIndex9);
            // The nullable blocks text goes through the DAO's converters before it is stored on
            // the entity.
            String convertBlocks = messageDao.converters.convertBlocks(string);
            // Integer flag columns become booleans by the rule nonzero → true, so 0 is false and
            // both 1 and 2 are true.
            boolean z = cursor2.getInt(columnIndex10) != 0;
            Integer valueOf = cursor2.isNull(columnIndex11) ? null : Integer.valueOf(cursor2.getInt(columnIndex11));
            String string18 = cursor2.getString(columnIndex12);
            long j = cursor2.getLong(columnIndex13);
            Long valueOf2 = cursor2.isNull(columnIndex14) ? null : Long.valueOf(cursor2.getLong(columnIndex14));
            Long valueOf3 = cursor2.isNull(columnIndex15) ? null : Long.valueOf(cursor2.getLong(columnIndex15));
            Long valueOf4 = cursor2.isNull(columnIndex16) ? null : Long.valueOf(cursor2.getLong(columnIndex16));
            // isFollowing stays three-valued: SQL NULL gives null, 0 gives false and any other
            // integer gives true.
            Integer valueOf5 = cursor2.isNull(columnIndex17) ? null : Integer.valueOf(cursor2.getInt(columnIndex17));
            Boolean valueOf6 = valueOf5 == null ? null : Boolean.valueOf(valueOf5.intValue() != 0);
            boolean z2 = cursor2.getInt(columnIndex18) != 0;
            boolean z3 = cursor2.getInt(columnIndex19) != 0;
            boolean z4 = cursor2.getInt(columnIndex20) != 0;
            String string19 = cursor2.isNull(columnIndex21) ? null : cursor2.getString(columnIndex21);
            // Arguments follow the column order read above and are matched to ThreadEntity's
            // constructor by position, so any reordering must match its parameters.
            ThreadEntity threadEntity = new ThreadEntity(string10, string11, string12, string13, string14, string15, string16, string17, convertBlocks, z, valueOf, string18, j, valueOf2, valueOf3, valueOf4, valueOf6, z2, z3, z4, string19, cursor2.getString(columnIndex22));
            // Each lookup uses the same key column the first pass used for that map; a
            // single-valued key with nothing loaded yields null, and list maps yield whatever list
            // the map holds for the key.
            arrayList.add(new ThreadWithRepliesEmbedded(new ThreadEmbedded(threadEntity, arrayMap7.getOrDefault(cursor2.getString(columnIndex8), null), arrayMap8.getOrDefault(cursor2.getString(columnIndex), null), arrayMap9.getOrDefault(cursor2.getString(columnIndex), null), arrayMap10.getOrDefault(cursor2.getString(columnIndex), null), arrayMap11.getOrDefault(cursor2.getString(columnIndex), null), arrayMap12.getOrDefault(cursor2.getString(columnIndex), null), arrayMap13.getOrDefault(cursor2.getString(columnIndex), null), arrayMap14.getOrDefault(cursor2.getString(columnIndex), null), arrayMap15.getOrDefault(cursor2.getString(columnIndex), null), arrayMap16.getOrDefault(cursor2.getString(columnIndex), null)), arrayMap4.getOrDefault(cursor2.getString(columnIndex), null), arrayMap5.getOrDefault(cursor2.getString(columnIndex5), null), arrayMap6.getOrDefault(cursor2.getString(columnIndex5), null)));
        }
        return arrayList;
    }
}
