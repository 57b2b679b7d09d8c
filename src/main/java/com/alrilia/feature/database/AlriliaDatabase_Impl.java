/*
 * Implements the app's Room database: it defines 39 tables, creates, drops, empties and checks
 * them, and hands out the DAO objects that use them. createOpenHelper wraps an anonymous
 * RoomOpenHelper.Delegate that Room drives: createAllTables for a new file, onValidateSchema after
 * migrations, and onOpen on each open, which turns on foreign keys and starts change tracking for
 * the names from createInvalidationTracker. Each DAO accessor builds its object once, with
 * double-checked locking over a volatile field; workspaceDao and userDetailsDao reuse the objects
 * of workspacesDao and usersDao. The table list recurs in five methods, which must change
 * together.
 */
package com.alrilia.feature.database;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import app.activeUser.ActiveUserDao;
import app.activeUser.ActiveUserDaoImpl;

import app.database.dao.ChatDao;
import app.database.dao.CallsDaoImpl;
import app.database.dao.ChannelSectionDao;
import app.database.dao.ChannelSectionDaoImpl;
import app.database.dao.ChannelsDao;
import app.database.dao.ChannelsDaoImpl;
import app.database.dao.SyncStateDao;
import app.database.dao.CredentialsDao;
import app.database.dao.BlockDao;
import app.database.dao.DraftsDaoImpl;
import app.database.dao.EmojiDao;
import app.database.dao.EmojiDaoImpl;
import app.database.dao.FilesDao;
import app.database.dao.FilesDaoImpl;
import app.database.dao.OutboxDao;
import app.database.dao.FilesUploadJobDaoImpl;
import app.database.dao.IntegrationsDao;
import app.database.dao.IntegrationsDaoImpl;
import app.database.dao.LinkPreviewDao;
import app.database.dao.LinkPreviewDaoImpl;
import app.database.dao.MessageReminderDao;
import app.database.dao.MessageReminderDaoImpl;
import app.database.dao.MessagesDao;
import app.database.dao.MessagesDaoImpl;
import app.database.dao.PinnedMessageDao;
import app.database.dao.PinnedMessagesDaoImpl;
import app.database.dao.PreviewMessageDao;
import app.database.dao.PreviewMessageDaoImpl;
import app.database.dao.ReactionsDao;
import app.database.dao.ReactionsDaoImpl;
import app.database.dao.StoreDao;
import app.database.dao.SavedItemDaoImpl;
import app.database.dao.ScheduledMessageDao;
import app.database.dao.ScheduledMessageDaoImpl;
import app.database.dao.SettingsDao;
import app.database.dao.SearchDaoImpl;
import app.database.dao.SecondaryAttachmentDao;
import app.database.dao.SecondaryAttachmentDaoImpl;
import app.database.dao.RecordDao;
import app.database.dao.ShareMessageDaoImpl;
import app.database.dao.SyncDao;
import app.database.dao.UserGroupDao_Impl;
import app.database.dao.WorkspaceUsersDao;
import app.database.dao.UsersDaoImpl;
import app.database.dao.RecordWriter;
import app.database.dao.WebHookDaoImpl;
import app.database.dao.RemoteFileDao;
import app.database.dao.WorkspacePermissionsDao;
import app.database.dao.ItemDao;
import app.database.dao.WorkspacesDaoImpl;
import app.database.dao.AffectedUsersDaoImpl;
import app.db.migrations.AffectedUserMigration;
import app.users.AffectedUsersDao;

import app.network.api.ApiService;
import filespreview.FilesPreviewCacheDaoImpl;
import app.network.api.ChannelRemoteSource;
import filespreview.FilesPreviewDaoImpl;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

import app.notifications.NotificationDao;
import app.notifications.NotificationSyncDaoImpl;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;


import app.database.query.ThreadApi;
import app.database.query.MessageDao;
import app.database.query.ThreadsMembershipDao;
import app.database.query.ThreadMembershipDaoImpl;
import app.database.query.ThreadsUnreadDao;
import app.database.query.ThreadsUnreadDaoImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds no state of its own beyond the volatile DAO fields; the open connection lives in
 * RoomDatabase's mDatabase, which onOpen sets, and each DAO is handed this instance when it is
 * built.
 */
public final class AlriliaDatabase_Impl extends AlriliaDatabase {
    /**
     * Each DAO field starts null and is written only inside its getter's synchronized block, at
     * most once. Because the fields are volatile, a non-null value seen by a getter's unlocked
     * read refers to a fully constructed object, even when another thread built it.
     */
    public volatile ActiveUserDaoImpl activeUserDao;
    public volatile MessageReminderDaoImpl messageReminderDao;
    public volatile ScheduledMessageDaoImpl scheduledMessageDao;
    /**
     * Filled by callsDao(), which hands this CallsDaoImpl out typed as ChatDao.
     */
    public volatile CallsDaoImpl callsDao;
    public volatile IntegrationsDaoImpl integrationsDao;
    /**
     * Filled by notifSyncDao(), which returns it typed as NotificationDao.
     */
    public volatile NotificationSyncDaoImpl notifSyncDao;
    /**
     * Filled by credentialsDao(); the field's own type is CredentialsDao, but callers receive the
     * object as SyncStateDao.
     */
    public volatile CredentialsDao credentialsDao;
    public volatile MessagesDaoImpl messagesDao;
    public volatile ThreadsUnreadDaoImpl threadsUnreadDao;
    /**
     * Filled by threadsDao(), which returns this MessageDao object typed as ThreadApi.
     */
    public volatile MessageDao threadsDao;
    public volatile ThreadMembershipDaoImpl threadsMembershipDao;
    public volatile ReactionsDaoImpl reactionsDao;
    public volatile ChannelsDaoImpl channelsDao;
    /**
     * Filled by workspacesDao(); workspaceDao() returns this same object, so both accessors share
     * one instance.
     */
    public volatile WorkspacesDaoImpl workspacesDao;
    /**
     * Filled by usersDao(); userDetailsDao() returns this same object typed as ui.UsersDao.
     */
    public volatile UsersDaoImpl usersDao;
    /**
     * Filled by draftsDao(), which returns it typed as BlockDao.
     */
    public volatile DraftsDaoImpl draftsDao;
    public volatile FilesDaoImpl filesDao;
    /**
     * Filled by filesUploadJobDao(), which returns it typed as OutboxDao.
     */
    public volatile FilesUploadJobDaoImpl filesUploadJobDao;
    /**
     * Filled by filesPreviewDao(), which returns it typed as ChannelRemoteSource.
     */
    public volatile FilesPreviewDaoImpl filesPreviewDao;
    /**
     * Filled by filesPreviewCacheDao(), which returns it typed as ApiService.
     */
    public volatile FilesPreviewCacheDaoImpl filesPreviewCacheDao;
    public volatile PinnedMessagesDaoImpl pinnedMessagesDao;
    /**
     * Filled by searchDao(), which returns it typed as SettingsDao.
     */
    public volatile SearchDaoImpl searchDao;
    public volatile PreviewMessageDaoImpl previewMessageDao;
    /**
     * Filled by webHookDao(), which returns it typed as RecordWriter; the reactionDao field near
     * the end of the class holds a different type, ui.WebHookDao.
     */
    public volatile WebHookDaoImpl webHookDao;
    public volatile SecondaryAttachmentDaoImpl secondaryAttachmentDao;
    /**
     * Filled by userGroupDao(), which returns it typed as SyncDao.
     */
    public volatile UserGroupDao_Impl userGroupDao;
    /**
     * Filled by shareMessageDao(), which returns it typed as RecordDao.
     */
    public volatile ShareMessageDaoImpl shareMessageDao;
    public volatile ChannelSectionDaoImpl channelSectionDao;
    public volatile LinkPreviewDaoImpl linkPreviewDao;
    public volatile EmojiDaoImpl emojiDao;
    /**
     * Filled by savedItemsDao(), which returns it typed as StoreDao.
     */
    public volatile SavedItemDaoImpl savedItemsDao;
    /**
     * Filled by workspacePermissionsDao(); the field's type is WorkspacePermissionsDao, and
     * callers receive it as RemoteFileDao.
     */
    public volatile WorkspacePermissionsDao workspacePermissionsDao;
    public volatile AffectedUsersDaoImpl affectedUsersDao;

    /**
     * Returns the single ActiveUserDaoImpl for this database, creating it on the first call. Every
     * getter below that owns a field follows these steps: an unlocked read answers every call
     * after the first; a second read under the lock keeps two threads that both saw null from
     * building two objects; and the value is copied into a local while the lock is held, so the
     * return does not read the volatile field again.
     */
    @Override
    public final ActiveUserDao activeUserDao() {
        // Receives the field's value inside the synchronized block, so the value returned after
        // the block is the one seen under the lock.
        ActiveUserDaoImpl activeUserDaoImpl;
        if (this.activeUserDao != null) {
            // A set field is never put back to null anywhere in this class, so returning it
            // without the lock cannot hand out an object that a later call would replace.
            return this.activeUserDao;
        }
        // Every getter locks the same monitor, this database object, so the first-time creation of
        // two different DAOs never overlaps; once a field is set, its getter no longer takes the
        // lock.
        synchronized (this) {
            // Re-checked under the lock: another thread may have built the DAO between the
            // unlocked read and this point, and that object must be kept.
            if (this.activeUserDao == null) {
                this.activeUserDao = new ActiveUserDaoImpl(this);
            }
            // Read while still holding the lock, so the value returned is exactly the one stored,
            // whichever thread stored it.
            activeUserDaoImpl = this.activeUserDao;
        }
        return activeUserDaoImpl;
    }

    /**
     * Same lazy single-instance steps as activeUserDao(), for the CallsDaoImpl kept in callsDao;
     * callers see it only through ChatDao, a type getRequiredTypeConverters lists with no
     * converters.
     */
    @Override
    public final ChatDao callsDao() {
        CallsDaoImpl callsDaoImpl;
        if (this.callsDao != null) {
            return this.callsDao;
        }
        synchronized (this) {
            if (this.callsDao == null) {
                this.callsDao = new CallsDaoImpl(this);
            }
            callsDaoImpl = this.callsDao;
        }
        return callsDaoImpl;
    }

    /**
     * Builds and caches one ChannelSectionDaoImpl the way activeUserDao() does; a first call
     * racing with another getter's first call waits on the same database lock.
     */
    @Override
    public final ChannelSectionDao channelSectionDao() {
        ChannelSectionDaoImpl channelSectionDaoImpl;
        if (this.channelSectionDao != null) {
            return this.channelSectionDao;
        }
        synchronized (this) {
            if (this.channelSectionDao == null) {
                this.channelSectionDao = new ChannelSectionDaoImpl(this);
            }
            channelSectionDaoImpl = this.channelSectionDao;
        }
        return channelSectionDaoImpl;
    }

    /**
     * Returns the one ChannelsDaoImpl, created on first use under the database lock; ChannelsDao
     * is both the declared return type and an entry in getRequiredTypeConverters.
     */
    @Override
    public final ChannelsDao channelsDao() {
        ChannelsDaoImpl channelsDaoImpl;
        if (this.channelsDao != null) {
            return this.channelsDao;
        }
        synchronized (this) {
            if (this.channelsDao == null) {
                this.channelsDao = new ChannelsDaoImpl(this);
            }
            channelsDaoImpl = this.channelsDao;
        }
        return channelsDaoImpl;
    }

    /**
     * Deletes every row of all 39 tables in one transaction, leaving the schema and
     * room_master_table in place, then checkpoints the write-ahead log and tries to shrink the
     * file. assertNotMainThread throws on the main thread unless the configuration allows
     * main-thread queries. If any DELETE throws, setTransactionSuccessful is skipped,
     * endTransaction rolls every delete back, and the checkpoint and VACUUM step in the finally
     * block still run before the exception leaves the method.
     */
    @Override
    public final void clearAllTables() {
        assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = getOpenHelper().getWritableDatabase();
        try {
            // Goes through RoomDatabase rather than the raw connection, so Room's invalidation
            // tracker is synced first and, when endTransaction closes the outermost transaction,
            // observers of the cleared tables are told they changed.
            beginTransaction();
            // Defers foreign-key checks until commit, so the DELETE order below does not have to
            // put child tables before parent tables; SQLite switches the setting off again when
            // the transaction ends.
            writableDatabase.execSQL("PRAGMA defer_foreign_keys = TRUE");
            // A DELETE with no WHERE keeps each table and its indices. For the AUTOINCREMENT
            // tables (draft_message, upload_job, secondary_attachment) the counters in
            // sqlite_sequence are not reset, so new ids continue after the highest one ever used.
            writableDatabase.execSQL("DELETE FROM `credential`");
            writableDatabase.execSQL("DELETE FROM `workspace`");
            writableDatabase.execSQL("DELETE FROM `channel`");
            writableDatabase.execSQL("DELETE FROM `message`");
            writableDatabase.execSQL("DELETE FROM `draft_message`");
            writableDatabase.execSQL("DELETE FROM `channel_membership`");
            writableDatabase.execSQL("DELETE FROM `user_details`");
            writableDatabase.execSQL("DELETE FROM `message_reaction`");
            writableDatabase.execSQL("DELETE FROM `presence_and_status`");
            writableDatabase.execSQL("DELETE FROM `thread_membership`");
            writableDatabase.execSQL("DELETE FROM `thread_static`");
            writableDatabase.execSQL("DELETE FROM `thread_unread`");
            writableDatabase.execSQL("DELETE FROM `upload_job`");
            writableDatabase.execSQL("DELETE FROM `remote_file`");
            writableDatabase.execSQL("DELETE FROM `file_preview`");
            writableDatabase.execSQL("DELETE FROM `file_preview_cache`");
            writableDatabase.execSQL("DELETE FROM `dnd_period`");
            writableDatabase.execSQL("DELETE FROM `pinned_messages`");
            writableDatabase.execSQL("DELETE FROM `search_recent_query`");
            writableDatabase.execSQL("DELETE FROM `search_message`");
            writableDatabase.execSQL("DELETE FROM `search_file`");
            writableDatabase.execSQL("DELETE FROM `preview_message`");
            writableDatabase.execSQL("DELETE FROM `web_hook`");
            writableDatabase.execSQL("DELETE FROM `secondary_attachment`");
            writableDatabase.execSQL("DELETE FROM `shared_message`");
            writableDatabase.execSQL("DELETE FROM `user_group`");
            writableDatabase.execSQL("DELETE FROM `channel_section`");
            writableDatabase.execSQL("DELETE FROM `link_preview`");
            writableDatabase.execSQL("DELETE FROM `frequent_emoji`");
            writableDatabase.execSQL("DELETE FROM `saved_item`");
            writableDatabase.execSQL("DELETE FROM `workspace_permissions`");
            writableDatabase.execSQL("DELETE FROM `active_user`");
            writableDatabase.execSQL("DELETE FROM `message_reminder`");
            writableDatabase.execSQL("DELETE FROM `scheduled_message`");
            // With foreign_keys on from onOpen, deleting call rows also removes their
            // call_participant_junction rows through the ON DELETE CASCADE; the explicit delete on
            // the next line then takes any rows the cascade left.
            writableDatabase.execSQL("DELETE FROM `call`");
            writableDatabase.execSQL("DELETE FROM `call_participant_junction`");
            writableDatabase.execSQL("DELETE FROM `app`");
            writableDatabase.execSQL("DELETE FROM `notification_sync`");
            // affected_user is emptied like the others even though createAllTables builds it
            // through AffectedUserMigration rather than its own DDL.
            writableDatabase.execSQL("DELETE FROM `affected_user`");
            // Reached only when every DELETE above returned normally; without this call
            // endTransaction rolls all the deletes back.
            setTransactionSuccessful();
        } finally {
            // Commits or rolls back first, so the checkpoint and VACUUM that follow act on the
            // final state and VACUUM is not held back by this method's own transaction.
            endTransaction();
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM rebuilds the file and returns freed pages to the file system. It runs only
            // when no outer transaction is still open on this connection.
            if (!writableDatabase.inTransaction()) {
                // VACUUM rewrites the whole file and may need about as much free space again; an
                // exception from it leaves the finally block and takes the place of any exception
                // thrown earlier in the try.
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    /**
     * Lists every table Room may report as changed to observers. The two empty maps stand for no
     * shadow tables and no views. A table absent from this list cannot be observed through the
     * tracker, so each new table belongs here as well as in the create, drop, clear and validate
     * code.
     */
    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // The order of the names carries no meaning for the tracker; it follows clearAllTables and
        // dropAllTables, which makes the lists easy to compare line by line.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "credential", "workspace", "channel", "message", "draft_message", "channel_membership", "user_details", "message_reaction", "presence_and_status", "thread_membership", "thread_static", "thread_unread", "upload_job", "remote_file", "file_preview", "file_preview_cache", "dnd_period", "pinned_messages", "search_recent_query", "search_message", "search_file", "preview_message", "web_hook", "secondary_attachment", "shared_message", "user_group", "channel_section", "link_preview", "frequent_emoji", "saved_item", "workspace_permissions", "active_user", "message_reminder", "scheduled_message", "call", "call_participant_junction", "app", "notification_sync", "affected_user");
    }

    /**
     * Builds the open helper Room uses for every connection: a RoomOpenHelper wraps the anonymous
     * delegate below, and the factory from the configuration turns it into the platform helper.
     * Nothing is opened here; the delegate's methods run later, when a connection is first
     * requested.
     */
    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Delegate(93) gives the schema version this code expects. For a new file RoomOpenHelper
        // calls createAllTables and then onCreate; for an older version it calls onPreMigrate, the
        // configured migrations, onValidateSchema and onPostMigrate; onOpen runs on every open.
        RoomOpenHelper openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(93) {
            // Creates all tables and indices and stores the schema identity hash.
            @Override
            public final void createAllTables(SupportSQLiteDatabase db2) {
                // Runs the CREATE statements in batches through execSqls. Every statement has IF
                // NOT EXISTS, so an existing table is left as it is rather than failing, even when
                // its shape is out of date; onValidateSchema is what reports that. credential
                // holds one row per workspaceId; channel is keyed by channelId alone, so one
                // channelId cannot have rows in two workspaces.
                execSqls(db2,
                        "CREATE TABLE IF NOT EXISTS `credential` (`workspaceId` TEXT NOT NULL, `token` TEXT NOT NULL, `refreshToken` TEXT NOT NULL, `filesToken` TEXT NOT NULL, `userId` TEXT, PRIMARY KEY(`workspaceId`))",
                        "CREATE TABLE IF NOT EXISTS `workspace` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `avatar` TEXT, `notificationSettings` TEXT, `uniqueIdentifier` TEXT, `insertionOrder` INTEGER, `readStatus` TEXT NOT NULL DEFAULT 'read', `features` TEXT NOT NULL DEFAULT '[]', `organizationId` TEXT, `organizationName` TEXT, `isRefreshTokenExpired` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`))",
                        "CREATE TABLE IF NOT EXISTS `channel` (`channelId` TEXT NOT NULL, `workspaceId` TEXT NOT NULL, `channelType` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `unread` INTEGER NOT NULL, `mentions` INTEGER NOT NULL, `creator` TEXT, `creationTimestamp` TEXT, `timestampMilli` INTEGER NOT NULL, `lastMarkTimestamp` TEXT NOT NULL, `lastMarkTimestampMilli` INTEGER NOT NULL, `lastMessageTimestamp` TEXT NOT NULL, `lastMessageTimestampMilli` INTEGER NOT NULL, `isMember` INTEGER NOT NULL, `isMain` INTEGER NOT NULL, `isArchived` INTEGER NOT NULL, `isMuted` INTEGER NOT NULL, `isHidden` INTEGER NOT NULL, `sectionId` TEXT NOT NULL, `isPostingAllowed` INTEGER NOT NULL, `allowThreads` INTEGER NOT NULL, `allowMentions` INTEGER NOT NULL, `mobileNotificationPreferences` TEXT, `desktopNotificationPreferences` TEXT, `notifyAboutRepliesInThreads` INTEGER NOT NULL, `isAddonBot` INTEGER NOT NULL, PRIMARY KEY(`channelId`))",
                        "CREATE TABLE IF NOT EXISTS `message` (`messageId` TEXT NOT NULL, `workspaceId` TEXT NOT NULL, `channelId` TEXT NOT NULL, `text` TEXT NOT NULL, `blocks` TEXT, `author` TEXT NOT NULL, `timestamp` TEXT NOT NULL, `timestampMilli` INTEGER NOT NULL, `savedTimestampMilli` INTEGER, `subtype` TEXT NOT NULL, `threadRootId` TEXT NOT NULL, `edited` INTEGER NOT NULL DEFAULT 0, `deleted` INTEGER NOT NULL DEFAULT 0, `retryCount` INTEGER, `lastReplyTimestamp` TEXT, `threadLastReplyTimestamp` INTEGER, `lastMarkTimestamp` TEXT, `threadLastMarkTimestamp` INTEGER, `repliesCount` INTEGER, `localId` TEXT, `isFollowing` INTEGER, `replySentToChannel` INTEGER NOT NULL, `rootMessageText` TEXT, `updateMessageFlag` INTEGER NOT NULL, `authorType` TEXT NOT NULL, `isEphemeralMessage` INTEGER NOT NULL, PRIMARY KEY(`messageId`))");
                // onValidateSchema expects index_message_messageId on message, so dropping it here
                // alone would fail validation. draft_message's AUTOINCREMENT id never reuses a
                // value, even after rows are deleted. channel_membership holds one row per
                // workspaceId, channelId and userId, enforced by both its key and the matching
                // unique index.
                execSqls(db2, "CREATE UNIQUE INDEX IF NOT EXISTS `index_message_messageId` ON `message` (`messageId`)",
                        "CREATE TABLE IF NOT EXISTS `draft_message` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `workspaceId` TEXT NOT NULL, `channelId` TEXT, `threadId` TEXT, `text` TEXT, `blocks` TEXT, `timestamp` INTEGER NOT NULL)",
                        "CREATE TABLE IF NOT EXISTS `channel_membership` (`workspaceId` TEXT NOT NULL, `channelId` TEXT NOT NULL, `userId` TEXT NOT NULL, PRIMARY KEY(`workspaceId`, `channelId`, `userId`))",
                        "CREATE UNIQUE INDEX IF NOT EXISTS `index_channel_membership_workspaceId_channelId_userId` ON `channel_membership` (`workspaceId`, `channelId`, `userId`)");
                // user_details and presence_and_status are keyed by userId alone, so each user has
                // one row there whatever its workspaceId. message_reaction allows one row per
                // workspace, message, user and reaction code; localId is stored but lies outside
                // the key, so two rows that differ only in localId collide. thread_membership keys
                // on all four of its columns.
                execSqls(db2,
                        "CREATE TABLE IF NOT EXISTS `user_details` (`userId` TEXT NOT NULL, `avatar` TEXT NOT NULL, `avatarFullSize` TEXT NOT NULL, `workspaceId` TEXT NOT NULL, `email` TEXT NOT NULL, `invitedBy` TEXT, `activeUntil` INTEGER, `name` TEXT NOT NULL, `role` TEXT NOT NULL, `status` TEXT NOT NULL, `customStatus` TEXT, `isAlriliaBot` INTEGER NOT NULL, `isAddonBot` INTEGER NOT NULL, `timeZone` TEXT NOT NULL, `snooze` INTEGER NOT NULL, `title` TEXT NOT NULL, `phone` TEXT NOT NULL, PRIMARY KEY(`userId`))",
                        "CREATE TABLE IF NOT EXISTS `message_reaction` (`localId` INTEGER NOT NULL, `workspaceId` TEXT NOT NULL, `messageId` TEXT NOT NULL, `userId` TEXT NOT NULL, `code` TEXT NOT NULL, `channelId` TEXT NOT NULL, PRIMARY KEY(`workspaceId`, `messageId`, `userId`, `code`))",
                        "CREATE TABLE IF NOT EXISTS `presence_and_status` (`userId` TEXT NOT NULL, `workspaceId` TEXT NOT NULL, `status` TEXT NOT NULL, `presence` INTEGER NOT NULL, PRIMARY KEY(`userId`))",
                        "CREATE TABLE IF NOT EXISTS `thread_membership` (`workspaceId` TEXT NOT NULL, `channelId` TEXT NOT NULL, `messageId` TEXT NOT NULL, `userId` TEXT NOT NULL, PRIMARY KEY(`workspaceId`, `channelId`, `messageId`, `userId`))");
                // thread_static sets DEFAULT 0 on deleted, timestampMilli, unread and edited, and
                // onValidateSchema expects exactly those four defaults. thread_unread has no
                // nullable column. upload_job takes its id from AUTOINCREMENT, like draft_message.
                execSqls(db2,
                        "CREATE UNIQUE INDEX IF NOT EXISTS `index_thread_membership_workspaceId_channelId_messageId_userId` ON `thread_membership` (`workspaceId`, `channelId`, `messageId`, `userId`)",
                        "CREATE TABLE IF NOT EXISTS `thread_static` (`messageId` TEXT NOT NULL, `localId` TEXT, `threadRootId` TEXT, `workspaceId` TEXT NOT NULL, `channelId` TEXT NOT NULL, `subtype` TEXT NOT NULL, `text` TEXT NOT NULL, `author` TEXT NOT NULL, `blocks` TEXT, `deleted` INTEGER NOT NULL DEFAULT 0, `repliesCount` INTEGER, `timestamp` TEXT NOT NULL, `timestampMilli` INTEGER NOT NULL DEFAULT 0, `threadLastReplyTimestamp` INTEGER, `threadLastMarkTimestamp` INTEGER, `savedTimestampMilli` INTEGER, `isFollowing` INTEGER, `replySentToChannel` INTEGER NOT NULL, `unread` INTEGER NOT NULL DEFAULT 0, `edited` INTEGER NOT NULL DEFAULT 0, `rootMessageText` TEXT, `authorType` TEXT NOT NULL, PRIMARY KEY(`messageId`))",
                        "CREATE TABLE IF NOT EXISTS `thread_unread` (`messageId` TEXT NOT NULL, `workspaceId` TEXT NOT NULL, `channelId` TEXT NOT NULL, `timestampMilli` INTEGER NOT NULL, `threadLastReplyTimestamp` INTEGER NOT NULL, `threadLastMarkTimestamp` INTEGER NOT NULL, `isFollowing` INTEGER NOT NULL, PRIMARY KEY(`messageId`))",
                        "CREATE TABLE IF NOT EXISTS `upload_job` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `channelId` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `path` TEXT NOT NULL, `name` TEXT NOT NULL, `fileType` TEXT NOT NULL, `status` TEXT NOT NULL, `draftMessageId` INTEGER, `pendingMessageId` TEXT, `retryCount` INTEGER, `size` INTEGER NOT NULL, `compressedPath` TEXT, `audioRecording` INTEGER NOT NULL, `uploadType` TEXT NOT NULL, `scheduledMessageId` TEXT, `isScheduledMessageDraft` INTEGER NOT NULL)");
                // remote_file's key is (id, workspaceId, messageId), so one file id may have a row
                // for each message and workspace pairing. file_preview keys on (id, messageId) and
                // adds a unique index on the same pair, which the validator expects.
                // file_preview_cache has one row per id.
                execSqls(db2,
                        "CREATE TABLE IF NOT EXISTS `remote_file` (`id` TEXT NOT NULL, `workspaceId` TEXT NOT NULL, `channelId` TEXT, `owner` TEXT, `path` TEXT NOT NULL, `mimeType` TEXT NOT NULL, `isPublic` INTEGER, `thumbnail` TEXT NOT NULL, `savedTimestampMilli` INTEGER, `size` INTEGER, `name` TEXT NOT NULL, `draftMessageId` INTEGER, `messageId` TEXT NOT NULL, `duration` INTEGER NOT NULL, `height` INTEGER, `width` INTEGER, `audioFileFlag` INTEGER, `audioRecording` INTEGER NOT NULL, `waveform` TEXT NOT NULL, `isScheduledMessage` INTEGER NOT NULL, PRIMARY KEY(`id`, `workspaceId`, `messageId`))",
                        "CREATE TABLE IF NOT EXISTS `file_preview` (`id` TEXT NOT NULL, `messageId` TEXT NOT NULL, `channelId` TEXT NOT NULL, `workspaceId` TEXT NOT NULL, `owner` TEXT, `path` TEXT NOT NULL, `mimeType` TEXT NOT NULL, `isPublic` INTEGER, `thumbnail` TEXT NOT NULL, `savedTimestampMilli` INTEGER, `uploadedAtMilli` INTEGER NOT NULL, `sharedAtMilli` INTEGER NOT NULL, `size` INTEGER, `name` TEXT NOT NULL, `duration` INTEGER NOT NULL, `audioRecording` INTEGER NOT NULL, `waveform` TEXT NOT NULL, PRIMARY KEY(`id`, `messageId`))",
                        "CREATE UNIQUE INDEX IF NOT EXISTS `index_file_preview_id_messageId` ON `file_preview` (`id`, `messageId`)",
                        "CREATE TABLE IF NOT EXISTS `file_preview_cache` (`id` TEXT NOT NULL, `channelId` TEXT NOT NULL, `workspaceId` TEXT NOT NULL, `localPath` TEXT NOT NULL, `size` INTEGER NOT NULL, `accessTime` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // dnd_period keys on (userId, start, end): a user may hold many periods, but one
                // exact start and end pair is one row. search_recent_query's id is INTEGER with a
                // one-column key, so SQLite uses it as the rowid, and without AUTOINCREMENT a
                // value freed by deleting the highest row can be used again.
                execSqls(db2,
                        "CREATE TABLE IF NOT EXISTS `dnd_period` (`userId` TEXT NOT NULL, `start` INTEGER NOT NULL, `end` INTEGER NOT NULL, PRIMARY KEY(`userId`, `start`, `end`))",
                        "CREATE UNIQUE INDEX IF NOT EXISTS `index_dnd_period_userId_start_end` ON `dnd_period` (`userId`, `start`, `end`)",
                        "CREATE TABLE IF NOT EXISTS `pinned_messages` (`messageId` TEXT NOT NULL, `workspaceUserId` TEXT NOT NULL, `channelId` TEXT NOT NULL, `workspaceId` TEXT NOT NULL, PRIMARY KEY(`messageId`))",
                        "CREATE TABLE IF NOT EXISTS `search_recent_query` (`id` INTEGER NOT NULL, `workspaceId` TEXT NOT NULL, `query` TEXT NOT NULL, PRIMARY KEY(`id`))");
                // search_message declares repliesCount NOT NULL, unlike message. search_file
                // stores one row per fileId. preview_message repeats message's 26 columns,
                // defaults and a unique index under its own name, but validation checks each table
                // on its own, so a column change to one must be made to the other by hand.
                execSqls(db2,
                        "CREATE TABLE IF NOT EXISTS `search_message` (`messageId` TEXT NOT NULL, `channelId` TEXT NOT NULL, `threadRootId` TEXT NOT NULL, `repliesCount` INTEGER NOT NULL, `author` TEXT NOT NULL, `text` TEXT NOT NULL, `blocks` TEXT, `fileNames` TEXT, `timestampMilli` INTEGER NOT NULL, PRIMARY KEY(`messageId`))",
                        "CREATE TABLE IF NOT EXISTS `search_file` (`fileId` TEXT NOT NULL, `isDeleted` INTEGER NOT NULL, PRIMARY KEY(`fileId`))",
                        "CREATE TABLE IF NOT EXISTS `preview_message` (`messageId` TEXT NOT NULL, `workspaceId` TEXT NOT NULL, `channelId` TEXT NOT NULL, `text` TEXT NOT NULL, `blocks` TEXT, `author` TEXT NOT NULL, `timestamp` TEXT NOT NULL, `timestampMilli` INTEGER NOT NULL, `savedTimestampMilli` INTEGER, `subtype` TEXT NOT NULL, `threadRootId` TEXT NOT NULL, `edited` INTEGER NOT NULL DEFAULT 0, `deleted` INTEGER NOT NULL DEFAULT 0, `retryCount` INTEGER, `lastReplyTimestamp` TEXT, `threadLastReplyTimestamp` INTEGER, `lastMarkTimestamp` TEXT, `threadLastMarkTimestamp` INTEGER, `repliesCount` INTEGER, `localId` TEXT, `isFollowing` INTEGER, `replySentToChannel` INTEGER NOT NULL, `rootMessageText` TEXT, `updateMessageFlag` INTEGER NOT NULL, `authorType` TEXT NOT NULL, `isEphemeralMessage` INTEGER NOT NULL, PRIMARY KEY(`messageId`))",
                        "CREATE UNIQUE INDEX IF NOT EXISTS `index_preview_message_messageId` ON `preview_message` (`messageId`)");
                // secondary_attachment's index on messageId is not unique, so a message can have
                // many attachment rows, each with its own AUTOINCREMENT id. shared_message keys on
                // (originalMessageId, sharedInMessageId, workspaceId), giving one row for each
                // pairing of those ids within a workspace.
                execSqls(db2,
                        "CREATE TABLE IF NOT EXISTS `web_hook` (`id` TEXT NOT NULL, `workspaceId` TEXT NOT NULL, `name` TEXT NOT NULL, `hidden` INTEGER NOT NULL, `timestamp` TEXT, `description` TEXT, `url` TEXT, `workspaceUserId` TEXT NOT NULL, `channelId` TEXT, `disabled` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `avatar` TEXT NOT NULL, `avatarFullSize` TEXT NOT NULL, `timestampMilli` INTEGER NOT NULL, PRIMARY KEY(`id`))",
                        "CREATE TABLE IF NOT EXISTS `secondary_attachment` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `workspaceId` TEXT NOT NULL, `messageId` TEXT NOT NULL, `channelId` TEXT NOT NULL, `color` TEXT, `pretext` TEXT, `authorName` TEXT, `authorLink` TEXT, `authorIcon` TEXT, `thumbnailUrl` TEXT, `imageUrl` TEXT, `fallback` TEXT, `fields` TEXT, `footer` TEXT, `footerIcon` TEXT, `text` TEXT, `title` TEXT, `titleLink` TEXT, `ts` INTEGER)",
                        "CREATE INDEX IF NOT EXISTS `index_secondary_attachment_messageId` ON `secondary_attachment` (`messageId`)",
                        "CREATE TABLE IF NOT EXISTS `shared_message` (`originalMessageId` TEXT NOT NULL, `sharedInMessageId` TEXT NOT NULL, `threadRootId` TEXT, `channelId` TEXT NOT NULL, `sharedInChannelId` TEXT NOT NULL, `workspaceId` TEXT NOT NULL, `authorId` TEXT NOT NULL, `createdAtTimestampInMilli` INTEGER NOT NULL, `fileIds` TEXT NOT NULL, `filesDeleted` INTEGER NOT NULL, `text` TEXT NOT NULL, `blocks` TEXT, PRIMARY KEY(`originalMessageId`, `sharedInMessageId`, `workspaceId`))");
                // channel_section keys on (id, workspaceId), so section ids may repeat across
                // workspaces. The order columns of channel_section and link_preview are backquoted
                // because ORDER is an SQL keyword; any SQL naming them must quote them too.
                // link_preview's messageId index is not unique, allowing several previews per
                // message.
                execSqls(db2,
                        "CREATE TABLE IF NOT EXISTS `user_group` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `handle` TEXT NOT NULL, `description` TEXT NOT NULL, `workspaceId` TEXT NOT NULL, `deactivated` INTEGER NOT NULL, `workspaceUserIds` TEXT NOT NULL, `channelIds` TEXT NOT NULL, PRIMARY KEY(`id`))",
                        "CREATE TABLE IF NOT EXISTS `channel_section` (`id` TEXT NOT NULL, `type` TEXT NOT NULL, `label` TEXT NOT NULL, `icon` TEXT NOT NULL, `order` INTEGER NOT NULL, `workspaceId` TEXT NOT NULL, `isExpanded` INTEGER NOT NULL, PRIMARY KEY(`id`, `workspaceId`))",
                        "CREATE TABLE IF NOT EXISTS `link_preview` (`id` TEXT NOT NULL, `messageId` TEXT NOT NULL, `workspaceId` TEXT NOT NULL, `channelId` TEXT NOT NULL, `rootMessageId` TEXT NOT NULL, `rootChannelId` TEXT NOT NULL, `author` TEXT, `authorUrl` TEXT, `contentLength` INTEGER, `description` TEXT, `expandedBy` TEXT NOT NULL, `height` INTEGER, `hiddenBy` TEXT NOT NULL, `html` TEXT, `iconHeight` INTEGER, `iconUrl` TEXT, `iconWidth` INTEGER, `order` INTEGER, `providerName` TEXT, `thumbnailHeight` INTEGER, `thumbnailUrl` TEXT, `thumbnailWidth` INTEGER, `title` TEXT, `type` TEXT NOT NULL, `url` TEXT NOT NULL, `version` TEXT, `width` INTEGER, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))",
                        "CREATE INDEX IF NOT EXISTS `index_link_preview_messageId` ON `link_preview` (`messageId`)");
                // frequent_emoji keys on (workspaceId, code) and stores frequency as REAL, the
                // only REAL column in the schema. workspace_permissions holds one row per
                // workspaceId and active_user one per userId.
                execSqls(db2,
                        "CREATE TABLE IF NOT EXISTS `frequent_emoji` (`workspaceId` TEXT NOT NULL, `code` TEXT NOT NULL, `frequency` REAL NOT NULL, PRIMARY KEY(`workspaceId`, `code`))",
                        "CREATE TABLE IF NOT EXISTS `saved_item` (`id` TEXT NOT NULL, `savedTimestampMilli` INTEGER NOT NULL, PRIMARY KEY(`id`))",
                        "CREATE TABLE IF NOT EXISTS `workspace_permissions` (`workspaceId` TEXT NOT NULL, `useChannelAndHereInChannels` TEXT NOT NULL, `showWarningWhenUsingTags` TEXT NOT NULL, `canInvite` TEXT NOT NULL, `canCreatePrivateChannels` TEXT NOT NULL, `canCreatePublicChannels` TEXT NOT NULL, `canArchiveChannel` TEXT NOT NULL, `canRemoveMembersFromPrivateChannel` TEXT NOT NULL, `canRemoveMembersFromPublicChannel` TEXT NOT NULL, `canManagePostingPermissions` TEXT NOT NULL, `canCreateAndDisableUserGroups` TEXT NOT NULL, `canModifyUserGroup` TEXT NOT NULL, `createAdminsUserGroup` INTEGER NOT NULL, `createOwnersUserGroup` INTEGER NOT NULL, `canEditMessage` TEXT NOT NULL, `canDeleteMessage` TEXT NOT NULL, PRIMARY KEY(`workspaceId`))",
                        "CREATE TABLE IF NOT EXISTS `active_user` (`userId` TEXT NOT NULL, `name` TEXT NOT NULL, `workspaceId` TEXT NOT NULL, `status` TEXT NOT NULL, `invitedBy` TEXT, `activeUntil` INTEGER, `customStatus` TEXT, `avatarFullSize` TEXT NOT NULL, `avatarScaledPath` TEXT NOT NULL, `role` TEXT NOT NULL, `email` TEXT NOT NULL, `timeZoneId` TEXT NOT NULL, `title` TEXT, `phone` TEXT, `broadcastWarningShownTs` INTEGER, `automaticallyTimeZone` INTEGER NOT NULL, PRIMARY KEY(`userId`))");
                // call's key is the (callId, messageId) pair, which is also the parent key that
                // call_participant_junction references; the unique index on the same pair is part
                // of the shape onValidateSchema expects for call.
                execSqls(db2,
                        "CREATE TABLE IF NOT EXISTS `message_reminder` (`reminderId` TEXT NOT NULL, `messageId` TEXT NOT NULL, `workspaceId` TEXT NOT NULL, `channelId` TEXT NOT NULL, `reminderAt` INTEGER NOT NULL, PRIMARY KEY(`reminderId`))",
                        "CREATE TABLE IF NOT EXISTS `scheduled_message` (`scheduledMessageId` TEXT NOT NULL, `text` TEXT NOT NULL, `author` TEXT NOT NULL, `blocks` TEXT, `sendAt` INTEGER NOT NULL, `workspaceId` TEXT NOT NULL, `channelId` TEXT NOT NULL, PRIMARY KEY(`scheduledMessageId`))",
                        "CREATE TABLE IF NOT EXISTS `call` (`callId` TEXT NOT NULL, `messageId` TEXT NOT NULL, `channelId` TEXT NOT NULL, `workspaceId` TEXT NOT NULL, `type` TEXT NOT NULL, `status` TEXT NOT NULL, `startedAt` INTEGER NOT NULL, `endedAt` INTEGER, `lastPingTs` INTEGER, `participants` TEXT NOT NULL, PRIMARY KEY(`callId`, `messageId`))",
                        "CREATE UNIQUE INDEX IF NOT EXISTS `index_call_callId_messageId` ON `call` (`callId`, `messageId`)");
                // Deleting a call row removes its call_participant_junction rows through ON DELETE
                // CASCADE once onOpen has turned foreign keys on. The junction's unique index
                // covers callId, messageId and userId but not workspaceId, so a user appears once
                // per call even though the key also includes workspaceId. app keys on
                // (workspaceId, id); notification_sync on eventId.
                execSqls(db2,
                        "CREATE TABLE IF NOT EXISTS `call_participant_junction` (`callId` TEXT NOT NULL, `userId` TEXT NOT NULL, `messageId` TEXT NOT NULL, `workspaceId` TEXT NOT NULL, PRIMARY KEY(`callId`, `messageId`, `userId`, `workspaceId`), FOREIGN KEY(`callId`, `messageId`) REFERENCES `call`(`callId`, `messageId`) ON UPDATE NO ACTION ON DELETE CASCADE )",
                        "CREATE UNIQUE INDEX IF NOT EXISTS `index_call_participant_junction_callId_messageId_userId` ON `call_participant_junction` (`callId`, `messageId`, `userId`)",
                        "CREATE TABLE IF NOT EXISTS `app` (`workspaceId` TEXT NOT NULL, `id` TEXT NOT NULL, `botUserId` TEXT NOT NULL, `name` TEXT NOT NULL, `displayName` TEXT NOT NULL, `bot` INTEGER NOT NULL, `botTitle` TEXT NOT NULL, `shortcuts` TEXT NOT NULL, `slashCommands` TEXT NOT NULL, `avatar` TEXT, `avatarFullSize` TEXT, `published` INTEGER NOT NULL, `listingUrl` TEXT NOT NULL, `createdAt` TEXT NOT NULL, PRIMARY KEY(`workspaceId`, `id`))",
                        "CREATE TABLE IF NOT EXISTS `notification_sync` (`eventId` TEXT NOT NULL, `eventType` TEXT NOT NULL, `timeMillis` INTEGER NOT NULL, PRIMARY KEY(`eventId`))");
                // Run alone after the last batch; like the other unique indices created here, it
                // matches an index entry the validator expects, here for notification_sync.
                db2.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_notification_sync_eventId` ON `notification_sync` (`eventId`)");
                // affected_user and its messageId index are created by the same statements its
                // migration runs, so a new file and a migrated one end up with one shape.
                new AffectedUserMigration().migrate(db2);
                // room_master_table holds the identity hash RoomOpenHelper checks on each open. IF
                // NOT EXISTS and INSERT OR REPLACE let this run again after dropAllTables, which
                // leaves this table alone, so the single row is simply overwritten.
                db2.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This literal must stay identical to the identity hash passed as the first string
                // after the delegate in createOpenHelper; if they differ, the file fails Room's
                // identity check on its next open.
                db2.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3add9cd109e9b833bc621be5aaa8a7ca')");
            }

            // Drops all tables.
            @Override
            public final void dropAllTables(SupportSQLiteDatabase db2) {
                // Drops all 39 tables, four per execSqls call and the last three one at a time,
                // leaving room_master_table, whose row createAllTables replaces on the next
                // create. IF EXISTS lets it run on a file where some tables were never made. A
                // table added to createAllTables must be added here too, or it survives the reset
                // with its old rows and shape.
                execSqls(db2, "DROP TABLE IF EXISTS `credential`", "DROP TABLE IF EXISTS `workspace`",
                        "DROP TABLE IF EXISTS `channel`", "DROP TABLE IF EXISTS `message`");
                execSqls(db2, "DROP TABLE IF EXISTS `draft_message`", "DROP TABLE IF EXISTS `channel_membership`",
                        "DROP TABLE IF EXISTS `user_details`", "DROP TABLE IF EXISTS `message_reaction`");
                execSqls(db2, "DROP TABLE IF EXISTS `presence_and_status`", "DROP TABLE IF EXISTS `thread_membership`",
                        "DROP TABLE IF EXISTS `thread_static`", "DROP TABLE IF EXISTS `thread_unread`");
                execSqls(db2, "DROP TABLE IF EXISTS `upload_job`", "DROP TABLE IF EXISTS `remote_file`",
                        "DROP TABLE IF EXISTS `file_preview`", "DROP TABLE IF EXISTS `file_preview_cache`");
                execSqls(db2, "DROP TABLE IF EXISTS `dnd_period`", "DROP TABLE IF EXISTS `pinned_messages`",
                        "DROP TABLE IF EXISTS `search_recent_query`", "DROP TABLE IF EXISTS `search_message`");
                execSqls(db2, "DROP TABLE IF EXISTS `search_file`", "DROP TABLE IF EXISTS `preview_message`",
                        "DROP TABLE IF EXISTS `web_hook`", "DROP TABLE IF EXISTS `secondary_attachment`");
                execSqls(db2, "DROP TABLE IF EXISTS `shared_message`", "DROP TABLE IF EXISTS `user_group`",
                        "DROP TABLE IF EXISTS `channel_section`", "DROP TABLE IF EXISTS `link_preview`");
                execSqls(db2, "DROP TABLE IF EXISTS `frequent_emoji`", "DROP TABLE IF EXISTS `saved_item`",
                        "DROP TABLE IF EXISTS `workspace_permissions`", "DROP TABLE IF EXISTS `active_user`");
                execSqls(db2, "DROP TABLE IF EXISTS `message_reminder`", "DROP TABLE IF EXISTS `scheduled_message`",
                        "DROP TABLE IF EXISTS `call`", "DROP TABLE IF EXISTS `call_participant_junction`");
                db2.execSQL("DROP TABLE IF EXISTS `app`");
                db2.execSQL("DROP TABLE IF EXISTS `notification_sync`");
                db2.execSQL("DROP TABLE IF EXISTS `affected_user`");
                // config.callbacks is null when no callback was registered, hence the guard before
                // the loop; the same guard appears in onCreate and onOpen.
                List<? extends RoomDatabase.Callback> callbacks = config.callbacks;
                if (callbacks != null) {
                    for (RoomDatabase.Callback callback : callbacks) {
                        // Only a null check is left for each callback here.
                        callback.getClass();
                    }
                }
            }

            // Called when the database is created.
            @Override
            public final void onCreate(SupportSQLiteDatabase db2) {
                // Runs for a new file only, after createAllTables has built the schema, and reads
                // the same config.callbacks list as dropAllTables and onOpen.
                List<? extends RoomDatabase.Callback> callbacks = config.callbacks;
                if (callbacks != null) {
                    for (RoomDatabase.Callback callback : callbacks) {
                        // Only a null check is left for each callback here.
                        callback.getClass();
                    }
                }
            }

            // Called when the database is opened: enables foreign keys and notifies the callbacks.
            @Override
            public final void onOpen(SupportSQLiteDatabase db2) {
                // Stores the connection in RoomDatabase's mDatabase before anything else, so the
                // tracker setup and the callbacks below find this database already bound to the
                // open connection.
                AlriliaDatabase_Impl impl = AlriliaDatabase_Impl.this;
                impl.mDatabase = db2;
                // SQLite keeps foreign-key enforcement per connection and off by default, so it is
                // switched on at every open; without it the ON DELETE CASCADE from call to
                // call_participant_junction would never run.
                db2.execSQL("PRAGMA foreign_keys = ON");
                impl.internalInitInvalidationTracker(db2);
                List<? extends RoomDatabase.Callback> callbacks = config.callbacks;
                if (callbacks != null) {
                    for (RoomDatabase.Callback callback : callbacks) {
                        // Each registered callback's onOpen receives the open connection, in list
                        // order.
                        callback.onOpen(db2);
                    }
                }
            }

            // Nothing to do after a migration.
            @Override
            public final void onPostMigrate(SupportSQLiteDatabase db2) {
            }

            // Called before a migration.
            @Override
            public final void onPreMigrate(SupportSQLiteDatabase db2) {
                // This runs on the connection before a migration. The schema declared here
                // has no full-text tables of its own.
                DBUtil.dropFtsSyncTriggers(db2);
            }

            // Checks that every table matches the expected schema.
            @Override
            public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db2) {
                // Each block builds the expected TableInfo of one table from Column(name, type,
                // notNull, primaryKeyPosition, defaultValue, ...) entries, reads the live shape
                // with TableInfo.read and, at the first difference, returns a failure naming the
                // table with both shapes; later tables are then not checked. The key position is 0
                // for columns outside the primary key and 1..n for a column's place in it, so
                // PRIMARY KEY(a, b) gives a=1 and b=2. Defaults are compared as their SQL text,
                // quotes included.
                HashMap hashMap = new HashMap(5);
                // credential: workspaceId is the only key column (position 1), and userId the only
                // nullable one, matching userId TEXT without NOT NULL in the DDL.
                hashMap.put("workspaceId", new TableInfo.Column("workspaceId", "TEXT", true, 1, null, 1));
                hashMap.put("token", new TableInfo.Column("token", "TEXT", true, 0, null, 1));
                hashMap.put("refreshToken", new TableInfo.Column("refreshToken", "TEXT", true, 0, null, 1));
                hashMap.put("filesToken", new TableInfo.Column("filesToken", "TEXT", true, 0, null, 1));
                hashMap.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, 1));
                HashSet foreignKeys = new HashSet(0);
                // Both sets are empty: credential is expected to have no foreign keys and no
                // indices of its own.
                TableInfo tableInfo = new TableInfo("credential", hashMap, foreignKeys, new HashSet(0));
                TableInfo read = TableInfo.read(db2, "credential");
                // TableInfo.equals compares the name, columns, foreign keys and indices; a
                // mismatch returns at once, so only the first differing table shows up in the
                // failure.
                if (!tableInfo.equals(read)) {
                    return new RoomOpenHelper.ValidationResult(false, "credential(com.alrilia.feature.database.model.CredentialsEntity).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
                }
                // workspace: readStatus, features and isRefreshTokenExpired are NOT NULL with
                // defaults; the strings "'read'", "'[]'" and "0" mirror the DDL's DEFAULT clauses,
                // quotes included, and must change together with them.
                HashMap hashMap2 = new HashMap(5);
                hashMap2.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                hashMap2.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                hashMap2.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, null, 1));
                hashMap2.put("notificationSettings", new TableInfo.Column("notificationSettings", "TEXT", false, 0, null, 1));
                hashMap2.put("uniqueIdentifier", new TableInfo.Column("uniqueIdentifier", "TEXT", false, 0, null, 1));
                // The columns that later schema steps added (see Migration95To96 to CredentialTimestampMigration117).
                hashMap2.put("insertionOrder", new TableInfo.Column("insertionOrder", "INTEGER", false, 0, null, 1));
                hashMap2.put("readStatus", new TableInfo.Column("readStatus", "TEXT", true, 0, "'read'", 1));
                hashMap2.put("features", new TableInfo.Column("features", "TEXT", true, 0, "'[]'", 1));
                hashMap2.put("organizationId", new TableInfo.Column("organizationId", "TEXT", false, 0, null, 1));
                hashMap2.put("organizationName", new TableInfo.Column("organizationName", "TEXT", false, 0, null, 1));
                hashMap2.put("isRefreshTokenExpired", new TableInfo.Column("isRefreshTokenExpired", "INTEGER", true, 0, "0", 1));
                HashSet foreignKeys2 = new HashSet(0);
                TableInfo tableInfo2 = new TableInfo("workspace", hashMap2, foreignKeys2, new HashSet(0));
                TableInfo read2 = TableInfo.read(db2, "workspace");
                if (!tableInfo2.equals(read2)) {
                    return new RoomOpenHelper.ValidationResult(false, "workspace(com.alrilia.feature.database.model.WorkspaceEntity).\n Expected:\n" + tableInfo2 + "\n Found:\n" + read2);
                }
                // channel: 27 columns keyed by channelId; only creator, creationTimestamp and the
                // two notification-preference columns may be null, matching the four DDL columns
                // without NOT NULL.
                HashMap hashMap3 = new HashMap(27);
                hashMap3.put("channelId", new TableInfo.Column("channelId", "TEXT", true, 1, null, 1));
                hashMap3.put("workspaceId", new TableInfo.Column("workspaceId", "TEXT", true, 0, null, 1));
                hashMap3.put("channelType", new TableInfo.Column("channelType", "TEXT", true, 0, null, 1));
                hashMap3.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                hashMap3.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, 1));
                hashMap3.put("unread", new TableInfo.Column("unread", "INTEGER", true, 0, null, 1));
                hashMap3.put("mentions", new TableInfo.Column("mentions", "INTEGER", true, 0, null, 1));
                hashMap3.put("creator", new TableInfo.Column("creator", "TEXT", false, 0, null, 1));
                hashMap3.put("creationTimestamp", new TableInfo.Column("creationTimestamp", "TEXT", false, 0, null, 1));
                hashMap3.put("timestampMilli", new TableInfo.Column("timestampMilli", "INTEGER", true, 0, null, 1));
                hashMap3.put("lastMarkTimestamp", new TableInfo.Column("lastMarkTimestamp", "TEXT", true, 0, null, 1));
                hashMap3.put("lastMarkTimestampMilli", new TableInfo.Column("lastMarkTimestampMilli", "INTEGER", true, 0, null, 1));
                hashMap3.put("lastMessageTimestamp", new TableInfo.Column("lastMessageTimestamp", "TEXT", true, 0, null, 1));
                hashMap3.put("lastMessageTimestampMilli", new TableInfo.Column("lastMessageTimestampMilli", "INTEGER", true, 0, null, 1));
                hashMap3.put("isMember", new TableInfo.Column("isMember", "INTEGER", true, 0, null, 1));
                hashMap3.put("isMain", new TableInfo.Column("isMain", "INTEGER", true, 0, null, 1));
                hashMap3.put("isArchived", new TableInfo.Column("isArchived", "INTEGER", true, 0, null, 1));
                hashMap3.put("isMuted", new TableInfo.Column("isMuted", "INTEGER", true, 0, null, 1));
                hashMap3.put("isHidden", new TableInfo.Column("isHidden", "INTEGER", true, 0, null, 1));
                hashMap3.put("sectionId", new TableInfo.Column("sectionId", "TEXT", true, 0, null, 1));
                hashMap3.put("isPostingAllowed", new TableInfo.Column("isPostingAllowed", "INTEGER", true, 0, null, 1));
                hashMap3.put("allowThreads", new TableInfo.Column("allowThreads", "INTEGER", true, 0, null, 1));
                hashMap3.put("allowMentions", new TableInfo.Column("allowMentions", "INTEGER", true, 0, null, 1));
                hashMap3.put("mobileNotificationPreferences", new TableInfo.Column("mobileNotificationPreferences", "TEXT", false, 0, null, 1));
                hashMap3.put("desktopNotificationPreferences", new TableInfo.Column("desktopNotificationPreferences", "TEXT", false, 0, null, 1));
                hashMap3.put("notifyAboutRepliesInThreads", new TableInfo.Column("notifyAboutRepliesInThreads", "INTEGER", true, 0, null, 1));
                hashMap3.put("isAddonBot", new TableInfo.Column("isAddonBot", "INTEGER", true, 0, null, 1));
                HashSet foreignKeys3 = new HashSet(0);
                TableInfo tableInfo3 = new TableInfo("channel", hashMap3, foreignKeys3, new HashSet(0));
                TableInfo read3 = TableInfo.read(db2, "channel");
                if (!tableInfo3.equals(read3)) {
                    return new RoomOpenHelper.ValidationResult(false, "channel(com.alrilia.feature.database.model.ChannelEntity).\n Expected:\n" + tableInfo3 + "\n Found:\n" + read3);
                }
                // message: edited and deleted carry default "0", mirroring DEFAULT 0 in the DDL;
                // no other column of this table has a default.
                HashMap hashMap4 = new HashMap(26);
                hashMap4.put("messageId", new TableInfo.Column("messageId", "TEXT", true, 1, null, 1));
                hashMap4.put("workspaceId", new TableInfo.Column("workspaceId", "TEXT", true, 0, null, 1));
                hashMap4.put("channelId", new TableInfo.Column("channelId", "TEXT", true, 0, null, 1));
                hashMap4.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, 1));
                hashMap4.put("blocks", new TableInfo.Column("blocks", "TEXT", false, 0, null, 1));
                hashMap4.put("author", new TableInfo.Column("author", "TEXT", true, 0, null, 1));
                hashMap4.put("timestamp", new TableInfo.Column("timestamp", "TEXT", true, 0, null, 1));
                hashMap4.put("timestampMilli", new TableInfo.Column("timestampMilli", "INTEGER", true, 0, null, 1));
                hashMap4.put("savedTimestampMilli", new TableInfo.Column("savedTimestampMilli", "INTEGER", false, 0, null, 1));
                hashMap4.put("subtype", new TableInfo.Column("subtype", "TEXT", true, 0, null, 1));
                hashMap4.put("threadRootId", new TableInfo.Column("threadRootId", "TEXT", true, 0, null, 1));
                hashMap4.put("edited", new TableInfo.Column("edited", "INTEGER", true, 0, "0", 1));
                hashMap4.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, "0", 1));
                hashMap4.put("retryCount", new TableInfo.Column("retryCount", "INTEGER", false, 0, null, 1));
                hashMap4.put("lastReplyTimestamp", new TableInfo.Column("lastReplyTimestamp", "TEXT", false, 0, null, 1));
                hashMap4.put("threadLastReplyTimestamp", new TableInfo.Column("threadLastReplyTimestamp", "INTEGER", false, 0, null, 1));
                hashMap4.put("lastMarkTimestamp", new TableInfo.Column("lastMarkTimestamp", "TEXT", false, 0, null, 1));
                hashMap4.put("threadLastMarkTimestamp", new TableInfo.Column("threadLastMarkTimestamp", "INTEGER", false, 0, null, 1));
                hashMap4.put("repliesCount", new TableInfo.Column("repliesCount", "INTEGER", false, 0, null, 1));
                hashMap4.put("localId", new TableInfo.Column("localId", "TEXT", false, 0, null, 1));
                hashMap4.put("isFollowing", new TableInfo.Column("isFollowing", "INTEGER", false, 0, null, 1));
                hashMap4.put("replySentToChannel", new TableInfo.Column("replySentToChannel", "INTEGER", true, 0, null, 1));
                hashMap4.put("rootMessageText", new TableInfo.Column("rootMessageText", "TEXT", false, 0, null, 1));
                hashMap4.put("updateMessageFlag", new TableInfo.Column("updateMessageFlag", "INTEGER", true, 0, null, 1));
                hashMap4.put("authorType", new TableInfo.Column("authorType", "TEXT", true, 0, null, 1));
                hashMap4.put("isEphemeralMessage", new TableInfo.Column("isEphemeralMessage", "INTEGER", true, 0, null, 1));
                HashSet foreignKeys4 = new HashSet(0);
                // Expected indices for message: the single unique index createAllTables makes on
                // messageId.
                HashSet hashSet = new HashSet(1);
                // Index(name, unique, columns, orders): the orders list gives one direction per
                // column, ASC here, which is how TableInfo.read reports an index created without
                // DESC.
                hashSet.add(new TableInfo.Index("index_message_messageId", true, Arrays.asList("messageId"), Arrays.asList("ASC")));
                TableInfo tableInfo4 = new TableInfo("message", hashMap4, foreignKeys4, hashSet);
                TableInfo read4 = TableInfo.read(db2, "message");
                if (!tableInfo4.equals(read4)) {
                    return new RoomOpenHelper.ValidationResult(false, "message(com.alrilia.feature.database.model.MessageEntity).\n Expected:\n" + tableInfo4 + "\n Found:\n" + read4);
                }
                // draft_message: id is INTEGER at key position 1. AUTOINCREMENT is not part of
                // TableInfo, so dropping it from the DDL would pass this check unnoticed.
                HashMap hashMap5 = new HashMap(7);
                hashMap5.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap5.put("workspaceId", new TableInfo.Column("workspaceId", "TEXT", true, 0, null, 1));
                hashMap5.put("channelId", new TableInfo.Column("channelId", "TEXT", false, 0, null, 1));
                hashMap5.put("threadId", new TableInfo.Column("threadId", "TEXT", false, 0, null, 1));
                hashMap5.put("text", new TableInfo.Column("text", "TEXT", false, 0, null, 1));
                hashMap5.put("blocks", new TableInfo.Column("blocks", "TEXT", false, 0, null, 1));
                hashMap5.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
                HashSet foreignKeys5 = new HashSet(0);
                TableInfo tableInfo5 = new TableInfo("draft_message", hashMap5, foreignKeys5, new HashSet(0));
                TableInfo read5 = TableInfo.read(db2, "draft_message");
                if (!tableInfo5.equals(read5)) {
                    return new RoomOpenHelper.ValidationResult(false, "draft_message(com.alrilia.feature.database.model.DraftMessageEntity).\n Expected:\n" + tableInfo5 + "\n Found:\n" + read5);
                }
                // channel_membership: positions 1, 2 and 3 follow PRIMARY KEY(workspaceId,
                // channelId, userId), and the unique index names the same columns in the same
                // order.
                HashMap hashMap6 = new HashMap(3);
                hashMap6.put("workspaceId", new TableInfo.Column("workspaceId", "TEXT", true, 1, null, 1));
                hashMap6.put("channelId", new TableInfo.Column("channelId", "TEXT", true, 2, null, 1));
                hashMap6.put("userId", new TableInfo.Column("userId", "TEXT", true, 3, null, 1));
                HashSet foreignKeys6 = new HashSet(0);
                HashSet hashSet2 = new HashSet(1);
                hashSet2.add(new TableInfo.Index("index_channel_membership_workspaceId_channelId_userId", true, Arrays.asList("workspaceId", "channelId", "userId"), Arrays.asList("ASC", "ASC", "ASC")));
                TableInfo tableInfo6 = new TableInfo("channel_membership", hashMap6, foreignKeys6, hashSet2);
                TableInfo read6 = TableInfo.read(db2, "channel_membership");
                if (!tableInfo6.equals(read6)) {
                    return new RoomOpenHelper.ValidationResult(false, "channel_membership(com.alrilia.feature.database.model.ChannelMembershipEntity).\n Expected:\n" + tableInfo6 + "\n Found:\n" + read6);
                }
                // user_details: 17 columns keyed by userId; invitedBy, activeUntil and
                // customStatus are the nullable ones.
                HashMap hashMap7 = new HashMap(17);
                hashMap7.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, 1));
                hashMap7.put("avatar", new TableInfo.Column("avatar", "TEXT", true, 0, null, 1));
                hashMap7.put("avatarFullSize", new TableInfo.Column("avatarFullSize", "TEXT", true, 0, null, 1));
                hashMap7.put("workspaceId", new TableInfo.Column("workspaceId", "TEXT", true, 0, null, 1));
                hashMap7.put("email", new TableInfo.Column("email", "TEXT", true, 0, null, 1));
                hashMap7.put("invitedBy", new TableInfo.Column("invitedBy", "TEXT", false, 0, null, 1));
                hashMap7.put("activeUntil", new TableInfo.Column("activeUntil", "INTEGER", false, 0, null, 1));
                hashMap7.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                hashMap7.put("role", new TableInfo.Column("role", "TEXT", true, 0, null, 1));
                hashMap7.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
                hashMap7.put("customStatus", new TableInfo.Column("customStatus", "TEXT", false, 0, null, 1));
                hashMap7.put("isAlriliaBot", new TableInfo.Column("isAlriliaBot", "INTEGER", true, 0, null, 1));
                hashMap7.put("isAddonBot", new TableInfo.Column("isAddonBot", "INTEGER", true, 0, null, 1));
                hashMap7.put("timeZone", new TableInfo.Column("timeZone", "TEXT", true, 0, null, 1));
                hashMap7.put("snooze", new TableInfo.Column("snooze", "INTEGER", true, 0, null, 1));
                hashMap7.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                hashMap7.put("phone", new TableInfo.Column("phone", "TEXT", true, 0, null, 1));
                HashSet foreignKeys7 = new HashSet(0);
                TableInfo tableInfo7 = new TableInfo("user_details", hashMap7, foreignKeys7, new HashSet(0));
                TableInfo read7 = TableInfo.read(db2, "user_details");
                if (!tableInfo7.equals(read7)) {
                    return new RoomOpenHelper.ValidationResult(false, "user_details(com.alrilia.feature.database.model.UserDetailsEntity).\n Expected:\n" + tableInfo7 + "\n Found:\n" + read7);
                }
                // message_reaction, traced: localId 0 (outside the key), workspaceId 1, messageId
                // 2, userId 3, code 4, which is PRIMARY KEY(workspaceId, messageId, userId, code).
                // Swapping messageId and userId in the DDL would turn their positions into 3 and 2
                // and fail here.
                HashMap hashMap8 = new HashMap(6);
                hashMap8.put("localId", new TableInfo.Column("localId", "INTEGER", true, 0, null, 1));
                hashMap8.put("workspaceId", new TableInfo.Column("workspaceId", "TEXT", true, 1, null, 1));
                hashMap8.put("messageId", new TableInfo.Column("messageId", "TEXT", true, 2, null, 1));
                hashMap8.put("userId", new TableInfo.Column("userId", "TEXT", true, 3, null, 1));
                hashMap8.put("code", new TableInfo.Column("code", "TEXT", true, 4, null, 1));
                hashMap8.put("channelId", new TableInfo.Column("channelId", "TEXT", true, 0, null, 1));
                HashSet foreignKeys8 = new HashSet(0);
                TableInfo tableInfo8 = new TableInfo("message_reaction", hashMap8, foreignKeys8, new HashSet(0));
                TableInfo read8 = TableInfo.read(db2, "message_reaction");
                if (!tableInfo8.equals(read8)) {
                    return new RoomOpenHelper.ValidationResult(false, "message_reaction(com.alrilia.feature.database.model.ReactionEntity).\n Expected:\n" + tableInfo8 + "\n Found:\n" + read8);
                }
                // presence_and_status: userId is key position 1 and all four columns are NOT NULL.
                HashMap hashMap9 = new HashMap(4);
                hashMap9.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, 1));
                hashMap9.put("workspaceId", new TableInfo.Column("workspaceId", "TEXT", true, 0, null, 1));
                hashMap9.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
                hashMap9.put("presence", new TableInfo.Column("presence", "INTEGER", true, 0, null, 1));
                HashSet foreignKeys9 = new HashSet(0);
                TableInfo tableInfo9 = new TableInfo("presence_and_status", hashMap9, foreignKeys9, new HashSet(0));
                TableInfo read9 = TableInfo.read(db2, "presence_and_status");
                if (!tableInfo9.equals(read9)) {
                    return new RoomOpenHelper.ValidationResult(false, "presence_and_status(com.alrilia.feature.database.model.PresenceAndStatusEntity).\n Expected:\n" + tableInfo9 + "\n Found:\n" + read9);
                }
                // thread_membership: key positions 1 to 4 in DDL order, plus a unique index on the
                // same four columns in the same order.
                HashMap hashMap10 = new HashMap(4);
                hashMap10.put("workspaceId", new TableInfo.Column("workspaceId", "TEXT", true, 1, null, 1));
                hashMap10.put("channelId", new TableInfo.Column("channelId", "TEXT", true, 2, null, 1));
                hashMap10.put("messageId", new TableInfo.Column("messageId", "TEXT", true, 3, null, 1));
                hashMap10.put("userId", new TableInfo.Column("userId", "TEXT", true, 4, null, 1));
                HashSet foreignKeys10 = new HashSet(0);
                HashSet hashSet3 = new HashSet(1);
                hashSet3.add(new TableInfo.Index("index_thread_membership_workspaceId_channelId_messageId_userId", true, Arrays.asList("workspaceId", "channelId", "messageId", "userId"), Arrays.asList("ASC", "ASC", "ASC", "ASC")));
                TableInfo tableInfo10 = new TableInfo("thread_membership", hashMap10, foreignKeys10, hashSet3);
                TableInfo read10 = TableInfo.read(db2, "thread_membership");
                if (!tableInfo10.equals(read10)) {
                    return new RoomOpenHelper.ValidationResult(false, "thread_membership(com.alrilia.feature.threads.data.dao.model.ThreadMembershipEntity).\n Expected:\n" + tableInfo10 + "\n Found:\n" + read10);
                }
                // thread_static: default "0" on deleted, timestampMilli, unread and edited, the
                // same four columns that carry DEFAULT 0 in the DDL.
                HashMap hashMap11 = new HashMap(22);
                hashMap11.put("messageId", new TableInfo.Column("messageId", "TEXT", true, 1, null, 1));
                hashMap11.put("localId", new TableInfo.Column("localId", "TEXT", false, 0, null, 1));
                hashMap11.put("threadRootId", new TableInfo.Column("threadRootId", "TEXT", false, 0, null, 1));
                hashMap11.put("workspaceId", new TableInfo.Column("workspaceId", "TEXT", true, 0, null, 1));
                hashMap11.put("channelId", new TableInfo.Column("channelId", "TEXT", true, 0, null, 1));
                hashMap11.put("subtype", new TableInfo.Column("subtype", "TEXT", true, 0, null, 1));
                hashMap11.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, 1));
                hashMap11.put("author", new TableInfo.Column("author", "TEXT", true, 0, null, 1));
                hashMap11.put("blocks", new TableInfo.Column("blocks", "TEXT", false, 0, null, 1));
                hashMap11.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, "0", 1));
                hashMap11.put("repliesCount", new TableInfo.Column("repliesCount", "INTEGER", false, 0, null, 1));
                hashMap11.put("timestamp", new TableInfo.Column("timestamp", "TEXT", true, 0, null, 1));
                hashMap11.put("timestampMilli", new TableInfo.Column("timestampMilli", "INTEGER", true, 0, "0", 1));
                hashMap11.put("threadLastReplyTimestamp", new TableInfo.Column("threadLastReplyTimestamp", "INTEGER", false, 0, null, 1));
                hashMap11.put("threadLastMarkTimestamp", new TableInfo.Column("threadLastMarkTimestamp", "INTEGER", false, 0, null, 1));
                hashMap11.put("savedTimestampMilli", new TableInfo.Column("savedTimestampMilli", "INTEGER", false, 0, null, 1));
                hashMap11.put("isFollowing", new TableInfo.Column("isFollowing", "INTEGER", false, 0, null, 1));
                hashMap11.put("replySentToChannel", new TableInfo.Column("replySentToChannel", "INTEGER", true, 0, null, 1));
                hashMap11.put("unread", new TableInfo.Column("unread", "INTEGER", true, 0, "0", 1));
                hashMap11.put("edited", new TableInfo.Column("edited", "INTEGER", true, 0, "0", 1));
                hashMap11.put("rootMessageText", new TableInfo.Column("rootMessageText", "TEXT", false, 0, null, 1));
                hashMap11.put("authorType", new TableInfo.Column("authorType", "TEXT", true, 0, null, 1));
                HashSet foreignKeys11 = new HashSet(0);
                TableInfo tableInfo11 = new TableInfo("thread_static", hashMap11, foreignKeys11, new HashSet(0));
                TableInfo read11 = TableInfo.read(db2, "thread_static");
                if (!tableInfo11.equals(read11)) {
                    return new RoomOpenHelper.ValidationResult(false, "thread_static(com.alrilia.feature.threads.data.dao.model.ThreadEntity).\n Expected:\n" + tableInfo11 + "\n Found:\n" + read11);
                }
                // thread_unread: all seven columns NOT NULL with no defaults, so every insert must
                // supply each value.
                HashMap hashMap12 = new HashMap(7);
                hashMap12.put("messageId", new TableInfo.Column("messageId", "TEXT", true, 1, null, 1));
                hashMap12.put("workspaceId", new TableInfo.Column("workspaceId", "TEXT", true, 0, null, 1));
                hashMap12.put("channelId", new TableInfo.Column("channelId", "TEXT", true, 0, null, 1));
                hashMap12.put("timestampMilli", new TableInfo.Column("timestampMilli", "INTEGER", true, 0, null, 1));
                hashMap12.put("threadLastReplyTimestamp", new TableInfo.Column("threadLastReplyTimestamp", "INTEGER", true, 0, null, 1));
                hashMap12.put("threadLastMarkTimestamp", new TableInfo.Column("threadLastMarkTimestamp", "INTEGER", true, 0, null, 1));
                hashMap12.put("isFollowing", new TableInfo.Column("isFollowing", "INTEGER", true, 0, null, 1));
                HashSet foreignKeys12 = new HashSet(0);
                TableInfo tableInfo12 = new TableInfo("thread_unread", hashMap12, foreignKeys12, new HashSet(0));
                TableInfo read12 = TableInfo.read(db2, "thread_unread");
                if (!tableInfo12.equals(read12)) {
                    return new RoomOpenHelper.ValidationResult(false, "thread_unread(com.alrilia.feature.threads.data.dao.model.ThreadUnreadEntity).\n Expected:\n" + tableInfo12 + "\n Found:\n" + read12);
                }
                // upload_job: id is INTEGER at key position 1; draftMessageId, pendingMessageId,
                // retryCount, compressedPath and scheduledMessageId are the nullable columns.
                HashMap hashMap13 = new HashMap(16);
                hashMap13.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap13.put("channelId", new TableInfo.Column("channelId", "TEXT", true, 0, null, 1));
                hashMap13.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
                hashMap13.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, 1));
                hashMap13.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                hashMap13.put("fileType", new TableInfo.Column("fileType", "TEXT", true, 0, null, 1));
                hashMap13.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
                hashMap13.put("draftMessageId", new TableInfo.Column("draftMessageId", "INTEGER", false, 0, null, 1));
                hashMap13.put("pendingMessageId", new TableInfo.Column("pendingMessageId", "TEXT", false, 0, null, 1));
                hashMap13.put("retryCount", new TableInfo.Column("retryCount", "INTEGER", false, 0, null, 1));
                hashMap13.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, 1));
                hashMap13.put("compressedPath", new TableInfo.Column("compressedPath", "TEXT", false, 0, null, 1));
                hashMap13.put("audioRecording", new TableInfo.Column("audioRecording", "INTEGER", true, 0, null, 1));
                hashMap13.put("uploadType", new TableInfo.Column("uploadType", "TEXT", true, 0, null, 1));
                hashMap13.put("scheduledMessageId", new TableInfo.Column("scheduledMessageId", "TEXT", false, 0, null, 1));
                hashMap13.put("isScheduledMessageDraft", new TableInfo.Column("isScheduledMessageDraft", "INTEGER", true, 0, null, 1));
                HashSet foreignKeys13 = new HashSet(0);
                TableInfo tableInfo13 = new TableInfo("upload_job", hashMap13, foreignKeys13, new HashSet(0));
                TableInfo read13 = TableInfo.read(db2, "upload_job");
                if (!tableInfo13.equals(read13)) {
                    return new RoomOpenHelper.ValidationResult(false, "upload_job(com.alrilia.feature.files.entity.UploadJobEntity).\n Expected:\n" + tableInfo13 + "\n Found:\n" + read13);
                }
                // remote_file, traced: id 1, workspaceId 2, messageId 3, matching PRIMARY KEY(id,
                // workspaceId, messageId). messageId is put into the map later than other columns;
                // HashMap order does not matter, only the position number does.
                HashMap hashMap14 = new HashMap(20);
                hashMap14.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                hashMap14.put("workspaceId", new TableInfo.Column("workspaceId", "TEXT", true, 2, null, 1));
                hashMap14.put("channelId", new TableInfo.Column("channelId", "TEXT", false, 0, null, 1));
                hashMap14.put("owner", new TableInfo.Column("owner", "TEXT", false, 0, null, 1));
                hashMap14.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, 1));
                hashMap14.put("mimeType", new TableInfo.Column("mimeType", "TEXT", true, 0, null, 1));
                hashMap14.put("isPublic", new TableInfo.Column("isPublic", "INTEGER", false, 0, null, 1));
                hashMap14.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", true, 0, null, 1));
                hashMap14.put("savedTimestampMilli", new TableInfo.Column("savedTimestampMilli", "INTEGER", false, 0, null, 1));
                hashMap14.put("size", new TableInfo.Column("size", "INTEGER", false, 0, null, 1));
                hashMap14.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                hashMap14.put("draftMessageId", new TableInfo.Column("draftMessageId", "INTEGER", false, 0, null, 1));
                hashMap14.put("messageId", new TableInfo.Column("messageId", "TEXT", true, 3, null, 1));
                hashMap14.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
                hashMap14.put("height", new TableInfo.Column("height", "INTEGER", false, 0, null, 1));
                hashMap14.put("width", new TableInfo.Column("width", "INTEGER", false, 0, null, 1));
                hashMap14.put("audioFileFlag", new TableInfo.Column("audioFileFlag", "INTEGER", false, 0, null, 1));
                hashMap14.put("audioRecording", new TableInfo.Column("audioRecording", "INTEGER", true, 0, null, 1));
                hashMap14.put("waveform", new TableInfo.Column("waveform", "TEXT", true, 0, null, 1));
                hashMap14.put("isScheduledMessage", new TableInfo.Column("isScheduledMessage", "INTEGER", true, 0, null, 1));
                HashSet foreignKeys14 = new HashSet(0);
                TableInfo tableInfo14 = new TableInfo("remote_file", hashMap14, foreignKeys14, new HashSet(0));
                TableInfo read14 = TableInfo.read(db2, "remote_file");
                if (!tableInfo14.equals(read14)) {
                    return new RoomOpenHelper.ValidationResult(false, "remote_file(com.alrilia.feature.files.entity.RemoteFileEntity).\n Expected:\n" + tableInfo14 + "\n Found:\n" + read14);
                }
                // file_preview: key positions id 1 and messageId 2, plus a unique index on the
                // same pair in that order.
                HashMap hashMap15 = new HashMap(17);
                hashMap15.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                hashMap15.put("messageId", new TableInfo.Column("messageId", "TEXT", true, 2, null, 1));
                hashMap15.put("channelId", new TableInfo.Column("channelId", "TEXT", true, 0, null, 1));
                hashMap15.put("workspaceId", new TableInfo.Column("workspaceId", "TEXT", true, 0, null, 1));
                hashMap15.put("owner", new TableInfo.Column("owner", "TEXT", false, 0, null, 1));
                hashMap15.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, 1));
                hashMap15.put("mimeType", new TableInfo.Column("mimeType", "TEXT", true, 0, null, 1));
                hashMap15.put("isPublic", new TableInfo.Column("isPublic", "INTEGER", false, 0, null, 1));
                hashMap15.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", true, 0, null, 1));
                hashMap15.put("savedTimestampMilli", new TableInfo.Column("savedTimestampMilli", "INTEGER", false, 0, null, 1));
                hashMap15.put("uploadedAtMilli", new TableInfo.Column("uploadedAtMilli", "INTEGER", true, 0, null, 1));
                hashMap15.put("sharedAtMilli", new TableInfo.Column("sharedAtMilli", "INTEGER", true, 0, null, 1));
                hashMap15.put("size", new TableInfo.Column("size", "INTEGER", false, 0, null, 1));
                hashMap15.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                hashMap15.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
                hashMap15.put("audioRecording", new TableInfo.Column("audioRecording", "INTEGER", true, 0, null, 1));
                hashMap15.put("waveform", new TableInfo.Column("waveform", "TEXT", true, 0, null, 1));
                HashSet foreignKeys15 = new HashSet(0);
                HashSet hashSet4 = new HashSet(1);
                hashSet4.add(new TableInfo.Index("index_file_preview_id_messageId", true, Arrays.asList("id", "messageId"), Arrays.asList("ASC", "ASC")));
                TableInfo tableInfo15 = new TableInfo("file_preview", hashMap15, foreignKeys15, hashSet4);
                TableInfo read15 = TableInfo.read(db2, "file_preview");
                if (!tableInfo15.equals(read15)) {
                    return new RoomOpenHelper.ValidationResult(false, "file_preview(com.alrilia.feature.fenvaro.data.dao.model.FilePreviewEntity).\n Expected:\n" + tableInfo15 + "\n Found:\n" + read15);
                }
                // file_preview_cache: all six columns NOT NULL; id is the sole key column.
                HashMap hashMap16 = new HashMap(6);
                hashMap16.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                hashMap16.put("channelId", new TableInfo.Column("channelId", "TEXT", true, 0, null, 1));
                hashMap16.put("workspaceId", new TableInfo.Column("workspaceId", "TEXT", true, 0, null, 1));
                hashMap16.put("localPath", new TableInfo.Column("localPath", "TEXT", true, 0, null, 1));
                hashMap16.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, 1));
                hashMap16.put("accessTime", new TableInfo.Column("accessTime", "INTEGER", true, 0, null, 1));
                HashSet foreignKeys16 = new HashSet(0);
                TableInfo tableInfo16 = new TableInfo("file_preview_cache", hashMap16, foreignKeys16, new HashSet(0));
                TableInfo read16 = TableInfo.read(db2, "file_preview_cache");
                if (!tableInfo16.equals(read16)) {
                    return new RoomOpenHelper.ValidationResult(false, "file_preview_cache(com.alrilia.feature.fenvaro.data.dao.model.FilePreviewCacheEntity).\n Expected:\n" + tableInfo16 + "\n Found:\n" + read16);
                }
                // dnd_period: positions 1, 2 and 3 follow PRIMARY KEY(userId, start, end), and the
                // unique index lists those columns in the same order.
                HashMap hashMap17 = new HashMap(3);
                hashMap17.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, 1));
                hashMap17.put("start", new TableInfo.Column("start", "INTEGER", true, 2, null, 1));
                hashMap17.put("end", new TableInfo.Column("end", "INTEGER", true, 3, null, 1));
                HashSet foreignKeys17 = new HashSet(0);
                HashSet hashSet5 = new HashSet(1);
                hashSet5.add(new TableInfo.Index("index_dnd_period_userId_start_end", true, Arrays.asList("userId", "start", "end"), Arrays.asList("ASC", "ASC", "ASC")));
                TableInfo tableInfo17 = new TableInfo("dnd_period", hashMap17, foreignKeys17, hashSet5);
                TableInfo read17 = TableInfo.read(db2, "dnd_period");
                if (!tableInfo17.equals(read17)) {
                    return new RoomOpenHelper.ValidationResult(false, "dnd_period(com.alrilia.feature.database.model.DndPeriodEntity).\n Expected:\n" + tableInfo17 + "\n Found:\n" + read17);
                }
                // pinned_messages: messageId is the sole key column and all four columns are NOT
                // NULL.
                HashMap hashMap18 = new HashMap(4);
                hashMap18.put("messageId", new TableInfo.Column("messageId", "TEXT", true, 1, null, 1));
                hashMap18.put("workspaceUserId", new TableInfo.Column("workspaceUserId", "TEXT", true, 0, null, 1));
                hashMap18.put("channelId", new TableInfo.Column("channelId", "TEXT", true, 0, null, 1));
                hashMap18.put("workspaceId", new TableInfo.Column("workspaceId", "TEXT", true, 0, null, 1));
                HashSet foreignKeys18 = new HashSet(0);
                TableInfo tableInfo18 = new TableInfo("pinned_messages", hashMap18, foreignKeys18, new HashSet(0));
                TableInfo read18 = TableInfo.read(db2, "pinned_messages");
                if (!tableInfo18.equals(read18)) {
                    return new RoomOpenHelper.ValidationResult(false, "pinned_messages(com.alrilia.feature.database.model.PinnedMessageEntity).\n Expected:\n" + tableInfo18 + "\n Found:\n" + read18);
                }
                // search_recent_query: id appears as an INTEGER key column at position 1; its role
                // as the rowid is not recorded in TableInfo, so it is not checked.
                HashMap hashMap19 = new HashMap(3);
                hashMap19.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap19.put("workspaceId", new TableInfo.Column("workspaceId", "TEXT", true, 0, null, 1));
                hashMap19.put("query", new TableInfo.Column("query", "TEXT", true, 0, null, 1));
                HashSet foreignKeys19 = new HashSet(0);
                TableInfo tableInfo19 = new TableInfo("search_recent_query", hashMap19, foreignKeys19, new HashSet(0));
                TableInfo read19 = TableInfo.read(db2, "search_recent_query");
                if (!tableInfo19.equals(read19)) {
                    return new RoomOpenHelper.ValidationResult(false, "search_recent_query(com.alrilia.feature.database.model.SearchRecentQueryEntity).\n Expected:\n" + tableInfo19 + "\n Found:\n" + read19);
                }
                // search_message: repliesCount is NOT NULL here, whereas message and
                // preview_message allow it to be null.
                HashMap hashMap20 = new HashMap(9);
                hashMap20.put("messageId", new TableInfo.Column("messageId", "TEXT", true, 1, null, 1));
                hashMap20.put("channelId", new TableInfo.Column("channelId", "TEXT", true, 0, null, 1));
                hashMap20.put("threadRootId", new TableInfo.Column("threadRootId", "TEXT", true, 0, null, 1));
                hashMap20.put("repliesCount", new TableInfo.Column("repliesCount", "INTEGER", true, 0, null, 1));
                hashMap20.put("author", new TableInfo.Column("author", "TEXT", true, 0, null, 1));
                hashMap20.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, 1));
                hashMap20.put("blocks", new TableInfo.Column("blocks", "TEXT", false, 0, null, 1));
                hashMap20.put("fileNames", new TableInfo.Column("fileNames", "TEXT", false, 0, null, 1));
                hashMap20.put("timestampMilli", new TableInfo.Column("timestampMilli", "INTEGER", true, 0, null, 1));
                HashSet foreignKeys20 = new HashSet(0);
                TableInfo tableInfo20 = new TableInfo("search_message", hashMap20, foreignKeys20, new HashSet(0));
                TableInfo read20 = TableInfo.read(db2, "search_message");
                if (!tableInfo20.equals(read20)) {
                    return new RoomOpenHelper.ValidationResult(false, "search_message(com.alrilia.feature.database.model.SearchMessageEntity).\n Expected:\n" + tableInfo20 + "\n Found:\n" + read20);
                }
                // search_file: fileId at key position 1 and a NOT NULL isDeleted flag.
                HashMap hashMap21 = new HashMap(2);
                hashMap21.put("fileId", new TableInfo.Column("fileId", "TEXT", true, 1, null, 1));
                hashMap21.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, 1));
                HashSet foreignKeys21 = new HashSet(0);
                TableInfo tableInfo21 = new TableInfo("search_file", hashMap21, foreignKeys21, new HashSet(0));
                TableInfo read21 = TableInfo.read(db2, "search_file");
                if (!tableInfo21.equals(read21)) {
                    return new RoomOpenHelper.ValidationResult(false, "search_file(com.alrilia.feature.database.model.SearchFileEntity).\n Expected:\n" + tableInfo21 + "\n Found:\n" + read21);
                }
                // preview_message: built column for column like the message block, with its own
                // index name; the two blocks must be edited together to keep the tables alike.
                HashMap hashMap22 = new HashMap(26);
                hashMap22.put("messageId", new TableInfo.Column("messageId", "TEXT", true, 1, null, 1));
                hashMap22.put("workspaceId", new TableInfo.Column("workspaceId", "TEXT", true, 0, null, 1));
                hashMap22.put("channelId", new TableInfo.Column("channelId", "TEXT", true, 0, null, 1));
                hashMap22.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, 1));
                hashMap22.put("blocks", new TableInfo.Column("blocks", "TEXT", false, 0, null, 1));
                hashMap22.put("author", new TableInfo.Column("author", "TEXT", true, 0, null, 1));
                hashMap22.put("timestamp", new TableInfo.Column("timestamp", "TEXT", true, 0, null, 1));
                hashMap22.put("timestampMilli", new TableInfo.Column("timestampMilli", "INTEGER", true, 0, null, 1));
                hashMap22.put("savedTimestampMilli", new TableInfo.Column("savedTimestampMilli", "INTEGER", false, 0, null, 1));
                hashMap22.put("subtype", new TableInfo.Column("subtype", "TEXT", true, 0, null, 1));
                hashMap22.put("threadRootId", new TableInfo.Column("threadRootId", "TEXT", true, 0, null, 1));
                hashMap22.put("edited", new TableInfo.Column("edited", "INTEGER", true, 0, "0", 1));
                hashMap22.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, "0", 1));
                hashMap22.put("retryCount", new TableInfo.Column("retryCount", "INTEGER", false, 0, null, 1));
                hashMap22.put("lastReplyTimestamp", new TableInfo.Column("lastReplyTimestamp", "TEXT", false, 0, null, 1));
                hashMap22.put("threadLastReplyTimestamp", new TableInfo.Column("threadLastReplyTimestamp", "INTEGER", false, 0, null, 1));
                hashMap22.put("lastMarkTimestamp", new TableInfo.Column("lastMarkTimestamp", "TEXT", false, 0, null, 1));
                hashMap22.put("threadLastMarkTimestamp", new TableInfo.Column("threadLastMarkTimestamp", "INTEGER", false, 0, null, 1));
                hashMap22.put("repliesCount", new TableInfo.Column("repliesCount", "INTEGER", false, 0, null, 1));
                hashMap22.put("localId", new TableInfo.Column("localId", "TEXT", false, 0, null, 1));
                hashMap22.put("isFollowing", new TableInfo.Column("isFollowing", "INTEGER", false, 0, null, 1));
                hashMap22.put("replySentToChannel", new TableInfo.Column("replySentToChannel", "INTEGER", true, 0, null, 1));
                hashMap22.put("rootMessageText", new TableInfo.Column("rootMessageText", "TEXT", false, 0, null, 1));
                hashMap22.put("updateMessageFlag", new TableInfo.Column("updateMessageFlag", "INTEGER", true, 0, null, 1));
                hashMap22.put("authorType", new TableInfo.Column("authorType", "TEXT", true, 0, null, 1));
                hashMap22.put("isEphemeralMessage", new TableInfo.Column("isEphemeralMessage", "INTEGER", true, 0, null, 1));
                HashSet foreignKeys22 = new HashSet(0);
                HashSet hashSet6 = new HashSet(1);
                hashSet6.add(new TableInfo.Index("index_preview_message_messageId", true, Arrays.asList("messageId"), Arrays.asList("ASC")));
                TableInfo tableInfo22 = new TableInfo("preview_message", hashMap22, foreignKeys22, hashSet6);
                TableInfo read22 = TableInfo.read(db2, "preview_message");
                if (!tableInfo22.equals(read22)) {
                    return new RoomOpenHelper.ValidationResult(false, "preview_message(com.alrilia.feature.database.model.PreviewMessageEntity).\n Expected:\n" + tableInfo22 + "\n Found:\n" + read22);
                }
                // web_hook: 14 columns keyed by id; timestamp, description, url and channelId are
                // the nullable ones.
                HashMap hashMap23 = new HashMap(14);
                hashMap23.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                hashMap23.put("workspaceId", new TableInfo.Column("workspaceId", "TEXT", true, 0, null, 1));
                hashMap23.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                hashMap23.put("hidden", new TableInfo.Column("hidden", "INTEGER", true, 0, null, 1));
                hashMap23.put("timestamp", new TableInfo.Column("timestamp", "TEXT", false, 0, null, 1));
                hashMap23.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
                hashMap23.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
                hashMap23.put("workspaceUserId", new TableInfo.Column("workspaceUserId", "TEXT", true, 0, null, 1));
                hashMap23.put("channelId", new TableInfo.Column("channelId", "TEXT", false, 0, null, 1));
                hashMap23.put("disabled", new TableInfo.Column("disabled", "INTEGER", true, 0, null, 1));
                hashMap23.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, 1));
                hashMap23.put("avatar", new TableInfo.Column("avatar", "TEXT", true, 0, null, 1));
                hashMap23.put("avatarFullSize", new TableInfo.Column("avatarFullSize", "TEXT", true, 0, null, 1));
                hashMap23.put("timestampMilli", new TableInfo.Column("timestampMilli", "INTEGER", true, 0, null, 1));
                HashSet foreignKeys23 = new HashSet(0);
                TableInfo tableInfo23 = new TableInfo("web_hook", hashMap23, foreignKeys23, new HashSet(0));
                TableInfo read23 = TableInfo.read(db2, "web_hook");
                if (!tableInfo23.equals(read23)) {
                    return new RoomOpenHelper.ValidationResult(false, "web_hook(com.alrilia.feature.database.model.WebHookEntity).\n Expected:\n" + tableInfo23 + "\n Found:\n" + read23);
                }
                // secondary_attachment: the index flag is false here, a non-unique index, so
                // several rows may share one messageId.
                HashMap hashMap24 = new HashMap(19);
                hashMap24.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap24.put("workspaceId", new TableInfo.Column("workspaceId", "TEXT", true, 0, null, 1));
                hashMap24.put("messageId", new TableInfo.Column("messageId", "TEXT", true, 0, null, 1));
                hashMap24.put("channelId", new TableInfo.Column("channelId", "TEXT", true, 0, null, 1));
                hashMap24.put("color", new TableInfo.Column("color", "TEXT", false, 0, null, 1));
                hashMap24.put("pretext", new TableInfo.Column("pretext", "TEXT", false, 0, null, 1));
                hashMap24.put("authorName", new TableInfo.Column("authorName", "TEXT", false, 0, null, 1));
                hashMap24.put("authorLink", new TableInfo.Column("authorLink", "TEXT", false, 0, null, 1));
                hashMap24.put("authorIcon", new TableInfo.Column("authorIcon", "TEXT", false, 0, null, 1));
                hashMap24.put("thumbnailUrl", new TableInfo.Column("thumbnailUrl", "TEXT", false, 0, null, 1));
                hashMap24.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, null, 1));
                hashMap24.put("fallback", new TableInfo.Column("fallback", "TEXT", false, 0, null, 1));
                hashMap24.put("fields", new TableInfo.Column("fields", "TEXT", false, 0, null, 1));
                hashMap24.put("footer", new TableInfo.Column("footer", "TEXT", false, 0, null, 1));
                hashMap24.put("footerIcon", new TableInfo.Column("footerIcon", "TEXT", false, 0, null, 1));
                hashMap24.put("text", new TableInfo.Column("text", "TEXT", false, 0, null, 1));
                hashMap24.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                hashMap24.put("titleLink", new TableInfo.Column("titleLink", "TEXT", false, 0, null, 1));
                hashMap24.put("ts", new TableInfo.Column("ts", "INTEGER", false, 0, null, 1));
                HashSet foreignKeys24 = new HashSet(0);
                HashSet hashSet7 = new HashSet(1);
                hashSet7.add(new TableInfo.Index("index_secondary_attachment_messageId", false, Arrays.asList("messageId"), Arrays.asList("ASC")));
                TableInfo tableInfo24 = new TableInfo("secondary_attachment", hashMap24, foreignKeys24, hashSet7);
                TableInfo read24 = TableInfo.read(db2, "secondary_attachment");
                if (!tableInfo24.equals(read24)) {
                    return new RoomOpenHelper.ValidationResult(false, "secondary_attachment(com.alrilia.feature.database.model.SecondaryAttachmentEntity).\n Expected:\n" + tableInfo24 + "\n Found:\n" + read24);
                }
                // shared_message: positions originalMessageId 1, sharedInMessageId 2 and
                // workspaceId 3 follow the DDL's three-column key.
                HashMap hashMap25 = new HashMap(12);
                hashMap25.put("originalMessageId", new TableInfo.Column("originalMessageId", "TEXT", true, 1, null, 1));
                hashMap25.put("sharedInMessageId", new TableInfo.Column("sharedInMessageId", "TEXT", true, 2, null, 1));
                hashMap25.put("threadRootId", new TableInfo.Column("threadRootId", "TEXT", false, 0, null, 1));
                hashMap25.put("channelId", new TableInfo.Column("channelId", "TEXT", true, 0, null, 1));
                hashMap25.put("sharedInChannelId", new TableInfo.Column("sharedInChannelId", "TEXT", true, 0, null, 1));
                hashMap25.put("workspaceId", new TableInfo.Column("workspaceId", "TEXT", true, 3, null, 1));
                hashMap25.put("authorId", new TableInfo.Column("authorId", "TEXT", true, 0, null, 1));
                hashMap25.put("createdAtTimestampInMilli", new TableInfo.Column("createdAtTimestampInMilli", "INTEGER", true, 0, null, 1));
                hashMap25.put("fileIds", new TableInfo.Column("fileIds", "TEXT", true, 0, null, 1));
                hashMap25.put("filesDeleted", new TableInfo.Column("filesDeleted", "INTEGER", true, 0, null, 1));
                hashMap25.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, 1));
                hashMap25.put("blocks", new TableInfo.Column("blocks", "TEXT", false, 0, null, 1));
                HashSet foreignKeys25 = new HashSet(0);
                TableInfo tableInfo25 = new TableInfo("shared_message", hashMap25, foreignKeys25, new HashSet(0));
                TableInfo read25 = TableInfo.read(db2, "shared_message");
                if (!tableInfo25.equals(read25)) {
                    return new RoomOpenHelper.ValidationResult(false, "shared_message(com.alrilia.feature.database.model.SharedMessageEntity).\n Expected:\n" + tableInfo25 + "\n Found:\n" + read25);
                }
                // user_group: all eight columns NOT NULL; workspaceUserIds and channelIds are
                // single TEXT columns rather than separate tables.
                HashMap hashMap26 = new HashMap(8);
                hashMap26.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                hashMap26.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                hashMap26.put("handle", new TableInfo.Column("handle", "TEXT", true, 0, null, 1));
                hashMap26.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, 1));
                hashMap26.put("workspaceId", new TableInfo.Column("workspaceId", "TEXT", true, 0, null, 1));
                hashMap26.put("deactivated", new TableInfo.Column("deactivated", "INTEGER", true, 0, null, 1));
                hashMap26.put("workspaceUserIds", new TableInfo.Column("workspaceUserIds", "TEXT", true, 0, null, 1));
                hashMap26.put("channelIds", new TableInfo.Column("channelIds", "TEXT", true, 0, null, 1));
                HashSet foreignKeys26 = new HashSet(0);
                TableInfo tableInfo26 = new TableInfo("user_group", hashMap26, foreignKeys26, new HashSet(0));
                TableInfo read26 = TableInfo.read(db2, "user_group");
                if (!tableInfo26.equals(read26)) {
                    return new RoomOpenHelper.ValidationResult(false, "user_group(com.alrilia.feature.database.model.UserGroupEntity).\n Expected:\n" + tableInfo26 + "\n Found:\n" + read26);
                }
                // channel_section: id at position 1 and workspaceId at position 2 form the key;
                // order is an INTEGER column quoted in the DDL.
                HashMap hashMap27 = new HashMap(7);
                hashMap27.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                hashMap27.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
                hashMap27.put("label", new TableInfo.Column("label", "TEXT", true, 0, null, 1));
                hashMap27.put("icon", new TableInfo.Column("icon", "TEXT", true, 0, null, 1));
                hashMap27.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, 1));
                hashMap27.put("workspaceId", new TableInfo.Column("workspaceId", "TEXT", true, 2, null, 1));
                hashMap27.put("isExpanded", new TableInfo.Column("isExpanded", "INTEGER", true, 0, null, 1));
                HashSet foreignKeys27 = new HashSet(0);
                TableInfo tableInfo27 = new TableInfo("channel_section", hashMap27, foreignKeys27, new HashSet(0));
                TableInfo read27 = TableInfo.read(db2, "channel_section");
                if (!tableInfo27.equals(read27)) {
                    return new RoomOpenHelper.ValidationResult(false, "channel_section(com.alrilia.feature.database.model.ChannelSectionEntity).\n Expected:\n" + tableInfo27 + "\n Found:\n" + read27);
                }
                // link_preview: 28 columns, of which 11 are NOT NULL; the messageId index is
                // non-unique.
                HashMap hashMap28 = new HashMap(28);
                hashMap28.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                hashMap28.put("messageId", new TableInfo.Column("messageId", "TEXT", true, 0, null, 1));
                hashMap28.put("workspaceId", new TableInfo.Column("workspaceId", "TEXT", true, 0, null, 1));
                hashMap28.put("channelId", new TableInfo.Column("channelId", "TEXT", true, 0, null, 1));
                hashMap28.put("rootMessageId", new TableInfo.Column("rootMessageId", "TEXT", true, 0, null, 1));
                hashMap28.put("rootChannelId", new TableInfo.Column("rootChannelId", "TEXT", true, 0, null, 1));
                hashMap28.put("author", new TableInfo.Column("author", "TEXT", false, 0, null, 1));
                hashMap28.put("authorUrl", new TableInfo.Column("authorUrl", "TEXT", false, 0, null, 1));
                hashMap28.put("contentLength", new TableInfo.Column("contentLength", "INTEGER", false, 0, null, 1));
                hashMap28.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
                hashMap28.put("expandedBy", new TableInfo.Column("expandedBy", "TEXT", true, 0, null, 1));
                hashMap28.put("height", new TableInfo.Column("height", "INTEGER", false, 0, null, 1));
                hashMap28.put("hiddenBy", new TableInfo.Column("hiddenBy", "TEXT", true, 0, null, 1));
                hashMap28.put("html", new TableInfo.Column("html", "TEXT", false, 0, null, 1));
                hashMap28.put("iconHeight", new TableInfo.Column("iconHeight", "INTEGER", false, 0, null, 1));
                hashMap28.put("iconUrl", new TableInfo.Column("iconUrl", "TEXT", false, 0, null, 1));
                hashMap28.put("iconWidth", new TableInfo.Column("iconWidth", "INTEGER", false, 0, null, 1));
                hashMap28.put("order", new TableInfo.Column("order", "INTEGER", false, 0, null, 1));
                hashMap28.put("providerName", new TableInfo.Column("providerName", "TEXT", false, 0, null, 1));
                hashMap28.put("thumbnailHeight", new TableInfo.Column("thumbnailHeight", "INTEGER", false, 0, null, 1));
                hashMap28.put("thumbnailUrl", new TableInfo.Column("thumbnailUrl", "TEXT", false, 0, null, 1));
                hashMap28.put("thumbnailWidth", new TableInfo.Column("thumbnailWidth", "INTEGER", false, 0, null, 1));
                hashMap28.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                hashMap28.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
                hashMap28.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, 1));
                hashMap28.put("version", new TableInfo.Column("version", "TEXT", false, 0, null, 1));
                hashMap28.put("width", new TableInfo.Column("width", "INTEGER", false, 0, null, 1));
                hashMap28.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
                HashSet foreignKeys28 = new HashSet(0);
                HashSet hashSet8 = new HashSet(1);
                hashSet8.add(new TableInfo.Index("index_link_preview_messageId", false, Arrays.asList("messageId"), Arrays.asList("ASC")));
                TableInfo tableInfo28 = new TableInfo("link_preview", hashMap28, foreignKeys28, hashSet8);
                TableInfo read28 = TableInfo.read(db2, "link_preview");
                if (!tableInfo28.equals(read28)) {
                    return new RoomOpenHelper.ValidationResult(false, "link_preview(com.alrilia.feature.database.model.LinkPreviewEntity).\n Expected:\n" + tableInfo28 + "\n Found:\n" + read28);
                }
                // frequent_emoji: workspaceId 1 and code 2 form the key; frequency must read back
                // as REAL.
                HashMap hashMap29 = new HashMap(3);
                hashMap29.put("workspaceId", new TableInfo.Column("workspaceId", "TEXT", true, 1, null, 1));
                hashMap29.put("code", new TableInfo.Column("code", "TEXT", true, 2, null, 1));
                hashMap29.put("frequency", new TableInfo.Column("frequency", "REAL", true, 0, null, 1));
                HashSet foreignKeys29 = new HashSet(0);
                TableInfo tableInfo29 = new TableInfo("frequent_emoji", hashMap29, foreignKeys29, new HashSet(0));
                TableInfo read29 = TableInfo.read(db2, "frequent_emoji");
                if (!tableInfo29.equals(read29)) {
                    return new RoomOpenHelper.ValidationResult(false, "frequent_emoji(com.alrilia.feature.database.model.EmojiEntity).\n Expected:\n" + tableInfo29 + "\n Found:\n" + read29);
                }
                // saved_item: id key plus a NOT NULL savedTimestampMilli.
                HashMap hashMap30 = new HashMap(2);
                hashMap30.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                hashMap30.put("savedTimestampMilli", new TableInfo.Column("savedTimestampMilli", "INTEGER", true, 0, null, 1));
                HashSet foreignKeys30 = new HashSet(0);
                TableInfo tableInfo30 = new TableInfo("saved_item", hashMap30, foreignKeys30, new HashSet(0));
                TableInfo read30 = TableInfo.read(db2, "saved_item");
                if (!tableInfo30.equals(read30)) {
                    return new RoomOpenHelper.ValidationResult(false, "saved_item(com.alrilia.feature.database.model.SavedItemEntity).\n Expected:\n" + tableInfo30 + "\n Found:\n" + read30);
                }
                // workspace_permissions: 16 columns keyed by workspaceId, all NOT NULL;
                // createAdminsUserGroup and createOwnersUserGroup are the only INTEGER ones, the
                // other 14 are TEXT.
                HashMap hashMap31 = new HashMap(16);
                hashMap31.put("workspaceId", new TableInfo.Column("workspaceId", "TEXT", true, 1, null, 1));
                hashMap31.put("useChannelAndHereInChannels", new TableInfo.Column("useChannelAndHereInChannels", "TEXT", true, 0, null, 1));
                hashMap31.put("showWarningWhenUsingTags", new TableInfo.Column("showWarningWhenUsingTags", "TEXT", true, 0, null, 1));
                hashMap31.put("canInvite", new TableInfo.Column("canInvite", "TEXT", true, 0, null, 1));
                hashMap31.put("canCreatePrivateChannels", new TableInfo.Column("canCreatePrivateChannels", "TEXT", true, 0, null, 1));
                hashMap31.put("canCreatePublicChannels", new TableInfo.Column("canCreatePublicChannels", "TEXT", true, 0, null, 1));
                hashMap31.put("canArchiveChannel", new TableInfo.Column("canArchiveChannel", "TEXT", true, 0, null, 1));
                hashMap31.put("canRemoveMembersFromPrivateChannel", new TableInfo.Column("canRemoveMembersFromPrivateChannel", "TEXT", true, 0, null, 1));
                hashMap31.put("canRemoveMembersFromPublicChannel", new TableInfo.Column("canRemoveMembersFromPublicChannel", "TEXT", true, 0, null, 1));
                hashMap31.put("canManagePostingPermissions", new TableInfo.Column("canManagePostingPermissions", "TEXT", true, 0, null, 1));
                hashMap31.put("canCreateAndDisableUserGroups", new TableInfo.Column("canCreateAndDisableUserGroups", "TEXT", true, 0, null, 1));
                hashMap31.put("canModifyUserGroup", new TableInfo.Column("canModifyUserGroup", "TEXT", true, 0, null, 1));
                hashMap31.put("createAdminsUserGroup", new TableInfo.Column("createAdminsUserGroup", "INTEGER", true, 0, null, 1));
                hashMap31.put("createOwnersUserGroup", new TableInfo.Column("createOwnersUserGroup", "INTEGER", true, 0, null, 1));
                hashMap31.put("canEditMessage", new TableInfo.Column("canEditMessage", "TEXT", true, 0, null, 1));
                hashMap31.put("canDeleteMessage", new TableInfo.Column("canDeleteMessage", "TEXT", true, 0, null, 1));
                HashSet foreignKeys31 = new HashSet(0);
                TableInfo tableInfo31 = new TableInfo("workspace_permissions", hashMap31, foreignKeys31, new HashSet(0));
                TableInfo read31 = TableInfo.read(db2, "workspace_permissions");
                if (!tableInfo31.equals(read31)) {
                    return new RoomOpenHelper.ValidationResult(false, "workspace_permissions(com.alrilia.feature.database.model.WorkspacePermissionsEntity).\n Expected:\n" + tableInfo31 + "\n Found:\n" + read31);
                }
                // active_user: 16 columns keyed by userId; invitedBy, activeUntil, customStatus,
                // title, phone and broadcastWarningShownTs are the nullable ones.
                HashMap hashMap32 = new HashMap(16);
                hashMap32.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, 1));
                hashMap32.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                hashMap32.put("workspaceId", new TableInfo.Column("workspaceId", "TEXT", true, 0, null, 1));
                hashMap32.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
                hashMap32.put("invitedBy", new TableInfo.Column("invitedBy", "TEXT", false, 0, null, 1));
                hashMap32.put("activeUntil", new TableInfo.Column("activeUntil", "INTEGER", false, 0, null, 1));
                hashMap32.put("customStatus", new TableInfo.Column("customStatus", "TEXT", false, 0, null, 1));
                hashMap32.put("avatarFullSize", new TableInfo.Column("avatarFullSize", "TEXT", true, 0, null, 1));
                hashMap32.put("avatarScaledPath", new TableInfo.Column("avatarScaledPath", "TEXT", true, 0, null, 1));
                hashMap32.put("role", new TableInfo.Column("role", "TEXT", true, 0, null, 1));
                hashMap32.put("email", new TableInfo.Column("email", "TEXT", true, 0, null, 1));
                hashMap32.put("timeZoneId", new TableInfo.Column("timeZoneId", "TEXT", true, 0, null, 1));
                hashMap32.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                hashMap32.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, 1));
                hashMap32.put("broadcastWarningShownTs", new TableInfo.Column("broadcastWarningShownTs", "INTEGER", false, 0, null, 1));
                hashMap32.put("automaticallyTimeZone", new TableInfo.Column("automaticallyTimeZone", "INTEGER", true, 0, null, 1));
                HashSet foreignKeys32 = new HashSet(0);
                TableInfo tableInfo32 = new TableInfo("active_user", hashMap32, foreignKeys32, new HashSet(0));
                TableInfo read32 = TableInfo.read(db2, "active_user");
                if (!tableInfo32.equals(read32)) {
                    return new RoomOpenHelper.ValidationResult(false, "active_user(com.alrilia.feature.workspace.permissions.ActiveUserEntity).\n Expected:\n" + tableInfo32 + "\n Found:\n" + read32);
                }
                // message_reminder: reminderId key and four NOT NULL columns.
                HashMap hashMap33 = new HashMap(5);
                hashMap33.put("reminderId", new TableInfo.Column("reminderId", "TEXT", true, 1, null, 1));
                hashMap33.put("messageId", new TableInfo.Column("messageId", "TEXT", true, 0, null, 1));
                hashMap33.put("workspaceId", new TableInfo.Column("workspaceId", "TEXT", true, 0, null, 1));
                hashMap33.put("channelId", new TableInfo.Column("channelId", "TEXT", true, 0, null, 1));
                hashMap33.put("reminderAt", new TableInfo.Column("reminderAt", "INTEGER", true, 0, null, 1));
                HashSet foreignKeys33 = new HashSet(0);
                TableInfo tableInfo33 = new TableInfo("message_reminder", hashMap33, foreignKeys33, new HashSet(0));
                TableInfo read33 = TableInfo.read(db2, "message_reminder");
                if (!tableInfo33.equals(read33)) {
                    return new RoomOpenHelper.ValidationResult(false, "message_reminder(com.alrilia.feature.database.model.MessageReminderEntity).\n Expected:\n" + tableInfo33 + "\n Found:\n" + read33);
                }
                // scheduled_message: scheduledMessageId key; blocks is the only nullable column.
                HashMap hashMap34 = new HashMap(7);
                hashMap34.put("scheduledMessageId", new TableInfo.Column("scheduledMessageId", "TEXT", true, 1, null, 1));
                hashMap34.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, 1));
                hashMap34.put("author", new TableInfo.Column("author", "TEXT", true, 0, null, 1));
                hashMap34.put("blocks", new TableInfo.Column("blocks", "TEXT", false, 0, null, 1));
                hashMap34.put("sendAt", new TableInfo.Column("sendAt", "INTEGER", true, 0, null, 1));
                hashMap34.put("workspaceId", new TableInfo.Column("workspaceId", "TEXT", true, 0, null, 1));
                hashMap34.put("channelId", new TableInfo.Column("channelId", "TEXT", true, 0, null, 1));
                HashSet foreignKeys34 = new HashSet(0);
                TableInfo tableInfo34 = new TableInfo("scheduled_message", hashMap34, foreignKeys34, new HashSet(0));
                TableInfo read34 = TableInfo.read(db2, "scheduled_message");
                if (!tableInfo34.equals(read34)) {
                    return new RoomOpenHelper.ValidationResult(false, "scheduled_message(com.alrilia.feature.database.model.ScheduledMessageEntity).\n Expected:\n" + tableInfo34 + "\n Found:\n" + read34);
                }
                // call: callId 1 and messageId 2 form the key, matching the unique index on the
                // same pair; endedAt and lastPingTs may be null.
                HashMap hashMap35 = new HashMap(10);
                hashMap35.put("callId", new TableInfo.Column("callId", "TEXT", true, 1, null, 1));
                hashMap35.put("messageId", new TableInfo.Column("messageId", "TEXT", true, 2, null, 1));
                hashMap35.put("channelId", new TableInfo.Column("channelId", "TEXT", true, 0, null, 1));
                hashMap35.put("workspaceId", new TableInfo.Column("workspaceId", "TEXT", true, 0, null, 1));
                hashMap35.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
                hashMap35.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
                hashMap35.put("startedAt", new TableInfo.Column("startedAt", "INTEGER", true, 0, null, 1));
                hashMap35.put("endedAt", new TableInfo.Column("endedAt", "INTEGER", false, 0, null, 1));
                hashMap35.put("lastPingTs", new TableInfo.Column("lastPingTs", "INTEGER", false, 0, null, 1));
                hashMap35.put("participants", new TableInfo.Column("participants", "TEXT", true, 0, null, 1));
                HashSet foreignKeys35 = new HashSet(0);
                HashSet hashSet9 = new HashSet(1);
                hashSet9.add(new TableInfo.Index("index_call_callId_messageId", true, Arrays.asList("callId", "messageId"), Arrays.asList("ASC", "ASC")));
                TableInfo tableInfo35 = new TableInfo("call", hashMap35, foreignKeys35, hashSet9);
                TableInfo read35 = TableInfo.read(db2, "call");
                if (!tableInfo35.equals(read35)) {
                    return new RoomOpenHelper.ValidationResult(false, "call(com.alrilia.feature.database.model.CallEntity).\n Expected:\n" + tableInfo35 + "\n Found:\n" + read35);
                }
                // call_participant_junction, traced: the map receives callId, userId, messageId,
                // workspaceId, but the positions 1, 3, 2, 4 give the key order (callId, messageId,
                // userId, workspaceId), as in the DDL.
                HashMap hashMap36 = new HashMap(4);
                hashMap36.put("callId", new TableInfo.Column("callId", "TEXT", true, 1, null, 1));
                hashMap36.put("userId", new TableInfo.Column("userId", "TEXT", true, 3, null, 1));
                hashMap36.put("messageId", new TableInfo.Column("messageId", "TEXT", true, 2, null, 1));
                hashMap36.put("workspaceId", new TableInfo.Column("workspaceId", "TEXT", true, 4, null, 1));
                HashSet foreignKeys36 = new HashSet(1);
                // ForeignKey(referenceTable, onDelete, onUpdate, columns, referenceColumns):
                // CASCADE on delete and NO ACTION on update, the same actions written in the DDL.
                foreignKeys36.add(new TableInfo.ForeignKey("call", "CASCADE", "NO ACTION", Arrays.asList("callId", "messageId"), Arrays.asList("callId", "messageId")));
                HashSet hashSet11 = new HashSet(1);
                hashSet11.add(new TableInfo.Index("index_call_participant_junction_callId_messageId_userId", true, Arrays.asList("callId", "messageId", "userId"), Arrays.asList("ASC", "ASC", "ASC")));
                TableInfo tableInfo36 = new TableInfo("call_participant_junction", hashMap36, foreignKeys36, hashSet11);
                TableInfo read36 = TableInfo.read(db2, "call_participant_junction");
                if (!tableInfo36.equals(read36)) {
                    return new RoomOpenHelper.ValidationResult(false, "call_participant_junction(com.alrilia.feature.database.model.CallParticipantJunction).\n Expected:\n" + tableInfo36 + "\n Found:\n" + read36);
                }
                // app: workspaceId 1 and id 2 form the key; avatar and avatarFullSize are the
                // nullable columns.
                HashMap hashMap37 = new HashMap(14);
                hashMap37.put("workspaceId", new TableInfo.Column("workspaceId", "TEXT", true, 1, null, 1));
                hashMap37.put("id", new TableInfo.Column("id", "TEXT", true, 2, null, 1));
                hashMap37.put("botUserId", new TableInfo.Column("botUserId", "TEXT", true, 0, null, 1));
                hashMap37.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                hashMap37.put("displayName", new TableInfo.Column("displayName", "TEXT", true, 0, null, 1));
                hashMap37.put("bot", new TableInfo.Column("bot", "INTEGER", true, 0, null, 1));
                hashMap37.put("botTitle", new TableInfo.Column("botTitle", "TEXT", true, 0, null, 1));
                hashMap37.put("shortcuts", new TableInfo.Column("shortcuts", "TEXT", true, 0, null, 1));
                hashMap37.put("slashCommands", new TableInfo.Column("slashCommands", "TEXT", true, 0, null, 1));
                hashMap37.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, null, 1));
                hashMap37.put("avatarFullSize", new TableInfo.Column("avatarFullSize", "TEXT", false, 0, null, 1));
                hashMap37.put("published", new TableInfo.Column("published", "INTEGER", true, 0, null, 1));
                hashMap37.put("listingUrl", new TableInfo.Column("listingUrl", "TEXT", true, 0, null, 1));
                hashMap37.put("createdAt", new TableInfo.Column("createdAt", "TEXT", true, 0, null, 1));
                HashSet foreignKeys37 = new HashSet(0);
                TableInfo tableInfo37 = new TableInfo("app", hashMap37, foreignKeys37, new HashSet(0));
                TableInfo read37 = TableInfo.read(db2, "app");
                if (!tableInfo37.equals(read37)) {
                    return new RoomOpenHelper.ValidationResult(false, "app(com.alrilia.feature.database.model.AppEntity).\n Expected:\n" + tableInfo37 + "\n Found:\n" + read37);
                }
                // notification_sync: eventId key with a unique index on the same column.
                HashMap hashMap38 = new HashMap(3);
                hashMap38.put("eventId", new TableInfo.Column("eventId", "TEXT", true, 1, null, 1));
                hashMap38.put("eventType", new TableInfo.Column("eventType", "TEXT", true, 0, null, 1));
                hashMap38.put("timeMillis", new TableInfo.Column("timeMillis", "INTEGER", true, 0, null, 1));
                HashSet foreignKeys38 = new HashSet(0);
                HashSet hashSet12 = new HashSet(1);
                hashSet12.add(new TableInfo.Index("index_notification_sync_eventId", true, Arrays.asList("eventId"), Arrays.asList("ASC")));
                TableInfo tableInfo38 = new TableInfo("notification_sync", hashMap38, foreignKeys38, hashSet12);
                TableInfo read38 = TableInfo.read(db2, "notification_sync");
                if (!tableInfo38.equals(read38)) {
                    return new RoomOpenHelper.ValidationResult(false, "notification_sync(com.alrilia.feature.notifications.sync.NotificationSyncEntity).\n Expected:\n" + tableInfo38 + "\n Found:\n" + read38);
                }
                // affected_user: the shape AffectedUserMigration must produce, five NOT NULL
                // columns keyed by (messageId, channelId, userId), with workspaceId and addedBy
                // outside the key and a non-unique index on messageId.
                HashMap hashMap39 = new HashMap(5);
                hashMap39.put("messageId", new TableInfo.Column("messageId", "TEXT", true, 1, null, 1));
                hashMap39.put("channelId", new TableInfo.Column("channelId", "TEXT", true, 2, null, 1));
                hashMap39.put("workspaceId", new TableInfo.Column("workspaceId", "TEXT", true, 0, null, 1));
                hashMap39.put("userId", new TableInfo.Column("userId", "TEXT", true, 3, null, 1));
                hashMap39.put("addedBy", new TableInfo.Column("addedBy", "TEXT", true, 0, null, 1));
                HashSet foreignKeys39 = new HashSet(0);
                HashSet hashSet13 = new HashSet(1);
                hashSet13.add(new TableInfo.Index("index_affected_user_messageId", false, Arrays.asList("messageId"), Arrays.asList("ASC")));
                TableInfo tableInfo39 = new TableInfo("affected_user", hashMap39, foreignKeys39, hashSet13);
                TableInfo read39 = TableInfo.read(db2, "affected_user");
                if (!tableInfo39.equals(read39)) {
                    return new RoomOpenHelper.ValidationResult(false, "affected_user(app.users.UserEntity).\n Expected:\n" + tableInfo39 + "\n Found:\n" + read39);
                }
                // This point is reached only when all 39 tables match their expected shape.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "3add9cd109e9b833bc621be5aaa8a7ca", "e9e2bfd5b85e911945dadaee9e9f3765");
        // A null name in the configuration gives an in-memory database; otherwise it is the file
        // name under the app's database directory.
        Context context = config.context;
        String name = config.name;
        // The two false flags keep the default directory rather than the no-backup one, and do not
        // allow data loss when the file is recovered.
        SupportSQLiteOpenHelper.Configuration configuration = new SupportSQLiteOpenHelper.Configuration(context, name, openHelper, false, false);
        // The factory is the one set in the configuration, Room's framework-backed factory unless
        // another was supplied.
        return config.sqliteOpenHelperFactory.create(configuration);
    }

    /**
     * One CredentialsDao per database, built on first call with the same double-checked steps as
     * activeUserDao() and handed out typed as SyncStateDao.
     */
    @Override
    public final SyncStateDao credentialsDao() {
        CredentialsDao credentialsDaoImpl;
        if (this.credentialsDao != null) {
            return this.credentialsDao;
        }
        synchronized (this) {
            if (this.credentialsDao == null) {
                this.credentialsDao = new CredentialsDao(this);
            }
            credentialsDaoImpl = this.credentialsDao;
        }
        return credentialsDaoImpl;
    }

    /**
     * Lazily builds the single DraftsDaoImpl under the database lock; callers receive it as
     * BlockDao.
     */
    @Override
    public final BlockDao draftsDao() {
        DraftsDaoImpl draftsDaoImpl;
        if (this.draftsDao != null) {
            return this.draftsDao;
        }
        synchronized (this) {
            if (this.draftsDao == null) {
                this.draftsDao = new DraftsDaoImpl(this);
            }
            draftsDaoImpl = this.draftsDao;
        }
        return draftsDaoImpl;
    }

    /**
     * Returns the one EmojiDaoImpl, creating it the first time under the database lock; later
     * calls take the unlocked path.
     */
    @Override
    public final EmojiDao emojiDao() {
        EmojiDaoImpl emojiDaoImpl;
        if (this.emojiDao != null) {
            return this.emojiDao;
        }
        synchronized (this) {
            if (this.emojiDao == null) {
                this.emojiDao = new EmojiDaoImpl(this);
            }
            emojiDaoImpl = this.emojiDao;
        }
        return emojiDaoImpl;
    }

    /**
     * Single FilesDaoImpl per database, created on demand with the check, lock and re-check
     * sequence.
     */
    @Override
    public final FilesDao filesDao() {
        FilesDaoImpl filesDaoImpl;
        if (this.filesDao != null) {
            return this.filesDao;
        }
        synchronized (this) {
            if (this.filesDao == null) {
                this.filesDao = new FilesDaoImpl(this);
            }
            filesDaoImpl = this.filesDao;
        }
        return filesDaoImpl;
    }

    /**
     * Returns the shared FilesPreviewCacheDaoImpl typed as ApiService, built on first use under
     * the database lock.
     */
    @Override
    public final ApiService filesPreviewCacheDao() {
        FilesPreviewCacheDaoImpl filesPreviewCacheDaoImpl;
        if (this.filesPreviewCacheDao != null) {
            return this.filesPreviewCacheDao;
        }
        synchronized (this) {
            if (this.filesPreviewCacheDao == null) {
                this.filesPreviewCacheDao = new FilesPreviewCacheDaoImpl(this);
            }
            filesPreviewCacheDaoImpl = this.filesPreviewCacheDao;
        }
        return filesPreviewCacheDaoImpl;
    }

    /**
     * Returns the shared FilesPreviewDaoImpl typed as ChannelRemoteSource, built on first use
     * under the database lock.
     */
    @Override
    public final ChannelRemoteSource filesPreviewDao() {
        FilesPreviewDaoImpl filesPreviewDaoImpl;
        if (this.filesPreviewDao != null) {
            return this.filesPreviewDao;
        }
        synchronized (this) {
            if (this.filesPreviewDao == null) {
                this.filesPreviewDao = new FilesPreviewDaoImpl(this);
            }
            filesPreviewDaoImpl = this.filesPreviewDao;
        }
        return filesPreviewDaoImpl;
    }

    /**
     * Returns the shared FilesUploadJobDaoImpl typed as OutboxDao; two threads calling this first
     * at the same time still end up with one object.
     */
    @Override
    public final OutboxDao filesUploadJobDao() {
        FilesUploadJobDaoImpl filesUploadJobDaoImpl;
        if (this.filesUploadJobDao != null) {
            return this.filesUploadJobDao;
        }
        synchronized (this) {
            if (this.filesUploadJobDao == null) {
                this.filesUploadJobDao = new FilesUploadJobDaoImpl(this);
            }
            filesUploadJobDaoImpl = this.filesUploadJobDao;
        }
        return filesUploadJobDaoImpl;
    }

    /**
     * Room asks for auto migrations with the map of specs; a fresh empty list means there are
     * none, and the specs map is not read.
     */
    @Override
    public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return new ArrayList();
    }

    /**
     * Returns an empty set: building this database requires no AutoMigrationSpec instance.
     */
    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    /**
     * Room checks this map against the type converters supplied to the builder. Each entry pairs a
     * DAO type with the converter classes it needs; every list here is empty, so no converter has
     * to be supplied for any of them. A new map is built on each call.
     */
    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        hashMap.put(SyncStateDao.class, Collections.emptyList());
        hashMap.put(MessagesDao.class, Collections.emptyList());
        hashMap.put(ThreadsUnreadDao.class, Collections.emptyList());
        hashMap.put(ThreadApi.class, Collections.emptyList());
        hashMap.put(ThreadsMembershipDao.class, Collections.emptyList());
        hashMap.put(ReactionsDao.class, Collections.emptyList());
        hashMap.put(ChannelsDao.class, Collections.emptyList());
        hashMap.put(ItemDao.class, Collections.emptyList());
        hashMap.put(WorkspaceUsersDao.class, Collections.emptyList());
        hashMap.put(BlockDao.class, Collections.emptyList());
        hashMap.put(FilesDao.class, Collections.emptyList());
        hashMap.put(OutboxDao.class, Collections.emptyList());
        hashMap.put(ChannelRemoteSource.class, Collections.emptyList());
        hashMap.put(ApiService.class, Collections.emptyList());
        hashMap.put(PinnedMessageDao.class, Collections.emptyList());
        hashMap.put(SettingsDao.class, Collections.emptyList());
        hashMap.put(PreviewMessageDao.class, Collections.emptyList());
        hashMap.put(RecordWriter.class, Collections.emptyList());
        hashMap.put(SecondaryAttachmentDao.class, Collections.emptyList());
        hashMap.put(SyncDao.class, Collections.emptyList());
        hashMap.put(RecordDao.class, Collections.emptyList());
        hashMap.put(ChannelSectionDao.class, Collections.emptyList());
        hashMap.put(LinkPreviewDao.class, Collections.emptyList());
        hashMap.put(EmojiDao.class, Collections.emptyList());
        hashMap.put(StoreDao.class, Collections.emptyList());
        hashMap.put(RemoteFileDao.class, Collections.emptyList());
        hashMap.put(ActiveUserDao.class, Collections.emptyList());
        hashMap.put(MessageReminderDao.class, Collections.emptyList());
        hashMap.put(ScheduledMessageDao.class, Collections.emptyList());
        hashMap.put(ChatDao.class, Collections.emptyList());
        hashMap.put(IntegrationsDao.class, Collections.emptyList());
        hashMap.put(NotificationDao.class, Collections.emptyList());
        hashMap.put(AffectedUsersDao.class, Collections.emptyList());
        return hashMap;
    }

    /**
     * Lazily builds the single IntegrationsDaoImpl under the database lock and returns it.
     */
    @Override
    public final IntegrationsDao integrationsDao() {
        IntegrationsDaoImpl integrationsDaoImpl;
        if (this.integrationsDao != null) {
            return this.integrationsDao;
        }
        synchronized (this) {
            if (this.integrationsDao == null) {
                this.integrationsDao = new IntegrationsDaoImpl(this);
            }
            integrationsDaoImpl = this.integrationsDao;
        }
        return integrationsDaoImpl;
    }

    /**
     * Returns the one LinkPreviewDaoImpl, created on first use with the double-checked steps of
     * activeUserDao().
     */
    @Override
    public final LinkPreviewDao linkPreviewDao() {
        LinkPreviewDaoImpl linkPreviewDaoImpl;
        if (this.linkPreviewDao != null) {
            return this.linkPreviewDao;
        }
        synchronized (this) {
            if (this.linkPreviewDao == null) {
                this.linkPreviewDao = new LinkPreviewDaoImpl(this);
            }
            linkPreviewDaoImpl = this.linkPreviewDao;
        }
        return linkPreviewDaoImpl;
    }

    /**
     * Single MessageReminderDaoImpl per database, created on demand under the database lock.
     */
    @Override
    public final MessageReminderDao messageReminderDao() {
        MessageReminderDaoImpl messageReminderDaoImpl;
        if (this.messageReminderDao != null) {
            return this.messageReminderDao;
        }
        synchronized (this) {
            if (this.messageReminderDao == null) {
                this.messageReminderDao = new MessageReminderDaoImpl(this);
            }
            messageReminderDaoImpl = this.messageReminderDao;
        }
        return messageReminderDaoImpl;
    }

    /**
     * Returns the one MessagesDaoImpl; after the first call no lock is taken.
     */
    @Override
    public final MessagesDao messagesDao() {
        MessagesDaoImpl messagesDaoImpl;
        if (this.messagesDao != null) {
            return this.messagesDao;
        }
        synchronized (this) {
            if (this.messagesDao == null) {
                this.messagesDao = new MessagesDaoImpl(this);
            }
            messagesDaoImpl = this.messagesDao;
        }
        return messagesDaoImpl;
    }

    /**
     * Returns the shared NotificationSyncDaoImpl typed as NotificationDao, created once under the
     * database lock.
     */
    @Override
    public final NotificationDao notifSyncDao() {
        NotificationSyncDaoImpl notificationSyncDaoImpl;
        if (this.notifSyncDao != null) {
            return this.notifSyncDao;
        }
        synchronized (this) {
            if (this.notifSyncDao == null) {
                this.notifSyncDao = new NotificationSyncDaoImpl(this);
            }
            notificationSyncDaoImpl = this.notifSyncDao;
        }
        return notificationSyncDaoImpl;
    }

    /**
     * Lazily builds the single PinnedMessagesDaoImpl and returns it as PinnedMessageDao.
     */
    @Override
    public final PinnedMessageDao pinnedMessagesDao() {
        PinnedMessagesDaoImpl pinnedMessagesDaoImpl;
        if (this.pinnedMessagesDao != null) {
            return this.pinnedMessagesDao;
        }
        synchronized (this) {
            if (this.pinnedMessagesDao == null) {
                this.pinnedMessagesDao = new PinnedMessagesDaoImpl(this);
            }
            pinnedMessagesDaoImpl = this.pinnedMessagesDao;
        }
        return pinnedMessagesDaoImpl;
    }

    /**
     * Returns the one PreviewMessageDaoImpl, created the first time with the check, lock and
     * re-check sequence.
     */
    @Override
    public final PreviewMessageDao previewMessageDao() {
        PreviewMessageDaoImpl previewMessageDaoImpl;
        if (this.previewMessageDao != null) {
            return this.previewMessageDao;
        }
        synchronized (this) {
            if (this.previewMessageDao == null) {
                this.previewMessageDao = new PreviewMessageDaoImpl(this);
            }
            previewMessageDaoImpl = this.previewMessageDao;
        }
        return previewMessageDaoImpl;
    }

    /**
     * Single ReactionsDaoImpl per database, built on first use under the database lock.
     */
    @Override
    public final ReactionsDao reactionsDao() {
        ReactionsDaoImpl reactionsDaoImpl;
        if (this.reactionsDao != null) {
            return this.reactionsDao;
        }
        synchronized (this) {
            if (this.reactionsDao == null) {
                this.reactionsDao = new ReactionsDaoImpl(this);
            }
            reactionsDaoImpl = this.reactionsDao;
        }
        return reactionsDaoImpl;
    }

    /**
     * Same lazy, single-instance creation as activeUserDao(); every caller shares one
     * SavedItemDaoImpl.
     */
    @Override
    public final StoreDao savedItemsDao() {
        // Exposed as StoreDao; on the slow path the object returned is the one read under the
        // lock, never a second instance.
        SavedItemDaoImpl savedItemsDaoImpl;
        if (this.savedItemsDao != null) {
            return this.savedItemsDao;
        }
        synchronized (this) {
            if (this.savedItemsDao == null) {
                this.savedItemsDao = new SavedItemDaoImpl(this);
            }
            savedItemsDaoImpl = this.savedItemsDao;
        }
        return savedItemsDaoImpl;
    }

    /**
     * Returns the one ScheduledMessageDaoImpl, built on first use under the database lock.
     */
    @Override
    public final ScheduledMessageDao scheduledMessageDao() {
        ScheduledMessageDaoImpl scheduledMessageDaoImpl;
        if (this.scheduledMessageDao != null) {
            return this.scheduledMessageDao;
        }
        synchronized (this) {
            if (this.scheduledMessageDao == null) {
                this.scheduledMessageDao = new ScheduledMessageDaoImpl(this);
            }
            scheduledMessageDaoImpl = this.scheduledMessageDao;
        }
        return scheduledMessageDaoImpl;
    }

    /**
     * Returns the shared SearchDaoImpl typed as SettingsDao, created once with the double-checked
     * steps.
     */
    @Override
    public final SettingsDao searchDao() {
        SearchDaoImpl searchDaoImpl;
        if (this.searchDao != null) {
            return this.searchDao;
        }
        synchronized (this) {
            if (this.searchDao == null) {
                this.searchDao = new SearchDaoImpl(this);
            }
            searchDaoImpl = this.searchDao;
        }
        return searchDaoImpl;
    }

    /**
     * Single SecondaryAttachmentDaoImpl per database, created on demand under the database lock.
     */
    @Override
    public final SecondaryAttachmentDao secondaryAttachmentDao() {
        SecondaryAttachmentDaoImpl secondaryAttachmentDaoImpl;
        if (this.secondaryAttachmentDao != null) {
            return this.secondaryAttachmentDao;
        }
        synchronized (this) {
            if (this.secondaryAttachmentDao == null) {
                this.secondaryAttachmentDao = new SecondaryAttachmentDaoImpl(this);
            }
            secondaryAttachmentDaoImpl = this.secondaryAttachmentDao;
        }
        return secondaryAttachmentDaoImpl;
    }

    /**
     * Returns the shared ShareMessageDaoImpl typed as RecordDao, built on first use under the
     * database lock.
     */
    @Override
    public final RecordDao shareMessageDao() {
        ShareMessageDaoImpl shareMessageDaoImpl;
        if (this.shareMessageDao != null) {
            return this.shareMessageDao;
        }
        synchronized (this) {
            if (this.shareMessageDao == null) {
                this.shareMessageDao = new ShareMessageDaoImpl(this);
            }
            shareMessageDaoImpl = this.shareMessageDao;
        }
        return shareMessageDaoImpl;
    }

    /**
     * Returns the shared MessageDao object typed as ThreadApi; the local and the field are
     * MessageDao, the return type is the interface.
     */
    @Override
    public final ThreadApi threadsDao() {
        MessageDao threadsDaoImpl;
        if (this.threadsDao != null) {
            return this.threadsDao;
        }
        synchronized (this) {
            if (this.threadsDao == null) {
                this.threadsDao = new MessageDao(this);
            }
            threadsDaoImpl = this.threadsDao;
        }
        return threadsDaoImpl;
    }

    /**
     * Returns the one ThreadMembershipDaoImpl as ThreadsMembershipDao, created on first use under
     * the database lock.
     */
    @Override
    public final ThreadsMembershipDao threadsMembershipDao() {
        ThreadMembershipDaoImpl threadsMembershipDaoImpl;
        if (this.threadsMembershipDao != null) {
            return this.threadsMembershipDao;
        }
        synchronized (this) {
            if (this.threadsMembershipDao == null) {
                this.threadsMembershipDao = new ThreadMembershipDaoImpl(this);
            }
            threadsMembershipDaoImpl = this.threadsMembershipDao;
        }
        return threadsMembershipDaoImpl;
    }

    /**
     * Single ThreadsUnreadDaoImpl per database, built with the check, lock and re-check sequence.
     */
    @Override
    public final ThreadsUnreadDao threadsUnreadDao() {
        ThreadsUnreadDaoImpl threadsUnreadDaoImpl;
        if (this.threadsUnreadDao != null) {
            return this.threadsUnreadDao;
        }
        synchronized (this) {
            if (this.threadsUnreadDao == null) {
                this.threadsUnreadDao = new ThreadsUnreadDaoImpl(this);
            }
            threadsUnreadDaoImpl = this.threadsUnreadDao;
        }
        return threadsUnreadDaoImpl;
    }

    /**
     * Same lazy, single-instance creation as activeUserDao(); every caller shares one
     * UserGroupDao_Impl.
     */
    @Override
    public final SyncDao userGroupDao() {
        // Handed out typed as SyncDao; the local keeps the UserGroupDao_Impl type until the
        // return.
        UserGroupDao_Impl userGroupDaoImpl;
        if (this.userGroupDao != null) {
            return this.userGroupDao;
        }
        synchronized (this) {
            if (this.userGroupDao == null) {
                this.userGroupDao = new UserGroupDao_Impl(this);
            }
            userGroupDaoImpl = this.userGroupDao;
        }
        return userGroupDaoImpl;
    }

    /**
     * Returns the one UsersDaoImpl as WorkspaceUsersDao; userDetailsDao() calls this method and
     * returns the same object.
     */
    @Override
    public final WorkspaceUsersDao usersDao() {
        UsersDaoImpl usersDaoImpl;
        if (this.usersDao != null) {
            return this.usersDao;
        }
        synchronized (this) {
            if (this.usersDao == null) {
                this.usersDao = new UsersDaoImpl(this);
            }
            usersDaoImpl = this.usersDao;
        }
        return usersDaoImpl;
    }

    /**
     * Returns the shared WebHookDaoImpl typed as RecordWriter, built on first use under the
     * database lock.
     */
    @Override
    public final RecordWriter webHookDao() {
        WebHookDaoImpl webHookDaoImpl;
        if (this.webHookDao != null) {
            return this.webHookDao;
        }
        synchronized (this) {
            if (this.webHookDao == null) {
                this.webHookDao = new WebHookDaoImpl(this);
            }
            webHookDaoImpl = this.webHookDao;
        }
        return webHookDaoImpl;
    }

    /**
     * Returns the shared WorkspacePermissionsDao object typed as RemoteFileDao, created once under
     * the database lock.
     */
    @Override
    public final RemoteFileDao workspacePermissionsDao() {
        WorkspacePermissionsDao workspacePermissionsDaoImpl;
        if (this.workspacePermissionsDao != null) {
            return this.workspacePermissionsDao;
        }
        synchronized (this) {
            if (this.workspacePermissionsDao == null) {
                this.workspacePermissionsDao = new WorkspacePermissionsDao(this);
            }
            workspacePermissionsDaoImpl = this.workspacePermissionsDao;
        }
        return workspacePermissionsDaoImpl;
    }

    /**
     * Returns the one WorkspacesDaoImpl as ItemDao; workspaceDao() relies on this method to fill
     * the field it returns.
     */
    @Override
    public final ItemDao workspacesDao() {
        WorkspacesDaoImpl workspacesDaoImpl;
        if (this.workspacesDao != null) {
            return this.workspacesDao;
        }
        synchronized (this) {
            if (this.workspacesDao == null) {
                this.workspacesDao = new WorkspacesDaoImpl(this);
            }
            workspacesDaoImpl = this.workspacesDao;
        }
        return workspacesDaoImpl;
    }

    /**
     * Runs each statement in the order given on one connection; the first execSQL that throws
     * stops the loop, so later statements in that call never run. With no statements it does
     * nothing.
     */
    private static void execSqls(SupportSQLiteDatabase db, String... sqls) {
        for (String sql : sqls) {
            db.execSQL(sql);
        }
    }

    /**
     * Filled by conversationDao() with the same once-only creation as the other DAO fields.
     */
    public volatile ui.ConversationDaoImpl conversationDao;
    /**
     * Filled by reactionDao(); despite the field's name its type is ui.WebHookDao, and callers
     * receive the object as ui.ReactionDao.
     */
    public volatile ui.WebHookDao reactionDao;

    /**
     * Returns the WorkspacesDaoImpl that workspacesDao() creates; it also implements WorkspaceDao.
     */
    @Override
    public final ui.WorkspaceDao workspaceDao() {
        // The return value is discarded; the call is made so that workspacesDao is set before the
        // field is read, and because that field is volatile the read on the next line sees it.
        workspacesDao();
        return this.workspacesDao;
    }

    /**
     * Same lazy, single-instance creation as activeUserDao(); every caller shares one
     * ConversationDaoImpl.
     */
    @Override
    public final ui.ConversationDao conversationDao() {
        // Held under the lock and returned after it, like the other getters' locals.
        ui.ConversationDaoImpl conversationDaoImpl;
        if (this.conversationDao != null) {
            return this.conversationDao;
        }
        synchronized (this) {
            if (this.conversationDao == null) {
                this.conversationDao = new ui.ConversationDaoImpl(this);
            }
            conversationDaoImpl = this.conversationDao;
        }
        return conversationDaoImpl;
    }

    /**
     * Same lazy, single-instance creation as activeUserDao(); every caller shares one
     * WebHookDao.
     */
    @Override
    public final ui.ReactionDao reactionDao() {
        // The local is typed ui.WebHookDao, the field's type, while the method returns
        // ui.ReactionDao.
        ui.WebHookDao webHookDaoImpl;
        if (this.reactionDao != null) {
            return this.reactionDao;
        }
        synchronized (this) {
            if (this.reactionDao == null) {
                this.reactionDao = new ui.WebHookDao(this);
            }
            webHookDaoImpl = this.reactionDao;
        }
        return webHookDaoImpl;
    }

    /**
     * Returns the UsersDaoImpl that usersDao() creates; it also implements UsersDao.
     */
    @Override
    public final ui.UsersDao userDetailsDao() {
        // Called only to make sure the usersDao field is set; its result is ignored and the field
        // is read on the next line.
        usersDao();
        return this.usersDao;
    }

    /**
     * Same lazy, single-instance creation as activeUserDao(); every caller shares one
     * AffectedUsersDaoImpl.
     */
    @Override
    public final AffectedUsersDao affectedUsersDao() {
        // Held under the lock and returned after it; AffectedUsersDao is the declared type and
        // also appears in getRequiredTypeConverters.
        AffectedUsersDaoImpl affectedUsersDaoImpl;
        if (this.affectedUsersDao != null) {
            return this.affectedUsersDao;
        }
        synchronized (this) {
            if (this.affectedUsersDao == null) {
                this.affectedUsersDao = new AffectedUsersDaoImpl(this);
            }
            affectedUsersDaoImpl = this.affectedUsersDao;
        }
        return affectedUsersDaoImpl;
    }
}
