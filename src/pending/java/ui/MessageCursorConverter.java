/*
 * Turns a cursor of message rows into MessageEmbedded objects. Each object joins a message with
 * its author, reactions, pin, user details, files, uploaded files, secondary attachments, link
 * previews, reminders and call. map makes two passes over the same cursor. The first collects each
 * distinct author id and message id as keys in ten ArrayMaps and then hands those maps to the
 * DAO's setters. The second pass builds each MessageEntity and reads its related values back out
 * of the maps under the same keys. Entries the setters leave unfilled stay null for single objects
 * and empty lists for collections.
 */
package ui;

import androidx.collection.ArrayMap;
import androidx.room.util.CursorUtil;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import app.attachment2.AttachmentItem;
import app.attachment2.RemoteFile2;
import app.channel.embedded.LinkPreviewEmbedded;
import app.channel.embedded.MessageEmbedded;
import app.channel.embedded.PinnedMessageInChannelEmbedded;
import app.channel.embedded.ReactionWithEmojiEmbedded;
import app.channel.embedded.UserWithCustomStatus;
import app.entities.CallWithParticipantsEmbedded;
import app.entities.MessageEntity;
import app.entities.MessageReminderEntity;
import app.entities.SecondaryAttachmentEntity;
import app.entities.UserDetailsEntity;

import java.util.ArrayList;

import paging.CursorMapper;

public final class MessageCursorConverter extends CursorMapper<MessageEmbedded> {
    /**
     * The DAO whose setters receive each key map between the two passes.
     */
    public final MessageDao2 dao;

    /**
     * The query, the database and the trailing strings go to CursorMapper unchanged; only the DAO
     * is kept here.
     */
    public MessageCursorConverter(MessageDao2 messageDao2, RoomSQLiteQuery roomSQLiteQuery, RoomDatabase roomDatabase, String... strArr) {
        super(roomSQLiteQuery, roomDatabase, strArr);
        this.dao = messageDao2;
    }

    @Override
    public ArrayList<MessageEmbedded> map(Cursor cursor) {
        Boolean bool;
        Cursor cursor2 = cursor;
        // Each column is looked up by name once, before any row is read. getColumnIndexOrThrow
        // throws IllegalArgumentException if the query lacks any of these 29 columns, so the
        // SELECT must return all of them.
        int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor2, "messageId");
        int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor2, "workspaceId");
        int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor2, "channelId");
        int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor2, "text");
        int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor2, "blocks");
        int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor2, "author");
        int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor2, "timestamp");
        int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor2, "timestampMilli");
        int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursor2, "savedTimestampMilli");
        int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursor2, "subtype");
        int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursor2, "threadRootId");
        int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(cursor2, "edited");
        int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(cursor2, "deleted");
        int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(cursor2, "retryCount");
        int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(cursor2, "lastReplyTimestamp");
        int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(cursor2, "threadLastReplyTimestamp");
        int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(cursor2, "lastMarkTimestamp");
        int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(cursor2, "threadLastMarkTimestamp");
        int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(cursor2, "repliesCount");
        int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(cursor2, "localId");
        int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(cursor2, "isFollowing");
        int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(cursor2, "replySentToChannel");
        int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(cursor2, "rootMessageText");
        int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(cursor2, "updateMessageFlag");
        int columnIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(cursor2, "authorType");
        int columnIndexOrThrow26 = CursorUtil.getColumnIndexOrThrow(cursor2, "isEphemeralMessage");
        int columnIndexOrThrow27 = CursorUtil.getColumnIndexOrThrow(cursor2, "markedAsUnread");
        int columnIndexOrThrow28 = CursorUtil.getColumnIndexOrThrow(cursor2, "authorAppId");
        int columnIndexOrThrow29 = CursorUtil.getColumnIndexOrThrow(cursor2, "draftId");
        // Author ids are the keys of arrayMap2, and every other map is keyed by messageId.
        // Collection maps start with an empty list for each key and single-object maps with null,
        // so a message with no related rows gets an empty list or null.
        ArrayMap<String, UserWithCustomStatus> arrayMap2 = new ArrayMap<>();
        ArrayMap<String, ArrayList<ReactionWithEmojiEmbedded>> arrayMap3 = new ArrayMap<>();
        ArrayMap<String, PinnedMessageInChannelEmbedded> arrayMap4 = new ArrayMap<>();
        ArrayMap<String, ArrayList<UserDetailsEntity>> arrayMap5 = new ArrayMap<>();
        ArrayMap<String, ArrayList<AttachmentItem>> arrayMap6 = new ArrayMap<>();
        ArrayMap<String, ArrayList<RemoteFile2>> arrayMap7 = new ArrayMap<>();
        ArrayMap<String, ArrayList<SecondaryAttachmentEntity>> arrayMap8 = new ArrayMap<>();
        ArrayMap<String, ArrayList<LinkPreviewEmbedded>> arrayMap9 = new ArrayMap<>();
        ArrayMap<String, ArrayList<MessageReminderEntity>> arrayMap10 = new ArrayMap<>();
        ArrayMap<String, CallWithParticipantsEmbedded> arrayMap11 = new ArrayMap<>();
        // First pass: collect the keys of all related rows, which the DAO then loads in bulk.
        while (true) {
            // arrayMap12 is only a loop-local alias of arrayMap11. Both always name the same map,
            // so the reassignments below change nothing.
            ArrayMap<String, CallWithParticipantsEmbedded> arrayMap12 = arrayMap11;
            if (!cursor.moveToNext()) {
                break;
            }
            // The containsKey check keeps one entry per key, so repeated authors share a slot; for
            // example, three messages by the same author add one key.
            if (!arrayMap2.containsKey(cursor2.getString(columnIndexOrThrow6))) {
                arrayMap2.put(cursor2.getString(columnIndexOrThrow6), null);
            }
            // Each message id gets its own list, created once even if the id appears on several
            // rows.
            String string = cursor2.getString(columnIndexOrThrow);
            if (!arrayMap3.containsKey(string)) {
                arrayMap3.put(string, new ArrayList());
            }
            // Single-object maps store null as a placeholder value; containsKey still counts the
            // key, so it is not added again.
            if (!arrayMap4.containsKey(cursor2.getString(columnIndexOrThrow))) {
                arrayMap4.put(cursor2.getString(columnIndexOrThrow), null);
            }
            String string2 = cursor2.getString(columnIndexOrThrow);
            if (!arrayMap5.containsKey(string2)) {
                arrayMap5.put(string2, new ArrayList());
            }
            String string3 = cursor2.getString(columnIndexOrThrow);
            if (!arrayMap6.containsKey(string3)) {
                arrayMap6.put(string3, new ArrayList());
            }
            String string4 = cursor2.getString(columnIndexOrThrow);
            if (!arrayMap7.containsKey(string4)) {
                arrayMap7.put(string4, new ArrayList());
            }
            String string5 = cursor2.getString(columnIndexOrThrow);
            if (!arrayMap8.containsKey(string5)) {
                arrayMap8.put(string5, new ArrayList());
            }
            String string6 = cursor2.getString(columnIndexOrThrow);
            if (!arrayMap9.containsKey(string6)) {
                arrayMap9.put(string6, new ArrayList());
            }
            String string7 = cursor2.getString(columnIndexOrThrow);
            if (!arrayMap10.containsKey(string7)) {
                arrayMap10.put(string7, new ArrayList());
            }
            // Both branches use the same map; the else branch adds the null placeholder for the
            // call lookup.
            if (arrayMap12.containsKey(cursor2.getString(columnIndexOrThrow))) {
                arrayMap11 = arrayMap12;
            } else {
                arrayMap11 = arrayMap12;
                arrayMap11.put(cursor2.getString(columnIndexOrThrow), null);
            }
        }
        // This rewinds to before the first row, so the second loop, which also starts with
        // moveToNext, reads every row again. Without it the cursor would sit past the last row and
        // the result would be empty.
        cursor2.moveToPosition(-1);
        // The setters run after all keys are known and before any entity is built; the second pass
        // reads whatever these calls leave in the maps.
        this.dao.setUserMap(arrayMap2);
        this.dao.setReactionsMap(arrayMap3);
        this.dao.setPinnedMap(arrayMap4);
        this.dao.setUserDetailsMap(arrayMap5);
        this.dao.setFilesMap(arrayMap6);
        this.dao.setUploadedFilesMap(arrayMap7);
        this.dao.setSecondaryMap(arrayMap8);
        this.dao.setLinkPreviewsMap(arrayMap9);
        this.dao.setRemindersMap(arrayMap10);
        this.dao.setCallMap(arrayMap11);
        // Sized from the cursor's row count, so the list does not have to grow.
        ArrayList<MessageEmbedded> arrayList2 = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            // isFollowing is the one three-state flag: SQL NULL gives a null Boolean, 0 gives
            // false and any other integer gives true, so 2 becomes true.
            Integer valueOf = cursor2.isNull(columnIndexOrThrow21) ? null : Integer.valueOf(cursor2.getInt(columnIndexOrThrow21));
            if (valueOf == null) {
                bool = null;
            } else {
                bool = Boolean.valueOf(valueOf.intValue() != 0);
            }
            // Arguments follow MessageEntity's constructor order. Nullable columns are checked
            // with isNull first, so they become Java null, and non-null flags such as edited and
            // deleted are read as getInt != 0.
            MessageEntity messageEntity = new MessageEntity(cursor2.getString(columnIndexOrThrow), cursor2.getString(columnIndexOrThrow2), cursor2.getString(columnIndexOrThrow3), cursor2.getString(columnIndexOrThrow4), cursor2.isNull(columnIndexOrThrow5) ? null : cursor2.getString(columnIndexOrThrow5), cursor2.getString(columnIndexOrThrow6), cursor2.getString(columnIndexOrThrow7), cursor2.getLong(columnIndexOrThrow8), cursor2.isNull(columnIndexOrThrow9) ? null : Long.valueOf(cursor2.getLong(columnIndexOrThrow9)), cursor2.getString(columnIndexOrThrow10), cursor2.getString(columnIndexOrThrow11), cursor2.getInt(columnIndexOrThrow12) != 0, cursor2.getInt(columnIndexOrThrow13) != 0, cursor2.isNull(columnIndexOrThrow14) ? null : Integer.valueOf(cursor2.getInt(columnIndexOrThrow14)), cursor2.isNull(columnIndexOrThrow15) ? null : cursor2.getString(columnIndexOrThrow15), cursor2.isNull(columnIndexOrThrow16) ? null : Long.valueOf(cursor2.getLong(columnIndexOrThrow16)), cursor2.isNull(columnIndexOrThrow17) ? null : cursor2.getString(columnIndexOrThrow17), cursor2.isNull(columnIndexOrThrow18) ? null : Long.valueOf(cursor2.getLong(columnIndexOrThrow18)), cursor2.isNull(columnIndexOrThrow19) ? null : Integer.valueOf(cursor2.getInt(columnIndexOrThrow19)), cursor2.isNull(columnIndexOrThrow20) ? null : cursor2.getString(columnIndexOrThrow20), bool, cursor2.getInt(columnIndexOrThrow22) != 0, cursor2.isNull(columnIndexOrThrow23) ? null : cursor2.getString(columnIndexOrThrow23), cursor2.getLong(columnIndexOrThrow24), cursor2.getString(columnIndexOrThrow25), cursor2.getInt(columnIndexOrThrow26) != 0, cursor2.getInt(columnIndexOrThrow27) != 0, cursor2.isNull(columnIndexOrThrow28) ? null : cursor2.getString(columnIndexOrThrow28), cursor2.isNull(columnIndexOrThrow29) ? null : cursor2.getString(columnIndexOrThrow29));
            // The author map is looked up by the author column and the rest by messageId, the same
            // keys the first pass added.
            UserWithCustomStatus userWithCustomStatus = arrayMap2.get(cursor2.getString(columnIndexOrThrow6));
            ArrayList<ReactionWithEmojiEmbedded> arrayList3 = arrayMap3.get(cursor2.getString(columnIndexOrThrow));
            PinnedMessageInChannelEmbedded pinnedMessageInChannelEmbedded = arrayMap4.get(cursor2.getString(columnIndexOrThrow));
            ArrayList<UserDetailsEntity> arrayList4 = arrayMap5.get(cursor2.getString(columnIndexOrThrow));
            ArrayList<AttachmentItem> arrayList5 = arrayMap6.get(cursor2.getString(columnIndexOrThrow));
            ArrayList<RemoteFile2> arrayList6 = arrayMap7.get(cursor2.getString(columnIndexOrThrow));
            ArrayList<SecondaryAttachmentEntity> arrayList7 = arrayMap8.get(cursor2.getString(columnIndexOrThrow));
            ArrayList<LinkPreviewEmbedded> arrayList8 = arrayMap9.get(cursor2.getString(columnIndexOrThrow));
            ArrayList<MessageReminderEntity> arrayList9 = arrayMap10.get(cursor2.getString(columnIndexOrThrow));
            CallWithParticipantsEmbedded callWithParticipantsEmbedded = arrayMap11.get(cursor2.getString(columnIndexOrThrow));
            // Wraps the entity and its ten related values; the argument order must follow
            // MessageEmbedded's constructor.
            MessageEmbedded messageEmbedded = new MessageEmbedded(messageEntity, userWithCustomStatus, arrayList3, pinnedMessageInChannelEmbedded, arrayList4, arrayList5, arrayList6, arrayList7, arrayList8, arrayList9, callWithParticipantsEmbedded);
            arrayList2.add(messageEmbedded);
        }
        // Holds one MessageEmbedded per cursor row, in cursor order.
        return arrayList2;
    }
}
