/*
 * Reads and writes the saved_item table and rebuilds saved messages with their author, channel,
 * files, attachments and link previews. Each write runs through CoroutinesRoom.execute inside an
 * explicit transaction on __db. The write uses one of the two adapters made in the constructor or
 * a statement compiled for that call. Each load method takes an ArrayMap keyed by ids and queries
 * one table with an IN list of those keys. It then fills the map: single-valued maps get their
 * values replaced, and list-valued maps get rows appended to lists the caller put there first.
 * Loaders with nested relations read their cursor twice and call child loaders between the two
 * passes.
 */
package ui;

import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import kotlin.Unit;

import android.database.Cursor;

import chat.access.ChannelLastAccessEntity;
import androidx.lifecycle.f1_2;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import app.attachment2.RemoteFile2;
import app.channel.update.ChannelType;
import converters.ChannelTypeConverter;
import com.alrilia.feature.custom_status.api.CustomStatus;
import com.alrilia.feature.database.embedded.User;
import app.converters.CustomStatusConverter;
import app.converters.IntegersConverter;
import app.converters.SecondaryAttachmentFieldsConverter;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.entity.StringListTypeConverter;
import app.entities.AccountStatus;
import app.entities.ChannelEntity;
import app.entities.DndPeriodEntity;
import app.entities.LinkPreviewEntity;
import app.entities.MessageEntity;
import app.entities.PresenceAndStatusEntity;
import app.entities.SavedItemEntity;
import app.entities.SecondaryAttachmentEntity;
import app.entities.UserDetailsEntity;
import app.entities.WorkspaceMemberRole;
import kotlin.coroutines.Continuation;
import app.channel.data.NotificationPreference;
import presence.PresenceStatusConverter;
import app.channel.embedded.ChannelWithUsers;
import app.channel.embedded.ChannelWithUsersDetailsEmbedded;
import app.channel.embedded.LinkPreviewEmbedded;
import app.channel.embedded.RemoteFileEmbedded;
import app.channel.embedded.SavedMessageEmbedded;
import roles.UserRoleConverter;
import androidx.collection.ArrayMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Besides the DAO methods, the public load methods call one another to assemble nested objects.
 * loadMessages sits at the top, and loadUsers, loadRemoteFilesByMessage and the channel loaders
 * are reused at several depths.
 */
public final class SavedItemDaoImpl implements SavedItemsDao {
  /**
   * Parses the role column into a WorkspaceMemberRole wherever a user_details row is read: in
   * loadChannelUsers, loadChannelMembers and loadUsers.
   */
  public final UserRoleConverter roleConverter = new UserRoleConverter();

  /**
   * Parses status text into AccountStatus, both for user_details.status and for
   * presence_and_status.status, so both tables must store the same spellings.
   */
  public final PresenceStatusConverter presenceConverter = new PresenceStatusConverter();

  /**
   * Turns the nullable customStatus column into a CustomStatus. It is called with null whenever
   * that column is NULL, with no check in front of the call.
   */
  public final CustomStatusConverter customStatusConverter = new CustomStatusConverter();

  /**
   * Parses the channelType column of channel rows into ChannelType in loadChannels and
   * loadChannelSummaries.
   */
  public final ChannelTypeConverter channelTypeConverter = new ChannelTypeConverter();

  /**
   * Parses the waveform column of remote_file rows into a List<Integer> in loadRemoteFiles and
   * loadRemoteFilesByMessage.
   */
  public final IntegersConverter intListConverter = new IntegersConverter();

  /**
   * Parses the nullable fields column of secondary_attachment rows. Like customStatusConverter, it
   * is handed null when the column is NULL.
   */
  public final SecondaryAttachmentFieldsConverter stringListConverter = new SecondaryAttachmentFieldsConverter();

  /**
   * Parses the expandedBy and hiddenBy columns of link_preview rows into lists.
   */
  public final StringListTypeConverter listConverter = new StringListTypeConverter();

  /**
   * The database that every query, compiled statement and transaction in this class runs against;
   * both adapters are built on it too.
   */
  public final RoomDatabase __db;

  /**
   * Insert adapter for saved_item; insertAttachments calls it inside its own transaction.
   */
  public final SavedItemInsertAdapter __insertAdapterOfSavedItemEntity;

  /**
   * Holder of the delete-all statement; deleteAll obtains its statement from it and hands it back
   * afterwards.
   */
  public final SavedItemDeleteAdapter __deleteAdapterOfSavedItemEntity;

  /**
   * Both adapters receive the same database as __db, so the statements they produce run where this
   * class begins and ends its transactions.
   */
  public SavedItemDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfSavedItemEntity = new SavedItemInsertAdapter(__db);
    this.__deleteAdapterOfSavedItemEntity = new SavedItemDeleteAdapter(__db);
  }

  @Override
  public Object insertAttachments(final SavedItemEntity[] items, final Continuation<? super Unit> $completion) {
    // Passing true tells CoroutinesRoom that the callable works in a transaction, so it is
    // dispatched the way Room runs transactional work. The returned Object is the suspend result,
    // and $completion is resumed with Unit.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // All items go in under one transaction. If the call on the adapter throws,
        // setTransactionSuccessful is never reached, and endTransaction in the finally rolls back
        // every row of the batch.
        __db.beginTransaction();
        try {
          __insertAdapterOfSavedItemEntity.g(items);
          // Marked successful only after the whole array has been passed to the adapter; the
          // finally still has to run to commit.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Removes every saved_item row in one transaction and resumes $completion with Unit; an empty
   * table is not an error.
   */
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is fetched from the delete adapter before the transaction begins. The
        // outer finally passes it to c even when the delete or the transaction throws, which is
        // why the two try blocks nest in this order.
        final SupportSQLiteStatement _stmt = __deleteAdapterOfSavedItemEntity.a();
        try {
          __db.beginTransaction();
          try {
            // The count of removed rows that executeUpdateDelete returns is dropped, so callers
            // cannot tell how many saves were cleared.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __deleteAdapterOfSavedItemEntity.c(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object fetchAll(final SavedItemsContinuation $completion) {
    // RoomDatabaseKt.withTransaction runs the supplier as a suspend block inside one Room
    // transaction and returns its result through $completion. Every read the block makes therefore
    // sees one state of the database.
    final SuspendCallbackAdapter _supplier = new SuspendCallbackAdapter(this, 0);
    return RoomDatabaseKt.withTransaction(__db, _supplier, $completion);
  }

  @Override
  public SavedTimestampListLoader getUploader() {
    // Newest saves come first: ordering by savedTimestampMilli DESC puts a row saved at 2000 ms
    // ahead of one saved at 1000 ms.
    final String _sql = "SELECT * FROM saved_item ORDER BY savedTimestampMilli DESC";
    // Acquired with 0 bind arguments because this SQL has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Names all eleven tables that the queries in this class read, from user_details through
    // message, plus saved_item itself. The names go to the loader with the statement.
    final String[] _tables = new String[] {"user_details","presence_and_status","dnd_period","channel_membership","channel_last_access","channel","remote_file","secondary_attachment","link_preview","message","saved_item"};
    // No query runs here. The statement, the database, the table names and this DAO are handed to
    // SavedTimestampListLoader, which does the reading later.
    return new SavedTimestampListLoader(this,_statement,__db,_tables);
  }

  @Override
  public Object deleteByIds(final String[] ids, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The SQL is built per call because the IN list needs one placeholder per id: for three
        // ids it becomes DELETE FROM saved_item WHERE id IN (?,?,?).
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder().append("DELETE FROM saved_item WHERE id IN (");
        StringUtil.appendPlaceholders(_stringBuilder, ids.length);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Compiled directly on __db instead of through an adapter, since the text changes with
        // ids.length.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        // SQLite bind indexes start at 1, so ids[0] fills the first ? and ids[2] the third.
        int _argIndex = 1;
        for (String _item : ids) {
          _stmt.bindString(_argIndex, _item);
          _argIndex++;
        }
        // Compiling and binding happen before the transaction begins; only executeUpdateDelete
        // runs inside it, and a throw there skips setTransactionSuccessful so endTransaction rolls
        // back.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Replaces each value of a channelId-keyed map with a ChannelWithUsers made of the channel row,
   * its members with presence and DND data, its creator and its last-access row. Keys with no
   * channel row keep the value they had.
   */
  public final void loadChannels(final ArrayMap<String, ChannelWithUsers> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // Returning on an empty key set skips the query entirely and leaves the map as it is; every
    // loader in this class starts this way.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // 999 is SQLite's classic default limit on bound parameters. A larger map goes to
    // RelationUtil.recursiveFetchArrayMap with a callback object, which splits the keys into
    // batches under that limit. false marks the values as single objects, not lists.
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, false, new ActionDispatcher22(this, 0));
      return;
    }
    // Columns are listed in ChannelEntity constructor order, and the fixed indexes below depend on
    // this exact list: channelId is 0 and creator is 7.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder().append("SELECT `channelId`,`workspaceId`,`channelType`,`name`,`description`,`unread`,`mentions`,`creator`,`creationTimestamp`,`timestampMilli`,`lastMarkTimestamp`,`lastMarkTimestampMilli`,`lastMessageTimestamp`,`lastMessageTimestampMilli`,`isMember`,`isMain`,`isArchived`,`isMuted`,`isHidden`,`sectionId`,`isPostingAllowed`,`allowThreads`,`allowMentions`,`mobileNotificationPreferences`,`desktopNotificationPreferences`,`notifyAboutRepliesInThreads`,`isAddonBot`,`markedAsUnread`,`isAlriliaBot`,`nameWithoutDiacriticsAndChannelSeparator` FROM `channel` WHERE `channelId` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One bind argument per distinct key. ArrayMap holds each key once, so five messages in one
    // channel bind that channelId a single time.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    // Keys are bound in key-set iteration order from index 1; the order does not affect an IN
    // test.
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    // true is passed here, as in every loader of this class that rewinds its cursor for a second
    // pass; the single-pass loaders pass false.
    final Cursor _cursor = DBUtil.query(__db, _stmt, true);
    try {
      // The key column is found by name. If the cursor has no channelId column, the method returns
      // with the map untouched, and the finally still closes the cursor.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "channelId");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Index 0 holds channelId in the SELECT list. So _cursorIndexOfWorkspaceId reads the channel
      // id, and _cursorIndexOfWorkspaceId_1 reads workspaceId.
      final int _cursorIndexOfWorkspaceId = 0;
      final int _cursorIndexOfWorkspaceId_1 = 1;
      final int _cursorIndexOfChannelType = 2;
      final int _cursorIndexOfName = 3;
      final int _cursorIndexOfDescription = 4;
      final int _cursorIndexOfUnread = 5;
      final int _cursorIndexOfMentions = 6;
      final int _cursorIndexOfCreator = 7;
      final int _cursorIndexOfCreationTimestamp = 8;
      final int _cursorIndexOfTimestampMilli = 9;
      final int _cursorIndexOfLastMarkTimestamp = 10;
      final int _cursorIndexOfLastMarkTimestampMilli = 11;
      final int _cursorIndexOfLastMessageTimestamp = 12;
      final int _cursorIndexOfLastMessageTimestampMilli = 13;
      final int _cursorIndexOfIsMember = 14;
      final int _cursorIndexOfIsMain = 15;
      final int _cursorIndexOfIsArchived = 16;
      final int _cursorIndexOfIsMuted = 17;
      final int _cursorIndexOfIsHidden = 18;
      final int _cursorIndexOfSectionId = 19;
      final int _cursorIndexOfIsPostingAllowed = 20;
      final int _cursorIndexOfAllowThreads = 21;
      final int _cursorIndexOfAllowMentions = 22;
      final int _cursorIndexOfMobileNotificationPreferences = 23;
      final int _cursorIndexOfDesktopNotificationPreferences = 24;
      final int _cursorIndexOfNotifyAboutRepliesInThreads = 25;
      final int _cursorIndexOfIsAddonBot = 26;
      final int _cursorIndexOfMarkedAsUnread = 27;
      final int _cursorIndexOfIsAlriliaBot = 28;
      final int _cursorIndexOfNameWithoutDiacriticsAndChannelSeparator = 29;
      // Child maps filled during the first pass. Members is list-valued; creator and last access
      // are single-valued and start as null until their loaders overwrite them.
      final ArrayMap<String, ArrayList<User>> _collectionMembers = new ArrayMap<String, ArrayList<User>>();
      final ArrayMap<String, UserDetailsEntity> _collectionCreator = new ArrayMap<String, UserDetailsEntity>();
      final ArrayMap<String, ChannelLastAccessEntity> _collectionLastAccessData = new ArrayMap<String, ChannelLastAccessEntity>();
      // The first pass only gathers keys for the three child queries; no ChannelEntity is built
      // yet.
      while (_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(0);
        // An empty list is created once per channelId so that loadChannelMembers has a list to
        // append to. A channel without members ends up with an empty list, not null.
        if (!_collectionMembers.containsKey(_tmpKey)) {
          _collectionMembers.put(_tmpKey, new ArrayList<User>());
        }
        final String _tmpKey_1;
        // creator is nullable. A channel without one adds no key, so loadUsers is never asked to
        // bind a null id.
        if (_cursor.isNull(7)) {
          _tmpKey_1 = null;
        } else {
          _tmpKey_1 = _cursor.getString(7);
        }
        if (_tmpKey_1 != null) {
          _collectionCreator.put(_tmpKey_1, null);
        }
        // Last-access rows are keyed by the same channelId as the channel row, read again from
        // column 0.
        _collectionLastAccessData.put(_cursor.getString(0), null);
      }
      // Rewinds to before the first row, so the second while(moveToNext) starts from row one
      // again.
      _cursor.moveToPosition(-1);
      // The child loaders must run between the passes, because the second pass reads the maps they
      // fill. Each one issues its own query, or several batches, against __db.
      loadChannelMembers(_collectionMembers);
      loadUsers(_collectionCreator);
      loadChannelLastAccess(_collectionLastAccessData);
      // The second pass builds the objects. A row whose channelId is not a key of _map is skipped.
      while (_cursor.moveToNext()) {
        final String _tmpKey_2 = _cursor.getString(_itemKeyIndex);
        if (_map.containsKey(_tmpKey_2)) {
          final ChannelEntity _tmpChannel;
          final String _tmpChannelId;
          _tmpChannelId = _cursor.getString(_cursorIndexOfWorkspaceId);
          final String _tmpWorkspaceId;
          _tmpWorkspaceId = _cursor.getString(_cursorIndexOfWorkspaceId_1);
          final ChannelType _tmpChannelType;
          final String _tmp;
          _tmp = _cursor.getString(_cursorIndexOfChannelType);
          // channelType is read as a plain string with no NULL check and parsed by
          // channelTypeConverter.
          _tmpChannelType = channelTypeConverter.fromString(_tmp);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          final String _tmpDescription;
          if (_cursor.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
          }
          final int _tmpUnread;
          _tmpUnread = _cursor.getInt(_cursorIndexOfUnread);
          final int _tmpMentions;
          _tmpMentions = _cursor.getInt(_cursorIndexOfMentions);
          final String _tmpCreator;
          if (_cursor.isNull(_cursorIndexOfCreator)) {
            _tmpCreator = null;
          } else {
            _tmpCreator = _cursor.getString(_cursorIndexOfCreator);
          }
          final String _tmpCreationTimestamp;
          if (_cursor.isNull(_cursorIndexOfCreationTimestamp)) {
            _tmpCreationTimestamp = null;
          } else {
            _tmpCreationTimestamp = _cursor.getString(_cursorIndexOfCreationTimestamp);
          }
          final long _tmpTimestampMilli;
          _tmpTimestampMilli = _cursor.getLong(_cursorIndexOfTimestampMilli);
          final String _tmpLastMarkTimestamp;
          if (_cursor.isNull(_cursorIndexOfLastMarkTimestamp)) {
            _tmpLastMarkTimestamp = null;
          } else {
            _tmpLastMarkTimestamp = _cursor.getString(_cursorIndexOfLastMarkTimestamp);
          }
          final long _tmpLastMarkTimestampMilli;
          _tmpLastMarkTimestampMilli = _cursor.getLong(_cursorIndexOfLastMarkTimestampMilli);
          final String _tmpLastMessageTimestamp;
          if (_cursor.isNull(_cursorIndexOfLastMessageTimestamp)) {
            _tmpLastMessageTimestamp = null;
          } else {
            _tmpLastMessageTimestamp = _cursor.getString(_cursorIndexOfLastMessageTimestamp);
          }
          final long _tmpLastMessageTimestampMilli;
          _tmpLastMessageTimestampMilli = _cursor.getLong(_cursorIndexOfLastMessageTimestampMilli);
          final boolean _tmpIsMember;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsMember);
          // Booleans are stored as integers: 0 becomes false, and any other value, such as 1,
          // becomes true. The same rule holds for every flag read below.
          _tmpIsMember = _tmp_1 != 0;
          final boolean _tmpIsMain;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsMain);
          _tmpIsMain = _tmp_2 != 0;
          final boolean _tmpIsArchived;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsArchived);
          _tmpIsArchived = _tmp_3 != 0;
          final boolean _tmpIsMuted;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfIsMuted);
          _tmpIsMuted = _tmp_4 != 0;
          final boolean _tmpIsHidden;
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfIsHidden);
          _tmpIsHidden = _tmp_5 != 0;
          final String _tmpSectionId;
          if (_cursor.isNull(_cursorIndexOfSectionId)) {
            _tmpSectionId = null;
          } else {
            _tmpSectionId = _cursor.getString(_cursorIndexOfSectionId);
          }
          final boolean _tmpIsPostingAllowed;
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfIsPostingAllowed);
          _tmpIsPostingAllowed = _tmp_6 != 0;
          final boolean _tmpAllowThreads;
          final int _tmp_7;
          _tmp_7 = _cursor.getInt(_cursorIndexOfAllowThreads);
          _tmpAllowThreads = _tmp_7 != 0;
          final boolean _tmpAllowMentions;
          final int _tmp_8;
          _tmp_8 = _cursor.getInt(_cursorIndexOfAllowMentions);
          _tmpAllowMentions = _tmp_8 != 0;
          final NotificationPreference _tmpMobileNotificationPreferences;
          final String _tmp_9;
          if (_cursor.isNull(_cursorIndexOfMobileNotificationPreferences)) {
            _tmp_9 = null;
          } else {
            _tmp_9 = _cursor.getString(_cursorIndexOfMobileNotificationPreferences);
          }
          // NULL gives a null preference. Other text goes through toNotificationPreference, which
          // throws for anything outside its four names; that ends this load, with the finally
          // closing the cursor.
          _tmpMobileNotificationPreferences = _tmp_9 == null ? null : toNotificationPreference(_tmp_9);
          final String _tmpDesktopNotificationPreferences;
          if (_cursor.isNull(_cursorIndexOfDesktopNotificationPreferences)) {
            _tmpDesktopNotificationPreferences = null;
          } else {
            // The desktop preference stays a raw string; only the mobile column is turned into
            // NotificationPreference.
            _tmpDesktopNotificationPreferences = _cursor.getString(_cursorIndexOfDesktopNotificationPreferences);
          }
          final boolean _tmpNotifyAboutRepliesInThreads;
          final int _tmp_10;
          _tmp_10 = _cursor.getInt(_cursorIndexOfNotifyAboutRepliesInThreads);
          _tmpNotifyAboutRepliesInThreads = _tmp_10 != 0;
          final boolean _tmpIsAddonBot;
          final int _tmp_11;
          _tmp_11 = _cursor.getInt(_cursorIndexOfIsAddonBot);
          _tmpIsAddonBot = _tmp_11 != 0;
          final boolean _tmpMarkedAsUnread;
          final int _tmp_12;
          _tmp_12 = _cursor.getInt(_cursorIndexOfMarkedAsUnread);
          _tmpMarkedAsUnread = _tmp_12 != 0;
          final boolean _tmpIsAlriliaBot;
          final int _tmp_13;
          _tmp_13 = _cursor.getInt(_cursorIndexOfIsAlriliaBot);
          _tmpIsAlriliaBot = _tmp_13 != 0;
          final String _tmpNameWithoutDiacriticsAndChannelSeparator;
          _tmpNameWithoutDiacriticsAndChannelSeparator = _cursor.getString(_cursorIndexOfNameWithoutDiacriticsAndChannelSeparator);
          // The argument order must match the SELECT order above. A new channel column needs
          // adding to the SQL, to the index list and to this call together.
          _tmpChannel = new ChannelEntity(_tmpChannelId,_tmpWorkspaceId,_tmpChannelType,_tmpName,_tmpDescription,_tmpUnread,_tmpMentions,_tmpCreator,_tmpCreationTimestamp,_tmpTimestampMilli,_tmpLastMarkTimestamp,_tmpLastMarkTimestampMilli,_tmpLastMessageTimestamp,_tmpLastMessageTimestampMilli,_tmpIsMember,_tmpIsMain,_tmpIsArchived,_tmpIsMuted,_tmpIsHidden,_tmpSectionId,_tmpIsPostingAllowed,_tmpAllowThreads,_tmpAllowMentions,_tmpMobileNotificationPreferences,_tmpDesktopNotificationPreferences,_tmpNotifyAboutRepliesInThreads,_tmpIsAddonBot,_tmpMarkedAsUnread,_tmpIsAlriliaBot,_tmpNameWithoutDiacriticsAndChannelSeparator);
          final ArrayList<User> _tmpMembersCollection;
          final String _tmpKey_3;
          _tmpKey_3 = _cursor.getString(0);
          // Looked up with the column 0 key that the first pass used, so each channel receives the
          // list that loadChannelMembers appended to.
          _tmpMembersCollection = _collectionMembers.get(_tmpKey_3);
          final UserDetailsEntity _tmpCreatorUser;
          final String _tmpKey_4;
          // A channel without a creator gets a null creator user. So does one whose creator id has
          // no user_details row, because the first pass stored null under that key and loadUsers
          // writes only ids it finds.
          if (_cursor.isNull(7)) {
            _tmpKey_4 = null;
          } else {
            _tmpKey_4 = _cursor.getString(7);
          }
          if (_tmpKey_4 != null) {
            _tmpCreatorUser = _collectionCreator.get(_tmpKey_4);
          } else {
            _tmpCreatorUser = null;
          }
          final ChannelLastAccessEntity _tmpLastAccessDataCollection;
          final String _tmpKey_5;
          _tmpKey_5 = _cursor.getString(0);
          _tmpLastAccessDataCollection = _collectionLastAccessData.get(_tmpKey_5);
          // put replaces the value under a key already present, so the caller's map serves as both
          // the list of ids and the result.
          _map.put(_tmpKey_2, new ChannelWithUsers(_tmpChannel,_tmpMembersCollection,_tmpCreatorUser,_tmpLastAccessDataCollection));
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Appends one UserDetailsEntity per membership row to the list each channelId key already holds.
   * The caller must have put a list for every key; keys mapped to null are skipped.
   */
  public final void loadChannelUsers(final ArrayMap<String, ArrayList<UserDetailsEntity>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // true marks the values as lists for RelationUtil.recursiveFetchArrayMap, so each batch
    // appends into the caller's lists.
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, true, new ActionDispatcher22(this, 1));
      return;
    }
    // With an inner join, a membership row whose userId has no user_details row yields nothing.
    // The junction channelId is selected last so each row can find its owning key.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder().append("SELECT `user_details`.`userId` AS `userId`,`user_details`.`avatar` AS `avatar`,`user_details`.`avatarFullSize` AS `avatarFullSize`,`user_details`.`workspaceId` AS `workspaceId`,`user_details`.`email` AS `email`,`user_details`.`invitedBy` AS `invitedBy`,`user_details`.`activeUntil` AS `activeUntil`,`user_details`.`name` AS `name`,`user_details`.`role` AS `role`,`user_details`.`status` AS `status`,`user_details`.`customStatus` AS `customStatus`,`user_details`.`customStatusCode` AS `customStatusCode`,`user_details`.`isAlriliaBot` AS `isAlriliaBot`,`user_details`.`isAddonBot` AS `isAddonBot`,`user_details`.`timeZone` AS `timeZone`,`user_details`.`snooze` AS `snooze`,`user_details`.`title` AS `title`,`user_details`.`phone` AS `phone`,`user_details`.`nameWithoutDiacriticsAndChannelSeparator` AS `nameWithoutDiacriticsAndChannelSeparator`,_junction.`channelId` FROM `channel_membership` AS _junction INNER JOIN `user_details` ON (_junction.`userId` = `user_details`.`userId`) WHERE _junction.`channelId` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    // false, as this loader reads its cursor once and loads no nested relations.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false);
    try {
      // The key column is fixed at 19: it is the junction channelId after the nineteen
      // user_details columns at indexes 0 to 18, not looked up by name.
      final int _itemKeyIndex = 19;
      final int _cursorIndexOfUserId = 0;
      final int _cursorIndexOfAvatar = 1;
      final int _cursorIndexOfAvatarFullSize = 2;
      final int _cursorIndexOfWorkspaceId = 3;
      final int _cursorIndexOfEmail = 4;
      final int _cursorIndexOfInvitedBy = 5;
      final int _cursorIndexOfActiveUntil = 6;
      final int _cursorIndexOfName = 7;
      final int _cursorIndexOfRole = 8;
      final int _cursorIndexOfStatus = 9;
      final int _cursorIndexOfCustomStatus = 10;
      final int _cursorIndexOfCustomStatusCode = 11;
      final int _cursorIndexOfIsAlriliaBot = 12;
      final int _cursorIndexOfIsAddonBot = 13;
      final int _cursorIndexOfTimeZone = 14;
      final int _cursorIndexOfSnooze = 15;
      final int _cursorIndexOfTitle = 16;
      final int _cursorIndexOfPhone = 17;
      final int _cursorIndexOfNameWithoutDiacriticsAndChannelSeparator = 18;
      while (_cursor.moveToNext()) {
        final ArrayList<UserDetailsEntity> _tmpKey;
        final String _tmpKey_1;
        _tmpKey_1 = _cursor.getString(_itemKeyIndex);
        // A user in two requested channels appears in two rows and is added to both lists as
        // separate objects.
        _tmpKey = _map.get(_tmpKey_1);
        if (_tmpKey != null) {
          final UserDetailsEntity _item_1;
          final String _tmpUserId;
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
          final String _tmpAvatar;
          _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
          final String _tmpAvatarFullSize;
          _tmpAvatarFullSize = _cursor.getString(_cursorIndexOfAvatarFullSize);
          final String _tmpWorkspaceId;
          _tmpWorkspaceId = _cursor.getString(_cursorIndexOfWorkspaceId);
          final String _tmpEmail;
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
          final String _tmpInvitedBy;
          if (_cursor.isNull(_cursorIndexOfInvitedBy)) {
            _tmpInvitedBy = null;
          } else {
            _tmpInvitedBy = _cursor.getString(_cursorIndexOfInvitedBy);
          }
          final Long _tmpActiveUntil;
          if (_cursor.isNull(_cursorIndexOfActiveUntil)) {
            _tmpActiveUntil = null;
          } else {
            _tmpActiveUntil = _cursor.getLong(_cursorIndexOfActiveUntil);
          }
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          final WorkspaceMemberRole _tmpRole;
          final String _tmp;
          _tmp = _cursor.getString(_cursorIndexOfRole);
          // role and status are read with no NULL check before conversion.
          _tmpRole = roleConverter.fromString(_tmp);
          final AccountStatus _tmpStatus;
          final String _tmp_1;
          _tmp_1 = _cursor.getString(_cursorIndexOfStatus);
          _tmpStatus = presenceConverter.fromString(_tmp_1);
          final CustomStatus _tmpCustomStatus;
          final String _tmp_2;
          if (_cursor.isNull(_cursorIndexOfCustomStatus)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getString(_cursorIndexOfCustomStatus);
          }
          // customStatusConverter is handed null when the column is NULL.
          _tmpCustomStatus = customStatusConverter.fromJson(_tmp_2);
          final String _tmpCustomStatusCode;
          if (_cursor.isNull(_cursorIndexOfCustomStatusCode)) {
            _tmpCustomStatusCode = null;
          } else {
            _tmpCustomStatusCode = _cursor.getString(_cursorIndexOfCustomStatusCode);
          }
          final boolean _tmpIsAlriliaBot;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsAlriliaBot);
          _tmpIsAlriliaBot = _tmp_3 != 0;
          final boolean _tmpIsAddonBot;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfIsAddonBot);
          _tmpIsAddonBot = _tmp_4 != 0;
          final String _tmpTimeZone;
          _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
          final long _tmpSnooze;
          _tmpSnooze = _cursor.getLong(_cursorIndexOfSnooze);
          final String _tmpTitle;
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          final String _tmpPhone;
          _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
          final String _tmpNameWithoutDiacriticsAndChannelSeparator;
          _tmpNameWithoutDiacriticsAndChannelSeparator = _cursor.getString(_cursorIndexOfNameWithoutDiacriticsAndChannelSeparator);
          _item_1 = new UserDetailsEntity(_tmpUserId,_tmpAvatar,_tmpAvatarFullSize,_tmpWorkspaceId,_tmpEmail,_tmpInvitedBy,_tmpActiveUntil,_tmpName,_tmpRole,_tmpStatus,_tmpCustomStatus,_tmpCustomStatusCode,_tmpIsAlriliaBot,_tmpIsAddonBot,_tmpTimeZone,_tmpSnooze,_tmpTitle,_tmpPhone,_tmpNameWithoutDiacriticsAndChannelSeparator);
          // Entries accumulate in cursor order. The SQL has no ORDER BY, so member order is
          // whatever SQLite returns.
          _tmpKey.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Runs the same channel query as loadChannels, but each value becomes a
   * ChannelWithUsersDetailsEmbedded holding only the channel and its plain user list. There is no
   * creator, last-access, presence or DND data. loadLinkPreviews uses it for preview channels.
   */
  public final void loadChannelSummaries(
      final ArrayMap<String, ChannelWithUsersDetailsEmbedded> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // false marks the values as single objects for the batching helper.
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, false, new ActionDispatcherD(this, 1));
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder().append("SELECT `channelId`,`workspaceId`,`channelType`,`name`,`description`,`unread`,`mentions`,`creator`,`creationTimestamp`,`timestampMilli`,`lastMarkTimestamp`,`lastMarkTimestampMilli`,`lastMessageTimestamp`,`lastMessageTimestampMilli`,`isMember`,`isMain`,`isArchived`,`isMuted`,`isHidden`,`sectionId`,`isPostingAllowed`,`allowThreads`,`allowMentions`,`mobileNotificationPreferences`,`desktopNotificationPreferences`,`notifyAboutRepliesInThreads`,`isAddonBot`,`markedAsUnread`,`isAlriliaBot`,`nameWithoutDiacriticsAndChannelSeparator` FROM `channel` WHERE `channelId` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    // true, because this method rewinds the cursor and reads it twice.
    final Cursor _cursor = DBUtil.query(__db, _stmt, true);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "channelId");
      if (_itemKeyIndex == -1) {
        return;
      }
      // As in loadChannels, index 0 is channelId, read through _cursorIndexOfWorkspaceId.
      final int _cursorIndexOfWorkspaceId = 0;
      final int _cursorIndexOfWorkspaceId_1 = 1;
      final int _cursorIndexOfChannelType = 2;
      final int _cursorIndexOfName = 3;
      final int _cursorIndexOfDescription = 4;
      final int _cursorIndexOfUnread = 5;
      final int _cursorIndexOfMentions = 6;
      final int _cursorIndexOfCreator = 7;
      final int _cursorIndexOfCreationTimestamp = 8;
      final int _cursorIndexOfTimestampMilli = 9;
      final int _cursorIndexOfLastMarkTimestamp = 10;
      final int _cursorIndexOfLastMarkTimestampMilli = 11;
      final int _cursorIndexOfLastMessageTimestamp = 12;
      final int _cursorIndexOfLastMessageTimestampMilli = 13;
      final int _cursorIndexOfIsMember = 14;
      final int _cursorIndexOfIsMain = 15;
      final int _cursorIndexOfIsArchived = 16;
      final int _cursorIndexOfIsMuted = 17;
      final int _cursorIndexOfIsHidden = 18;
      final int _cursorIndexOfSectionId = 19;
      final int _cursorIndexOfIsPostingAllowed = 20;
      final int _cursorIndexOfAllowThreads = 21;
      final int _cursorIndexOfAllowMentions = 22;
      final int _cursorIndexOfMobileNotificationPreferences = 23;
      final int _cursorIndexOfDesktopNotificationPreferences = 24;
      final int _cursorIndexOfNotifyAboutRepliesInThreads = 25;
      final int _cursorIndexOfIsAddonBot = 26;
      final int _cursorIndexOfMarkedAsUnread = 27;
      final int _cursorIndexOfIsAlriliaBot = 28;
      final int _cursorIndexOfNameWithoutDiacriticsAndChannelSeparator = 29;
      // Only one child relation here: the user list, keyed by channelId.
      final ArrayMap<String, ArrayList<UserDetailsEntity>> _collectionUsers = new ArrayMap<String, ArrayList<UserDetailsEntity>>();
      while (_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(0);
        // The containsKey guard keeps a single list per channelId, so nothing already appended
        // could be replaced by a fresh list.
        if (!_collectionUsers.containsKey(_tmpKey)) {
          _collectionUsers.put(_tmpKey, new ArrayList<UserDetailsEntity>());
        }
      }
      // Rewinds so the second pass sees the rows again, after loadChannelUsers has filled
      // _collectionUsers.
      _cursor.moveToPosition(-1);
      loadChannelUsers(_collectionUsers);
      while (_cursor.moveToNext()) {
        final String _tmpKey_1 = _cursor.getString(_itemKeyIndex);
        if (_map.containsKey(_tmpKey_1)) {
          final ChannelWithUsersDetailsEmbedded _item_1;
          final ChannelEntity _tmpChannel;
          final String _tmpChannelId;
          _tmpChannelId = _cursor.getString(_cursorIndexOfWorkspaceId);
          final String _tmpWorkspaceId;
          _tmpWorkspaceId = _cursor.getString(_cursorIndexOfWorkspaceId_1);
          final ChannelType _tmpChannelType;
          final String _tmp;
          _tmp = _cursor.getString(_cursorIndexOfChannelType);
          _tmpChannelType = channelTypeConverter.fromString(_tmp);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          final String _tmpDescription;
          if (_cursor.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
          }
          final int _tmpUnread;
          _tmpUnread = _cursor.getInt(_cursorIndexOfUnread);
          final int _tmpMentions;
          _tmpMentions = _cursor.getInt(_cursorIndexOfMentions);
          final String _tmpCreator;
          if (_cursor.isNull(_cursorIndexOfCreator)) {
            _tmpCreator = null;
          } else {
            _tmpCreator = _cursor.getString(_cursorIndexOfCreator);
          }
          final String _tmpCreationTimestamp;
          if (_cursor.isNull(_cursorIndexOfCreationTimestamp)) {
            _tmpCreationTimestamp = null;
          } else {
            _tmpCreationTimestamp = _cursor.getString(_cursorIndexOfCreationTimestamp);
          }
          final long _tmpTimestampMilli;
          _tmpTimestampMilli = _cursor.getLong(_cursorIndexOfTimestampMilli);
          final String _tmpLastMarkTimestamp;
          if (_cursor.isNull(_cursorIndexOfLastMarkTimestamp)) {
            _tmpLastMarkTimestamp = null;
          } else {
            _tmpLastMarkTimestamp = _cursor.getString(_cursorIndexOfLastMarkTimestamp);
          }
          final long _tmpLastMarkTimestampMilli;
          _tmpLastMarkTimestampMilli = _cursor.getLong(_cursorIndexOfLastMarkTimestampMilli);
          final String _tmpLastMessageTimestamp;
          if (_cursor.isNull(_cursorIndexOfLastMessageTimestamp)) {
            _tmpLastMessageTimestamp = null;
          } else {
            _tmpLastMessageTimestamp = _cursor.getString(_cursorIndexOfLastMessageTimestamp);
          }
          final long _tmpLastMessageTimestampMilli;
          _tmpLastMessageTimestampMilli = _cursor.getLong(_cursorIndexOfLastMessageTimestampMilli);
          final boolean _tmpIsMember;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsMember);
          _tmpIsMember = _tmp_1 != 0;
          final boolean _tmpIsMain;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsMain);
          _tmpIsMain = _tmp_2 != 0;
          final boolean _tmpIsArchived;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsArchived);
          _tmpIsArchived = _tmp_3 != 0;
          final boolean _tmpIsMuted;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfIsMuted);
          _tmpIsMuted = _tmp_4 != 0;
          final boolean _tmpIsHidden;
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfIsHidden);
          _tmpIsHidden = _tmp_5 != 0;
          final String _tmpSectionId;
          if (_cursor.isNull(_cursorIndexOfSectionId)) {
            _tmpSectionId = null;
          } else {
            _tmpSectionId = _cursor.getString(_cursorIndexOfSectionId);
          }
          final boolean _tmpIsPostingAllowed;
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfIsPostingAllowed);
          _tmpIsPostingAllowed = _tmp_6 != 0;
          final boolean _tmpAllowThreads;
          final int _tmp_7;
          _tmp_7 = _cursor.getInt(_cursorIndexOfAllowThreads);
          _tmpAllowThreads = _tmp_7 != 0;
          final boolean _tmpAllowMentions;
          final int _tmp_8;
          _tmp_8 = _cursor.getInt(_cursorIndexOfAllowMentions);
          _tmpAllowMentions = _tmp_8 != 0;
          final NotificationPreference _tmpMobileNotificationPreferences;
          final String _tmp_9;
          if (_cursor.isNull(_cursorIndexOfMobileNotificationPreferences)) {
            _tmp_9 = null;
          } else {
            _tmp_9 = _cursor.getString(_cursorIndexOfMobileNotificationPreferences);
          }
          // Same NULL handling as loadChannels: null stays null, and any other text must be one of
          // the four names toNotificationPreference accepts.
          _tmpMobileNotificationPreferences = _tmp_9 == null ? null : toNotificationPreference(_tmp_9);
          final String _tmpDesktopNotificationPreferences;
          if (_cursor.isNull(_cursorIndexOfDesktopNotificationPreferences)) {
            _tmpDesktopNotificationPreferences = null;
          } else {
            _tmpDesktopNotificationPreferences = _cursor.getString(_cursorIndexOfDesktopNotificationPreferences);
          }
          final boolean _tmpNotifyAboutRepliesInThreads;
          final int _tmp_10;
          _tmp_10 = _cursor.getInt(_cursorIndexOfNotifyAboutRepliesInThreads);
          _tmpNotifyAboutRepliesInThreads = _tmp_10 != 0;
          final boolean _tmpIsAddonBot;
          final int _tmp_11;
          _tmp_11 = _cursor.getInt(_cursorIndexOfIsAddonBot);
          _tmpIsAddonBot = _tmp_11 != 0;
          final boolean _tmpMarkedAsUnread;
          final int _tmp_12;
          _tmp_12 = _cursor.getInt(_cursorIndexOfMarkedAsUnread);
          _tmpMarkedAsUnread = _tmp_12 != 0;
          final boolean _tmpIsAlriliaBot;
          final int _tmp_13;
          _tmp_13 = _cursor.getInt(_cursorIndexOfIsAlriliaBot);
          _tmpIsAlriliaBot = _tmp_13 != 0;
          final String _tmpNameWithoutDiacriticsAndChannelSeparator;
          _tmpNameWithoutDiacriticsAndChannelSeparator = _cursor.getString(_cursorIndexOfNameWithoutDiacriticsAndChannelSeparator);
          _tmpChannel = new ChannelEntity(_tmpChannelId,_tmpWorkspaceId,_tmpChannelType,_tmpName,_tmpDescription,_tmpUnread,_tmpMentions,_tmpCreator,_tmpCreationTimestamp,_tmpTimestampMilli,_tmpLastMarkTimestamp,_tmpLastMarkTimestampMilli,_tmpLastMessageTimestamp,_tmpLastMessageTimestampMilli,_tmpIsMember,_tmpIsMain,_tmpIsArchived,_tmpIsMuted,_tmpIsHidden,_tmpSectionId,_tmpIsPostingAllowed,_tmpAllowThreads,_tmpAllowMentions,_tmpMobileNotificationPreferences,_tmpDesktopNotificationPreferences,_tmpNotifyAboutRepliesInThreads,_tmpIsAddonBot,_tmpMarkedAsUnread,_tmpIsAlriliaBot,_tmpNameWithoutDiacriticsAndChannelSeparator);
          final ArrayList<UserDetailsEntity> _tmpUsersCollection;
          final String _tmpKey_2;
          _tmpKey_2 = _cursor.getString(0);
          // Not null for a row seen in the first pass, because that pass put a list under every
          // channelId. A channel with no members gets an empty list.
          _tmpUsersCollection = _collectionUsers.get(_tmpKey_2);
          _item_1 = new ChannelWithUsersDetailsEmbedded(_tmpChannel,_tmpUsersCollection);
          // Replaces the value under the row's channelId in the caller's map.
          _map.put(_tmpKey_1, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Appends DndPeriodEntity rows to the list each userId key already holds. Keys mapped to null
   * are skipped, and users without periods keep the empty list the caller made.
   */
  public final void loadDndPeriods(
      final ArrayMap<String, ArrayList<DndPeriodEntity>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      // true marks the values as lists when the key set goes to
      // RelationUtil.recursiveFetchArrayMap in batches of at most 999.
      RelationUtil.recursiveFetchArrayMap(_map, true, new SuspendCallbackAdapter(this, 2));
      return;
    }
    // Only three columns, so the fixed indexes 0 to 2 cover the whole row.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder().append("SELECT `userId`,`start`,`end` FROM `dnd_period` WHERE `userId` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false);
    try {
      // The key column is looked up by name even though it is also index 0. If userId is missing,
      // the method returns with the lists untouched.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "userId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfUserId = 0;
      final int _cursorIndexOfStart = 1;
      final int _cursorIndexOfEnd = 2;
      while (_cursor.moveToNext()) {
        final ArrayList<DndPeriodEntity> _tmpKey;
        final String _tmpKey_1;
        _tmpKey_1 = _cursor.getString(_itemKeyIndex);
        _tmpKey = _map.get(_tmpKey_1);
        if (_tmpKey != null) {
          final DndPeriodEntity _item_1;
          final String _tmpUserId;
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
          final long _tmpStart;
          _tmpStart = _cursor.getLong(_cursorIndexOfStart);
          final long _tmpEnd;
          _tmpEnd = _cursor.getLong(_cursorIndexOfEnd);
          // The constructor takes start and end before userId, unlike the SELECT order: a row (u1,
          // 1000, 5000) becomes DndPeriodEntity(1000, 5000, u1).
          _item_1 = new DndPeriodEntity(_tmpStart,_tmpEnd,_tmpUserId);
          _tmpKey.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Appends LinkPreviewEmbedded objects to the list each messageId key holds. Each preview carries
   * its link_preview row, a channel summary with users, an author and a file list, loaded by three
   * child queries.
   */
  public final void loadLinkPreviews(
      final ArrayMap<String, ArrayList<LinkPreviewEmbedded>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      // true marks the values as lists for the batching helper.
      RelationUtil.recursiveFetchArrayMap(_map, true, new SuspendCallbackAdapter(this, 1));
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder().append("SELECT `id`,`messageId`,`workspaceId`,`channelId`,`rootMessageId`,`rootChannelId`,`workspaceUserId`,`author`,`authorUrl`,`contentLength`,`description`,`expandedBy`,`height`,`hiddenBy`,`html`,`iconHeight`,`iconUrl`,`iconWidth`,`order`,`providerName`,`thumbnailHeight`,`thumbnailUrl`,`thumbnailWidth`,`title`,`type`,`url`,`version`,`width`,`timestamp`,`blocks`,`filesDeleted`,`addedAt` FROM `link_preview` WHERE `messageId` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    // true, because the cursor is read twice with child loads in between.
    final Cursor _cursor = DBUtil.query(__db, _stmt, true);
    try {
      // The key column is found by name; without messageId the method returns and leaves the
      // caller's lists empty.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "messageId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfMessageId = 1;
      final int _cursorIndexOfWorkspaceId = 2;
      final int _cursorIndexOfChannelId = 3;
      final int _cursorIndexOfRootMessageId = 4;
      final int _cursorIndexOfRootChannelId = 5;
      final int _cursorIndexOfWorkspaceUserId = 6;
      final int _cursorIndexOfAuthor = 7;
      final int _cursorIndexOfAuthorUrl = 8;
      final int _cursorIndexOfContentLength = 9;
      final int _cursorIndexOfDescription = 10;
      final int _cursorIndexOfExpandedBy = 11;
      final int _cursorIndexOfHeight = 12;
      final int _cursorIndexOfHiddenBy = 13;
      final int _cursorIndexOfHtml = 14;
      final int _cursorIndexOfIconHeight = 15;
      final int _cursorIndexOfIconUrl = 16;
      final int _cursorIndexOfIconWidth = 17;
      final int _cursorIndexOfOrder = 18;
      final int _cursorIndexOfProviderName = 19;
      final int _cursorIndexOfThumbnailHeight = 20;
      final int _cursorIndexOfThumbnailUrl = 21;
      final int _cursorIndexOfThumbnailWidth = 22;
      final int _cursorIndexOfTitle = 23;
      final int _cursorIndexOfType = 24;
      final int _cursorIndexOfUrl = 25;
      final int _cursorIndexOfVersion = 26;
      final int _cursorIndexOfWidth = 27;
      final int _cursorIndexOfTimestamp = 28;
      final int _cursorIndexOfBlocks = 29;
      final int _cursorIndexOfFilesDeleted = 30;
      final int _cursorIndexOfAddedAt = 31;
      // Three child maps: channel summary and author are single-valued and start as null, and
      // files are list-valued.
      final ArrayMap<String, ChannelWithUsersDetailsEmbedded> _collectionChannel = new ArrayMap<String, ChannelWithUsersDetailsEmbedded>();
      final ArrayMap<String, UserDetailsEntity> _collectionAuthor = new ArrayMap<String, UserDetailsEntity>();
      final ArrayMap<String, ArrayList<RemoteFile2>> _collectionFiles = new ArrayMap<String, ArrayList<RemoteFile2>>();
      while (_cursor.moveToNext()) {
        // Fixed indexes from the SELECT list: 5 is rootChannelId, 6 is workspaceUserId and 4 is
        // rootMessageId. Channel, author and files are therefore keyed by those values, not by the
        // preview's own messageId.
        final String _tmpKey = _cursor.getString(5);
        _collectionChannel.put(_tmpKey, null);
        final String _tmpKey_1;
        _tmpKey_1 = _cursor.getString(6);
        _collectionAuthor.put(_tmpKey_1, null);
        final String _tmpKey_2 = _cursor.getString(4);
        // Previews that share a rootMessageId share one file list. Each such preview later
        // receives that same ArrayList object, not a copy.
        if (!_collectionFiles.containsKey(_tmpKey_2)) {
          _collectionFiles.put(_tmpKey_2, new ArrayList<RemoteFile2>());
        }
      }
      _cursor.moveToPosition(-1);
      // loadChannelSummaries loads its own users in turn, so one batch of previews can issue
      // several further queries.
      loadChannelSummaries(_collectionChannel);
      loadUsers(_collectionAuthor);
      // loadRemoteFilesByMessage matches remote_file.messageId against the rootMessageId values
      // collected above.
      loadRemoteFilesByMessage(_collectionFiles);
      while (_cursor.moveToNext()) {
        final ArrayList<LinkPreviewEmbedded> _tmpKey_3;
        final String _tmpKey_4;
        _tmpKey_4 = _cursor.getString(_itemKeyIndex);
        _tmpKey_3 = _map.get(_tmpKey_4);
        // A row whose messageId key is absent, or mapped to null, is skipped.
        if (_tmpKey_3 != null) {
          final LinkPreviewEmbedded _item_1;
          final LinkPreviewEntity _tmpEntity;
          final String _tmpId;
          _tmpId = _cursor.getString(_cursorIndexOfId);
          final String _tmpMessageId;
          _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
          final String _tmpWorkspaceId;
          _tmpWorkspaceId = _cursor.getString(_cursorIndexOfWorkspaceId);
          final String _tmpChannelId;
          _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
          final String _tmpRootMessageId;
          _tmpRootMessageId = _cursor.getString(_cursorIndexOfRootMessageId);
          final String _tmpRootChannelId;
          _tmpRootChannelId = _cursor.getString(_cursorIndexOfRootChannelId);
          final String _tmpWorkspaceUserId;
          _tmpWorkspaceUserId = _cursor.getString(_cursorIndexOfWorkspaceUserId);
          final String _tmpAuthor;
          if (_cursor.isNull(_cursorIndexOfAuthor)) {
            _tmpAuthor = null;
          } else {
            _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
          }
          final String _tmpAuthorUrl;
          if (_cursor.isNull(_cursorIndexOfAuthorUrl)) {
            _tmpAuthorUrl = null;
          } else {
            _tmpAuthorUrl = _cursor.getString(_cursorIndexOfAuthorUrl);
          }
          final Integer _tmpContentLength;
          if (_cursor.isNull(_cursorIndexOfContentLength)) {
            _tmpContentLength = null;
          } else {
            _tmpContentLength = _cursor.getInt(_cursorIndexOfContentLength);
          }
          final String _tmpDescription;
          if (_cursor.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
          }
          final ArrayList _tmpExpandedBy;
          final String _tmp;
          _tmp = _cursor.getString(_cursorIndexOfExpandedBy);
          // expandedBy and hiddenBy are read with no NULL check and parsed by listConverter.
          _tmpExpandedBy = listConverter.fromJson(_tmp);
          final Integer _tmpHeight;
          if (_cursor.isNull(_cursorIndexOfHeight)) {
            _tmpHeight = null;
          } else {
            _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
          }
          final ArrayList _tmpHiddenBy;
          final String _tmp_1;
          _tmp_1 = _cursor.getString(_cursorIndexOfHiddenBy);
          _tmpHiddenBy = listConverter.fromJson(_tmp_1);
          final String _tmpHtml;
          if (_cursor.isNull(_cursorIndexOfHtml)) {
            _tmpHtml = null;
          } else {
            _tmpHtml = _cursor.getString(_cursorIndexOfHtml);
          }
          final Integer _tmpIconHeight;
          if (_cursor.isNull(_cursorIndexOfIconHeight)) {
            _tmpIconHeight = null;
          } else {
            _tmpIconHeight = _cursor.getInt(_cursorIndexOfIconHeight);
          }
          final String _tmpIconUrl;
          if (_cursor.isNull(_cursorIndexOfIconUrl)) {
            _tmpIconUrl = null;
          } else {
            _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
          }
          final Integer _tmpIconWidth;
          if (_cursor.isNull(_cursorIndexOfIconWidth)) {
            _tmpIconWidth = null;
          } else {
            _tmpIconWidth = _cursor.getInt(_cursorIndexOfIconWidth);
          }
          final Integer _tmpOrder;
          if (_cursor.isNull(_cursorIndexOfOrder)) {
            _tmpOrder = null;
          } else {
            _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
          }
          final String _tmpProviderName;
          if (_cursor.isNull(_cursorIndexOfProviderName)) {
            _tmpProviderName = null;
          } else {
            _tmpProviderName = _cursor.getString(_cursorIndexOfProviderName);
          }
          final Integer _tmpThumbnailHeight;
          if (_cursor.isNull(_cursorIndexOfThumbnailHeight)) {
            _tmpThumbnailHeight = null;
          } else {
            _tmpThumbnailHeight = _cursor.getInt(_cursorIndexOfThumbnailHeight);
          }
          final String _tmpThumbnailUrl;
          if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
            _tmpThumbnailUrl = null;
          } else {
            _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
          }
          final Integer _tmpThumbnailWidth;
          if (_cursor.isNull(_cursorIndexOfThumbnailWidth)) {
            _tmpThumbnailWidth = null;
          } else {
            _tmpThumbnailWidth = _cursor.getInt(_cursorIndexOfThumbnailWidth);
          }
          final String _tmpTitle;
          if (_cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          }
          // type and url are read as plain strings without NULL checks, unlike most text columns
          // of this table.
          final String _tmpType;
          _tmpType = _cursor.getString(_cursorIndexOfType);
          final String _tmpUrl;
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
          final String _tmpVersion;
          if (_cursor.isNull(_cursorIndexOfVersion)) {
            _tmpVersion = null;
          } else {
            _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
          }
          final Integer _tmpWidth;
          if (_cursor.isNull(_cursorIndexOfWidth)) {
            _tmpWidth = null;
          } else {
            _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
          }
          final long _tmpTimestamp;
          _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
          final String _tmpBlocks;
          if (_cursor.isNull(_cursorIndexOfBlocks)) {
            _tmpBlocks = null;
          } else {
            _tmpBlocks = _cursor.getString(_cursorIndexOfBlocks);
          }
          final boolean _tmpFilesDeleted;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfFilesDeleted);
          // Integer flag: 0 is false, and any other value is true.
          _tmpFilesDeleted = _tmp_2 != 0;
          final long _tmpAddedAt;
          _tmpAddedAt = _cursor.getLong(_cursorIndexOfAddedAt);
          _tmpEntity = new LinkPreviewEntity(_tmpId,_tmpMessageId,_tmpWorkspaceId,_tmpChannelId,_tmpRootMessageId,_tmpRootChannelId,_tmpWorkspaceUserId,_tmpAuthor,_tmpAuthorUrl,_tmpContentLength,_tmpDescription,_tmpExpandedBy,_tmpHeight,_tmpHiddenBy,_tmpHtml,_tmpIconHeight,_tmpIconUrl,_tmpIconWidth,_tmpOrder,_tmpProviderName,_tmpThumbnailHeight,_tmpThumbnailUrl,_tmpThumbnailWidth,_tmpTitle,_tmpType,_tmpUrl,_tmpVersion,_tmpWidth,_tmpTimestamp,_tmpBlocks,_tmpFilesDeleted,_tmpAddedAt);
          final ChannelWithUsersDetailsEmbedded _tmpChannelCollection;
          final String _tmpKey_5;
          _tmpKey_5 = _cursor.getString(5);
          // Null when no channel row matched rootChannelId, since the first pass stored null and
          // loadChannelSummaries writes only ids it finds.
          _tmpChannelCollection = _collectionChannel.get(_tmpKey_5);
          final UserDetailsEntity _tmpAuthorCollection;
          final String _tmpKey_6;
          _tmpKey_6 = _cursor.getString(6);
          _tmpAuthorCollection = _collectionAuthor.get(_tmpKey_6);
          final ArrayList<RemoteFile2> _tmpFilesCollection;
          final String _tmpKey_7;
          _tmpKey_7 = _cursor.getString(4);
          // Not null for a row seen in the first pass, because that pass created a list for every
          // rootMessageId.
          _tmpFilesCollection = _collectionFiles.get(_tmpKey_7);
          // Appended to the caller's list in cursor order, so a message's previews keep the order
          // SQLite returned them in.
          _item_1 = new LinkPreviewEmbedded(_tmpEntity,_tmpChannelCollection,_tmpAuthorCollection,_tmpFilesCollection);
          _tmpKey_3.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Replaces each messageId key's value with a SavedMessageEmbedded. It holds the message row, its
   * author, its channel with members, its files, its secondary attachments and its link previews.
   * Through its child loaders this one call reaches every table listed in getUploader except
   * saved_item.
   */
  public final void loadMessages(final ArrayMap<String, SavedMessageEmbedded> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      // false marks the values as single objects for RelationUtil.recursiveFetchArrayMap.
      RelationUtil.recursiveFetchArrayMap(_map, false, new ConsumerAdapter(this, 0));
      return;
    }
    // 29 columns in MessageEntity constructor order; the fixed indexes 0 to 28 below depend on
    // this list.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder().append("SELECT `messageId`,`workspaceId`,`channelId`,`text`,`blocks`,`author`,`timestamp`,`timestampMilli`,`savedTimestampMilli`,`subtype`,`threadRootId`,`edited`,`deleted`,`retryCount`,`lastReplyTimestamp`,`threadLastReplyTimestamp`,`lastMarkTimestamp`,`threadLastMarkTimestamp`,`repliesCount`,`localId`,`isFollowing`,`replySentToChannel`,`rootMessageText`,`updateMessageFlag`,`authorType`,`isEphemeralMessage`,`markedAsUnread`,`authorAppId`,`draftId` FROM `message` WHERE `messageId` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    // true, because this method rewinds the cursor after collecting keys for five child loaders.
    final Cursor _cursor = DBUtil.query(__db, _stmt, true);
    try {
      // If messageId is missing from the cursor, the method returns and every caller value stays
      // as it was.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "messageId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfWorkspaceId = 1;
      final int _cursorIndexOfChannelId = 2;
      final int _cursorIndexOfText = 3;
      final int _cursorIndexOfBlocks = 4;
      final int _cursorIndexOfAuthor = 5;
      final int _cursorIndexOfTimestamp = 6;
      final int _cursorIndexOfTimestampMilli = 7;
      final int _cursorIndexOfSavedTimestampMilli = 8;
      final int _cursorIndexOfSubtype = 9;
      final int _cursorIndexOfThreadRootId = 10;
      final int _cursorIndexOfEdited = 11;
      final int _cursorIndexOfDeleted = 12;
      final int _cursorIndexOfRetryCount = 13;
      final int _cursorIndexOfLastReplyTimestamp = 14;
      final int _cursorIndexOfThreadLastReplyTimestamp = 15;
      final int _cursorIndexOfLastMarkTimestamp = 16;
      final int _cursorIndexOfThreadLastMarkTimestamp = 17;
      final int _cursorIndexOfRepliesCount = 18;
      final int _cursorIndexOfLocalId = 19;
      final int _cursorIndexOfIsFollowing = 20;
      final int _cursorIndexOfReplySentToChannel = 21;
      final int _cursorIndexOfRootMessageText = 22;
      final int _cursorIndexOfUpdateMessageFlag = 23;
      final int _cursorIndexOfAuthorType = 24;
      final int _cursorIndexOfIsEphemeralMessage = 25;
      final int _cursorIndexOfMarkedAsUnread = 26;
      final int _cursorIndexOfAuthorAppId = 27;
      final int _cursorIndexOfDraftId = 28;
      // Five child maps. Author and channel are single-valued and start as null; remote files,
      // secondary attachments and link previews are lists keyed by messageId.
      final ArrayMap<String, UserDetailsEntity> _collectionAuthor = new ArrayMap<String, UserDetailsEntity>();
      final ArrayMap<String, ChannelWithUsers> _collectionChannel = new ArrayMap<String, ChannelWithUsers>();
      final ArrayMap<String, ArrayList<RemoteFile2>> _collectionRemoteFiles = new ArrayMap<String, ArrayList<RemoteFile2>>();
      final ArrayMap<String, ArrayList<SecondaryAttachmentEntity>> _collectionSecondaryAttachments = new ArrayMap<String, ArrayList<SecondaryAttachmentEntity>>();
      final ArrayMap<String, ArrayList<LinkPreviewEmbedded>> _collectionLinkPreviews = new ArrayMap<String, ArrayList<LinkPreviewEmbedded>>();
      while (_cursor.moveToNext()) {
        // Column 5 is author and column 2 is channelId. Both are put without a NULL check and
        // deduplicated by ArrayMap, so ten messages from one author cause one bound id.
        final String _tmpKey = _cursor.getString(5);
        _collectionAuthor.put(_tmpKey, null);
        final String _tmpKey_1;
        _tmpKey_1 = _cursor.getString(2);
        _collectionChannel.put(_tmpKey_1, null);
        final String _tmpKey_2 = _cursor.getString(0);
        // Each list is created once per messageId, so the three list loaders have a target to
        // append to. Messages without children keep empty lists.
        if (!_collectionRemoteFiles.containsKey(_tmpKey_2)) {
          _collectionRemoteFiles.put(_tmpKey_2, new ArrayList<RemoteFile2>());
        }
        final String _tmpKey_3 = _cursor.getString(0);
        if (!_collectionSecondaryAttachments.containsKey(_tmpKey_3)) {
          _collectionSecondaryAttachments.put(_tmpKey_3, new ArrayList<SecondaryAttachmentEntity>());
        }
        final String _tmpKey_4 = _cursor.getString(0);
        if (!_collectionLinkPreviews.containsKey(_tmpKey_4)) {
          _collectionLinkPreviews.put(_tmpKey_4, new ArrayList<LinkPreviewEmbedded>());
        }
      }
      // Rewinds so the second pass can build messages from the filled child maps.
      _cursor.moveToPosition(-1);
      // Each of these five calls fills only its own map, so their order among themselves does not
      // matter. All of them must finish before the second pass reads the maps.
      loadUsers(_collectionAuthor);
      loadChannels(_collectionChannel);
      loadRemoteFilesByMessage(_collectionRemoteFiles);
      loadSecondaryAttachments(_collectionSecondaryAttachments);
      // loadLinkPreviews in turn loads channel summaries, authors and files for the previews it
      // finds.
      loadLinkPreviews(_collectionLinkPreviews);
      while (_cursor.moveToNext()) {
        final String _tmpKey_5 = _cursor.getString(_itemKeyIndex);
        if (_map.containsKey(_tmpKey_5)) {
          final SavedMessageEmbedded _item_1;
          final MessageEntity _tmpEntity;
          final String _tmpId;
          _tmpId = _cursor.getString(_cursorIndexOfId);
          final String _tmpWorkspaceId;
          _tmpWorkspaceId = _cursor.getString(_cursorIndexOfWorkspaceId);
          final String _tmpChannelId;
          _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
          final String _tmpText;
          _tmpText = _cursor.getString(_cursorIndexOfText);
          final String _tmpBlocks;
          if (_cursor.isNull(_cursorIndexOfBlocks)) {
            _tmpBlocks = null;
          } else {
            _tmpBlocks = _cursor.getString(_cursorIndexOfBlocks);
          }
          final String _tmpAuthor;
          _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
          final String _tmpTimestamp;
          _tmpTimestamp = _cursor.getString(_cursorIndexOfTimestamp);
          final long _tmpTimestampMilli;
          _tmpTimestampMilli = _cursor.getLong(_cursorIndexOfTimestampMilli);
          final Long _tmpSavedTimestampMilli;
          if (_cursor.isNull(_cursorIndexOfSavedTimestampMilli)) {
            _tmpSavedTimestampMilli = null;
          } else {
            // savedTimestampMilli may be NULL in message rows and then stays null.
            _tmpSavedTimestampMilli = _cursor.getLong(_cursorIndexOfSavedTimestampMilli);
          }
          final String _tmpSubtype;
          _tmpSubtype = _cursor.getString(_cursorIndexOfSubtype);
          final String _tmpThreadRootId;
          _tmpThreadRootId = _cursor.getString(_cursorIndexOfThreadRootId);
          final boolean _tmpEdited;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfEdited);
          _tmpEdited = _tmp != 0;
          final boolean _tmpDeleted;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfDeleted);
          _tmpDeleted = _tmp_1 != 0;
          final Integer _tmpRetryCount;
          if (_cursor.isNull(_cursorIndexOfRetryCount)) {
            _tmpRetryCount = null;
          } else {
            _tmpRetryCount = _cursor.getInt(_cursorIndexOfRetryCount);
          }
          final String _tmpLastReplyTimestamp;
          if (_cursor.isNull(_cursorIndexOfLastReplyTimestamp)) {
            _tmpLastReplyTimestamp = null;
          } else {
            _tmpLastReplyTimestamp = _cursor.getString(_cursorIndexOfLastReplyTimestamp);
          }
          final Long _tmpThreadLastReplyTimestamp;
          if (_cursor.isNull(_cursorIndexOfThreadLastReplyTimestamp)) {
            _tmpThreadLastReplyTimestamp = null;
          } else {
            _tmpThreadLastReplyTimestamp = _cursor.getLong(_cursorIndexOfThreadLastReplyTimestamp);
          }
          final String _tmpLastMarkTimestamp;
          if (_cursor.isNull(_cursorIndexOfLastMarkTimestamp)) {
            _tmpLastMarkTimestamp = null;
          } else {
            _tmpLastMarkTimestamp = _cursor.getString(_cursorIndexOfLastMarkTimestamp);
          }
          final Long _tmpThreadLastMarkTimestamp;
          if (_cursor.isNull(_cursorIndexOfThreadLastMarkTimestamp)) {
            _tmpThreadLastMarkTimestamp = null;
          } else {
            _tmpThreadLastMarkTimestamp = _cursor.getLong(_cursorIndexOfThreadLastMarkTimestamp);
          }
          final Integer _tmpRepliesCount;
          if (_cursor.isNull(_cursorIndexOfRepliesCount)) {
            _tmpRepliesCount = null;
          } else {
            _tmpRepliesCount = _cursor.getInt(_cursorIndexOfRepliesCount);
          }
          final String _tmpLocalId;
          if (_cursor.isNull(_cursorIndexOfLocalId)) {
            _tmpLocalId = null;
          } else {
            _tmpLocalId = _cursor.getString(_cursorIndexOfLocalId);
          }
          final Boolean _tmpIsFollowing;
          final Integer _tmp_2;
          if (_cursor.isNull(_cursorIndexOfIsFollowing)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsFollowing);
          }
          // Nullable boolean: NULL gives null, 0 gives false, and any other value gives true.
          _tmpIsFollowing = _tmp_2 == null ? null : _tmp_2 != 0;
          final boolean _tmpReplySentToChannel;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfReplySentToChannel);
          _tmpReplySentToChannel = _tmp_3 != 0;
          final String _tmpRootMessageText;
          if (_cursor.isNull(_cursorIndexOfRootMessageText)) {
            _tmpRootMessageText = null;
          } else {
            _tmpRootMessageText = _cursor.getString(_cursorIndexOfRootMessageText);
          }
          final long _tmpUpdateMessageFlag;
          // updateMessageFlag is kept as a long, not turned into a boolean.
          _tmpUpdateMessageFlag = _cursor.getLong(_cursorIndexOfUpdateMessageFlag);
          final String _tmpAuthorType;
          _tmpAuthorType = _cursor.getString(_cursorIndexOfAuthorType);
          final boolean _tmpIsEphemeralMessage;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfIsEphemeralMessage);
          _tmpIsEphemeralMessage = _tmp_4 != 0;
          final boolean _tmpMarkedAsUnread;
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfMarkedAsUnread);
          _tmpMarkedAsUnread = _tmp_5 != 0;
          final String _tmpAuthorAppId;
          if (_cursor.isNull(_cursorIndexOfAuthorAppId)) {
            _tmpAuthorAppId = null;
          } else {
            _tmpAuthorAppId = _cursor.getString(_cursorIndexOfAuthorAppId);
          }
          final String _tmpDraftId;
          if (_cursor.isNull(_cursorIndexOfDraftId)) {
            _tmpDraftId = null;
          } else {
            _tmpDraftId = _cursor.getString(_cursorIndexOfDraftId);
          }
          _tmpEntity = new MessageEntity(_tmpId,_tmpWorkspaceId,_tmpChannelId,_tmpText,_tmpBlocks,_tmpAuthor,_tmpTimestamp,_tmpTimestampMilli,_tmpSavedTimestampMilli,_tmpSubtype,_tmpThreadRootId,_tmpEdited,_tmpDeleted,_tmpRetryCount,_tmpLastReplyTimestamp,_tmpThreadLastReplyTimestamp,_tmpLastMarkTimestamp,_tmpThreadLastMarkTimestamp,_tmpRepliesCount,_tmpLocalId,_tmpIsFollowing,_tmpReplySentToChannel,_tmpRootMessageText,_tmpUpdateMessageFlag,_tmpAuthorType,_tmpIsEphemeralMessage,_tmpMarkedAsUnread,_tmpAuthorAppId,_tmpDraftId);
          final UserDetailsEntity _tmpAuthorCollection;
          final String _tmpKey_6;
          _tmpKey_6 = _cursor.getString(5);
          // Null when the author id has no user_details row, because the first pass stored null
          // and loadUsers overwrites only ids it finds.
          _tmpAuthorCollection = _collectionAuthor.get(_tmpKey_6);
          final ChannelWithUsers _tmpChannelCollection;
          final String _tmpKey_7;
          _tmpKey_7 = _cursor.getString(2);
          // Null when the channel has no channel row; otherwise the ChannelWithUsers built by
          // loadChannels, which is shared by every message in that channel.
          _tmpChannelCollection = _collectionChannel.get(_tmpKey_7);
          final ArrayList<RemoteFile2> _tmpRemoteFilesCollection;
          final String _tmpKey_8;
          _tmpKey_8 = _cursor.getString(0);
          // The three list lookups below use the message's own id at column 0, the same key the
          // first pass created lists for.
          _tmpRemoteFilesCollection = _collectionRemoteFiles.get(_tmpKey_8);
          final ArrayList<SecondaryAttachmentEntity> _tmpSecondaryAttachmentsCollection;
          final String _tmpKey_9;
          _tmpKey_9 = _cursor.getString(0);
          _tmpSecondaryAttachmentsCollection = _collectionSecondaryAttachments.get(_tmpKey_9);
          final ArrayList<LinkPreviewEmbedded> _tmpLinkPreviewsCollection;
          final String _tmpKey_10;
          _tmpKey_10 = _cursor.getString(0);
          _tmpLinkPreviewsCollection = _collectionLinkPreviews.get(_tmpKey_10);
          _item_1 = new SavedMessageEmbedded(_tmpEntity,_tmpAuthorCollection,_tmpChannelCollection,_tmpRemoteFilesCollection,_tmpSecondaryAttachmentsCollection,_tmpLinkPreviewsCollection);
          // Replaces the value under the message id in the caller's map, which loadMessages
          // returns the result through.
          _map.put(_tmpKey_5, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Sets each channelId key to a ChannelLastAccessEntity read from channel_last_access. Keys with
   * no row keep their old value, which is null when called from loadChannels.
   */
  public final void loadChannelLastAccess(
      final ArrayMap<String, ChannelLastAccessEntity> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      // false marks the values as single objects for the batching helper.
      RelationUtil.recursiveFetchArrayMap(_map, false, new ActionDispatcherB(this, 1));
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder().append("SELECT `channelId`,`workspaceId`,`lastAccessTimestampMs`,`userId` FROM `channel_last_access` WHERE `channelId` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "channelId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfChannelId = 0;
      final int _cursorIndexOfWorkspaceId = 1;
      final int _cursorIndexOfLastAccessTimestampMs = 2;
      final int _cursorIndexOfUserId = 3;
      while (_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(_itemKeyIndex);
        // If channel_last_access holds several rows for one channelId, each put overwrites the
        // previous one, so the row read last wins.
        if (_map.containsKey(_tmpKey)) {
          final ChannelLastAccessEntity _item_1;
          final String _tmpChannelId;
          _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
          final String _tmpWorkspaceId;
          _tmpWorkspaceId = _cursor.getString(_cursorIndexOfWorkspaceId);
          final long _tmpLastAccessTimestampMs;
          _tmpLastAccessTimestampMs = _cursor.getLong(_cursorIndexOfLastAccessTimestampMs);
          final String _tmpUserId;
          // userId may be NULL and is passed on as null.
          if (_cursor.isNull(_cursorIndexOfUserId)) {
            _tmpUserId = null;
          } else {
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
          }
          // The constructor order is timestamp, channelId, workspaceId, userId, which differs from
          // the SELECT order.
          _item_1 = new ChannelLastAccessEntity(_tmpLastAccessTimestampMs,_tmpChannelId,_tmpWorkspaceId,_tmpUserId);
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Uses the same membership join as loadChannelUsers, but each appended element is a User. A User
   * also carries the member's presence_and_status row and DND periods, fetched by two more queries
   * between the cursor passes.
   */
  public final void loadChannelMembers(final ArrayMap<String, ArrayList<User>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      // true marks the values as lists for the batching helper.
      RelationUtil.recursiveFetchArrayMap(_map, true, new DispatchLambda(this, 1));
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder().append("SELECT `user_details`.`userId` AS `userId`,`user_details`.`avatar` AS `avatar`,`user_details`.`avatarFullSize` AS `avatarFullSize`,`user_details`.`workspaceId` AS `workspaceId`,`user_details`.`email` AS `email`,`user_details`.`invitedBy` AS `invitedBy`,`user_details`.`activeUntil` AS `activeUntil`,`user_details`.`name` AS `name`,`user_details`.`role` AS `role`,`user_details`.`status` AS `status`,`user_details`.`customStatus` AS `customStatus`,`user_details`.`customStatusCode` AS `customStatusCode`,`user_details`.`isAlriliaBot` AS `isAlriliaBot`,`user_details`.`isAddonBot` AS `isAddonBot`,`user_details`.`timeZone` AS `timeZone`,`user_details`.`snooze` AS `snooze`,`user_details`.`title` AS `title`,`user_details`.`phone` AS `phone`,`user_details`.`nameWithoutDiacriticsAndChannelSeparator` AS `nameWithoutDiacriticsAndChannelSeparator`,_junction.`channelId` FROM `channel_membership` AS _junction INNER JOIN `user_details` ON (_junction.`userId` = `user_details`.`userId`) WHERE _junction.`channelId` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    // true, because the cursor is rewound for a second pass after the presence and DND loads.
    final Cursor _cursor = DBUtil.query(__db, _stmt, true);
    try {
      // The key column is fixed at 19, the junction channelId after the nineteen user_details
      // columns.
      final int _itemKeyIndex = 19;
      final int _cursorIndexOfUserId = 0;
      final int _cursorIndexOfAvatar = 1;
      final int _cursorIndexOfAvatarFullSize = 2;
      final int _cursorIndexOfWorkspaceId = 3;
      final int _cursorIndexOfEmail = 4;
      final int _cursorIndexOfInvitedBy = 5;
      final int _cursorIndexOfActiveUntil = 6;
      final int _cursorIndexOfName = 7;
      final int _cursorIndexOfRole = 8;
      final int _cursorIndexOfStatus = 9;
      final int _cursorIndexOfCustomStatus = 10;
      final int _cursorIndexOfCustomStatusCode = 11;
      final int _cursorIndexOfIsAlriliaBot = 12;
      final int _cursorIndexOfIsAddonBot = 13;
      final int _cursorIndexOfTimeZone = 14;
      final int _cursorIndexOfSnooze = 15;
      final int _cursorIndexOfTitle = 16;
      final int _cursorIndexOfPhone = 17;
      final int _cursorIndexOfNameWithoutDiacriticsAndChannelSeparator = 18;
      // Both child maps are keyed by userId from column 0; presence is single-valued and DND
      // periods are list-valued.
      final ArrayMap<String, PresenceAndStatusEntity> _collectionPresenceAndStatus = new ArrayMap<String, PresenceAndStatusEntity>();
      final ArrayMap<String, ArrayList<DndPeriodEntity>> _collectionDndPeriods = new ArrayMap<String, ArrayList<DndPeriodEntity>>();
      while (_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(0);
        // A user in several requested channels is put once, as ArrayMap holds each key once, so
        // loadPresenceAndStatus binds that id a single time.
        _collectionPresenceAndStatus.put(_tmpKey, null);
        final String _tmpKey_1;
        _tmpKey_1 = _cursor.getString(0);
        if (!_collectionDndPeriods.containsKey(_tmpKey_1)) {
          _collectionDndPeriods.put(_tmpKey_1, new ArrayList<DndPeriodEntity>());
        }
      }
      // Rewinds so the second pass can build Users from the filled presence and DND maps.
      _cursor.moveToPosition(-1);
      // Both child loads must finish before the second pass, which reads their maps. Each loader
      // fills only its own map, so their order between themselves does not matter.
      loadPresenceAndStatus(_collectionPresenceAndStatus);
      loadDndPeriods(_collectionDndPeriods);
      while (_cursor.moveToNext()) {
        final ArrayList<User> _tmpKey_2;
        final String _tmpKey_3;
        _tmpKey_3 = _cursor.getString(_itemKeyIndex);
        _tmpKey_2 = _map.get(_tmpKey_3);
        if (_tmpKey_2 != null) {
          final User _item_1;
          final UserDetailsEntity _tmpUser;
          final String _tmpUserId;
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
          final String _tmpAvatar;
          _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
          final String _tmpAvatarFullSize;
          _tmpAvatarFullSize = _cursor.getString(_cursorIndexOfAvatarFullSize);
          final String _tmpWorkspaceId;
          _tmpWorkspaceId = _cursor.getString(_cursorIndexOfWorkspaceId);
          final String _tmpEmail;
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
          final String _tmpInvitedBy;
          if (_cursor.isNull(_cursorIndexOfInvitedBy)) {
            _tmpInvitedBy = null;
          } else {
            _tmpInvitedBy = _cursor.getString(_cursorIndexOfInvitedBy);
          }
          final Long _tmpActiveUntil;
          if (_cursor.isNull(_cursorIndexOfActiveUntil)) {
            _tmpActiveUntil = null;
          } else {
            _tmpActiveUntil = _cursor.getLong(_cursorIndexOfActiveUntil);
          }
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          final WorkspaceMemberRole _tmpRole;
          final String _tmp;
          _tmp = _cursor.getString(_cursorIndexOfRole);
          _tmpRole = roleConverter.fromString(_tmp);
          final AccountStatus _tmpStatus;
          final String _tmp_1;
          _tmp_1 = _cursor.getString(_cursorIndexOfStatus);
          _tmpStatus = presenceConverter.fromString(_tmp_1);
          final CustomStatus _tmpCustomStatus;
          final String _tmp_2;
          if (_cursor.isNull(_cursorIndexOfCustomStatus)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getString(_cursorIndexOfCustomStatus);
          }
          _tmpCustomStatus = customStatusConverter.fromJson(_tmp_2);
          final String _tmpCustomStatusCode;
          if (_cursor.isNull(_cursorIndexOfCustomStatusCode)) {
            _tmpCustomStatusCode = null;
          } else {
            _tmpCustomStatusCode = _cursor.getString(_cursorIndexOfCustomStatusCode);
          }
          final boolean _tmpIsAlriliaBot;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsAlriliaBot);
          _tmpIsAlriliaBot = _tmp_3 != 0;
          final boolean _tmpIsAddonBot;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfIsAddonBot);
          _tmpIsAddonBot = _tmp_4 != 0;
          final String _tmpTimeZone;
          _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
          final long _tmpSnooze;
          _tmpSnooze = _cursor.getLong(_cursorIndexOfSnooze);
          final String _tmpTitle;
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          final String _tmpPhone;
          _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
          final String _tmpNameWithoutDiacriticsAndChannelSeparator;
          _tmpNameWithoutDiacriticsAndChannelSeparator = _cursor.getString(_cursorIndexOfNameWithoutDiacriticsAndChannelSeparator);
          _tmpUser = new UserDetailsEntity(_tmpUserId,_tmpAvatar,_tmpAvatarFullSize,_tmpWorkspaceId,_tmpEmail,_tmpInvitedBy,_tmpActiveUntil,_tmpName,_tmpRole,_tmpStatus,_tmpCustomStatus,_tmpCustomStatusCode,_tmpIsAlriliaBot,_tmpIsAddonBot,_tmpTimeZone,_tmpSnooze,_tmpTitle,_tmpPhone,_tmpNameWithoutDiacriticsAndChannelSeparator);
          final PresenceAndStatusEntity _tmpPresenceAndStatus;
          final String _tmpKey_4;
          _tmpKey_4 = _cursor.getString(0);
          // Null when the user has no presence_and_status row.
          _tmpPresenceAndStatus = _collectionPresenceAndStatus.get(_tmpKey_4);
          final ArrayList<DndPeriodEntity> _tmpDndPeriodsCollection;
          final String _tmpKey_5;
          _tmpKey_5 = _cursor.getString(0);
          // Every user seen in the first pass has a list here, empty if loadDndPeriods found no
          // periods. The same list object is shared by that user's entries in different channels.
          _tmpDndPeriodsCollection = _collectionDndPeriods.get(_tmpKey_5);
          _item_1 = new User(_tmpUser,_tmpPresenceAndStatus,_tmpDndPeriodsCollection);
          // Appended to the list for the row's channelId; a user in two channels yields two User
          // objects.
          _tmpKey_2.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Sets each userId key to its user_details row. Ids without a row keep their old value, and
   * every caller in this class starts them as null.
   */
  public final void loadUsers(final ArrayMap<String, UserDetailsEntity> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      // false marks the values as single objects for RelationUtil.recursiveFetchArrayMap.
      RelationUtil.recursiveFetchArrayMap(_map, false, new ActionDispatcherD(this, 0));
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder().append("SELECT `userId`,`avatar`,`avatarFullSize`,`workspaceId`,`email`,`invitedBy`,`activeUntil`,`name`,`role`,`status`,`customStatus`,`customStatusCode`,`isAlriliaBot`,`isAddonBot`,`timeZone`,`snooze`,`title`,`phone`,`nameWithoutDiacriticsAndChannelSeparator` FROM `user_details` WHERE `userId` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    // false, as this loader reads its cursor once and loads no nested relations.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false);
    try {
      // The key column is found by name; a missing userId column returns with all values
      // unchanged.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "userId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfUserId = 0;
      final int _cursorIndexOfAvatar = 1;
      final int _cursorIndexOfAvatarFullSize = 2;
      final int _cursorIndexOfWorkspaceId = 3;
      final int _cursorIndexOfEmail = 4;
      final int _cursorIndexOfInvitedBy = 5;
      final int _cursorIndexOfActiveUntil = 6;
      final int _cursorIndexOfName = 7;
      final int _cursorIndexOfRole = 8;
      final int _cursorIndexOfStatus = 9;
      final int _cursorIndexOfCustomStatus = 10;
      final int _cursorIndexOfCustomStatusCode = 11;
      final int _cursorIndexOfIsAlriliaBot = 12;
      final int _cursorIndexOfIsAddonBot = 13;
      final int _cursorIndexOfTimeZone = 14;
      final int _cursorIndexOfSnooze = 15;
      final int _cursorIndexOfTitle = 16;
      final int _cursorIndexOfPhone = 17;
      final int _cursorIndexOfNameWithoutDiacriticsAndChannelSeparator = 18;
      while (_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(_itemKeyIndex);
        // Only keys already in the map are written, so the map never gains entries here.
        if (_map.containsKey(_tmpKey)) {
          final UserDetailsEntity _item_1;
          final String _tmpUserId;
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
          final String _tmpAvatar;
          _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
          final String _tmpAvatarFullSize;
          _tmpAvatarFullSize = _cursor.getString(_cursorIndexOfAvatarFullSize);
          final String _tmpWorkspaceId;
          _tmpWorkspaceId = _cursor.getString(_cursorIndexOfWorkspaceId);
          final String _tmpEmail;
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
          final String _tmpInvitedBy;
          if (_cursor.isNull(_cursorIndexOfInvitedBy)) {
            _tmpInvitedBy = null;
          } else {
            _tmpInvitedBy = _cursor.getString(_cursorIndexOfInvitedBy);
          }
          final Long _tmpActiveUntil;
          if (_cursor.isNull(_cursorIndexOfActiveUntil)) {
            _tmpActiveUntil = null;
          } else {
            _tmpActiveUntil = _cursor.getLong(_cursorIndexOfActiveUntil);
          }
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          final WorkspaceMemberRole _tmpRole;
          final String _tmp;
          _tmp = _cursor.getString(_cursorIndexOfRole);
          // role and status are converted without a NULL check, the same as in the other
          // user_details reads.
          _tmpRole = roleConverter.fromString(_tmp);
          final AccountStatus _tmpStatus;
          final String _tmp_1;
          _tmp_1 = _cursor.getString(_cursorIndexOfStatus);
          _tmpStatus = presenceConverter.fromString(_tmp_1);
          final CustomStatus _tmpCustomStatus;
          final String _tmp_2;
          if (_cursor.isNull(_cursorIndexOfCustomStatus)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getString(_cursorIndexOfCustomStatus);
          }
          // customStatusConverter is handed null when the column is NULL.
          _tmpCustomStatus = customStatusConverter.fromJson(_tmp_2);
          final String _tmpCustomStatusCode;
          if (_cursor.isNull(_cursorIndexOfCustomStatusCode)) {
            _tmpCustomStatusCode = null;
          } else {
            _tmpCustomStatusCode = _cursor.getString(_cursorIndexOfCustomStatusCode);
          }
          final boolean _tmpIsAlriliaBot;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsAlriliaBot);
          _tmpIsAlriliaBot = _tmp_3 != 0;
          final boolean _tmpIsAddonBot;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfIsAddonBot);
          _tmpIsAddonBot = _tmp_4 != 0;
          final String _tmpTimeZone;
          _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
          final long _tmpSnooze;
          _tmpSnooze = _cursor.getLong(_cursorIndexOfSnooze);
          final String _tmpTitle;
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          final String _tmpPhone;
          _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
          final String _tmpNameWithoutDiacriticsAndChannelSeparator;
          _tmpNameWithoutDiacriticsAndChannelSeparator = _cursor.getString(_cursorIndexOfNameWithoutDiacriticsAndChannelSeparator);
          _item_1 = new UserDetailsEntity(_tmpUserId,_tmpAvatar,_tmpAvatarFullSize,_tmpWorkspaceId,_tmpEmail,_tmpInvitedBy,_tmpActiveUntil,_tmpName,_tmpRole,_tmpStatus,_tmpCustomStatus,_tmpCustomStatusCode,_tmpIsAlriliaBot,_tmpIsAddonBot,_tmpTimeZone,_tmpSnooze,_tmpTitle,_tmpPhone,_tmpNameWithoutDiacriticsAndChannelSeparator);
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Sets each userId key to its presence_and_status row. Users without one keep the null that
   * loadChannelMembers put there.
   */
  public final void loadPresenceAndStatus(
      final ArrayMap<String, PresenceAndStatusEntity> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      // false marks the values as single objects for the batching helper.
      RelationUtil.recursiveFetchArrayMap(_map, false, new ConsumerAdapter(this, 2));
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder().append("SELECT `userId`,`workspaceId`,`status`,`presence` FROM `presence_and_status` WHERE `userId` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "userId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfUserId = 0;
      final int _cursorIndexOfWorkspaceId = 1;
      final int _cursorIndexOfStatus = 2;
      final int _cursorIndexOfPresence = 3;
      while (_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(_itemKeyIndex);
        if (_map.containsKey(_tmpKey)) {
          final PresenceAndStatusEntity _item_1;
          final String _tmpUserId;
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
          final String _tmpWorkspaceId;
          _tmpWorkspaceId = _cursor.getString(_cursorIndexOfWorkspaceId);
          final AccountStatus _tmpStatus;
          final String _tmp;
          _tmp = _cursor.getString(_cursorIndexOfStatus);
          // status goes through the same presenceConverter as user_details.status.
          _tmpStatus = presenceConverter.fromString(_tmp);
          final boolean _tmpPresence;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfPresence);
          // presence is stored as an integer: 0 is false, and any other value is true.
          _tmpPresence = _tmp_1 != 0;
          _item_1 = new PresenceAndStatusEntity(_tmpUserId,_tmpWorkspaceId,_tmpStatus,_tmpPresence);
          // A second row for the same userId would overwrite the first, leaving the last row read.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Sets each file id key to a RemoteFileEmbedded holding the remote_file row and its owner's
   * user_details row. Unlike loadRemoteFilesByMessage, it is keyed by file id, and its values are
   * single objects that include the owner.
   */
  public final void loadRemoteFiles(final ArrayMap<String, RemoteFileEmbedded> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      // false marks the values as single objects for the batching helper.
      RelationUtil.recursiveFetchArrayMap(_map, false, new DispatchLambda(this, 0));
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder().append("SELECT `id`,`workspaceId`,`channelId`,`owner`,`path`,`mimeType`,`isPublic`,`thumbnail`,`savedTimestampMilli`,`size`,`name`,`messageId`,`duration`,`height`,`width`,`audioFileFlag`,`audioRecording`,`waveform`,`thumbnailPreview`,`addedAt`,`localUploadOrder` FROM `remote_file` WHERE `id` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    // true, because the cursor is rewound after the owner keys are collected.
    final Cursor _cursor = DBUtil.query(__db, _stmt, true);
    try {
      // The key column is found by name; without id the method returns and the map is left
      // unchanged.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfWorkspaceId = 1;
      final int _cursorIndexOfChannelId = 2;
      final int _cursorIndexOfOwner = 3;
      final int _cursorIndexOfPath = 4;
      final int _cursorIndexOfMimeType = 5;
      final int _cursorIndexOfIsPublic = 6;
      final int _cursorIndexOfThumbnail = 7;
      final int _cursorIndexOfSavedTimestampMilli = 8;
      final int _cursorIndexOfSize = 9;
      final int _cursorIndexOfName = 10;
      final int _cursorIndexOfMessageId = 11;
      final int _cursorIndexOfDuration = 12;
      final int _cursorIndexOfHeight = 13;
      final int _cursorIndexOfWidth = 14;
      final int _cursorIndexOfAudioFileFlag = 15;
      final int _cursorIndexOfAudioRecording = 16;
      final int _cursorIndexOfWaveform = 17;
      final int _cursorIndexOfThumbnailPreview = 18;
      final int _cursorIndexOfAddedAt = 19;
      final int _cursorIndexOfLocalUploadOrder = 20;
      final ArrayMap<String, UserDetailsEntity> _collectionOwner = new ArrayMap<String, UserDetailsEntity>();
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        // owner is nullable. Files without one add no key, so loadUsers never binds a null id.
        if (_cursor.isNull(3)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(3);
        }
        if (_tmpKey != null) {
          _collectionOwner.put(_tmpKey, null);
        }
      }
      // Rewinds so the second pass can attach owners that loadUsers has filled in.
      _cursor.moveToPosition(-1);
      // One user query covers every distinct owner in this batch, however many files share that
      // owner.
      loadUsers(_collectionOwner);
      while (_cursor.moveToNext()) {
        final String _tmpKey_1 = _cursor.getString(_itemKeyIndex);
        if (_map.containsKey(_tmpKey_1)) {
          final RemoteFile2 _tmpFile;
          final String _tmpId;
          _tmpId = _cursor.getString(_cursorIndexOfId);
          final String _tmpWorkspaceId;
          _tmpWorkspaceId = _cursor.getString(_cursorIndexOfWorkspaceId);
          final String _tmpChannelId;
          if (_cursor.isNull(_cursorIndexOfChannelId)) {
            _tmpChannelId = null;
          } else {
            _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
          }
          final String _tmpOwner;
          if (_cursor.isNull(_cursorIndexOfOwner)) {
            _tmpOwner = null;
          } else {
            _tmpOwner = _cursor.getString(_cursorIndexOfOwner);
          }
          final String _tmpPath;
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
          final String _tmpMimeType;
          _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
          final Boolean _tmpIsPublic;
          final Integer _tmp;
          if (_cursor.isNull(_cursorIndexOfIsPublic)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getInt(_cursorIndexOfIsPublic);
          }
          // Nullable boolean: NULL stays null, 0 gives false, and any other value gives true.
          _tmpIsPublic = _tmp == null ? null : _tmp != 0;
          final String _tmpThumbnail;
          _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
          final Long _tmpSavedTimestampMilli;
          if (_cursor.isNull(_cursorIndexOfSavedTimestampMilli)) {
            _tmpSavedTimestampMilli = null;
          } else {
            _tmpSavedTimestampMilli = _cursor.getLong(_cursorIndexOfSavedTimestampMilli);
          }
          final Long _tmpSize;
          if (_cursor.isNull(_cursorIndexOfSize)) {
            _tmpSize = null;
          } else {
            _tmpSize = _cursor.getLong(_cursorIndexOfSize);
          }
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          final String _tmpMessageId;
          _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
          final long _tmpDuration;
          _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
          final Integer _tmpHeight;
          if (_cursor.isNull(_cursorIndexOfHeight)) {
            _tmpHeight = null;
          } else {
            _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
          }
          final Integer _tmpWidth;
          if (_cursor.isNull(_cursorIndexOfWidth)) {
            _tmpWidth = null;
          } else {
            _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
          }
          final Long _tmpAudioFileFlag;
          if (_cursor.isNull(_cursorIndexOfAudioFileFlag)) {
            _tmpAudioFileFlag = null;
          } else {
            _tmpAudioFileFlag = _cursor.getLong(_cursorIndexOfAudioFileFlag);
          }
          final boolean _tmpAudioRecording;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfAudioRecording);
          _tmpAudioRecording = _tmp_1 != 0;
          final List<Integer> _tmpWaveform;
          final String _tmp_2;
          _tmp_2 = _cursor.getString(_cursorIndexOfWaveform);
          // waveform is read without a NULL check and parsed by intListConverter.
          _tmpWaveform = intListConverter.fromJson(_tmp_2);
          final String _tmpThumbnailPreview;
          if (_cursor.isNull(_cursorIndexOfThumbnailPreview)) {
            _tmpThumbnailPreview = null;
          } else {
            _tmpThumbnailPreview = _cursor.getString(_cursorIndexOfThumbnailPreview);
          }
          final long _tmpAddedAt;
          _tmpAddedAt = _cursor.getLong(_cursorIndexOfAddedAt);
          final Integer _tmpLocalUploadOrder;
          if (_cursor.isNull(_cursorIndexOfLocalUploadOrder)) {
            _tmpLocalUploadOrder = null;
          } else {
            _tmpLocalUploadOrder = _cursor.getInt(_cursorIndexOfLocalUploadOrder);
          }
          _tmpFile = new RemoteFile2(_tmpId,_tmpWorkspaceId,_tmpChannelId,_tmpOwner,_tmpPath,_tmpMimeType,_tmpIsPublic,_tmpThumbnail,_tmpSavedTimestampMilli,_tmpSize,_tmpName,_tmpMessageId,_tmpDuration,_tmpHeight,_tmpWidth,_tmpAudioFileFlag,_tmpAudioRecording,_tmpWaveform,_tmpThumbnailPreview,_tmpAddedAt,_tmpLocalUploadOrder);
          final UserDetailsEntity _tmpOwnerUser;
          final String _tmpKey_2;
          if (_cursor.isNull(3)) {
            _tmpKey_2 = null;
          } else {
            _tmpKey_2 = _cursor.getString(3);
          }
          if (_tmpKey_2 != null) {
            // The owner is null when the column is NULL or when loadUsers found no user_details
            // row for that id.
            _tmpOwnerUser = _collectionOwner.get(_tmpKey_2);
          } else {
            _tmpOwnerUser = null;
          }
          // Replaces the value under the file id in the caller's map.
          _map.put(_tmpKey_1, new RemoteFileEmbedded(_tmpFile,_tmpOwnerUser));
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Appends RemoteFile2 rows, without owner data, to the list each messageId key holds.
   * loadMessages calls it with message ids, and loadLinkPreviews with root message ids.
   */
  public final void loadRemoteFilesByMessage(
      final ArrayMap<String, ArrayList<RemoteFile2>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      // true marks the values as lists for the batching helper.
      RelationUtil.recursiveFetchArrayMap(_map, true, new ActionDispatcherB(this, 0));
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder().append("SELECT `id`,`workspaceId`,`channelId`,`owner`,`path`,`mimeType`,`isPublic`,`thumbnail`,`savedTimestampMilli`,`size`,`name`,`messageId`,`duration`,`height`,`width`,`audioFileFlag`,`audioRecording`,`waveform`,`thumbnailPreview`,`addedAt`,`localUploadOrder` FROM `remote_file` WHERE `messageId` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    // false, as this loader reads its cursor once and loads no nested relations.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "messageId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfWorkspaceId = 1;
      final int _cursorIndexOfChannelId = 2;
      final int _cursorIndexOfOwner = 3;
      final int _cursorIndexOfPath = 4;
      final int _cursorIndexOfMimeType = 5;
      final int _cursorIndexOfIsPublic = 6;
      final int _cursorIndexOfThumbnail = 7;
      final int _cursorIndexOfSavedTimestampMilli = 8;
      final int _cursorIndexOfSize = 9;
      final int _cursorIndexOfName = 10;
      final int _cursorIndexOfMessageId = 11;
      final int _cursorIndexOfDuration = 12;
      final int _cursorIndexOfHeight = 13;
      final int _cursorIndexOfWidth = 14;
      final int _cursorIndexOfAudioFileFlag = 15;
      final int _cursorIndexOfAudioRecording = 16;
      final int _cursorIndexOfWaveform = 17;
      final int _cursorIndexOfThumbnailPreview = 18;
      final int _cursorIndexOfAddedAt = 19;
      final int _cursorIndexOfLocalUploadOrder = 20;
      while (_cursor.moveToNext()) {
        final ArrayList<RemoteFile2> _tmpKey;
        final String _tmpKey_1;
        _tmpKey_1 = _cursor.getString(_itemKeyIndex);
        // The SQL has no ORDER BY, so a message with several files receives them in whatever order
        // SQLite returns.
        _tmpKey = _map.get(_tmpKey_1);
        if (_tmpKey != null) {
          final RemoteFile2 _item_1;
          final String _tmpId;
          _tmpId = _cursor.getString(_cursorIndexOfId);
          final String _tmpWorkspaceId;
          _tmpWorkspaceId = _cursor.getString(_cursorIndexOfWorkspaceId);
          final String _tmpChannelId;
          if (_cursor.isNull(_cursorIndexOfChannelId)) {
            _tmpChannelId = null;
          } else {
            _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
          }
          final String _tmpOwner;
          if (_cursor.isNull(_cursorIndexOfOwner)) {
            _tmpOwner = null;
          } else {
            _tmpOwner = _cursor.getString(_cursorIndexOfOwner);
          }
          final String _tmpPath;
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
          final String _tmpMimeType;
          _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
          final Boolean _tmpIsPublic;
          final Integer _tmp;
          if (_cursor.isNull(_cursorIndexOfIsPublic)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getInt(_cursorIndexOfIsPublic);
          }
          _tmpIsPublic = _tmp == null ? null : _tmp != 0;
          final String _tmpThumbnail;
          _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
          final Long _tmpSavedTimestampMilli;
          if (_cursor.isNull(_cursorIndexOfSavedTimestampMilli)) {
            _tmpSavedTimestampMilli = null;
          } else {
            _tmpSavedTimestampMilli = _cursor.getLong(_cursorIndexOfSavedTimestampMilli);
          }
          final Long _tmpSize;
          if (_cursor.isNull(_cursorIndexOfSize)) {
            _tmpSize = null;
          } else {
            _tmpSize = _cursor.getLong(_cursorIndexOfSize);
          }
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          final String _tmpMessageId;
          _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
          final long _tmpDuration;
          _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
          final Integer _tmpHeight;
          if (_cursor.isNull(_cursorIndexOfHeight)) {
            _tmpHeight = null;
          } else {
            _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
          }
          final Integer _tmpWidth;
          if (_cursor.isNull(_cursorIndexOfWidth)) {
            _tmpWidth = null;
          } else {
            _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
          }
          final Long _tmpAudioFileFlag;
          if (_cursor.isNull(_cursorIndexOfAudioFileFlag)) {
            _tmpAudioFileFlag = null;
          } else {
            _tmpAudioFileFlag = _cursor.getLong(_cursorIndexOfAudioFileFlag);
          }
          final boolean _tmpAudioRecording;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfAudioRecording);
          _tmpAudioRecording = _tmp_1 != 0;
          final List<Integer> _tmpWaveform;
          final String _tmp_2;
          _tmp_2 = _cursor.getString(_cursorIndexOfWaveform);
          _tmpWaveform = intListConverter.fromJson(_tmp_2);
          final String _tmpThumbnailPreview;
          if (_cursor.isNull(_cursorIndexOfThumbnailPreview)) {
            _tmpThumbnailPreview = null;
          } else {
            _tmpThumbnailPreview = _cursor.getString(_cursorIndexOfThumbnailPreview);
          }
          final long _tmpAddedAt;
          _tmpAddedAt = _cursor.getLong(_cursorIndexOfAddedAt);
          final Integer _tmpLocalUploadOrder;
          if (_cursor.isNull(_cursorIndexOfLocalUploadOrder)) {
            _tmpLocalUploadOrder = null;
          } else {
            _tmpLocalUploadOrder = _cursor.getInt(_cursorIndexOfLocalUploadOrder);
          }
          _item_1 = new RemoteFile2(_tmpId,_tmpWorkspaceId,_tmpChannelId,_tmpOwner,_tmpPath,_tmpMimeType,_tmpIsPublic,_tmpThumbnail,_tmpSavedTimestampMilli,_tmpSize,_tmpName,_tmpMessageId,_tmpDuration,_tmpHeight,_tmpWidth,_tmpAudioFileFlag,_tmpAudioRecording,_tmpWaveform,_tmpThumbnailPreview,_tmpAddedAt,_tmpLocalUploadOrder);
          // Appended to the caller's list. Keys without file rows keep the empty list their caller
          // created.
          _tmpKey.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Appends SecondaryAttachmentEntity rows to the list each messageId key holds; keys mapped to
   * null are skipped.
   */
  public final void loadSecondaryAttachments(
      final ArrayMap<String, ArrayList<SecondaryAttachmentEntity>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      // true marks the values as lists for the batching helper.
      RelationUtil.recursiveFetchArrayMap(_map, true, new ConsumerAdapter(this, 1));
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder().append("SELECT `id`,`workspaceId`,`messageId`,`channelId`,`color`,`pretext`,`authorName`,`authorLink`,`authorIcon`,`thumbnailUrl`,`imageUrl`,`fallback`,`fields`,`footer`,`footerIcon`,`text`,`title`,`titleLink`,`ts`,`addedAt`,`blocks` FROM `secondary_attachment` WHERE `messageId` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    // false, as this loader reads its cursor once and loads no nested relations.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false);
    try {
      // The key column is found by name; without messageId the method returns and leaves the lists
      // empty.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "messageId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfWorkspaceId = 1;
      final int _cursorIndexOfMessageId = 2;
      final int _cursorIndexOfChannelId = 3;
      final int _cursorIndexOfColor = 4;
      final int _cursorIndexOfPretext = 5;
      final int _cursorIndexOfAuthorName = 6;
      final int _cursorIndexOfAuthorLink = 7;
      final int _cursorIndexOfAuthorIcon = 8;
      final int _cursorIndexOfThumbnailUrl = 9;
      final int _cursorIndexOfImageUrl = 10;
      final int _cursorIndexOfFallback = 11;
      final int _cursorIndexOfFields = 12;
      final int _cursorIndexOfFooter = 13;
      final int _cursorIndexOfFooterIcon = 14;
      final int _cursorIndexOfText = 15;
      final int _cursorIndexOfTitle = 16;
      final int _cursorIndexOfTitleLink = 17;
      final int _cursorIndexOfTs = 18;
      final int _cursorIndexOfAddedAt = 19;
      final int _cursorIndexOfBlocks = 20;
      while (_cursor.moveToNext()) {
        final ArrayList<SecondaryAttachmentEntity> _tmpKey;
        final String _tmpKey_1;
        _tmpKey_1 = _cursor.getString(_itemKeyIndex);
        _tmpKey = _map.get(_tmpKey_1);
        if (_tmpKey != null) {
          final SecondaryAttachmentEntity _item_1;
          final int _tmpId;
          // id is read as an int, unlike the string ids of the other tables read here.
          _tmpId = _cursor.getInt(_cursorIndexOfId);
          final String _tmpWorkspaceId;
          _tmpWorkspaceId = _cursor.getString(_cursorIndexOfWorkspaceId);
          final String _tmpMessageId;
          _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
          final String _tmpChannelId;
          _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
          final String _tmpColor;
          if (_cursor.isNull(_cursorIndexOfColor)) {
            _tmpColor = null;
          } else {
            _tmpColor = _cursor.getString(_cursorIndexOfColor);
          }
          final String _tmpPretext;
          if (_cursor.isNull(_cursorIndexOfPretext)) {
            _tmpPretext = null;
          } else {
            _tmpPretext = _cursor.getString(_cursorIndexOfPretext);
          }
          final String _tmpAuthorName;
          if (_cursor.isNull(_cursorIndexOfAuthorName)) {
            _tmpAuthorName = null;
          } else {
            _tmpAuthorName = _cursor.getString(_cursorIndexOfAuthorName);
          }
          final String _tmpAuthorLink;
          if (_cursor.isNull(_cursorIndexOfAuthorLink)) {
            _tmpAuthorLink = null;
          } else {
            _tmpAuthorLink = _cursor.getString(_cursorIndexOfAuthorLink);
          }
          final String _tmpAuthorIcon;
          if (_cursor.isNull(_cursorIndexOfAuthorIcon)) {
            _tmpAuthorIcon = null;
          } else {
            _tmpAuthorIcon = _cursor.getString(_cursorIndexOfAuthorIcon);
          }
          final String _tmpThumbnailUrl;
          if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
            _tmpThumbnailUrl = null;
          } else {
            _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
          }
          final String _tmpImageUrl;
          if (_cursor.isNull(_cursorIndexOfImageUrl)) {
            _tmpImageUrl = null;
          } else {
            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
          }
          final String _tmpFallback;
          if (_cursor.isNull(_cursorIndexOfFallback)) {
            _tmpFallback = null;
          } else {
            _tmpFallback = _cursor.getString(_cursorIndexOfFallback);
          }
          final ArrayList _tmpFields;
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfFields)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfFields);
          }
          // stringListConverter is handed null when fields is NULL.
          _tmpFields = stringListConverter.fromJson(_tmp);
          final String _tmpFooter;
          if (_cursor.isNull(_cursorIndexOfFooter)) {
            _tmpFooter = null;
          } else {
            _tmpFooter = _cursor.getString(_cursorIndexOfFooter);
          }
          final String _tmpFooterIcon;
          if (_cursor.isNull(_cursorIndexOfFooterIcon)) {
            _tmpFooterIcon = null;
          } else {
            _tmpFooterIcon = _cursor.getString(_cursorIndexOfFooterIcon);
          }
          final String _tmpText;
          if (_cursor.isNull(_cursorIndexOfText)) {
            _tmpText = null;
          } else {
            _tmpText = _cursor.getString(_cursorIndexOfText);
          }
          final String _tmpTitle;
          if (_cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          }
          final String _tmpTitleLink;
          if (_cursor.isNull(_cursorIndexOfTitleLink)) {
            _tmpTitleLink = null;
          } else {
            _tmpTitleLink = _cursor.getString(_cursorIndexOfTitleLink);
          }
          final Long _tmpTs;
          if (_cursor.isNull(_cursorIndexOfTs)) {
            _tmpTs = null;
          } else {
            // ts is a nullable long, while addedAt just below is read as a plain long.
            _tmpTs = _cursor.getLong(_cursorIndexOfTs);
          }
          final long _tmpAddedAt;
          _tmpAddedAt = _cursor.getLong(_cursorIndexOfAddedAt);
          final String _tmpBlocks;
          if (_cursor.isNull(_cursorIndexOfBlocks)) {
            _tmpBlocks = null;
          } else {
            _tmpBlocks = _cursor.getString(_cursorIndexOfBlocks);
          }
          _item_1 = new SecondaryAttachmentEntity(_tmpId,_tmpWorkspaceId,_tmpMessageId,_tmpChannelId,_tmpColor,_tmpPretext,_tmpAuthorName,_tmpAuthorLink,_tmpAuthorIcon,_tmpThumbnailUrl,_tmpImageUrl,_tmpFallback,_tmpFields,_tmpFooter,_tmpFooterIcon,_tmpText,_tmpTitle,_tmpTitleLink,_tmpTs,_tmpAddedAt,_tmpBlocks);
          // Appended in cursor order. No ORDER BY is applied, so attachment order within a message
          // is whatever SQLite returns.
          _tmpKey.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Maps the four stored names to NotificationPreference by exact, case-sensitive match:
   * USER_MENTION returns NotificationPreference.USER_MENTION, while user_mention falls to the
   * default branch.
   */
  public static NotificationPreference toNotificationPreference(final String value) {
    // A switch on a String throws NullPointerException for null, which is why both callers test
    // for null before calling.
    switch(value) {
      case "NOTHING": {
      return NotificationPreference.NOTHING;
      }
      case "USER_MENTION": {
      return NotificationPreference.USER_MENTION;
      }
      case "ALL_MENTIONS": {
      return NotificationPreference.ALL_MENTIONS;
      }
      case "EVERYTHING": {
      return NotificationPreference.EVERYTHING;
      }
      default: {
      // Any other text throws IllegalArgumentException. The exception escapes the calling loader,
      // whose finally closes its cursor first.
      throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
      }
    }
  }
}
