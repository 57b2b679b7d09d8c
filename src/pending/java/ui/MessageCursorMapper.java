/*
 * Builds one page of MessageEmbedded results in two passes over the same cursor. The first pass
 * only gathers keys: the author column goes into one map and the message id into nine others.
 * Between the passes each map is handed to its own fetch method on the DAO, and the cursor is
 * rewound. The second pass reads every column into a MessageEntity and pairs it with whatever the
 * maps now hold under that row's keys. All maps are local to one convertRows call, so nothing
 * carries over from one page to the next.
 */
package ui;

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
import androidx.collection.ArrayMap;
import androidx.room.paging.LimitOffsetPagingSource;

import java.util.ArrayList;

/**
 * Turns a message query result into MessageEmbedded objects. Each message's ten relations are
 * loaded in batches keyed by author or message id, not with one query per row.
 */
public final class MessageCursorMapper extends LimitOffsetPagingSource<MessageEmbedded> {
    /**
     * Supplies the ten fetch methods that fill the relation maps; the mapper uses nothing else
     * from it.
     */
    public final MessageDao cache;

    /**
     * The query, database and table names go to LimitOffsetPagingSource, which runs the query page
     * by page and passes each page's cursor to convertRows.
     */
    public MessageCursorMapper(MessageDao cache, RoomSQLiteQuery stmt, RoomDatabase db, String... tables) {
        super(stmt, db, tables);
        this.cache = cache;
    }

    /**
     * The first while loop starts with moveToNext, so it sees every row only if the cursor arrives
     * positioned before its first row.
     */
    @Override
    public final ArrayList<MessageEmbedded> convertRows(Cursor cursor) {
        // Column positions are resolved by name once per page. getColumnIndexOrThrow throws
        // IllegalArgumentException when the query lacks a column, and because all 29 lookups come
        // before the loops, a missing column fails the whole page before any relation fetch runs.
        int __columnIndex_messageId = CursorUtil.getColumnIndexOrThrow(cursor, "messageId");
        int __columnIndex_workspaceId = CursorUtil.getColumnIndexOrThrow(cursor, "workspaceId");
        int __columnIndex_channelId = CursorUtil.getColumnIndexOrThrow(cursor, "channelId");
        int __columnIndex_text = CursorUtil.getColumnIndexOrThrow(cursor, "text");
        int __columnIndex_blocks = CursorUtil.getColumnIndexOrThrow(cursor, "blocks");
        int __columnIndex_author = CursorUtil.getColumnIndexOrThrow(cursor, "author");
        int __columnIndex_timestamp = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
        int __columnIndex_timestampMilli = CursorUtil.getColumnIndexOrThrow(cursor, "timestampMilli");
        int __columnIndex_savedTimestampMilli = CursorUtil.getColumnIndexOrThrow(cursor, "savedTimestampMilli");
        int __columnIndex_subtype = CursorUtil.getColumnIndexOrThrow(cursor, "subtype");
        int __columnIndex_threadRootId = CursorUtil.getColumnIndexOrThrow(cursor, "threadRootId");
        int __columnIndex_edited = CursorUtil.getColumnIndexOrThrow(cursor, "edited");
        int __columnIndex_deleted = CursorUtil.getColumnIndexOrThrow(cursor, "deleted");
        int __columnIndex_retryCount = CursorUtil.getColumnIndexOrThrow(cursor, "retryCount");
        int __columnIndex_lastReplyTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "lastReplyTimestamp");
        int __columnIndex_threadLastReplyTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "threadLastReplyTimestamp");
        int __columnIndex_lastMarkTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "lastMarkTimestamp");
        int __columnIndex_threadLastMarkTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "threadLastMarkTimestamp");
        int __columnIndex_repliesCount = CursorUtil.getColumnIndexOrThrow(cursor, "repliesCount");
        int __columnIndex_localId = CursorUtil.getColumnIndexOrThrow(cursor, "localId");
        int __columnIndex_isFollowing = CursorUtil.getColumnIndexOrThrow(cursor, "isFollowing");
        int __columnIndex_replySentToChannel = CursorUtil.getColumnIndexOrThrow(cursor, "replySentToChannel");
        int __columnIndex_rootMessageText = CursorUtil.getColumnIndexOrThrow(cursor, "rootMessageText");
        int __columnIndex_updateMessageFlag = CursorUtil.getColumnIndexOrThrow(cursor, "updateMessageFlag");
        int __columnIndex_authorType = CursorUtil.getColumnIndexOrThrow(cursor, "authorType");
        int __columnIndex_isEphemeralMessage = CursorUtil.getColumnIndexOrThrow(cursor, "isEphemeralMessage");
        int __columnIndex_markedAsUnread = CursorUtil.getColumnIndexOrThrow(cursor, "markedAsUnread");
        int __columnIndex_authorAppId = CursorUtil.getColumnIndexOrThrow(cursor, "authorAppId");
        int __columnIndex_draftId = CursorUtil.getColumnIndexOrThrow(cursor, "draftId");

        // Collect map entries
        ArrayMap<String, UserWithCustomStatus> map0 = new ArrayMap<>();
        // The to-many maps (map1 and map3 to map8) get an empty list per key in the first pass,
        // while the to-one maps (map0, map2, map9) get null, so a list lookup in the second pass
        // yields a list, empty when nothing was added, unless a fetch method removes or replaces
        // that entry.
        ArrayMap<String, ArrayList<ReactionWithEmojiEmbedded>> map1 = new ArrayMap<>();
        ArrayMap<String, PinnedMessageInChannelEmbedded> map2 = new ArrayMap<>();
        ArrayMap<String, ArrayList<UserDetailsEntity>> map3 = new ArrayMap<>();
        ArrayMap<String, ArrayList<AttachmentItem>> map4 = new ArrayMap<>();
        ArrayMap<String, ArrayList<RemoteFile2>> map5 = new ArrayMap<>();
        ArrayMap<String, ArrayList<SecondaryAttachmentEntity>> map6 = new ArrayMap<>();
        ArrayMap<String, ArrayList<LinkPreviewEmbedded>> map7 = new ArrayMap<>();
        ArrayMap<String, ArrayList<MessageReminderEntity>> map8 = new ArrayMap<>();
        ArrayMap<String, CallWithParticipantsEmbedded> map9 = new ArrayMap<>();
        // First pass. Rows that share an author or message id collapse into one map key, so each
        // related record is requested once. For example, five rows by two authors leave two keys
        // in map0.
        while (cursor.moveToNext()) {
            // A NULL author column yields a null key, which ArrayMap accepts, so all such rows
            // share one entry.
            String value = cursor.getString(__columnIndex_author);
            // The null value is only a placeholder. If the key still maps to null after
            // fetchAuthors, that row gets a null author. Putting the same key again just writes
            // null over null.
            map0.put(value, null);
            final String _tmpKey_message_Id = cursor.getString(__columnIndex_messageId);
            // The containsKey guard means c_2.i runs once per distinct message id, not once per
            // row.
            if (!map1.containsKey(_tmpKey_message_Id)) {
                map1.put(_tmpKey_message_Id, new ArrayList());
            }
            String value1 = cursor.getString(__columnIndex_messageId);
            // map2 and map9 use a plain put because they hold at most one value per message id;
            // the to-many maps need the containsKey guard so each message id gets exactly one list
            // object.
            map2.put(value1, null);
            // Each relation reads the message id from the cursor again instead of reusing an
            // earlier local; every read hits the same row, so the keys are equal.
            final String _tmpKey_message_Id_2 = cursor.getString(__columnIndex_messageId);
            if (!map3.containsKey(_tmpKey_message_Id_2)) {
                map3.put(_tmpKey_message_Id_2, new ArrayList());
            }
            final String _tmpKey_message_Id_3 = cursor.getString(__columnIndex_messageId);
            if (!map4.containsKey(_tmpKey_message_Id_3)) {
                map4.put(_tmpKey_message_Id_3, new ArrayList());
            }
            final String _tmpKey_message_Id_4 = cursor.getString(__columnIndex_messageId);
            if (!map5.containsKey(_tmpKey_message_Id_4)) {
                map5.put(_tmpKey_message_Id_4, new ArrayList());
            }
            final String _tmpKey_message_Id_5 = cursor.getString(__columnIndex_messageId);
            if (!map6.containsKey(_tmpKey_message_Id_5)) {
                map6.put(_tmpKey_message_Id_5, new ArrayList());
            }
            final String _tmpKey_message_Id_6 = cursor.getString(__columnIndex_messageId);
            if (!map7.containsKey(_tmpKey_message_Id_6)) {
                map7.put(_tmpKey_message_Id_6, new ArrayList());
            }
            final String _tmpKey_message_Id_7 = cursor.getString(__columnIndex_messageId);
            if (!map8.containsKey(_tmpKey_message_Id_7)) {
                map8.put(_tmpKey_message_Id_7, new ArrayList());
            }
            String value2 = cursor.getString(__columnIndex_messageId);
            // map9 is filled in the same pass as the others, so fetchCallsWithParticipants sees
            // every message id of the page.
            map9.put(value2, null);
        }
        // The first pass leaves the cursor past the last row. Rewinding to -1 lets the second
        // loop's moveToNext start at row 0; without it the result would be empty.
        cursor.moveToPosition(-1);

        // Fetch relation data
        cache.fetchAuthors(map0);
        // Like fetchAuthors just above, each fetch runs after the whole first pass and so gets
        // every key of the page at once. The second pass reads related values only from these
        // maps, so whatever a fetch leaves under a key is exactly what rows with that key receive.
        cache.fetchReactions(map1);
        cache.fetchPinnedInChannel(map2);
        cache.fetchMentionedUsers(map3);
        cache.fetchAttachments(map4);
        cache.fetchRemoteFiles(map5);
        cache.fetchSecondaryAttachments(map6);
        cache.fetchLinkPreviews(map7);
        cache.fetchReminders(map8);
        cache.fetchCallsWithParticipants(map9);

        // The list is sized to the row count, because each row adds exactly one element.
        ArrayList<MessageEmbedded> _result = new ArrayList<MessageEmbedded>(cursor.getCount());
        // Second pass. Every value is read again from the current row instead of being cached from
        // the first pass.
        while (cursor.moveToNext()) {
            // All locals are final and assigned once per row, and each iteration builds a fresh
            // MessageEntity, so no row's values carry into the next.
            final MessageEntity _tmpEntity;
            final String _tmpMessageId;
            // messageId, workspaceId, channelId, text, author, timestamp, subtype, threadRootId
            // and authorType are read with getString and no isNull check, so whatever getString
            // returns for NULL is passed on as is.
            _tmpMessageId = cursor.getString(__columnIndex_messageId);
            final String _tmpWorkspaceId;
            _tmpWorkspaceId = cursor.getString(__columnIndex_workspaceId);
            final String _tmpChannelId;
            _tmpChannelId = cursor.getString(__columnIndex_channelId);
            final String _tmpText;
            _tmpText = cursor.getString(__columnIndex_text);
            final String _tmpBlocks;
            // Nullable columns are checked with isNull first. For Long and Integer fields this
            // matters because getLong and getInt return 0 for SQL NULL, which would hide a missing
            // value.
            if (cursor.isNull(__columnIndex_blocks)) {
                _tmpBlocks = null;
            } else {
                _tmpBlocks = cursor.getString(__columnIndex_blocks);
            }
            final String _tmpAuthor;
            _tmpAuthor = cursor.getString(__columnIndex_author);
            final String _tmpTimestamp;
            _tmpTimestamp = cursor.getString(__columnIndex_timestamp);
            final long _tmpTimestampMilli;
            // timestampMilli is a primitive long read without isNull, so a NULL stored here
            // arrives as 0, unlike savedTimestampMilli just below.
            _tmpTimestampMilli = cursor.getLong(__columnIndex_timestampMilli);
            final Long _tmpSavedTimestampMilli;
            if (cursor.isNull(__columnIndex_savedTimestampMilli)) {
                _tmpSavedTimestampMilli = null;
            } else {
                // getLong returns a primitive that is autoboxed into the Long; the same happens
                // for the other nullable Long and Integer columns.
                _tmpSavedTimestampMilli = cursor.getLong(__columnIndex_savedTimestampMilli);
            }
            final String _tmpSubtype;
            _tmpSubtype = cursor.getString(__columnIndex_subtype);
            final String _tmpThreadRootId;
            _tmpThreadRootId = cursor.getString(__columnIndex_threadRootId);
            final boolean _tmpEdited;
            final int _tmp;
            _tmp = cursor.getInt(__columnIndex_edited);
            // Booleans are stored as integers, and any nonzero value reads as true. A stored 2
            // gives true, a stored 0 gives false.
            _tmpEdited = _tmp != 0;
            final boolean _tmpDeleted;
            final int _tmp_1;
            _tmp_1 = cursor.getInt(__columnIndex_deleted);
            // deleted, replySentToChannel, isEphemeralMessage and markedAsUnread follow the same
            // nonzero-is-true rule, and since none has an isNull check, a NULL in any of them
            // reads as false.
            _tmpDeleted = _tmp_1 != 0;
            final Integer _tmpRetryCount;
            if (cursor.isNull(__columnIndex_retryCount)) {
                _tmpRetryCount = null;
            } else {
                // retryCount and repliesCount keep 0 and NULL apart: a stored 0 stays 0 and NULL
                // stays null, so callers can tell a zero count from no count.
                _tmpRetryCount = cursor.getInt(__columnIndex_retryCount);
            }
            final String _tmpLastReplyTimestamp;
            if (cursor.isNull(__columnIndex_lastReplyTimestamp)) {
                _tmpLastReplyTimestamp = null;
            } else {
                // lastReplyTimestamp and lastMarkTimestamp are nullable text columns, while their
                // thread counterparts are nullable integer columns read as Long.
                _tmpLastReplyTimestamp = cursor.getString(__columnIndex_lastReplyTimestamp);
            }
            final Long _tmpThreadLastReplyTimestamp;
            if (cursor.isNull(__columnIndex_threadLastReplyTimestamp)) {
                _tmpThreadLastReplyTimestamp = null;
            } else {
                _tmpThreadLastReplyTimestamp = cursor.getLong(__columnIndex_threadLastReplyTimestamp);
            }
            final String _tmpLastMarkTimestamp;
            if (cursor.isNull(__columnIndex_lastMarkTimestamp)) {
                _tmpLastMarkTimestamp = null;
            } else {
                _tmpLastMarkTimestamp = cursor.getString(__columnIndex_lastMarkTimestamp);
            }
            final Long _tmpThreadLastMarkTimestamp;
            if (cursor.isNull(__columnIndex_threadLastMarkTimestamp)) {
                _tmpThreadLastMarkTimestamp = null;
            } else {
                _tmpThreadLastMarkTimestamp = cursor.getLong(__columnIndex_threadLastMarkTimestamp);
            }
            final Integer _tmpRepliesCount;
            if (cursor.isNull(__columnIndex_repliesCount)) {
                _tmpRepliesCount = null;
            } else {
                _tmpRepliesCount = cursor.getInt(__columnIndex_repliesCount);
            }
            final String _tmpLocalId;
            if (cursor.isNull(__columnIndex_localId)) {
                _tmpLocalId = null;
            } else {
                _tmpLocalId = cursor.getString(__columnIndex_localId);
            }
            final Integer _tmp_2;
            if (cursor.isNull(__columnIndex_isFollowing)) {
                _tmp_2 = null;
            } else {
                // _tmp_2 is a boxed Integer so that NULL stays distinct from 0 until the
                // conversion a few lines below.
                _tmp_2 = cursor.getInt(__columnIndex_isFollowing);
            }
            final Boolean _tmpIsFollowing;
            // isFollowing has three states: NULL stays null, 0 becomes false, and any other number
            // becomes true.
            _tmpIsFollowing = _tmp_2 == null ? null : _tmp_2 != 0;
            final boolean _tmpReplySentToChannel;
            final int _tmp_3;
            _tmp_3 = cursor.getInt(__columnIndex_replySentToChannel);
            _tmpReplySentToChannel = _tmp_3 != 0;
            final String _tmpThreadRootText;
            if (cursor.isNull(__columnIndex_rootMessageText)) {
                _tmpThreadRootText = null;
            } else {
                // The rootMessageText column is stored in _tmpThreadRootText and goes to
                // MessageEntity in the slot right after replySentToChannel.
                _tmpThreadRootText = cursor.getString(__columnIndex_rootMessageText);
            }
            final long _tmpUpdateMessageFlag;
            // Read without an isNull check, so a NULL in this column arrives as 0.
            _tmpUpdateMessageFlag = cursor.getLong(__columnIndex_updateMessageFlag);
            final String _tmpAuthorType;
            _tmpAuthorType = cursor.getString(__columnIndex_authorType);
            final boolean _tmpIsEphemeralMessage;
            final int _tmp_4;
            _tmp_4 = cursor.getInt(__columnIndex_isEphemeralMessage);
            _tmpIsEphemeralMessage = _tmp_4 != 0;
            final boolean _tmpMarkedAsUnread;
            final int _tmp_5;
            _tmp_5 = cursor.getInt(__columnIndex_markedAsUnread);
            _tmpMarkedAsUnread = _tmp_5 != 0;
            final String _tmpAuthorAppId;
            if (cursor.isNull(__columnIndex_authorAppId)) {
                _tmpAuthorAppId = null;
            } else {
                _tmpAuthorAppId = cursor.getString(__columnIndex_authorAppId);
            }
            final String _tmpDraftId;
            if (cursor.isNull(__columnIndex_draftId)) {
                _tmpDraftId = null;
            } else {
                _tmpDraftId = cursor.getString(__columnIndex_draftId);
            }
            // MessageEntity takes its 29 values by position, in the same order the columns were
            // looked up; since most neighbours are Strings, swapping two of them would still
            // compile and silently put data in the wrong field.
            _tmpEntity = new MessageEntity(_tmpMessageId, _tmpWorkspaceId, _tmpChannelId, _tmpText, _tmpBlocks, _tmpAuthor, _tmpTimestamp, _tmpTimestampMilli, _tmpSavedTimestampMilli, _tmpSubtype, _tmpThreadRootId, _tmpEdited, _tmpDeleted, _tmpRetryCount, _tmpLastReplyTimestamp, _tmpThreadLastReplyTimestamp, _tmpLastMarkTimestamp, _tmpThreadLastMarkTimestamp, _tmpRepliesCount, _tmpLocalId, _tmpIsFollowing, _tmpReplySentToChannel, _tmpThreadRootText, _tmpUpdateMessageFlag, _tmpAuthorType, _tmpIsEphemeralMessage, _tmpMarkedAsUnread, _tmpAuthorAppId, _tmpDraftId);
            final UserWithCustomStatus _tmpAuthorM;
            final String _tmpKey;
            // The author key is read again from the same row. An author that the fetch did not
            // resolve yields a null UserWithCustomStatus.
            _tmpKey = cursor.getString(__columnIndex_author);
            _tmpAuthorM = map0.get(_tmpKey);
            final ArrayList<ReactionWithEmojiEmbedded> _tmpReactions;
            final String _tmpKey_message_Id_8;
            // All nine lookups below use this row's message id, the same key the first pass used
            // for map1 to map9.
            _tmpKey_message_Id_8 = cursor.getString(__columnIndex_messageId);
            // This finds the list created in the first pass, so a message with no reactions still
            // gets an empty list unless fetchReactions removed or replaced that entry.
            _tmpReactions = map1.get(_tmpKey_message_Id_8);
            final PinnedMessageInChannelEmbedded _tmpPinnedInChannel;
            final String _tmpKey_message_Id_9;
            _tmpKey_message_Id_9 = cursor.getString(__columnIndex_messageId);
            // The to-one lookups, this one and map9 below, return null when the fetch left the
            // entry at its first-pass null.
            _tmpPinnedInChannel = map2.get(_tmpKey_message_Id_9);
            final ArrayList<UserDetailsEntity> _tmpMentionedUsers;
            final String _tmpKey_message_Id_10;
            _tmpKey_message_Id_10 = cursor.getString(__columnIndex_messageId);
            _tmpMentionedUsers = map3.get(_tmpKey_message_Id_10);
            final ArrayList<AttachmentItem> _tmpAttachments;
            final String _tmpKey_message_Id_11;
            _tmpKey_message_Id_11 = cursor.getString(__columnIndex_messageId);
            _tmpAttachments = map4.get(_tmpKey_message_Id_11);
            final ArrayList<RemoteFile2> _tmpUploadJobs;
            final String _tmpKey_message_Id_12;
            _tmpKey_message_Id_12 = cursor.getString(__columnIndex_messageId);
            // map5 holds RemoteFile2 lists and is passed as the uploadJobs argument of
            // MessageEmbedded.
            _tmpUploadJobs = map5.get(_tmpKey_message_Id_12);
            final ArrayList<SecondaryAttachmentEntity> _tmpSecondaryAttachments;
            final String _tmpKey_message_Id_13;
            _tmpKey_message_Id_13 = cursor.getString(__columnIndex_messageId);
            _tmpSecondaryAttachments = map6.get(_tmpKey_message_Id_13);
            final ArrayList<LinkPreviewEmbedded> _tmpLinkPreviews;
            final String _tmpKey_message_Id_14;
            _tmpKey_message_Id_14 = cursor.getString(__columnIndex_messageId);
            _tmpLinkPreviews = map7.get(_tmpKey_message_Id_14);
            final ArrayList<MessageReminderEntity> _tmpReminders;
            final String _tmpKey_message_Id_15;
            _tmpKey_message_Id_15 = cursor.getString(__columnIndex_messageId);
            _tmpReminders = map8.get(_tmpKey_message_Id_15);
            final CallWithParticipantsEmbedded _tmpCallWithParticipants;
            final String _tmpKey_message_Id_16;
            _tmpKey_message_Id_16 = cursor.getString(__columnIndex_messageId);
            // MessageEmbedded receives these ten values after the entity, in the same order the
            // maps were filled: map0, then map1 to map9.
            _tmpCallWithParticipants = map9.get(_tmpKey_message_Id_16);
            // The lists come straight from the shared maps. Two rows with the same message id
            // therefore hold the same list instances, not copies.
            _result.add(new MessageEmbedded(_tmpEntity, _tmpAuthorM, _tmpReactions, _tmpPinnedInChannel, _tmpMentionedUsers, _tmpAttachments, _tmpUploadJobs, _tmpSecondaryAttachments, _tmpLinkPreviews, _tmpReminders, _tmpCallWithParticipants));
        }
        // Rows come back in cursor order, one element per row, including rows that repeat a
        // message id; nothing is deduplicated.
        return _result;
    }
}
