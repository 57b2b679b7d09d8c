/*
 * Maps a cursor of thread rows to a list of ThreadSummary objects, one per row. f reads 22 named
 * columns, then makes a first pass that registers keys in twelve relation maps keyed by messageId,
 * channelId or author, and runs each map's fetch on dao. After rewinding, a second pass builds a
 * ThreadEntity for each row and wraps it with its per-message relations into a ThreadEmbedded. It
 * pairs that with the threads, users and team channel found for the row. f neither opens a
 * transaction nor closes the cursor.
 */
package app.messages;

import androidx.room.RoomDatabase;

import androidx.collection.ArrayMap;

import androidx.room.util.CursorUtil;

import android.database.Cursor;
import android.gov.nist.javax.sip.c_2;

import androidx.room.z_2;

import com.alrilia.feature.database.embedded.User;

import app.attachment2.AttachmentItem;
import app.attachment2.RemoteFile2;
import app.channel.embedded.LinkPreviewEmbedded;
import app.channel.embedded.PinnedMessageInChannelEmbedded;
import app.channel.embedded.ReactionWithEmojiEmbedded;
import app.channel.embedded.UserWithCustomStatus;
import app.entities.ChannelEntity;
import app.entities.MessageReminderEntity;
import app.entities.SecondaryAttachmentEntity;
import app.entities.UserDetailsEntity;
import app.threads.embedded.ThreadEmbedded;
import app.threads.embedded.ThreadSummary;
import app.threads2.ThreadEntity;

import java.util.ArrayList;

import y4.d_2;

/**
 * Turns each row of the thread query into a ThreadSummary. Related rows are loaded once per
 * relation for the whole result, not once per row.
 */
public final class ThreadListQuery extends d_2<ThreadSummary> {
    /**
     * Source of the twelve relation fetch methods used by f; it is the only field this class adds
     * to d_2.
     */
    public final ThreadDao dao;

    /**
     * query, rqd and tables go to the superclass unchanged. dao is kept so f can run the relation
     * fetches.
     */
    public ThreadListQuery(ThreadDao dao, z_2 query, RoomDatabase rqd, String... tables) {
        // super must be the first statement, so dao is not yet set while the superclass
        // constructor runs.
        super(query, rqd, tables);
        // Stored once here; f uses it only for the fetch calls.
        this.dao = dao;
    }

    /**
     * Reads the cursor twice: once to collect keys, then again to build results. The first pass
     * starts from the cursor's current position, but the second always restarts at the first row.
     */
    @Override
    public final ArrayList<ThreadSummary> f(Cursor cur) {
        // Column indexes are looked up by name once, before either pass, so no row repeats the
        // lookup.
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
        // authorType completes the 22 columns. A result lacking any of them makes
        // getColumnIndexOrThrow throw before either pass, so no relation fetch runs.
        final int _cursorIndexOfAuthorType = CursorUtil.getColumnIndexOrThrow(cur, "authorType");
        // Relations are keyed by the column they hang off. Threads, reactions, pinned, user
        // details, attachments, files, secondary attachments, link previews and reminders use
        // messageId. Users and the team channel use channelId, and the author map uses author.
        final ArrayMap<String, ArrayList<ThreadEmbedded>> _collectionThreads = new ArrayMap<>();
        // Keyed by channelId: rows from channels c1, c1 and c2 register only c1 and c2, and both
        // c1 rows later receive the same users list object.
        final ArrayMap<String, ArrayList<User>> _collectionUsers = new ArrayMap<>();
        // Single-valued and seeded with null per channelId; after the fetch, a channel whose entry
        // was not replaced yields a null team channel.
        final ArrayMap<String, ChannelEntity> _collectionTeamChannel = new ArrayMap<>();
        final ArrayMap<String, UserWithCustomStatus> _collectionAuthor = new ArrayMap<>();
        final ArrayMap<String, ArrayList<ReactionWithEmojiEmbedded>> _collectionReactions =
                new ArrayMap<>();
        final ArrayMap<String, PinnedMessageInChannelEmbedded> _collectionPinned =
                new ArrayMap<>();
        final ArrayMap<String, ArrayList<UserDetailsEntity>> _collectionUserDetails = new ArrayMap<>();
        final ArrayMap<String, ArrayList<AttachmentItem>> _collectionAttachments = new ArrayMap<>();
        final ArrayMap<String, ArrayList<RemoteFile2>> _collectionFiles = new ArrayMap<>();
        final ArrayMap<String, ArrayList<SecondaryAttachmentEntity>> _collectionSecondaryAttachments = new ArrayMap<>();
        final ArrayMap<String, ArrayList<LinkPreviewEmbedded>> _collectionLinkPreviews = new ArrayMap<>();
        final ArrayMap<String, ArrayList<MessageReminderEntity>> _collectionReminders = new ArrayMap<>();
        // first pass: collect the keys of all related rows
        while (cur.moveToNext()) {
            // Each row contributes its messageId, channelId and author; equal values from
            // different rows collapse into one map entry.
            final String _tmpKey = cur.getString(_cursorIndexOfMessageId);
            // The containsKey check keeps one entry per distinct key. For example, three rows
            // sharing a messageId register that key once.
            if (!_collectionThreads.containsKey(_tmpKey)) {
                // c_2.i is called only for keys not yet in the map, so each distinct messageId
                // reaches it once for this map.
                c_2.i(_collectionThreads, _tmpKey);
            }
            final String _tmpKey_1 = cur.getString(_cursorIndexOfChannelId);
            if (!_collectionUsers.containsKey(_tmpKey_1)) {
                c_2.i(_collectionUsers, _tmpKey_1);
            }
            final String _tmpKey_2 = cur.getString(_cursorIndexOfChannelId);
            // Single-valued relations are seeded with null. A duplicate key just writes null
            // again.
            _collectionTeamChannel.put(_tmpKey_2, null);
            final String _tmpKey_3 = cur.getString(_cursorIndexOfAuthor);
            // Author keys come from the author column, so rows by the same author share one entry
            // and one looked-up value.
            _collectionAuthor.put(_tmpKey_3, null);
            final String _tmpKey_4 = cur.getString(_cursorIndexOfMessageId);
            // Reactions, user details, attachments, files, secondary attachments, link previews
            // and reminders repeat the threads pattern on messageId: one c_2.i call per new key.
            if (!_collectionReactions.containsKey(_tmpKey_4)) {
                c_2.i(_collectionReactions, _tmpKey_4);
            }
            final String _tmpKey_5 = cur.getString(_cursorIndexOfMessageId);
            // Pinned is keyed by messageId but holds a single value, so it is seeded with a plain
            // put of null, like the team channel, instead of through c_2.i.
            _collectionPinned.put(_tmpKey_5, null);
            final String _tmpKey_6 = cur.getString(_cursorIndexOfMessageId);
            if (!_collectionUserDetails.containsKey(_tmpKey_6)) {
                c_2.i(_collectionUserDetails, _tmpKey_6);
            }
            final String _tmpKey_7 = cur.getString(_cursorIndexOfMessageId);
            if (!_collectionAttachments.containsKey(_tmpKey_7)) {
                c_2.i(_collectionAttachments, _tmpKey_7);
            }
            final String _tmpKey_8 = cur.getString(_cursorIndexOfMessageId);
            if (!_collectionFiles.containsKey(_tmpKey_8)) {
                c_2.i(_collectionFiles, _tmpKey_8);
            }
            final String _tmpKey_9 = cur.getString(_cursorIndexOfMessageId);
            if (!_collectionSecondaryAttachments.containsKey(_tmpKey_9)) {
                c_2.i(_collectionSecondaryAttachments, _tmpKey_9);
            }
            final String _tmpKey_10 = cur.getString(_cursorIndexOfMessageId);
            if (!_collectionLinkPreviews.containsKey(_tmpKey_10)) {
                c_2.i(_collectionLinkPreviews, _tmpKey_10);
            }
            final String _tmpKey_11 = cur.getString(_cursorIndexOfMessageId);
            if (!_collectionReminders.containsKey(_tmpKey_11)) {
                c_2.i(_collectionReminders, _tmpKey_11);
            }
        }
        // Rewinds to before the first row. Without this the second moveToNext loop would start
        // past the end and return an empty list.
        cur.moveToPosition(-1);
        // Every fetch receives all keys at once. They must all run before the second pass so its
        // lookups find the loaded values.
        dao.__fetchRelationshipthreadsAscomAirbeamAppThreads_embeddedThreadEmbedded(_collectionThreads);
        // Fetch order follows the map declarations, and each call is given only its own map. With
        // an empty cursor every fetch still runs, each with an empty map.
        dao.__fetchRelationshipusersAscomAirbeamAppChannel_embeddedUser(_collectionUsers);
        dao.__fetchRelationshipteamChannelAscomAirbeamAppEntitiesChannelEntity(_collectionTeamChannel);
        dao.__fetchRelationshipauthorAscomAirbeamAppChannel_embeddedUserWithCustomStatus(_collectionAuthor);
        dao.__fetchRelationshipreactionsAscomAirbeamAppChannel_embeddedReactionWithEmojiEmbedded(_collectionReactions);
        dao.__fetchRelationshippinnedAscomAirbeamAppChannel_embeddedPinnedMessageInChannelEmbedded(_collectionPinned);
        dao.__fetchRelationshipuserDetailsAscomAirbeamAppEntitiesUserDetailsEntity(_collectionUserDetails);
        dao.__fetchRelationshipattachmentsAscomAirbeamAppAttachment2AttachmentItem(_collectionAttachments);
        dao.__fetchRelationshipfilesAscomAirbeamAppAttachment2RemoteFile2(_collectionFiles);
        dao.__fetchRelationshipsecondaryAttachmentsAscomAirbeamAppEntitiesSecondaryAttachmentEntity(_collectionSecondaryAttachments);
        dao.__fetchRelationshiplinkPreviewsAscomAirbeamAppChannel_embeddedLinkPreviewEmbedded(_collectionLinkPreviews);
        dao.__fetchRelationshipremindersAscomAirbeamAppEntitiesMessageReminderEntity(_collectionReminders);
        // Sized to the row count, since exactly one summary is added per row.
        final ArrayList<ThreadSummary> _result = new ArrayList<>(cur.getCount());
        // Starts at row 0 because of the rewind; with no rows, the loop body never runs and an
        // empty list is returned, not null.
        while (cur.moveToNext()) {
            final ThreadEntity _tmpStatic;
            final String _tmpMessageId;
            // messageId, workspaceId, channelId, subtype, text, author, timestamp and authorType
            // are read without isNull checks and passed on as read.
            _tmpMessageId = cur.getString(_cursorIndexOfMessageId);
            final String _tmpLocalId;
            // Nullable columns are checked with isNull first. The other columns are read directly.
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
            // Any nonzero value reads as true. For example, 2 gives true and 0 gives false.
            _tmpDeleted = _tmp != 0;
            final Integer _tmpRepliesCount;
            if (cur.isNull(_cursorIndexOfRepliesCount)) {
                _tmpRepliesCount = null;
            } else {
                // An Integer keeps a NULL column (null) apart from a stored zero.
                _tmpRepliesCount = cur.getInt(_cursorIndexOfRepliesCount);
            }
            final String _tmpTimestamp;
            _tmpTimestamp = cur.getString(_cursorIndexOfTimestamp);
            final long _tmpTimestampMilli;
            // A primitive long read with no isNull check, unlike the three Long timestamps that
            // follow.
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
            // isFollowing keeps three states: a null column stays null, otherwise nonzero is true.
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
            // replySentToChannel, unread and edited have two states only: nonzero is true and zero
            // is false, with no null case, unlike isFollowing.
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
            // The arguments are positional and must match ThreadEntity's constructor order.
            // Adjacent same-typed values, such as text and author or the three Long timestamps,
            // would compile if swapped and silently exchange fields.
            _tmpStatic = new ThreadEntity(_tmpMessageId,_tmpLocalId,_tmpThreadRootId,_tmpWorkspaceId,_tmpChannelId,_tmpSubtype,_tmpText,_tmpAuthor,_tmpBlocks,_tmpDeleted,_tmpRepliesCount,_tmpTimestamp,_tmpTimestampMilli,_tmpThreadLastReplyTimestamp,_tmpThreadLastMarkTimestamp,_tmpSavedTimestampMilli,_tmpIsFollowing,_tmpReplySentToChannel,_tmpUnread,_tmpEdited,_tmpRootMessageText,_tmpAuthorType);
            final UserWithCustomStatus _tmpAuthorCollection;
            // The author key is read again from the current row, so it matches the entry this row
            // registered in the first pass.
            final String _tmpKey_5 =
                cur.getString(_cursorIndexOfAuthor);
            // Gets whatever the fetch left under this author key. If nothing replaced the seeded
            // null, it is null.
            _tmpAuthorCollection = _collectionAuthor.get(_tmpKey_5);
            final ArrayList<ReactionWithEmojiEmbedded> _tmpReactionsCollection;
            final String _tmpKey_6 =
                cur.getString(_cursorIndexOfMessageId);
            // Each list lookup uses this row's messageId, which the first pass registered; two
            // rows sharing a messageId receive the same list object.
            _tmpReactionsCollection = _collectionReactions.get(_tmpKey_6);
            final PinnedMessageInChannelEmbedded _tmpPinnedCollection;
            final String _tmpKey_7 =
                cur.getString(_cursorIndexOfMessageId);
            // This can be null: pinned was seeded with null and holds a value only if the pinned
            // fetch placed one under this key.
            _tmpPinnedCollection = _collectionPinned.get(_tmpKey_7);
            final ArrayList<UserDetailsEntity> _tmpUserDetailsCollection;
            final String _tmpKey_8 =
                cur.getString(_cursorIndexOfMessageId);
            _tmpUserDetailsCollection = _collectionUserDetails.get(_tmpKey_8);
            final ArrayList<AttachmentItem> _tmpAttachmentsCollection;
            final String _tmpKey_9 = cur.getString(_cursorIndexOfMessageId);
            _tmpAttachmentsCollection = _collectionAttachments.get(_tmpKey_9);
            final ArrayList<RemoteFile2> _tmpFilesCollection;
            final String _tmpKey_10 =
                cur.getString(_cursorIndexOfMessageId);
            _tmpFilesCollection = _collectionFiles.get(_tmpKey_10);
            final ArrayList<SecondaryAttachmentEntity> _tmpSecondaryAttachmentsCollection;
            final String _tmpKey_11 = cur.getString(_cursorIndexOfMessageId);
            _tmpSecondaryAttachmentsCollection = _collectionSecondaryAttachments.get(_tmpKey_11);
            final ArrayList<LinkPreviewEmbedded> _tmpLinkPreviewsCollection;
            final String _tmpKey_12 =
                cur.getString(_cursorIndexOfMessageId);
            _tmpLinkPreviewsCollection = _collectionLinkPreviews.get(_tmpKey_12);
            final ArrayList<MessageReminderEntity> _tmpRemindersCollection;
            final String _tmpKey_13 = cur.getString(_cursorIndexOfMessageId);
            _tmpRemindersCollection = _collectionReminders.get(_tmpKey_13);
            // Objects taken from the maps are shared, not copied. Rows with the same messageId get
            // the same list instances.
            final ThreadEmbedded _tmpRealThreadOnLowerLevelBecauseAlphaIssueThreadEmbedded;
            // A new ThreadEmbedded is built for every row, even when messageIds repeat; only the
            // relation objects inside it are shared between such rows.
            _tmpRealThreadOnLowerLevelBecauseAlphaIssueThreadEmbedded = new ThreadEmbedded(_tmpStatic,_tmpAuthorCollection,_tmpReactionsCollection,_tmpPinnedCollection,_tmpUserDetailsCollection,_tmpAttachmentsCollection,_tmpFilesCollection,_tmpSecondaryAttachmentsCollection,_tmpLinkPreviewsCollection,_tmpRemindersCollection);
            final ArrayList<ThreadEmbedded> _threadsCollection;
            final String _tmpKey_14 = cur.getString(_cursorIndexOfMessageId);
            // Threads are looked up by messageId. Users and the team channel below are looked up
            // by channelId, matching the keys collected in the first pass.
            _threadsCollection = _collectionThreads.get(_tmpKey_14);

            final ArrayList<User> _usersCollection;
            final String _tmpKey_15 = cur.getString(_cursorIndexOfChannelId);
            _usersCollection = _collectionUsers.get(_tmpKey_15);

            final ChannelEntity _tmpTeamChannelCollection;
            final String _tmpKey_16 = cur.getString(_cursorIndexOfChannelId);
            // Null whenever the team channel fetch left the seeded null for this channelId;
            // ThreadSummary receives the value unchanged.
            _tmpTeamChannelCollection = _collectionTeamChannel.get(_tmpKey_16);

            // One summary per cursor row, in cursor order.
            _result.add(new ThreadSummary(_tmpRealThreadOnLowerLevelBecauseAlphaIssueThreadEmbedded, _threadsCollection, _usersCollection, _tmpTeamChannelCollection));
        }
        // The relation maps are local to this call and are dropped on return; their values stay
        // reachable only through the summaries in this list.
        return _result;
    }
}
