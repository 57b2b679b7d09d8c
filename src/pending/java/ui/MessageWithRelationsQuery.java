/*
 * Loads one message row together with all its related data inside a single Room transaction and
 * returns it as a MessageEmbedded, or null when the query yields no row. The cursor is read twice:
 * a first pass gathers the keys of every row into one map per relation (author for users,
 * messageId for the rest), each map is then passed to the matching populate method on the DAO, and
 * finally the first row becomes a MessageEntity paired with the map entries for its keys. The maps
 * are the only state shared between these steps, so the key pass must finish before the populate
 * calls and the lookups must come after them.
 */
package ui;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import app.attachment2.AttachmentItem;
import app.attachment2.RemoteFile2;
import androidx.collection.ArrayMap;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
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
import java.util.concurrent.Callable;

public final class MessageWithRelationsQuery implements Callable<MessageEmbedded> {
   /**
    * Built and bound by the caller; call() releases it back to Room in its finally block, so each
    * instance serves one call.
    */
   public final RoomSQLiteQuery $query;

   /**
    * Supplies the database and the populate methods used for the relations.
    */
   public final MessageDao_Impl messageDao;

   public MessageWithRelationsQuery(MessageDao_Impl messageDao, RoomSQLiteQuery query) {
      this.messageDao = messageDao;
      this.$query = query;
   }

   @Override
   public MessageEmbedded call() {
      RoomSQLiteQuery query = this.$query;
      MessageDao_Impl dao = this.messageDao;
      RoomDatabase database = dao.database;
      // Begun before the query so the main read and every relation read share one transaction;
      // endTransaction runs last, in the outer finally.
      database.beginTransaction();
      try {
         Cursor _cursor = DBUtil.query(database, query, true);
         try {
            // Each index is found by column name, so the SELECT may list its columns in any order;
            // the numeric suffixes follow the MessageEntity constructor order.
            int columnIndexOrThrow = CursorUtil.getColumnIndex(_cursor, "messageId");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndex(_cursor, "workspaceId");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndex(_cursor, "channelId");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndex(_cursor, "text");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndex(_cursor, "blocks");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndex(_cursor, "author");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndex(_cursor, "timestamp");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndex(_cursor, "timestampMilli");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndex(_cursor, "savedTimestampMilli");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndex(_cursor, "subtype");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndex(_cursor, "threadRootId");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndex(_cursor, "edited");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndex(_cursor, "deleted");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndex(_cursor, "retryCount");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndex(_cursor, "lastReplyTimestamp");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndex(_cursor, "threadLastReplyTimestamp");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndex(_cursor, "lastMarkTimestamp");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndex(_cursor, "threadLastMarkTimestamp");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndex(_cursor, "repliesCount");
            int columnIndexOrThrow20 = CursorUtil.getColumnIndex(_cursor, "localId");
            int columnIndexOrThrow21 = CursorUtil.getColumnIndex(_cursor, "isFollowing");
            int columnIndexOrThrow22 = CursorUtil.getColumnIndex(_cursor, "replySentToChannel");
            int columnIndexOrThrow23 = CursorUtil.getColumnIndex(_cursor, "rootMessageText");
            int columnIndexOrThrow24 = CursorUtil.getColumnIndex(_cursor, "updateMessageFlag");
            int columnIndexOrThrow25 = CursorUtil.getColumnIndex(_cursor, "authorType");
            int columnIndexOrThrow26 = CursorUtil.getColumnIndex(_cursor, "isEphemeralMessage");
            int columnIndexOrThrow27 = CursorUtil.getColumnIndex(_cursor, "markedAsUnread");
            int columnIndexOrThrow28 = CursorUtil.getColumnIndex(_cursor, "authorAppId");
            int columnIndexOrThrow29 = CursorUtil.getColumnIndex(_cursor, "draftId");
            // Maps for single-valued relations (users, pinned messages, calls) are seeded with
            // null values, while maps for list relations start each key with an empty ArrayList; a
            // key left as seeded by its populate call therefore yields null or an empty list.
            ArrayMap<String, UserWithCustomStatus> _collectionUsers = new ArrayMap<>();
            ArrayMap<String, ArrayList<ReactionWithEmojiEmbedded>> _collectionReactions = new ArrayMap<>();
            ArrayMap<String, PinnedMessageInChannelEmbedded> _collectionPinnedMessages = new ArrayMap<>();
            ArrayMap<String, ArrayList<UserDetailsEntity>> _collectionUserDetails = new ArrayMap<>();
            ArrayMap<String, ArrayList<AttachmentItem>> _collectionAttachments = new ArrayMap<>();
            ArrayMap<String, ArrayList<RemoteFile2>> _collectionFiles = new ArrayMap<>();
            ArrayMap<String, ArrayList<SecondaryAttachmentEntity>> _collectionSecondaryAttachments = new ArrayMap<>();
            ArrayMap<String, ArrayList<LinkPreviewEmbedded>> _collectionLinkPreviews = new ArrayMap<>();
            ArrayMap<String, ArrayList<MessageReminderEntity>> _collectionReminders = new ArrayMap<>();
            ArrayMap<String, CallWithParticipantsEmbedded> _collectionCalls = new ArrayMap<>();

            // Collect the keys of all related rows first, then load each relation in one pass.
            while (_cursor.moveToNext()) {
               // The users map is keyed by the author column, not messageId; a repeated author
               // just puts null again under the same key.
               _collectionUsers.put(_cursor.getString(columnIndexOrThrow6), null);
               String key = _cursor.getString(columnIndexOrThrow);
               // The containsKey check keeps a repeated messageId from replacing a list already
               // created for it.
               if (!_collectionReactions.containsKey(key)) {
                  _collectionReactions.put(key, new ArrayList<>());
               }

               // Pinned messages and calls are single-valued, keyed by messageId and seeded with
               // null.
               _collectionPinnedMessages.put(_cursor.getString(columnIndexOrThrow), null);
               key = _cursor.getString(columnIndexOrThrow);
               if (!_collectionUserDetails.containsKey(key)) {
                  _collectionUserDetails.put(key, new ArrayList<>());
               }

               key = _cursor.getString(columnIndexOrThrow);
               if (!_collectionAttachments.containsKey(key)) {
                  _collectionAttachments.put(key, new ArrayList<>());
               }

               key = _cursor.getString(columnIndexOrThrow);
               if (!_collectionFiles.containsKey(key)) {
                  _collectionFiles.put(key, new ArrayList<>());
               }

               key = _cursor.getString(columnIndexOrThrow);
               if (!_collectionSecondaryAttachments.containsKey(key)) {
                  _collectionSecondaryAttachments.put(key, new ArrayList<>());
               }

               key = _cursor.getString(columnIndexOrThrow);
               if (!_collectionLinkPreviews.containsKey(key)) {
                  _collectionLinkPreviews.put(key, new ArrayList<>());
               }

               key = _cursor.getString(columnIndexOrThrow);
               if (!_collectionReminders.containsKey(key)) {
                  _collectionReminders.put(key, new ArrayList<>());
               }

               _collectionCalls.put(_cursor.getString(columnIndexOrThrow), null);
            }

            // Rewinds the cursor to before the first row once every key has been collected.
            _cursor.moveToPosition(-1);
            // Each populate call receives in one map every key gathered for its relation.
            dao.populateUsers(_collectionUsers);
            dao.populateReactions(_collectionReactions);
            dao.populatePinnedMessages(_collectionPinnedMessages);
            dao.populateUserDetails(_collectionUserDetails);
            dao.populateAttachments(_collectionAttachments);
            dao.populateFiles(_collectionFiles);
            dao.populateSecondaryAttachments(_collectionSecondaryAttachments);
            dao.populateLinkPreviews(_collectionLinkPreviews);
            dao.populateReminders(_collectionReminders);
            dao.populateCalls(_collectionCalls);
            // Stays null when the cursor has no row, and null is then returned.
            MessageEmbedded _result = null;
            // Only the first row is mapped into the result.
            if (_cursor.moveToFirst()) {
               String messageId = _cursor.getString(columnIndexOrThrow);
               String workspaceId = _cursor.getString(columnIndexOrThrow2);
               String channelId = _cursor.getString(columnIndexOrThrow3);
               String text = _cursor.getString(columnIndexOrThrow4);
               // Nullable columns are tested with isNull first so NULL maps to a Java null;
               // columns the entity treats as non-null are read directly.
               String blocks = _cursor.isNull(columnIndexOrThrow5) ? null : _cursor.getString(columnIndexOrThrow5);
               String author = _cursor.getString(columnIndexOrThrow6);
               String timestamp = _cursor.getString(columnIndexOrThrow7);
               long timestampMilli = _cursor.getLong(columnIndexOrThrow8);
               Long savedTimestampMilli = _cursor.isNull(columnIndexOrThrow9) ? null : Long.valueOf(_cursor.getLong(columnIndexOrThrow9));
               String subtype = _cursor.getString(columnIndexOrThrow10);
               String threadRootId = _cursor.getString(columnIndexOrThrow11);
               // Booleans are read back as int != 0, reversing the 1/0 written by
               // MessageInsertAdapter; e.g. 1 gives true and 0 gives false.
               boolean edited = _cursor.getInt(columnIndexOrThrow12) != 0;
               boolean deleted = _cursor.getInt(columnIndexOrThrow13) != 0;
               // Nullable numbers are boxed so a NULL survives into the entity, e.g. a NULL
               // retryCount stays null rather than becoming a number.
               Integer retryCount = _cursor.isNull(columnIndexOrThrow14) ? null : Integer.valueOf(_cursor.getInt(columnIndexOrThrow14));
               String lastReplyTimestamp = _cursor.isNull(columnIndexOrThrow15) ? null : _cursor.getString(columnIndexOrThrow15);
               Long threadLastReplyTimestamp = _cursor.isNull(columnIndexOrThrow16) ? null : Long.valueOf(_cursor.getLong(columnIndexOrThrow16));
               String lastMarkTimestamp = _cursor.isNull(columnIndexOrThrow17) ? null : _cursor.getString(columnIndexOrThrow17);
               Long threadLastMarkTimestamp = _cursor.isNull(columnIndexOrThrow18) ? null : Long.valueOf(_cursor.getLong(columnIndexOrThrow18));
               Integer repliesCount = _cursor.isNull(columnIndexOrThrow19) ? null : Integer.valueOf(_cursor.getInt(columnIndexOrThrow19));
               String localId = _cursor.isNull(columnIndexOrThrow20) ? null : _cursor.getString(columnIndexOrThrow20);
               // isFollowing is tri-state: NULL becomes null, 0 becomes false, any other number
               // true.
               Integer isFollowingValue;
               if (_cursor.isNull(columnIndexOrThrow21)) {
                  isFollowingValue = null;
               } else {
                  isFollowingValue = _cursor.getInt(columnIndexOrThrow21);
               }

               Boolean isFollowing = isFollowingValue == null ? null : Boolean.valueOf(isFollowingValue.intValue() != 0);
               boolean replySentToChannel = _cursor.getInt(columnIndexOrThrow22) != 0;
               String rootMessageText = _cursor.isNull(columnIndexOrThrow23) ? null : _cursor.getString(columnIndexOrThrow23);
               long updateMessageFlag = _cursor.getLong(columnIndexOrThrow24);
               String authorType = _cursor.getString(columnIndexOrThrow25);
               boolean isEphemeralMessage = _cursor.getInt(columnIndexOrThrow26) != 0;
               boolean markedAsUnread = _cursor.getInt(columnIndexOrThrow27) != 0;
               String authorAppId = _cursor.isNull(columnIndexOrThrow28) ? null : _cursor.getString(columnIndexOrThrow28);
               String draftId = _cursor.isNull(columnIndexOrThrow29) ? null : _cursor.getString(columnIndexOrThrow29);
               // Arguments follow the same column order as the INSERT in MessageInsertAdapter.
               MessageEntity messageEntity = new MessageEntity(messageId, workspaceId, channelId, text, blocks, author, timestamp, timestampMilli,
                       savedTimestampMilli, subtype, threadRootId, edited, deleted, retryCount, lastReplyTimestamp, threadLastReplyTimestamp,
                       lastMarkTimestamp, threadLastMarkTimestamp, repliesCount, localId, isFollowing, replySentToChannel, rootMessageText,
                       updateMessageFlag, authorType, isEphemeralMessage, markedAsUnread, authorAppId, draftId);
               // Lookups use the same keys as the collection pass: author for the user, messageId
               // for every other relation.
               UserWithCustomStatus userProfileEmbedded = _collectionUsers.get(_cursor.getString(columnIndexOrThrow6));
               ArrayList<ReactionWithEmojiEmbedded> reactions = _collectionReactions.get(_cursor.getString(columnIndexOrThrow));
               PinnedMessageInChannelEmbedded pinnedMessage = _collectionPinnedMessages.get(_cursor.getString(columnIndexOrThrow));
               ArrayList<UserDetailsEntity> userDetails = _collectionUserDetails.get(_cursor.getString(columnIndexOrThrow));
               ArrayList<AttachmentItem> attachments = _collectionAttachments.get(_cursor.getString(columnIndexOrThrow));
               ArrayList<RemoteFile2> files = _collectionFiles.get(_cursor.getString(columnIndexOrThrow));
               ArrayList<SecondaryAttachmentEntity> secondaryAttachments = _collectionSecondaryAttachments.get(_cursor.getString(columnIndexOrThrow));
               ArrayList<LinkPreviewEmbedded> linkPreviews = _collectionLinkPreviews.get(_cursor.getString(columnIndexOrThrow));
               ArrayList<MessageReminderEntity> reminders = _collectionReminders.get(_cursor.getString(columnIndexOrThrow));
               CallWithParticipantsEmbedded callsEmbedded = _collectionCalls.get(_cursor.getString(columnIndexOrThrow));
               _result = new MessageEmbedded(messageEntity, userProfileEmbedded, reactions, pinnedMessage, userDetails, attachments,
                       files, secondaryAttachments, linkPreviews, reminders, callsEmbedded);
            }

            // The transaction is marked successful even when no row was found, so it ends normally
            // and null is returned.
            database.setTransactionSuccessful();
            return _result;
         } finally {
            // The cursor is closed and the query released before endTransaction runs in the outer
            // finally, whether or not mapping threw.
            _cursor.close();
            query.release();
         }
      } finally {
         database.endTransaction();
      }
   }
}
