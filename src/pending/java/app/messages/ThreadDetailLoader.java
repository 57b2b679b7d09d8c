/*
 * Loads one thread message together with its related data inside a single database transaction.
 * call() runs the query, walks every row once to gather the author key and the messageId keys for
 * nine relation maps, and hands each map to its fetch method on dao. It then builds a
 * ThreadEmbedded from the first row only, using whatever those maps hold. The ThreadEntity part
 * comes straight from 22 named columns, with the nullable ones checked before reading. The cursor
 * is closed and query.i() is called in an inner finally, and the transaction is ended in an outer
 * finally.
 */
package app.messages;

import androidx.room.RoomDatabase;

import androidx.collection.ArrayMap;

import androidx.room.util.DBUtil;

import androidx.room.util.CursorUtil;

import android.database.Cursor;

import androidx.room.z_2;

import app.attachment2.AttachmentItem;
import app.attachment2.RemoteFile2;
import app.channel.embedded.LinkPreviewEmbedded;
import app.channel.embedded.PinnedMessageInChannelEmbedded;
import app.channel.embedded.ReactionWithEmojiEmbedded;
import app.channel.embedded.UserWithCustomStatus;
import app.entities.MessageReminderEntity;
import app.entities.SecondaryAttachmentEntity;
import app.entities.UserDetailsEntity;
import app.threads.embedded.ThreadEmbedded;
import app.threads2.ThreadEntity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Loads a single thread message with its related rows. Returns null when the query matches no row.
 */
public final class ThreadDetailLoader implements Callable<ThreadEmbedded> {

    /**
     * Supplies both the RoomDatabase that frames the transaction and the nine relation fetch
     * methods; apart from query, the loader keeps no other state.
     */
    public final ThreadDao dao;
    /**
     * The statement handed to DBUtil.query on each call; after the cursor is closed, its i() is
     * invoked in the inner finally whether building the result succeeded or threw.
     */
    public final z_2 query;

    /**
     * Only stores the two references; nothing touches the database until call() runs.
     */
    public ThreadDetailLoader(ThreadDao dao, z_2 query) {
        this.dao = dao;
        this.query = query;
    }

    /**
     * Trace: if the query yields rows for messageIds a then b, keys for both a and b are gathered
     * and sent to every fetch, but only row a is turned into the returned ThreadEmbedded. With
     * zero rows every map stays empty, yet all nine fetches are still called, each with an empty
     * map.
     */
    @Override
    public final ThreadEmbedded call() {
        // The same database instance is used for begin, setTransactionSuccessful and end, so all
        // three apply to one transaction.
        final RoomDatabase database = dao.database;
        // The query and every relation fetch run in one transaction, so they all read the same
        // database state.
        database.beginTransaction();
        // beginTransaction sits before this try, so if it throws, no endTransaction is attempted;
        // once it succeeds, the outer finally always ends it.
        try {
            // If DBUtil.query throws, the inner try is never entered, so neither cur.close nor
            // query.i() runs, but the outer finally still ends the transaction without the success
            // mark.
            final Cursor cur = DBUtil.query(database, query, true);
            try {
                // Column indexes are resolved by name once, before reading any row.
                final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(cur, "messageId");
                final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(cur, "localId");
                final int _cursorIndexOfThreadRootId = CursorUtil.getColumnIndexOrThrow(cur, "threadRootId");
                final int _cursorIndexOfWorkspaceId = CursorUtil.getColumnIndexOrThrow(cur, "workspaceId");
                final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(cur, "channelId");
                final int _cursorIndexOfSubtype = CursorUtil.getColumnIndexOrThrow(cur, "subtype");
                final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(cur, "text");
                final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(cur, "author");
                final int _cursorIndexOfBlocks = CursorUtil.getColumnIndexOrThrow(cur, "blocks");
                final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(cur, "deleted");
                final int _cursorIndexOfRepliesCount = CursorUtil.getColumnIndexOrThrow(cur, "repliesCount");
                final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(cur, "timestamp");
                final int _cursorIndexOfTimestampMilli = CursorUtil.getColumnIndexOrThrow(cur, "timestampMilli");
                final int _cursorIndexOfThreadLastReplyTimestamp = CursorUtil.getColumnIndexOrThrow(cur, "threadLastReplyTimestamp");
                final int _cursorIndexOfThreadLastMarkTimestamp = CursorUtil.getColumnIndexOrThrow(cur, "threadLastMarkTimestamp");
                final int _cursorIndexOfSavedTimestampMilli = CursorUtil.getColumnIndexOrThrow(cur, "savedTimestampMilli");
                final int _cursorIndexOfIsFollowing = CursorUtil.getColumnIndexOrThrow(cur, "isFollowing");
                final int _cursorIndexOfReplySentToChannel = CursorUtil.getColumnIndexOrThrow(cur, "replySentToChannel");
                final int _cursorIndexOfUnread = CursorUtil.getColumnIndexOrThrow(cur, "unread");
                final int _cursorIndexOfEdited = CursorUtil.getColumnIndexOrThrow(cur, "edited");
                final int _cursorIndexOfRootMessageText = CursorUtil.getColumnIndexOrThrow(cur, "rootMessageText");
                // That makes 22 required columns. getColumnIndexOrThrow throws as soon as one is
                // absent from the result, which aborts the call before any row is read and leaves
                // the transaction unmarked.
                final int _cursorIndexOfAuthorType = CursorUtil.getColumnIndexOrThrow(cur, "authorType");
                // Only the message's own relations are loaded here: author, reactions, pinned,
                // details, attachments, files, secondary attachments, link previews and reminders.
                final ArrayMap<String, UserWithCustomStatus> _collectionAuthor = new ArrayMap<>();
                final ArrayMap<String, ArrayList<ReactionWithEmojiEmbedded>> _collectionReactions =
                        new ArrayMap<>();
                // Pinned, like author, maps each key to a single value and starts at null; the
                // other seven maps hold lists and start with an empty ArrayList per key.
                final ArrayMap<String, PinnedMessageInChannelEmbedded> _collectionPinned =
                        new ArrayMap<>();
                final ArrayMap<String, ArrayList<UserDetailsEntity>> _collectionUserDetails =
                        new ArrayMap<>();
                final ArrayMap<String, ArrayList<AttachmentItem>> _collectionAttachments =
                        new ArrayMap<>();
                final ArrayMap<String, ArrayList<RemoteFile2>> _collectionFiles =
                        new ArrayMap<>();
                final ArrayMap<String, ArrayList<SecondaryAttachmentEntity>> _collectionSecondaryAttachments =
                        new ArrayMap<>();
                final ArrayMap<String, ArrayList<LinkPreviewEmbedded>> _collectionLinkPreviews = new ArrayMap<>();
                final ArrayMap<String, ArrayList<MessageReminderEntity>> _collectionReminders =
                        new ArrayMap<>();
                // first pass: collect the keys of all related rows
                while (cur.moveToNext()) {
                    // Keys are collected from every row, although only the first row is turned
                    // into a result below.
                    final String _tmpKey_2 = cur.getString(_cursorIndexOfAuthor);
                    // Author is single-valued, so it is seeded with null and filled by its fetch.
                    _collectionAuthor.put(_tmpKey_2, null);
                    // messageId is read again for each map rather than reused; every read on one
                    // row yields the same value, so all eight messageId-keyed maps end up with the
                    // same key set.
                    final String _tmpKey_3 = cur.getString(_cursorIndexOfMessageId);
                    // Each distinct messageId gets one empty list for the fetch to fill. The
                    // containsKey check stops a duplicate row from replacing a list already
                    // registered.
                    if (!_collectionReactions.containsKey(_tmpKey_3)) {
                        _collectionReactions.put(_tmpKey_3, new ArrayList<>());
                    }
                    final String _tmpKey_4 = cur.getString(_cursorIndexOfMessageId);
                    // A plain put is enough for this single-valued map: seeding null twice for a
                    // repeated messageId changes nothing, because no fetch has run yet.
                    _collectionPinned.put(_tmpKey_4, null);
                    final String _tmpKey_5 = cur.getString(_cursorIndexOfMessageId);
                    if (!_collectionUserDetails.containsKey(_tmpKey_5)) {
                        _collectionUserDetails.put(_tmpKey_5, new ArrayList<>());
                    }
                    final String _tmpKey_6 = cur.getString(_cursorIndexOfMessageId);
                    if (!_collectionAttachments.containsKey(_tmpKey_6)) {
                        _collectionAttachments.put(_tmpKey_6, new ArrayList<>());
                    }
                    final String _tmpKey_7 = cur.getString(_cursorIndexOfMessageId);
                    if (!_collectionFiles.containsKey(_tmpKey_7)) {
                        _collectionFiles.put(_tmpKey_7, new ArrayList<>());
                    }
                    final String _tmpKey_8 = cur.getString(_cursorIndexOfMessageId);
                    if (!_collectionSecondaryAttachments.containsKey(_tmpKey_8)) {
                        _collectionSecondaryAttachments.put(_tmpKey_8, new ArrayList<>());
                    }
                    final String _tmpKey_9 = cur.getString(_cursorIndexOfMessageId);
                    if (!_collectionLinkPreviews.containsKey(_tmpKey_9)) {
                        _collectionLinkPreviews.put(_tmpKey_9, new ArrayList<>());
                    }
                    final String _tmpKey_10 = cur.getString(_cursorIndexOfMessageId);
                    if (!_collectionReminders.containsKey(_tmpKey_10)) {
                        _collectionReminders.put(_tmpKey_10, new ArrayList<>());
                    }
                }
                // The key loop leaves the cursor past the last row; this puts it back before the
                // first row. The result step below positions itself with moveToFirst.
                cur.moveToPosition(-1);

                // Each fetch receives the full key set at once. All fetches run before the row is
                // built, so the lookups below find loaded values.
                dao.__fetchRelationshipauthorAscomAirbeamAppChannel_embeddedUserWithCustomStatus(_collectionAuthor);

                // The fetches run in a fixed order, each given only its own map. The result step
                // reads relations from nothing but these maps, so a relation reaches the
                // ThreadEmbedded only through what its fetch leaves in its map.
                dao.__fetchRelationshipreactionsAscomAirbeamAppChannel_embeddedReactionWithEmojiEmbedded(_collectionReactions);

                dao.__fetchRelationshippinnedAscomAirbeamAppChannel_embeddedPinnedMessageInChannelEmbedded(_collectionPinned);

                dao.__fetchRelationshipuserDetailsAscomAirbeamAppEntitiesUserDetailsEntity(_collectionUserDetails);

                dao.__fetchRelationshipattachmentsAscomAirbeamAppAttachment2AttachmentItem(_collectionAttachments);

                dao.__fetchRelationshipfilesAscomAirbeamAppAttachment2RemoteFile2(_collectionFiles);

                dao.__fetchRelationshipsecondaryAttachmentsAscomAirbeamAppEntitiesSecondaryAttachmentEntity(_collectionSecondaryAttachments);

                dao.__fetchRelationshiplinkPreviewsAscomAirbeamAppChannel_embeddedLinkPreviewEmbedded(_collectionLinkPreviews);

                dao.__fetchRelationshipremindersAscomAirbeamAppEntitiesMessageReminderEntity(_collectionReminders);
                // Declared final without a value; each branch of the if below assigns it exactly
                // once, which the compiler checks.
                final ThreadEmbedded _result;
                // Only the first row becomes the result. An empty cursor yields null.
                if (cur.moveToFirst()) {
                    final ThreadEntity _tmpStatic;
                    final String _tmpMessageId;
                    // messageId, workspaceId, channelId, subtype, text, author, timestamp and
                    // authorType are read without an isNull check and are passed to ThreadEntity
                    // as read.
                    _tmpMessageId = cur.getString(_cursorIndexOfMessageId);
                    final String _tmpLocalId;
                    // Nullable columns are checked with isNull first. The others are read
                    // directly.
                    if (cur.isNull(_cursorIndexOfLocalId)) {
                        _tmpLocalId = null;
                    } else {
                        _tmpLocalId = cur.getString(_cursorIndexOfLocalId);
                    }
                    final String _tmpThreadRootId;
                    if (cur.isNull(_cursorIndexOfThreadRootId)) {
                        _tmpThreadRootId = null;
                    } else {
                        _tmpThreadRootId = cur.getString(_cursorIndexOfThreadRootId);
                    }
                    final String _tmpWorkspaceId;
                    _tmpWorkspaceId = cur.getString(_cursorIndexOfWorkspaceId);
                    final String _tmpChannelId;
                    _tmpChannelId = cur.getString(_cursorIndexOfChannelId);
                    final String _tmpSubtype;
                    _tmpSubtype = cur.getString(_cursorIndexOfSubtype);
                    final String _tmpText;
                    _tmpText = cur.getString(_cursorIndexOfText);
                    final String _tmpAuthor;
                    _tmpAuthor = cur.getString(_cursorIndexOfAuthor);
                    final String _tmpBlocks;
                    if (cur.isNull(_cursorIndexOfBlocks)) {
                        _tmpBlocks = null;
                    } else {
                        _tmpBlocks = cur.getString(_cursorIndexOfBlocks);
                    }
                    final boolean _tmpDeleted;
                    final int _tmp;
                    _tmp = cur.getInt(_cursorIndexOfDeleted);
                    // Any nonzero value reads as true, e.g. 1 or 2 gives true and 0 gives false.
                    _tmpDeleted = _tmp != 0;
                    final Integer _tmpRepliesCount;
                    if (cur.isNull(_cursorIndexOfRepliesCount)) {
                        _tmpRepliesCount = null;
                    } else {
                        // repliesCount stays an Integer, so a NULL column (null) is kept apart
                        // from a stored zero (Integer 0).
                        _tmpRepliesCount = cur.getInt(_cursorIndexOfRepliesCount);
                    }
                    final String _tmpTimestamp;
                    _tmpTimestamp = cur.getString(_cursorIndexOfTimestamp);
                    final long _tmpTimestampMilli;
                    // timestampMilli is a primitive long read with no isNull check, unlike the
                    // three Long timestamp columns below, which keep NULL as null.
                    _tmpTimestampMilli = cur.getLong(_cursorIndexOfTimestampMilli);
                    final Long _tmpThreadLastReplyTimestamp;
                    if (cur.isNull(_cursorIndexOfThreadLastReplyTimestamp)) {
                        _tmpThreadLastReplyTimestamp = null;
                    } else {
                        _tmpThreadLastReplyTimestamp = cur.getLong(_cursorIndexOfThreadLastReplyTimestamp);
                    }
                    final Long _tmpThreadLastMarkTimestamp;
                    if (cur.isNull(_cursorIndexOfThreadLastMarkTimestamp)) {
                        _tmpThreadLastMarkTimestamp = null;
                    } else {
                        _tmpThreadLastMarkTimestamp = cur.getLong(_cursorIndexOfThreadLastMarkTimestamp);
                    }
                    final Long _tmpSavedTimestampMilli;
                    if (cur.isNull(_cursorIndexOfSavedTimestampMilli)) {
                        _tmpSavedTimestampMilli = null;
                    } else {
                        _tmpSavedTimestampMilli = cur.getLong(_cursorIndexOfSavedTimestampMilli);
                    }
                    // isFollowing stays null when the column is null. Otherwise nonzero is true.
                    final Boolean _tmpIsFollowing;
                    final Integer _tmp_1;
                    if (cur.isNull(_cursorIndexOfIsFollowing)) {
                        _tmp_1 = null;
                    } else {
                        _tmp_1 = cur.getInt(_cursorIndexOfIsFollowing);
                    }
                    if (_tmp_1 == null) {
                        _tmpIsFollowing = null;
                    } else {
                        _tmpIsFollowing = _tmp_1 != 0;
                    }
                    final boolean _tmpReplySentToChannel;
                    final int _tmp_2;
                    _tmp_2 = cur.getInt(_cursorIndexOfReplySentToChannel);
                    // replySentToChannel, unread and edited follow the deleted pattern: primitive
                    // booleans, nonzero is true, and there is no null state, unlike isFollowing.
                    _tmpReplySentToChannel = _tmp_2 != 0;
                    final boolean _tmpUnread;
                    final int _tmp_3;
                    _tmp_3 = cur.getInt(_cursorIndexOfUnread);
                    _tmpUnread = _tmp_3 != 0;
                    final boolean _tmpEdited;
                    final int _tmp_4;
                    _tmp_4 = cur.getInt(_cursorIndexOfEdited);
                    _tmpEdited = _tmp_4 != 0;
                    final String _tmpRootMessageText;
                    if (cur.isNull(_cursorIndexOfRootMessageText)) {
                        _tmpRootMessageText = null;
                    } else {
                        _tmpRootMessageText = cur.getString(_cursorIndexOfRootMessageText);
                    }
                    final String _tmpAuthorType;
                    _tmpAuthorType = cur.getString(_cursorIndexOfAuthorType);
                    // The arguments are positional and must follow ThreadEntity's constructor
                    // order. Several neighbours share a type, such as text and author (both
                    // String) or the three Long timestamps, so a swap would still compile and
                    // silently exchange those fields.
                    _tmpStatic = new ThreadEntity(_tmpMessageId, _tmpLocalId, _tmpThreadRootId, _tmpWorkspaceId, _tmpChannelId, _tmpSubtype, _tmpText, _tmpAuthor, _tmpBlocks, _tmpDeleted, _tmpRepliesCount, _tmpTimestamp, _tmpTimestampMilli, _tmpThreadLastReplyTimestamp, _tmpThreadLastMarkTimestamp, _tmpSavedTimestampMilli, _tmpIsFollowing, _tmpReplySentToChannel, _tmpUnread, _tmpEdited, _tmpRootMessageText, _tmpAuthorType);
                    final UserWithCustomStatus _tmpAuthorCollection;
                    // The author key is read again from the current row, which is the first row,
                    // so it matches a key seeded in the key pass.
                    final String _tmpKey_11 = cur.getString(_cursorIndexOfAuthor);
                    // Gets whatever the author fetch left under this key. This is null if the
                    // seeded null was not replaced.
                    _tmpAuthorCollection = _collectionAuthor.get(_tmpKey_11);
                    final ArrayList<ReactionWithEmojiEmbedded> _tmpReactionsCollection;
                    final String _tmpKey_12 = cur.getString(_cursorIndexOfMessageId);
                    // Each list lookup here uses the first row's messageId, which the key pass
                    // registered with a list before the fetches ran.
                    _tmpReactionsCollection = _collectionReactions.get(_tmpKey_12);
                    final PinnedMessageInChannelEmbedded _tmpPinnedCollection;
                    final String _tmpKey_13 = cur.getString(_cursorIndexOfMessageId);
                    // This can be null: pinned was seeded with null and holds a value only if the
                    // pinned fetch put one under this key.
                    _tmpPinnedCollection = _collectionPinned.get(_tmpKey_13);
                    final ArrayList<UserDetailsEntity> _tmpUserDetailsCollection;
                    final String _tmpKey_14 = cur.getString(_cursorIndexOfMessageId);
                    _tmpUserDetailsCollection = _collectionUserDetails.get(_tmpKey_14);
                    final ArrayList<AttachmentItem> _tmpAttachmentsCollection;
                    final String _tmpKey_15 = cur.getString(_cursorIndexOfMessageId);
                    _tmpAttachmentsCollection = _collectionAttachments.get(_tmpKey_15);
                    final ArrayList<RemoteFile2> _tmpFilesCollection;
                    final String _tmpKey_16 = cur.getString(_cursorIndexOfMessageId);
                    _tmpFilesCollection = _collectionFiles.get(_tmpKey_16);
                    final ArrayList<SecondaryAttachmentEntity> _tmpSecondaryAttachmentsCollection;
                    final String _tmpKey_17 = cur.getString(_cursorIndexOfMessageId);
                    _tmpSecondaryAttachmentsCollection = _collectionSecondaryAttachments.get(_tmpKey_17);
                    final ArrayList<LinkPreviewEmbedded> _tmpLinkPreviewsCollection;
                    final String _tmpKey_18 = cur.getString(_cursorIndexOfMessageId);
                    _tmpLinkPreviewsCollection = _collectionLinkPreviews.get(_tmpKey_18);
                    final ArrayList<MessageReminderEntity> _tmpRemindersCollection;
                    final String _tmpKey_19 = cur.getString(_cursorIndexOfMessageId);
                    _tmpRemindersCollection = _collectionReminders.get(_tmpKey_19);
                    final ThreadEmbedded _tmpEmbedded;
                    // Lists come straight from the maps, not as copies.
                    _tmpEmbedded = new ThreadEmbedded(_tmpStatic, _tmpAuthorCollection, _tmpReactionsCollection, _tmpPinnedCollection, _tmpUserDetailsCollection, _tmpAttachmentsCollection, _tmpFilesCollection, _tmpSecondaryAttachmentsCollection, _tmpLinkPreviewsCollection, _tmpRemindersCollection);
                    _result = _tmpEmbedded;
                } else {
                    _result = null;
                }
                // Marked successful only after the result is built. If anything above throws,
                // endTransaction runs without this mark and the work is rolled back.
                database.setTransactionSuccessful();
                // The finally blocks run after this return value is fixed. First cur.close and
                // query.i() run, then endTransaction, which commits because the success mark is
                // set.
                return _result;
            } finally {
                // The cursor is closed on both success and failure, before the outer finally ends
                // the transaction.
                cur.close();
                // Runs after cur.close on both the success and the exception path; if cur.close
                // itself throws, this call is skipped.
                query.i();
            }
        } finally {
            // Always pairs the beginTransaction above, whether the body returned or threw.
            database.endTransaction();
        }
    }
}
