/*
 * Maps Room calls onto the channel and channel_membership tables. The constructor builds, once, an
 * insert, delete or update adapter for each row shape and five shared SQL statements. Most write
 * methods pass their arguments to one of these, the rest compile their SQL on each call, and every
 * write runs in a transaction. Reads bind a RoomSQLiteQuery and either turn rows straight into
 * ChannelEntity or collect channel ids for the SavedItemDaoImpl loaders to fill. Suspend methods
 * run through CoroutinesRoom.execute, and observing methods re-run their query whenever a listed
 * table changes.
 */
package app.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.collection.ArrayMap;
import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.channel.update.ChannelArchiveSectionUpdate;
import app.channel.update.ChannelSectionUpdate;
import app.channel.update.ChannelArchiveIsMemberUpdate;
import app.channel.update.ChannelDescriptionUpdate;
import app.channel.update.ChannelHiddenUpdate;
import app.channel.update.ChannelLastMarkUpdate;
import app.channel.update.ChannelMarkReadUpdate;
import app.channel.update.ChannelMuteSettingsUpdate;
import app.channel.update.ChannelNameUpdate;
import app.channel.update.ChannelNotificationSettingsUpdate;
import app.channel.update.ChannelPostingPermissionsUpdate;
import app.channel.update.ChannelType;
import app.channel.update.ChannelUnreadLastMarkUpdate;
import app.channel.update.ChannelUnreadMentionsUpdate;
import app.chat.embedded.ChannelDataEmbedded;
import app.chat.embedded.ChannelWithUsers;
import app.chat.embedded.MessageWithAuthorEmbedded;
import app.entity.ChannelEntity;
import app.entity.ChannelMembershipEntity;
import app.entity.MessageEntity;
import app.entity.SharedMessageEntity;
import app.entity.UserDetailsEntity;
import app.files.RemoteFileEntity;
import channel.data.NotificationLevel;
import com.alrilia.feature.database.embedded.SharedMessageEmbedded;
import converters.ChannelTypeConverter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Room data access for the channel and channel_membership tables. The relations of
 * ChannelWithUsers (members, creator, pinned messages) are filled by the shared loaders of
 * SavedItemDaoImpl.
 */
public final class ChannelsDaoImpl implements ChannelsDao {
  /**
   * Every adapter, shared statement and query here is tied to this handle, and each transaction
   * begins and ends on it.
   */
  public final RoomDatabase __db;

  /**
   * Built on the same database in the constructor. It supplies the loaders for channel details,
   * users, members, shared messages and files, plus the blocks converter used when messages are
   * read.
   */
  public final SavedItemDaoImpl __relations;

  /**
   * Shared by upsertChannels and upsertMessages. Because the SQL is INSERT OR REPLACE, a row whose
   * key already exists replaces the stored row instead of failing the insert.
   */
  public final EntityInsertionAdapter<ChannelEntity> __insertionAdapterOfChannelEntity;

  /**
   * Shared by insertMembers and upsertReactions. It also replaces on conflict, so inserting the
   * same workspace, channel and user again does not throw.
   */
  public final EntityInsertionAdapter<ChannelMembershipEntity> __insertionAdapterOfChannelMembershipEntity;

  /**
   * Deletes by channelId alone and is used by deleteMessages. Every other field of the passed
   * ChannelEntity is ignored.
   */
  public final EntityDeletionOrUpdateAdapter<ChannelEntity> __deletionAdapterOfChannelEntity;

  /**
   * Used by deleteMembers and deleteReactions. A membership row is removed only when all three of
   * its columns match the passed entity.
   */
  public final EntityDeletionOrUpdateAdapter<ChannelMembershipEntity> __deletionAdapterOfChannelMembershipEntity;

  /**
   * Full-row update used by updateMessages(ChannelEntity...). UPDATE OR ABORT makes a constraint
   * violation throw, so __handle never marks the transaction successful and the whole batch rolls
   * back.
   */
  public final EntityDeletionOrUpdateAdapter<ChannelEntity> __updateAdapterOfChannelEntity;

  /**
   * Changes only isHidden. It is used by updateMessages, upsertMessages and updateChannelFlags
   * when they are called with ChannelHiddenUpdate values.
   */
  public final EntityDeletionOrUpdateAdapter<ChannelHiddenUpdate> __updateAdapterOfChannelHiddenUpdate;

  /**
   * Changes isArchived and isMember together. It is used by the blocking updateChannelFlags
   * overload and by the suspending insertAttachments.
   */
  public final EntityDeletionOrUpdateAdapter<ChannelArchiveIsMemberUpdate> __updateAdapterOfChannelArchiveIsMemberUpdate;

  public final EntityDeletionOrUpdateAdapter<ChannelNameUpdate> __updateAdapterOfChannelNameUpdate;

  /**
   * Changes only the description column. deleteChannels uses it, so calling that method removes no
   * rows.
   */
  public final EntityDeletionOrUpdateAdapter<ChannelDescriptionUpdate> __updateAdapterOfChannelDescriptionUpdate;

  /**
   * Changes only isMuted. It is shared by upsertDrafts and by
   * upsertSettings(ChannelMuteSettingsUpdate...).
   */
  public final EntityDeletionOrUpdateAdapter<ChannelMuteSettingsUpdate> __updateAdapterOfChannelMuteSettingsUpdate;

  /**
   * Writes both forms of the last mark and both counters in one statement. It is shared by
   * upsertPins and markRead.
   */
  public final EntityDeletionOrUpdateAdapter<ChannelMarkReadUpdate> __updateAdapterOfChannelMarkReadUpdate;

  /**
   * Used by updateUnreadCounts. It writes the millisecond last mark but leaves the text
   * lastMarkTimestamp column as it was.
   */
  public final EntityDeletionOrUpdateAdapter<ChannelUnreadLastMarkUpdate> __updateAdapterOfChannelUnreadLastMarkUpdate;

  public final EntityDeletionOrUpdateAdapter<ChannelUnreadMentionsUpdate> __updateAdapterOfChannelUnreadMentionsUpdate;

  /**
   * Used only by the suspending insertReadStates. It moves the millisecond last mark and nothing
   * else.
   */
  public final EntityDeletionOrUpdateAdapter<ChannelLastMarkUpdate> __updateAdapterOfChannelLastMarkUpdate;

  public final EntityDeletionOrUpdateAdapter<ChannelPostingPermissionsUpdate> __updateAdapterOfChannelPostingPermissionsUpdate;

  /**
   * Used by updateNotificationSettings. It writes isMuted as well as the preferences, so one
   * notification update can also change the mute state.
   */
  public final EntityDeletionOrUpdateAdapter<ChannelNotificationSettingsUpdate> __updateAdapterOfChannelNotificationSettingsUpdate;

  public final EntityDeletionOrUpdateAdapter<ChannelArchiveSectionUpdate> __updateAdapterOfChannelArchiveSectionUpdate;

  public final EntityDeletionOrUpdateAdapter<ChannelSectionUpdate> __updateAdapterOfChannelSectionUpdate;

  /**
   * Run by clearThreadReplies. It deletes the channel row itself for the given workspace and
   * channel pair, taking two string arguments in that order.
   */
  public final SharedSQLiteStatement __preparedStmtOfClearThreadReplies;

  /**
   * Run by fetchChannelPage. It removes every membership row of one channel and leaves the channel
   * row in place.
   */
  public final SharedSQLiteStatement __preparedStmtOfFetchChannelPage;

  /**
   * Run by deleteOtherChannels. It keeps only the channel whose id is bound second; if no channel
   * in the workspace has that id, all of the workspace's channels are deleted.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteOtherChannels;

  /**
   * Arguments are name first and channelId second, which is the order updateChannelName passes
   * them.
   */
  public final SharedSQLiteStatement __preparedStmtOfUpdateChannelName;

  public final SharedSQLiteStatement __preparedStmtOfUpdateChannelDescription;

  /**
   * Creates every adapter and shared statement a single time so that each call reuses them. Each
   * one's SQL is fixed here, and each bind method fills its placeholders by position.
   */
  public ChannelsDaoImpl(RoomDatabase database) {
    this.__db = database;
    this.__relations = new SavedItemDaoImpl(database);
    this.__insertionAdapterOfChannelEntity = new EntityInsertionAdapter<ChannelEntity>(database) {
      @Override
      protected String createQuery() {
        // The column list must stay in the same order as the indexes 1 to 27 in
        // __bindChannelEntity. Adding or moving a column means changing both places.
        return "INSERT OR REPLACE INTO `channel` (`channelId`,`workspaceId`,`channelType`,`name`,`description`,`unread`,`mentions`,`creator`,`creationTimestamp`,`timestampMilli`,`lastMarkTimestamp`,`lastMarkTimestampMilli`,`lastMessageTimestamp`,`lastMessageTimestampMilli`,`isMember`,`isMain`,`isArchived`,`isMuted`,`isHidden`,`sectionId`,`isPostingAllowed`,`allowThreads`,`allowMentions`,`mobileNotificationPreferences`,`desktopNotificationPreferences`,`notifyAboutRepliesInThreads`,`isAddonBot`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, ChannelEntity entity) {
        __bindChannelEntity(statement, entity);
      }
    };
    this.__insertionAdapterOfChannelMembershipEntity = new EntityInsertionAdapter<ChannelMembershipEntity>(database) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `channel_membership` (`workspaceId`,`channelId`,`userId`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, ChannelMembershipEntity entity) {
        // Indexes follow the column list above: workspaceId at 1, channelId at 2 and userId at 3.
        statement.bindString(1, entity.getWorkspaceId());
        statement.bindString(2, entity.getChannelId());
        statement.bindString(3, entity.getUserId());
      }
    };
    this.__deletionAdapterOfChannelEntity = new EntityDeletionOrUpdateAdapter<ChannelEntity>(database) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `channel` WHERE `channelId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, ChannelEntity entity) {
        statement.bindString(1, entity.getChannelId());
      }
    };
    this.__deletionAdapterOfChannelMembershipEntity = new EntityDeletionOrUpdateAdapter<ChannelMembershipEntity>(database) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `channel_membership` WHERE `workspaceId` = ? AND `channelId` = ? AND `userId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, ChannelMembershipEntity entity) {
        statement.bindString(1, entity.getWorkspaceId());
        statement.bindString(2, entity.getChannelId());
        statement.bindString(3, entity.getUserId());
      }
    };
    this.__updateAdapterOfChannelEntity = new EntityDeletionOrUpdateAdapter<ChannelEntity>(database) {
      @Override
      protected String createQuery() {
        // There are 28 placeholders: 27 SET values in table order, then the WHERE key.
        return "UPDATE OR ABORT `channel` SET `channelId` = ?,`workspaceId` = ?,`channelType` = ?,`name` = ?,`description` = ?,`unread` = ?,`mentions` = ?,`creator` = ?,`creationTimestamp` = ?,`timestampMilli` = ?,`lastMarkTimestamp` = ?,`lastMarkTimestampMilli` = ?,`lastMessageTimestamp` = ?,`lastMessageTimestampMilli` = ?,`isMember` = ?,`isMain` = ?,`isArchived` = ?,`isMuted` = ?,`isHidden` = ?,`sectionId` = ?,`isPostingAllowed` = ?,`allowThreads` = ?,`allowMentions` = ?,`mobileNotificationPreferences` = ?,`desktopNotificationPreferences` = ?,`notifyAboutRepliesInThreads` = ?,`isAddonBot` = ? WHERE `channelId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, ChannelEntity entity) {
        __bindChannelEntity(statement, entity);
        // The WHERE key goes at index 28. Because the same channelId is also bound at index 1, the
        // key column is rewritten to its own value; for example, a row c1 stays c1.
        statement.bindString(28, entity.getChannelId());
      }
    };
    this.__updateAdapterOfChannelHiddenUpdate = new EntityDeletionOrUpdateAdapter<ChannelHiddenUpdate>(database) {
      @Override
      protected String createQuery() {
        // channelId is set to itself, so only isHidden changes, and the row is found by the same
        // id bound at the last placeholder.
        return "UPDATE OR ABORT `channel` SET `channelId` = ?,`isHidden` = ? WHERE `channelId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, ChannelHiddenUpdate entity) {
        statement.bindString(1, entity.getChannelId());
        // Booleans are stored as integers: true binds 1L and false binds 0L.
        statement.bindLong(2, entity.isHidden() ? 1L : 0L);
        statement.bindString(3, entity.getChannelId());
      }
    };
    this.__updateAdapterOfChannelArchiveIsMemberUpdate = new EntityDeletionOrUpdateAdapter<ChannelArchiveIsMemberUpdate>(database) {
      @Override
      protected String createQuery() {
        // isArchived and isMember change in one statement, so the two flags can never be seen half
        // updated.
        return "UPDATE OR ABORT `channel` SET `channelId` = ?,`isArchived` = ?,`isMember` = ? WHERE `channelId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, ChannelArchiveIsMemberUpdate entity) {
        statement.bindString(1, entity.getChannelId());
        statement.bindLong(2, entity.isArchived() ? 1L : 0L);
        statement.bindLong(3, entity.isMember() ? 1L : 0L);
        statement.bindString(4, entity.getChannelId());
      }
    };
    this.__updateAdapterOfChannelNameUpdate = new EntityDeletionOrUpdateAdapter<ChannelNameUpdate>(database) {
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `channel` SET `channelId` = ?,`name` = ? WHERE `channelId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, ChannelNameUpdate entity) {
        statement.bindString(1, entity.getChannelId());
        statement.bindString(2, entity.getName());
        statement.bindString(3, entity.getChannelId());
      }
    };
    this.__updateAdapterOfChannelDescriptionUpdate = new EntityDeletionOrUpdateAdapter<ChannelDescriptionUpdate>(database) {
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `channel` SET `channelId` = ?,`description` = ? WHERE `channelId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, ChannelDescriptionUpdate entity) {
        statement.bindString(1, entity.getChannelId());
        statement.bindString(2, entity.getDescription());
        statement.bindString(3, entity.getChannelId());
      }
    };
    this.__updateAdapterOfChannelMuteSettingsUpdate = new EntityDeletionOrUpdateAdapter<ChannelMuteSettingsUpdate>(database) {
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `channel` SET `channelId` = ?,`isMuted` = ? WHERE `channelId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, ChannelMuteSettingsUpdate entity) {
        statement.bindString(1, entity.getChannelId());
        statement.bindLong(2, entity.isMuted() ? 1L : 0L);
        statement.bindString(3, entity.getChannelId());
      }
    };
    this.__updateAdapterOfChannelMarkReadUpdate = new EntityDeletionOrUpdateAdapter<ChannelMarkReadUpdate>(database) {
      @Override
      protected String createQuery() {
        // One statement writes the text and millisecond last mark together with the unread and
        // mention counters.
        return "UPDATE OR ABORT `channel` SET `channelId` = ?,`lastMarkTimestamp` = ?,`lastMarkTimestampMilli` = ?,`unread` = ?,`mentions` = ? WHERE `channelId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, ChannelMarkReadUpdate entity) {
        statement.bindString(1, entity.getChannelId());
        statement.bindString(2, entity.getLastMarkTimestamp());
        statement.bindLong(3, entity.getLastMarkTimestampMilli());
        statement.bindLong(4, entity.getUnread());
        statement.bindLong(5, entity.getMentions());
        statement.bindString(6, entity.getChannelId());
      }
    };
    this.__updateAdapterOfChannelUnreadLastMarkUpdate = new EntityDeletionOrUpdateAdapter<ChannelUnreadLastMarkUpdate>(database) {
      @Override
      protected String createQuery() {
        // Unlike the mark-read adapter, this statement leaves lastMarkTimestamp and mentions
        // untouched.
        return "UPDATE OR ABORT `channel` SET `channelId` = ?,`unread` = ?,`lastMarkTimestampMilli` = ? WHERE `channelId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, ChannelUnreadLastMarkUpdate entity) {
        statement.bindString(1, entity.getChannelId());
        statement.bindLong(2, entity.getUnread());
        statement.bindLong(3, entity.getLastMarkTimestampMilli());
        statement.bindString(4, entity.getChannelId());
      }
    };
    this.__updateAdapterOfChannelUnreadMentionsUpdate = new EntityDeletionOrUpdateAdapter<ChannelUnreadMentionsUpdate>(database) {
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `channel` SET `channelId` = ?,`unread` = ?,`mentions` = ? WHERE `channelId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, ChannelUnreadMentionsUpdate entity) {
        statement.bindString(1, entity.getChannelId());
        statement.bindLong(2, entity.getUnread());
        statement.bindLong(3, entity.getMentions());
        statement.bindString(4, entity.getChannelId());
      }
    };
    this.__updateAdapterOfChannelLastMarkUpdate = new EntityDeletionOrUpdateAdapter<ChannelLastMarkUpdate>(database) {
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `channel` SET `channelId` = ?,`lastMarkTimestampMilli` = ? WHERE `channelId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, ChannelLastMarkUpdate entity) {
        statement.bindString(1, entity.getChannelId());
        statement.bindLong(2, entity.getLastMarkTimestampMilli());
        statement.bindString(3, entity.getChannelId());
      }
    };
    this.__updateAdapterOfChannelPostingPermissionsUpdate = new EntityDeletionOrUpdateAdapter<ChannelPostingPermissionsUpdate>(database) {
      @Override
      protected String createQuery() {
        // All three posting permissions are written together from the update's booleans.
        return "UPDATE OR ABORT `channel` SET `channelId` = ?,`isPostingAllowed` = ?,`allowThreads` = ?,`allowMentions` = ? WHERE `channelId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, ChannelPostingPermissionsUpdate entity) {
        statement.bindString(1, entity.getChannelId());
        statement.bindLong(2, entity.isPostingAllowed() ? 1L : 0L);
        statement.bindLong(3, entity.getAllowThreads() ? 1L : 0L);
        statement.bindLong(4, entity.getAllowMentions() ? 1L : 0L);
        statement.bindString(5, entity.getChannelId());
      }
    };
    this.__updateAdapterOfChannelNotificationSettingsUpdate = new EntityDeletionOrUpdateAdapter<ChannelNotificationSettingsUpdate>(database) {
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `channel` SET `channelId` = ?,`desktopNotificationPreferences` = ?,`mobileNotificationPreferences` = ?,`notifyAboutRepliesInThreads` = ?,`isMuted` = ? WHERE `channelId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, ChannelNotificationSettingsUpdate entity) {
        statement.bindString(1, entity.getChannelId());
        // Only the desktop preference may be null here, and a null value is stored as SQL NULL.
        // The mobile preference and the flags are bound directly.
        if (entity.getDesktopNotificationPreferences() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getDesktopNotificationPreferences());
        }
        statement.bindString(3, entity.getMobileNotificationPreferences());
        statement.bindLong(4, entity.getNotifyAboutRepliesInThreads() ? 1L : 0L);
        statement.bindLong(5, entity.isMuted() ? 1L : 0L);
        statement.bindString(6, entity.getChannelId());
      }
    };
    this.__preparedStmtOfClearThreadReplies = new SharedSQLiteStatement(database) {
      @Override
      protected String createQuery() {
        return "DELETE FROM channel WHERE workspaceId = ? AND channelId = ?";
      }
    };
    this.__preparedStmtOfFetchChannelPage = new SharedSQLiteStatement(database) {
      @Override
      protected String createQuery() {
        return "DELETE FROM channel_membership WHERE workspaceId = ? AND channelId = ?";
      }
    };
    this.__preparedStmtOfDeleteOtherChannels = new SharedSQLiteStatement(database) {
      @Override
      protected String createQuery() {
        return "DELETE FROM channel WHERE workspaceId = ? AND channelId != ?";
      }
    };
    this.__preparedStmtOfUpdateChannelName = new SharedSQLiteStatement(database) {
      @Override
      protected String createQuery() {
        // The WHERE clause matches on channelId alone, without a workspace condition.
        return "UPDATE channel SET name = ? WHERE channelId = ?";
      }
    };
    this.__preparedStmtOfUpdateChannelDescription = new SharedSQLiteStatement(database) {
      @Override
      protected String createQuery() {
        return "UPDATE channel SET description = ? WHERE channelId = ?";
      }
    };
    this.__updateAdapterOfChannelArchiveSectionUpdate = new EntityDeletionOrUpdateAdapter<ChannelArchiveSectionUpdate>(database) {
      @Override
      protected String createQuery() {
        // Archive state and sectionId move together; updateArchiveSection runs this for each value
        // it is given.
        return "UPDATE OR ABORT `channel` SET `channelId` = ?,`isArchived` = ?,`sectionId` = ? WHERE `channelId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, ChannelArchiveSectionUpdate entity) {
        statement.bindString(1, entity.getChannelId());
        statement.bindLong(2, entity.isArchived() ? 1L : 0L);
        statement.bindString(3, entity.getSectionId());
        statement.bindString(4, entity.getChannelId());
      }
    };
    this.__updateAdapterOfChannelSectionUpdate = new EntityDeletionOrUpdateAdapter<ChannelSectionUpdate>(database) {
      @Override
      protected String createQuery() {
        // Changes only sectionId. updateChannelEntitySectionId runs it for each value it is given.
        return "UPDATE OR ABORT `channel` SET `channelId` = ?,`sectionId` = ? WHERE `channelId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, ChannelSectionUpdate entity) {
        statement.bindString(1, entity.getChannelId());
        statement.bindString(2, entity.getSectionId());
        statement.bindString(3, entity.getChannelId());
      }
    };
  }

  // Binds the 27 channel columns in table order, starting at index 1.
  private static void __bindChannelEntity(SupportSQLiteStatement statement, ChannelEntity entity) {
    statement.bindString(1, entity.getChannelId());
    statement.bindString(2, entity.getWorkspaceId());
    // The channel type is stored as the string from getType(). Reading it back goes through
    // ChannelTypeConverter.fromString.
    statement.bindString(3, entity.getChannelType().getType());
    statement.bindString(4, entity.getName());
    statement.bindString(5, entity.getDescription());
    statement.bindLong(6, entity.getUnread());
    statement.bindLong(7, entity.getMentions());
    // creator and creationTimestamp may be null and then become SQL NULL. The other text columns
    // are bound as they are.
    if (entity.getCreator() == null) {
      statement.bindNull(8);
    } else {
      statement.bindString(8, entity.getCreator());
    }
    if (entity.getCreationTimestamp() == null) {
      statement.bindNull(9);
    } else {
      statement.bindString(9, entity.getCreationTimestamp());
    }
    // Timestamps are stored in pairs: text at 11 and 13, milliseconds at 12 and 14, with
    // creationTimestamp at 9 paired with timestampMilli at 10.
    statement.bindLong(10, entity.getTimestampMilli());
    statement.bindString(11, entity.getLastMarkTimestamp());
    statement.bindLong(12, entity.getLastMarkTimestampMilli());
    statement.bindString(13, entity.getLastMessageTimestamp());
    statement.bindLong(14, entity.getLastMessageTimestampMilli());
    // Each boolean becomes 1 or 0. The reader turns any non-zero value back into true.
    statement.bindLong(15, entity.isMember() ? 1L : 0L);
    statement.bindLong(16, entity.isMain() ? 1L : 0L);
    statement.bindLong(17, entity.isArchived() ? 1L : 0L);
    statement.bindLong(18, entity.isMuted() ? 1L : 0L);
    statement.bindLong(19, entity.isHidden() ? 1L : 0L);
    statement.bindString(20, entity.getSectionId());
    statement.bindLong(21, entity.isPostingAllowed() ? 1L : 0L);
    statement.bindLong(22, entity.getAllowThreads() ? 1L : 0L);
    statement.bindLong(23, entity.getAllowMentions() ? 1L : 0L);
    // The mobile preference is an enum stored by its constant name. The reader maps it back with
    // SavedItemDaoImpl.toNotificationLevel, and null stays NULL.
    final NotificationLevel _mobile = entity.getMobileNotificationPreferences();
    if (_mobile == null) {
      statement.bindNull(24);
    } else {
      statement.bindString(24, _mobile.name());
    }
    if (entity.getDesktopNotificationPreferences() == null) {
      statement.bindNull(25);
    } else {
      statement.bindString(25, entity.getDesktopNotificationPreferences());
    }
    statement.bindLong(26, entity.getNotifyAboutRepliesInThreads() ? 1L : 0L);
    statement.bindLong(27, entity.isAddonBot() ? 1L : 0L);
  }

  // Reads one channel row by column name; the cursor must be on a row.
  private static ChannelEntity __entityCursorConverterChannelEntity(Cursor cursor) {
    // Columns are found by name rather than position, so any query that returns these column names
    // can be read here, and a missing column throws. The four nullable columns are looked up once
    // so that the isNull check and the read use the same index.
    final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(cursor, "mobileNotificationPreferences");
    final int _cursorIndexOfDesktop = CursorUtil.getColumnIndexOrThrow(cursor, "desktopNotificationPreferences");
    final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(cursor, "creator");
    final int _cursorIndexOfCreationTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "creationTimestamp");
    // Constructor arguments follow table order, the same order as the indexes in
    // __bindChannelEntity. Integers are read back as booleans by comparing them with zero.
    return new ChannelEntity(
        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "channelId")),
        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "workspaceId")),
        ChannelTypeConverter.fromString(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "channelType"))),
        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "name")),
        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "description")),
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "unread")),
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "mentions")),
        cursor.isNull(_cursorIndexOfCreator) ? null : cursor.getString(_cursorIndexOfCreator),
        cursor.isNull(_cursorIndexOfCreationTimestamp) ? null : cursor.getString(_cursorIndexOfCreationTimestamp),
        cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "timestampMilli")),
        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "lastMarkTimestamp")),
        cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "lastMarkTimestampMilli")),
        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "lastMessageTimestamp")),
        cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "lastMessageTimestampMilli")),
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "isMember")) != 0,
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "isMain")) != 0,
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "isArchived")) != 0,
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "isMuted")) != 0,
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "isHidden")) != 0,
        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "sectionId")),
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "isPostingAllowed")) != 0,
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "allowThreads")) != 0,
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "allowMentions")) != 0,
        cursor.isNull(_cursorIndexOfMobile) ? null : SavedItemDaoImpl.toNotificationLevel(cursor.getString(_cursorIndexOfMobile)),
        cursor.isNull(_cursorIndexOfDesktop) ? null : cursor.getString(_cursorIndexOfDesktop),
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "notifyAboutRepliesInThreads")) != 0,
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "isAddonBot")) != 0);
  }

  // Tables read by a ChannelWithUsers query and its relations; observers re-run on writes to any.
  private static final String[] CHANNEL_WITH_USERS_TABLES = new String[]{"channel_membership", "user_details", "presence_and_status", "dnd_period", "pinned_messages", "channel"};

  // Runs a query of channel rows and returns each row's ChannelWithUsers, in cursor order, in one
  // transaction.
  private List<ChannelWithUsers> __queryChannelsWithUsers(RoomSQLiteQuery _statement) {
    // The channel query and the relation loads run in one transaction, so the channels and their
    // attached rows come from the same state of the database.
    __db.beginTransaction();
    try {
      // The statement is not released here: each caller releases it, and observers run the same
      // statement again on every change.
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
        // Every key starts mapped to null, and loadChannelDetails fills the values. A key that is
        // still null afterwards is left out of the result.
        final ArrayMap<String, ChannelWithUsers> _collectionChannel = new ArrayMap<>();
        // The list keeps the cursor's order and any repeated ids, which the ArrayMap cannot. For
        // example, rows c2 then c1 give [c2, c1] whatever order the map iterates in.
        final List<String> _keys = new ArrayList<>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final String _key = _cursor.getString(_cursorIndexOfChannelId);
          _keys.add(_key);
          _collectionChannel.put(_key, null);
        }
        __relations.loadChannelDetails(_collectionChannel);
        final List<ChannelWithUsers> _result = new ArrayList<>(_keys.size());
        for (String _key : _keys) {
          final ChannelWithUsers _item = _collectionChannel.get(_key);
          if (_item != null) {
            _result.add(_item);
          }
        }
        // The transaction is marked successful only after the result list has been assembled, so
        // an exception during the relation load rolls it back.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
      }
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the first element, or null when the query matched no channel or its relation came back
   * null.
   */
  private ChannelWithUsers __queryChannelWithUsers(RoomSQLiteQuery _statement) {
    final List<ChannelWithUsers> _list = __queryChannelsWithUsers(_statement);
    return _list.isEmpty() ? null : _list.get(0);
  }

  @Override
  public final void updateArchiveSection(ChannelArchiveSectionUpdate... updates) {
    __handle(__updateAdapterOfChannelArchiveSectionUpdate, updates);
  }

  @Override
  public final void updateChannelEntitySectionId(ChannelSectionUpdate... updates) {
    __handle(__updateAdapterOfChannelSectionUpdate, updates);
  }

  /**
   * Applies an update or delete adapter to every value in one transaction.
   * assertNotSuspendingTransaction throws if this is called from inside a suspending Room
   * transaction. An empty array commits an empty transaction.
   */
  private void __handle(EntityDeletionOrUpdateAdapter adapter, Object[] values) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If any value throws, setTransactionSuccessful is skipped and endTransaction rolls back the
      // earlier values in the same batch.
      adapter.handleMultiple(values);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Suspend form of __handle. Passing true to CoroutinesRoom.execute runs the callable as a
   * transaction, and the continuation receives Unit when it finishes.
   */
  private Object __handleSuspend(final EntityDeletionOrUpdateAdapter adapter, final Object[] values, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __db.beginTransaction();
        try {
          adapter.handleMultiple(values);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Inserts every value in one transaction. A conflict resolves through the adapter's INSERT OR
   * REPLACE, and any exception rolls back the whole array.
   */
  private void __insert(EntityInsertionAdapter adapter, Object[] values) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      adapter.insert(values);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs a shared statement whose arguments are all strings, in a transaction, off the caller's
  // thread.
  private Object __executeSuspend(final SharedSQLiteStatement statement, final String[] args, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // The statement is acquired and bound before the transaction and released in the outer
        // finally, so it goes back to the shared slot even when the update throws.
        final SupportSQLiteStatement _stmt = statement.acquire();
        // args[i] binds to placeholder i+1, so callers must list their arguments in SQL order. For
        // example, updateChannelName passes {name, channelId} for SET name = ? WHERE channelId =
        // ?.
        for (int _argIndex = 0; _argIndex < args.length; _argIndex++) {
          _stmt.bindString(_argIndex + 1, args[_argIndex]);
        }
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          statement.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Reads the first column of the first row as an int. No row, or a NULL value, gives 0. The
   * statement is released afterwards, so it must not be run again.
   */
  private Integer __queryInt(RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
        return _cursor.getInt(0);
      }
      return 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Converts the first row, or returns null when nothing matched. Any further rows are ignored,
   * and the statement is released.
   */
  private ChannelEntity __queryChannelEntity(RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return _cursor.moveToFirst() ? __entityCursorConverterChannelEntity(_cursor) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Inserts or replaces each channel row in a single transaction; see __insert.
   */
  @Override
  public final void upsertChannels(ChannelEntity... channels) {
    __insert(__insertionAdapterOfChannelEntity, channels);
  }

  /**
   * The inner join to channel drops memberships whose channel row is missing. Only user ids come
   * from the query, and the user rows themselves come from loadUsers.
   */
  @Override
  public final Object fetchChannelMembers(final String workspaceId, final String channelId, Continuation<? super List<UserWithChannel>> continuation) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT u.* FROM channel_membership AS cur INNER JOIN channel AS c ON c.channelId = cur.channelId JOIN user_details AS u ON u.userId = cur.userId WHERE cur.workspaceId = ? AND cur.channelId = ?", 2);
    _statement.bindString(1, workspaceId);
    _statement.bindString(2, channelId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The statement is bound before the callable runs, and the callable releases it when it
    // finishes. The cancellation signal lets the query stop if the coroutine is cancelled.
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<UserWithChannel>>() {
      @Override
      public List<UserWithChannel> call() {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final ArrayMap<String, UserDetailsEntity> _collectionUser = new ArrayMap<>();
            // A user id that the join returns twice appears twice in the result but only once in
            // the map, so both entries share one loaded user.
            final List<String> _keys = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              _keys.add(_cursor.getString(_cursorIndexOfUserId));
              _collectionUser.put(_cursor.getString(_cursorIndexOfUserId), null);
            }
            __relations.loadUsers(_collectionUser);
            final List<UserWithChannel> _result = new ArrayList<>(_keys.size());
            for (String _key : _keys) {
              final UserDetailsEntity _user = _collectionUser.get(_key);
              // Ids that loadUsers leaves unfilled are skipped, so the result can be shorter than
              // the number of membership rows.
              if (_user != null) {
                _result.add(new UserWithChannel(_user));
              }
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Runs the description update adapter, so each value only rewrites that channel's description
   * and no row is deleted.
   */
  @Override
  public final void deleteChannels(ChannelDescriptionUpdate... channels) {
    __handle(__updateAdapterOfChannelDescriptionUpdate, channels);
  }

  /**
   * Returns the full ChannelWithUsers for every channel of the workspace, not just ids. This is a
   * blocking one-shot call, so the statement is released as soon as the query returns.
   */
  @Override
  public final List<ChannelWithUsers> listChannelIds(String workspaceId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM channel WHERE workspaceId = ?", 1);
    _statement.bindString(1, workspaceId);
    __db.assertNotSuspendingTransaction();
    try {
      return __queryChannelsWithUsers(_statement);
    } finally {
      _statement.release();
    }
  }

  /**
   * LIMIT 1 means at most one channel is loaded; the result is null if the id is unknown.
   */
  @Override
  public final ChannelWithUsers findChannelSummary(String channelId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM channel WHERE channelId = ? LIMIT 1", 1);
    _statement.bindString(1, channelId);
    __db.assertNotSuspendingTransaction();
    try {
      return __queryChannelWithUsers(_statement);
    } finally {
      _statement.release();
    }
  }

  /**
   * Deletes every membership row of the channel in the workspace through the shared statement;
   * nothing is read back.
   */
  @Override
  public final Object fetchChannelPage(String workspaceId, String channelId, Continuation<? super Unit> continuation) {
    return __executeSuspend(__preparedStmtOfFetchChannelPage, new String[]{workspaceId, channelId}, continuation);
  }

  @Override
  public final void insertMembers(ChannelMembershipEntity... members) {
    __insert(__insertionAdapterOfChannelMembershipEntity, members);
  }

  /**
   * Writes unread and the millisecond last mark for each value, all inside one transaction.
   */
  @Override
  public final void updateUnreadCounts(ChannelUnreadLastMarkUpdate... counts) {
    __handle(__updateAdapterOfChannelUnreadLastMarkUpdate, counts);
  }

  /**
   * Any write to one of the six listed tables re-runs the query and emits a fresh list. The
   * statement is bound once, reused on every run and released only in finalize, when the callable
   * is garbage-collected.
   */
  @Override
  public final Flow<List<ChannelWithUsers>> observeChannel(String workspaceId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM channel WHERE workspaceId = ?", 1);
    _statement.bindString(1, workspaceId);
    return CoroutinesRoom.createFlow(__db, true, CHANNEL_WITH_USERS_TABLES, new Callable<List<ChannelWithUsers>>() {
      @Override
      public List<ChannelWithUsers> call() {
        return __queryChannelsWithUsers(_statement);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Removes only memberships whose three columns match exactly; other members of the channel stay.
   */
  @Override
  public final void deleteMembers(ChannelMembershipEntity... members) {
    __handle(__deletionAdapterOfChannelMembershipEntity, members);
  }

  /**
   * Writes channel rows through the same insert-or-replace adapter that upsertChannels uses.
   */
  @Override
  public final void upsertMessages(ChannelEntity... messages) {
    __insert(__insertionAdapterOfChannelEntity, messages);
  }

  /**
   * Returns null when no channel has the id or when its workspaceId is NULL.
   */
  @Override
  public final String findWorkspaceId(String channelId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT workspaceId FROM channel WHERE channelId = ?", 1);
    _statement.bindString(1, channelId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return _cursor.moveToFirst() && !_cursor.isNull(0) ? _cursor.getString(0) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * channelType is compared as raw text, so callers must pass the same string form that getType()
   * stores.
   */
  @Override
  public final String findChannelIdByType(String workspaceId, String channelType) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT channelId FROM channel WHERE workspaceId = ? AND channelType = ? LIMIT 1", 2);
    _statement.bindString(1, workspaceId);
    _statement.bindString(2, channelType);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return _cursor.moveToFirst() && !_cursor.isNull(0) ? _cursor.getString(0) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the channel's unread column rather than a count of rows. A missing channel gives 0
   * through __queryInt.
   */
  @Override
  public final int countChannels(String channelId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT unread FROM channel WHERE channelId = ?", 1);
    _statement.bindString(1, channelId);
    __db.assertNotSuspendingTransaction();
    return __queryInt(_statement);
  }

  /**
   * Wraps the interface's default method in one transaction, so whatever that method writes
   * through this database commits or rolls back together.
   */
  @Override
  public final void upsertThreadReplies(String channelId, String threadId, ChannelEntity... replies) {
    __db.beginTransaction();
    try {
      ChannelsDao.super.upsertThreadReplies(channelId, threadId, replies);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the channel row for the workspace and channel pair using the shared statement.
   */
  @Override
  public final Object clearThreadReplies(String workspaceId, String channelId, Continuation<? super Unit> continuation) {
    return __executeSuspend(__preparedStmtOfClearThreadReplies, new String[]{workspaceId, channelId}, continuation);
  }

  /**
   * Writes each value's name using the name update adapter, all in one transaction.
   */
  @Override
  public final void updateChannelFlags(ChannelNameUpdate... flags) {
    __handle(__updateAdapterOfChannelNameUpdate, flags);
  }

  /**
   * Writes each value's isMuted through the mute adapter; no draft table is touched.
   */
  @Override
  public final void upsertDrafts(ChannelMuteSettingsUpdate... drafts) {
    __handle(__updateAdapterOfChannelMuteSettingsUpdate, drafts);
  }

  /**
   * Suspending batch that sets isArchived and isMember for each value in one transaction.
   */
  @Override
  public final Object insertAttachments(ChannelArchiveIsMemberUpdate[] attachments, Continuation<? super Unit> continuation) {
    return __handleSuspend(__updateAdapterOfChannelArchiveIsMemberUpdate, attachments, continuation);
  }

  /**
   * Writes unread and mentions for each value in one transaction.
   */
  @Override
  public final void updateTopics(ChannelUnreadMentionsUpdate... topics) {
    __handle(__updateAdapterOfChannelUnreadMentionsUpdate, topics);
  }

  /**
   * Deletes channel rows by channelId; every other field of the passed entities is ignored.
   */
  @Override
  public final void deleteMessages(ChannelEntity... messages) {
    __handle(__deletionAdapterOfChannelEntity, messages);
  }

  /**
   * Inserts or replaces membership rows through the membership adapter.
   */
  @Override
  public final void upsertReactions(ChannelMembershipEntity... reactions) {
    __insert(__insertionAdapterOfChannelMembershipEntity, reactions);
  }

  /**
   * Returns the same result as findChannel for this workspace and channel pair.
   */
  @Override
  public final Object fetchLatestMessage(String workspaceId, String channelId, Continuation<? super ChannelEntity> continuation) {
    return findChannel(workspaceId, channelId, continuation);
  }

  /**
   * A one-shot count of channel rows in the workspace; it does not observe later changes. Passing
   * false runs the count outside a transaction, since a single query needs none.
   */
  @Override
  public final Object observeDraftsCount(String workspaceId, Continuation<? super Integer> continuation) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM channel WHERE workspaceId = ?", 1);
    _statement.bindString(1, workspaceId);
    return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<Integer>() {
      @Override
      public Integer call() {
        return __queryInt(_statement);
      }
    }, continuation);
  }

  /**
   * Runs the mark-read adapter, the same one markRead uses.
   */
  @Override
  public final void upsertPins(ChannelMarkReadUpdate... pins) {
    __handle(__updateAdapterOfChannelMarkReadUpdate, pins);
  }

  @Override
  public final void deleteReactions(ChannelMembershipEntity... reactions) {
    __handle(__deletionAdapterOfChannelMembershipEntity, reactions);
  }

  /**
   * Same query and tables as observeChannel, delivered as LiveData, and it returns every channel
   * of the workspace. Passing true runs each refresh in a transaction, and the statement is
   * released in finalize.
   */
  @Override
  public final LiveData<List<ChannelWithUsers>> observeUnread(String workspaceId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM channel WHERE workspaceId = ?", 1);
    _statement.bindString(1, workspaceId);
    return __db.getInvalidationTracker().createLiveData(CHANNEL_WITH_USERS_TABLES, true, new Callable<List<ChannelWithUsers>>() {
      @Override
      public List<ChannelWithUsers> call() {
        return __queryChannelsWithUsers(_statement);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public final void updateMessages(ChannelHiddenUpdate... messages) {
    __handle(__updateAdapterOfChannelHiddenUpdate, messages);
  }

  @Override
  public final Object insertReadStates(ChannelLastMarkUpdate[] states, Continuation<? super Unit> continuation) {
    return __handleSuspend(__updateAdapterOfChannelLastMarkUpdate, states, continuation);
  }

  /**
   * Returns only the stored type, converted back with ChannelTypeConverter, or null when no row
   * matches.
   */
  @Override
  public final ChannelType findChannelById(String channelId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT channelType FROM channel WHERE channelId = ?", 1);
    _statement.bindString(1, channelId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return _cursor.moveToFirst() ? ChannelTypeConverter.fromString(_cursor.getString(0)) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Delegates to observeChannelWithUsers, so both methods emit the same values.
   */
  @Override
  public final Flow<ChannelWithUsers> observeChannelById(String channelId) {
    return observeChannelWithUsers(channelId);
  }

  /**
   * Counts membership rows whose channel row still exists. For example, two channels with three
   * and four members give 7.
   */
  @Override
  public final Object loadChannelCount(String workspaceId, Continuation<? super Integer> continuation) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM channel_membership AS cur INNER JOIN channel AS c ON c.channelId = cur.channelId WHERE cur.workspaceId = ?", 1);
    _statement.bindString(1, workspaceId);
    return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<Integer>() {
      @Override
      public Integer call() {
        return __queryInt(_statement);
      }
    }, continuation);
  }

  @Override
  public final void upsertSettings(ChannelPostingPermissionsUpdate... settings) {
    __handle(__updateAdapterOfChannelPostingPermissionsUpdate, settings);
  }

  /**
   * Writes only isHidden for each value in one transaction.
   */
  @Override
  public final void updateChannelFlags(ChannelHiddenUpdate... flags) {
    __handle(__updateAdapterOfChannelHiddenUpdate, flags);
  }

  @Override
  public final void updateChannelFlags(ChannelArchiveIsMemberUpdate... flags) {
    __handle(__updateAdapterOfChannelArchiveIsMemberUpdate, flags);
  }

  /**
   * Same adapter as the ChannelHiddenUpdate overload of updateMessages, so only isHidden changes.
   */
  @Override
  public final void upsertMessages(ChannelHiddenUpdate... messages) {
    __handle(__updateAdapterOfChannelHiddenUpdate, messages);
  }

  /**
   * Full-row update by channelId. A channel that does not exist is not inserted; its update simply
   * matches no row.
   */
  @Override
  public final void updateMessages(ChannelEntity... messages) {
    __handle(__updateAdapterOfChannelEntity, messages);
  }

  @Override
  public final void upsertSettings(ChannelMuteSettingsUpdate... settings) {
    __handle(__updateAdapterOfChannelMuteSettingsUpdate, settings);
  }

  /**
   * Blocking version of the keep-one delete. For example, workspace w with channels a, b and c,
   * keeping b, removes a and c. The statement is released even if the delete throws.
   */
  @Override
  public final void deleteOtherChannels(String workspaceId, String keptChannelId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOtherChannels.acquire();
    _stmt.bindString(1, workspaceId);
    _stmt.bindString(2, keptChannelId);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteOtherChannels.release(_stmt);
    }
  }

  /**
   * Wraps the interface's default method in one transaction, so its deletes and inserts commit or
   * roll back together.
   */
  @Override
  public final void replaceChannels(String workspaceId, String keptChannelId, ChannelEntity... channels) {
    __db.beginTransaction();
    try {
      ChannelsDao.super.replaceChannels(workspaceId, keptChannelId, channels);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the matching ChannelEntity or null. It runs without a transaction because it is a
   * single query.
   */
  @Override
  public final Object findChannel(String workspaceId, String channelId, Continuation<? super ChannelEntity> continuation) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM channel WHERE workspaceId = ? AND channelId = ?", 2);
    _statement.bindString(1, workspaceId);
    _statement.bindString(2, channelId);
    return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<ChannelEntity>() {
      @Override
      public ChannelEntity call() {
        return __queryChannelEntity(_statement);
      }
    }, continuation);
  }

  /**
   * Loads one channel with its members and messages in one transaction. The result is null when
   * the workspace and channel pair matches no row.
   */
  @Override
  public final Object getChannelData(String workspaceId, String channelId, Continuation<? super ChannelDataEmbedded> continuation) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM channel WHERE workspaceId = ? AND channelId = ?", 2);
    _statement.bindString(1, workspaceId);
    _statement.bindString(2, channelId);
    return CoroutinesRoom.execute(__db, true, DBUtil.createCancellationSignal(), new Callable<ChannelDataEmbedded>() {
      @Override
      public ChannelDataEmbedded call() {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            ChannelDataEmbedded _result = null;
            if (_cursor.moveToFirst()) {
              final ChannelEntity _channel = __entityCursorConverterChannelEntity(_cursor);
              // Each map holds only this channel's id and starts with an empty list, so the result
              // gets a list even when the loaders find nothing.
              final ArrayMap<String, ArrayList<UserDetailsEntity>> _collectionMembers = new ArrayMap<>();
              _collectionMembers.put(_channel.getChannelId(), new ArrayList<>());
              final ArrayMap<String, ArrayList<MessageWithAuthorEmbedded>> _collectionMessages = new ArrayMap<>();
              _collectionMessages.put(_channel.getChannelId(), new ArrayList<>());
              __relations.loadChannelMemberUsers(_collectionMembers);
              // Message rows are attached by the relation method defined further down in this
              // class.
              __fetchRelationshipmessageAsMessageWithAuthorEmbedded(_collectionMessages);
              _result = new ChannelDataEmbedded(_channel, _collectionMembers.get(_channel.getChannelId()), _collectionMessages.get(_channel.getChannelId()));
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Arguments are passed as {name, channelId} to match the shared statement's placeholder order.
   */
  @Override
  public final Object updateChannelName(String channelId, String name, Continuation<? super Unit> continuation) {
    return __executeSuspend(__preparedStmtOfUpdateChannelName, new String[]{name, channelId}, continuation);
  }

  @Override
  public final void markRead(ChannelMarkReadUpdate... updates) {
    __handle(__updateAdapterOfChannelMarkReadUpdate, updates);
  }

  /**
   * Arguments are passed as {description, channelId} to match SET description = ? WHERE channelId
   * = ?.
   */
  @Override
  public final Object updateChannelDescription(String channelId, String description, Continuation<? super Unit> continuation) {
    return __executeSuspend(__preparedStmtOfUpdateChannelDescription, new String[]{description, channelId}, continuation);
  }

  /**
   * The single update is wrapped in an array so that it goes through the same suspending batch
   * path as the other adapters.
   */
  @Override
  public final Object updateNotificationSettings(ChannelNotificationSettingsUpdate update, Continuation<? super Unit> continuation) {
    return __handleSuspend(__updateAdapterOfChannelNotificationSettingsUpdate, new ChannelNotificationSettingsUpdate[]{update}, continuation);
  }

  /**
   * Any change to the six tables re-runs the query. The callable returns null while no channel has
   * the id.
   */
  @Override
  public final Flow<ChannelWithUsers> observeChannelWithUsers(String channelId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM channel WHERE channelId = ?", 1);
    _statement.bindString(1, channelId);
    return CoroutinesRoom.createFlow(__db, true, CHANNEL_WITH_USERS_TABLES, new Callable<ChannelWithUsers>() {
      @Override
      public ChannelWithUsers call() {
        return __queryChannelWithUsers(_statement);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Fills each channelId's list with the channel's messages, each with its author, its shared
  // message and its files.
  public final void __fetchRelationshipmessageAsMessageWithAuthorEmbedded(ArrayMap<String, ArrayList<MessageWithAuthorEmbedded>> map) {
    Set<String> __mapKeySet = map.keySet();
    // An empty map returns at once, so no IN () query is ever built.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // With more than 999 keys, RelationUtil splits the map into smaller maps and this method runs
    // on each one. This keeps the bound arguments within SQLite's default variable limit.
    if (map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(map, true, (_map) -> {
        __fetchRelationshipmessageAsMessageWithAuthorEmbedded(_map);
        return null;
      });
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder().append("SELECT `messageId`,`workspaceId`,`channelId`,`text`,`blocks`,`author`,`timestamp`,`timestampMilli`,`savedTimestampMilli`,`subtype`,`threadRootId`,`edited`,`deleted`,`retryCount`,`lastReplyTimestamp`,`threadLastReplyTimestamp`,`lastMarkTimestamp`,`threadLastMarkTimestamp`,`repliesCount`,`localId`,`isFollowing`,`replySentToChannel`,`rootMessageText`,`updateMessageFlag`,`authorType`,`isEphemeralMessage` FROM `message` WHERE `channelId` IN (");
    // The returned count sizes the query's argument slots. The loop below binds one key per slot,
    // in key-set order.
    int _inputSize = SizedWriter.writeSized(__mapKeySet, _stringBuilder, ")");
    RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize);
    Iterator<String> _iterator = __mapKeySet.iterator();
    for (int _argIndex = 1; _iterator.hasNext(); ++_argIndex) {
      _stmt.bindString(_argIndex, _iterator.next());
    }
    Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // _map_1 is keyed by author (column 5), while _map_2 and _map_3 are keyed by messageId
      // (column 0).
      ArrayMap<String, UserDetailsEntity> _map_1 = new ArrayMap<>();
      ArrayMap<String, SharedMessageEmbedded> _map_2 = new ArrayMap<>();
      ArrayMap<String, ArrayList<RemoteFileEntity>> _map_3 = new ArrayMap<>();
      while (_cursor.moveToNext()) {
        _map_1.put(_cursor.getString(5), null);
        _map_2.put(_cursor.getString(0), null);
        // Only the file map starts with empty lists, so every message gets a non-null file list.
        // Users and shared messages start as null.
        if (!_map_3.containsKey(_cursor.getString(0))) {
          _map_3.put(_cursor.getString(0), new ArrayList<>());
        }
      }
      // Rewinds the cursor so the second pass reads the same rows after the three loaders have
      // run.
      _cursor.moveToPosition(-1);
      __relations.loadUsers(_map_1);
      __relations.loadSharedMessages(_map_2);
      __relations.loadRemoteFilesByMessage(_map_3);
      while (_cursor.moveToNext()) {
        // Rows whose channelId has no list in the map are skipped.
        ArrayList<MessageWithAuthorEmbedded> _tmpRelation = map.get(_cursor.getString(2));
        if (_tmpRelation == null) {
          continue;
        }
        // Columns are read by position in the order of the SELECT list above, so reordering that
        // list means renumbering these reads. Blocks go through the shared converter, with NULL
        // passed as null.
        MessageEntity _tmpMessage = new MessageEntity(
            _cursor.getString(0),
            _cursor.getString(1),
            _cursor.getString(2),
            _cursor.getString(3),
            __relations.blocksConverter.toBlocks(_cursor.isNull(4) ? null : _cursor.getString(4)),
            _cursor.getString(5),
            _cursor.getString(6),
            _cursor.getLong(7),
            _cursor.isNull(8) ? null : _cursor.getLong(8),
            _cursor.getString(9),
            _cursor.getString(10),
            _cursor.getInt(11) != 0,
            _cursor.getInt(12) != 0,
            _cursor.isNull(13) ? null : _cursor.getInt(13),
            _cursor.isNull(14) ? null : _cursor.getString(14),
            _cursor.isNull(15) ? null : _cursor.getLong(15),
            _cursor.isNull(16) ? null : _cursor.getString(16),
            _cursor.isNull(17) ? null : _cursor.getLong(17),
            _cursor.isNull(18) ? null : _cursor.getInt(18),
            _cursor.isNull(19) ? null : _cursor.getString(19),
            _cursor.isNull(20) ? null : _cursor.getInt(20) != 0,
            _cursor.getInt(21) != 0,
            _cursor.isNull(22) ? null : _cursor.getString(22),
            _cursor.getLong(23),
            _cursor.getString(24),
            _cursor.getInt(25) != 0);
        SharedMessageEmbedded _tmpShared = _map_2.get(_cursor.getString(0));
        // Only the shared message's entity is kept; a missing shared message gives null.
        SharedMessageEntity _tmpSharedMessage = _tmpShared == null ? null : _tmpShared.getEntity();
        _tmpRelation.add(new MessageWithAuthorEmbedded(_tmpMessage, _tmpSharedMessage, _map_1.get(_cursor.getString(5)), _map_3.get(_cursor.getString(0))));
      }
    } finally {
      _cursor.close();
      _stmt.release();
    }
  }
  /**
   * Runs one write statement with its arguments bound in order (strings as text, numbers and
   * booleans as integers).
   */
  private void __executeUpdate(String sql, Object... args) {
    __db.assertNotSuspendingTransaction();
    // compileStatement builds a new statement on every call instead of using a shared slot.
    final SupportSQLiteStatement _stmt = __db.compileStatement(sql);
    for (int _argIndex = 0; _argIndex < args.length; _argIndex++) {
      final Object _arg = args[_argIndex];
      if (_arg instanceof String) {
        _stmt.bindString(_argIndex + 1, (String) _arg);
      } else if (_arg instanceof Boolean) {
        // Booleans bind as 1 or 0. Any other argument is cast to Number, so an int 3 binds as 3L,
        // and arguments must be non-null.
        _stmt.bindLong(_argIndex + 1, ((Boolean) _arg) ? 1 : 0);
      } else {
        _stmt.bindLong(_argIndex + 1, ((Number) _arg).longValue());
      }
    }
    // Arguments are bound before the transaction opens, and the single update commits only if it
    // does not throw.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Suspend wrapper: the same update runs as a Room transaction on the coroutine path, and Unit is
   * returned when it finishes.
   */
  private Object __executeUpdateSuspend(final String sql, final Object[] args, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __executeUpdate(sql, args);
        return Unit.INSTANCE;
      }
    }, continuation);
  }

  @Override
  public final Object deleteChannelsExcept(String workspaceId, String keptChannelId, boolean deleteKept, Continuation<? super Unit> continuation) {
    // deleteKept is bound as 1 or 0. With true, ? = 1 holds for every row, so all of the
    // workspace's channels go; with false, all except keptChannelId go.
    return __executeUpdateSuspend("DELETE FROM channel WHERE workspaceId = ? AND (channelId != ? OR ? = 1)", new Object[]{workspaceId, keptChannelId, deleteKept}, continuation);
  }

  @Override
  public final Flow<List<ChannelEntity>> searchChannels(final SupportSQLiteQuery query) {
    // The query comes from the caller and is never released here. The flow re-runs only on writes
    // to channel, and each row is read by column name.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"channel"}, new Callable<List<ChannelEntity>>() {
      @Override
      public List<ChannelEntity> call() {
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
          final List<ChannelEntity> _result = new ArrayList<>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverterChannelEntity(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public final Object clearUnreadCount(String channelId, Continuation<? super Unit> continuation) {
    // Sets only unread to zero; mentions and the last mark are left as they were.
    return __executeUpdateSuspend("UPDATE channel SET unread = 0 WHERE channelId = ?", new Object[]{channelId}, continuation);
  }

  @Override
  public final void updateLastMark(String channelId, String lastMarkTimestamp, long lastMarkTimestampMilli) {
    // Blocking call whose arguments are listed in SQL order: the text mark, then the milliseconds,
    // then the id.
    __executeUpdate("UPDATE channel SET lastMarkTimestamp = ?, lastMarkTimestampMilli = ? WHERE channelId = ?", lastMarkTimestamp, lastMarkTimestampMilli, channelId);
  }

  @Override
  public final Object updateUnreadIndicators(String channelId, int unread, long lastMarkTimestampMilli, Continuation<? super Unit> continuation) {
    // unread is boxed as an Integer and bound through Number.longValue; the millisecond mark is
    // bound as a long.
    return __executeUpdateSuspend("UPDATE channel SET unread = ?, lastMarkTimestampMilli = ? WHERE channelId = ?", new Object[]{unread, lastMarkTimestampMilli, channelId}, continuation);
  }

  @Override
  public final Object deleteChannelMembersByWorkspaceId(String workspaceId, Continuation<? super Unit> continuation) {
    // Removes every membership row of the workspace and leaves the channel rows in place.
    return __executeUpdateSuspend("DELETE FROM channel_membership WHERE workspaceId = ?", new Object[]{workspaceId}, continuation);
  }
}
