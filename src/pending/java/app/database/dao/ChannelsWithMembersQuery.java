/*
 * Loads one channel with its members, creator details and pinned messages inside a single
 * transaction, so the main read and the related lookups see the same data. It scans the cursor
 * once to collect keys into three maps and hands those maps to the ChannelDao to be filled. It
 * then builds a ChannelWithUsers from the first row only, looking up its relations in the filled
 * maps. The query is owned by this callable and released when it is finalized; with no rows the
 * result is null.
 */
package app.database.dao;

import converters.ChannelTypeConverter;

import android.database.Cursor;

import app.chat.embedded.ChannelWithUsers;
import app.chat.embedded.PinnedMessageInChannelEmbedded;
import app.entity.ChannelEntity;
import app.entity.UserDetailsEntity;
import app.channel.update.ChannelType;
import channel.data.NotificationLevel;

import androidx.collection.ArrayMap;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.alrilia.feature.database.embedded.User;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class ChannelsWithMembersQuery implements Callable<ChannelWithUsers> {
  public final ChannelDao this$0;

  public final RoomSQLiteQuery query;

  public ChannelsWithMembersQuery(ChannelDao this$0, RoomSQLiteQuery query) {
    this.this$0 = this$0;

    this.query = query;
  }

  /**
   * Releasing here returns the query only when the callable is garbage-collected, so call does not
   * consume it.
   */
  @Override
  public final void finalize() {
    this.query.release();
  }

  @Override
  public final ChannelWithUsers call() {
    ChannelDao channelDao = this.this$0;
    RoomDatabase db = channelDao.__db;
    // The transaction spans the main query and the three set calls, so the relation lookups read
    // the same snapshot as the channel rows.
    db.beginTransaction();
    try {
      Cursor cursor = DBUtil.query(db, this.query, true);
      try {
        // Each index lookup throws if the query's result lacks that column, so the SELECT must
        // return every column named here.
        int indexOfChannelId = CursorUtil.getColumnIndexOrThrow(cursor, "channelId");
        int indexOfWorkspaceId = CursorUtil.getColumnIndexOrThrow(cursor, "workspaceId");
        int indexOfChannelType = CursorUtil.getColumnIndexOrThrow(cursor, "channelType");
        int indexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
        int indexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "description");
        int indexOfUnread = CursorUtil.getColumnIndexOrThrow(cursor, "unread");
        int indexOfMentions = CursorUtil.getColumnIndexOrThrow(cursor, "mentions");
        int indexOfCreator = CursorUtil.getColumnIndexOrThrow(cursor, "creator");
        int indexOfCreationTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "creationTimestamp");
        int indexOfTimestampMilli = CursorUtil.getColumnIndexOrThrow(cursor, "timestampMilli");
        int indexOfLastMarkTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "lastMarkTimestamp");
        int indexOfLastMarkTimestampMilli = CursorUtil.getColumnIndexOrThrow(cursor, "lastMarkTimestampMilli");
        int indexOfLastMessageTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "lastMessageTimestamp");
        int indexOfLastMessageTimestampMilli = CursorUtil.getColumnIndexOrThrow(cursor, "lastMessageTimestampMilli");
        int indexOfIsMember = CursorUtil.getColumnIndexOrThrow(cursor, "isMember");
        int indexOfIsMain = CursorUtil.getColumnIndexOrThrow(cursor, "isMain");
        int indexOfIsArchived = CursorUtil.getColumnIndexOrThrow(cursor, "isArchived");
        int indexOfIsMuted = CursorUtil.getColumnIndexOrThrow(cursor, "isMuted");
        int indexOfIsHidden = CursorUtil.getColumnIndexOrThrow(cursor, "isHidden");
        int indexOfSectionId = CursorUtil.getColumnIndexOrThrow(cursor, "sectionId");
        int indexOfIsPostingAllowed = CursorUtil.getColumnIndexOrThrow(cursor, "isPostingAllowed");
        int indexOfAllowThreads = CursorUtil.getColumnIndexOrThrow(cursor, "allowThreads");
        int indexOfAllowMentions = CursorUtil.getColumnIndexOrThrow(cursor, "allowMentions");
        int indexOfMobileNotificationPreferences = CursorUtil.getColumnIndexOrThrow(cursor, "mobileNotificationPreferences");
        int indexOfDesktopNotificationPreferences = CursorUtil.getColumnIndexOrThrow(cursor, "desktopNotificationPreferences");
        int indexOfNotifyAboutRepliesInThreads = CursorUtil.getColumnIndexOrThrow(cursor, "notifyAboutRepliesInThreads");
        int indexOfIsAddonBot = CursorUtil.getColumnIndexOrThrow(cursor, "isAddonBot");
        // Members and pinned messages are keyed by channelId with an empty list per key; creators
        // are keyed by creator id with a null placeholder, to be replaced by the looked-up
        // details.
        ArrayMap<String, ArrayList<User>> membersMap = new ArrayMap<>();
        ArrayMap<String, UserDetailsEntity> creatorsMap = new ArrayMap<>();
        ArrayMap<String, ArrayList<PinnedMessageInChannelEmbedded>> pinnedMessagesMap = new ArrayMap<>();
        // First pass: collect the keys of all related rows so they can be loaded in bulk
        while (cursor.moveToNext()) {
          String channelId = cursor.getString(indexOfChannelId);
          // The containsKey check keeps the list already created for a repeated channelId instead
          // of replacing it.
          if (!membersMap.containsKey(channelId)) {
            membersMap.put(channelId, new ArrayList<>());
          }

          String creator = cursor.isNull(indexOfCreator) ? null : cursor.getString(indexOfCreator);
          // Rows without a creator add no key, so their creator details stay null in the result.
          if (creator != null) {
            creatorsMap.put(creator, null);
          }

          String pinnedKey = cursor.getString(indexOfChannelId);
          if (!pinnedMessagesMap.containsKey(pinnedKey)) {
            pinnedMessagesMap.put(pinnedKey, new ArrayList<>());
          }

        }

        // Rewinds the cursor after the key pass; the result row is read again below with
        // moveToFirst.
        cursor.moveToPosition(-1);
        // The maps are read again after these calls, so the result depends on them filling the
        // lists and replacing the null creator values in place.
        channelDao.setMembers(membersMap);
        channelDao.setCreators(creatorsMap);
        channelDao.setPinnedMessages(pinnedMessagesMap);
        // Only the first row becomes the result; later rows only contribute keys. For example,
        // with rows for channels A and B, relations of both are loaded but only A is returned.
        if (cursor.moveToFirst()) {
          String channelId = cursor.getString(indexOfChannelId);
          String workspaceId = cursor.getString(indexOfWorkspaceId);
          String channelTypeString = cursor.getString(indexOfChannelType);
          ChannelType type = ChannelTypeConverter.fromString(channelTypeString);

          String name = cursor.getString(indexOfName);
          String description = cursor.getString(indexOfDescription);
          int unread = cursor.getInt(indexOfUnread);
          int mentions = cursor.getInt(indexOfMentions);
          // creator and creationTimestamp are null-checked; the other string columns here are read
          // with getString directly.
          String creator = cursor.isNull(indexOfCreator) ? null : cursor.getString(indexOfCreator);
          String creationTimestamp = cursor.isNull(indexOfCreationTimestamp) ? null : cursor.getString(indexOfCreationTimestamp);
          long timestampMilli = cursor.getLong(indexOfTimestampMilli);
          String lastMarkTimestamp = cursor.getString(indexOfLastMarkTimestamp);
          long lastMarkTimestampMilli = cursor.getLong(indexOfLastMarkTimestampMilli);
          String lastMessageTimestamp = cursor.getString(indexOfLastMessageTimestamp);
          long lastMessageTimestampMilli = cursor.getLong(indexOfLastMessageTimestampMilli);
          // Integer flag columns become booleans: 0 is false and any other value is true.
          boolean isMember = cursor.getInt(indexOfIsMember) != 0;
          boolean isMain = cursor.getInt(indexOfIsMain) != 0;
          boolean isArchived = cursor.getInt(indexOfIsArchived) != 0;
          boolean isMuted = cursor.getInt(indexOfIsMuted) != 0;
          boolean isHidden = cursor.getInt(indexOfIsHidden) != 0;
          String sectionId = cursor.getString(indexOfSectionId);
          boolean isPostingAllowed = cursor.getInt(indexOfIsPostingAllowed) != 0;
          boolean allowThreads = cursor.getInt(indexOfAllowThreads) != 0;
          boolean allowMentions = cursor.getInt(indexOfAllowMentions) != 0;
          NotificationLevel mobileNotificationPreferences;
          // The mobile preference is converted to a NotificationLevel, while the desktop
          // preference below stays the raw string; each is null when its column is null.
          if (cursor.isNull(indexOfMobileNotificationPreferences)) {
            mobileNotificationPreferences = null;
          } else {
            mobileNotificationPreferences = ChannelDao.parseNotificationLevel(cursor.getString(indexOfMobileNotificationPreferences));
          }
          String desktopNotificationPreferences;
          if (cursor.isNull(indexOfDesktopNotificationPreferences)) {
            desktopNotificationPreferences = null;
          } else {
            desktopNotificationPreferences = cursor.getString(indexOfDesktopNotificationPreferences);
          }
          // The last two constructor arguments read notifyAboutRepliesInThreads and isAddonBot
          // inline with the same non-zero rule.
          ChannelEntity channelEntity = new ChannelEntity(channelId, workspaceId, type, name, description, unread, mentions, creator, creationTimestamp, timestampMilli, lastMarkTimestamp, lastMarkTimestampMilli, lastMessageTimestamp, lastMessageTimestampMilli, isMember, isMain, isArchived, isMuted, isHidden, sectionId, isPostingAllowed, allowThreads, allowMentions, mobileNotificationPreferences, desktopNotificationPreferences, cursor.getInt(indexOfNotifyAboutRepliesInThreads) != 0, cursor.getInt(indexOfIsAddonBot) != 0);

          String membersKey = cursor.getString(indexOfChannelId);
          // If the set calls left a key absent, getOrDefault yields null rather than an empty
          // list.
          ArrayList<User> members = membersMap.getOrDefault(membersKey, null);

          String creatorKey = cursor.isNull(indexOfCreator) ? null : cursor.getString(indexOfCreator);
          // A null creator column skips the map lookup and gives null details.
          UserDetailsEntity creatorDetails = creatorKey != null ? creatorsMap.getOrDefault(creatorKey, null) : null;

          String pinnedKey = cursor.getString(indexOfChannelId);
          ChannelWithUsers channelWithUsers = new ChannelWithUsers(channelEntity, members, creatorDetails, pinnedMessagesMap.getOrDefault(pinnedKey, null));

          // The transaction is marked successful before returning, both here and in the no-row
          // case, so the finally blocks commit rather than roll back.
          db.setTransactionSuccessful();
          return channelWithUsers;
        }

        ChannelWithUsers noChannel = null;

        db.setTransactionSuccessful();
        return noChannel;
      } finally {
        // The cursor is closed in this inner finally, before endTransaction runs in the outer one.
        cursor.close();
      }
    } finally {
      db.endTransaction();
    }
  }
}
