/*
 * Declares the app's Room database as a set of abstract accessors, one per DAO, and Room generates
 * the subclass that implements them. Callers get each DAO only through a built instance of that
 * subclass. The class itself holds no state and needs no call order. Several accessor names
 * describe something other than the type they return, so the return type is the reliable guide to
 * what a caller gets.
 */
package com.alrilia.feature.database

import app.activeUser.ActiveUserDao
import androidx.annotation.Keep
import androidx.room.RoomDatabase
import app.database.dao.PreviewMessageDao
import app.database.dao.BlockDao
import app.database.dao.ChannelsDao
import app.database.dao.ChannelSectionDao
import app.database.dao.ChatDao
import app.database.dao.EmojiDao
import app.database.dao.FilesDao
import app.database.dao.IntegrationsDao
import app.database.dao.ItemDao
import app.database.dao.LinkPreviewDao
import app.database.dao.MessageReminderDao
import app.database.dao.MessagesDao
import app.database.dao.OutboxDao
import app.database.dao.PinnedMessageDao
import app.database.dao.ReactionsDao
import app.database.dao.RecordDao
import app.database.dao.RecordWriter
import app.database.dao.RemoteFileDao
import app.database.dao.ScheduledMessageDao
import app.database.dao.SecondaryAttachmentDao
import app.database.dao.SettingsDao
import app.database.dao.StoreDao
import app.database.dao.SyncDao
import app.database.dao.SyncStateDao
import app.database.dao.WorkspaceUsersDao
import app.network.api.ApiService
import app.users.AffectedUsersDao
import app.network.api.ChannelRemoteSource
import app.notifications.NotificationDao
import app.database.query.ThreadApi
import app.database.query.ThreadsMembershipDao
import app.database.query.ThreadsUnreadDao
import ui.ConversationDao
import ui.ReactionDao
import ui.UsersDao
import ui.WorkspaceDao

/**
 * Keep stops code shrinking from removing or renaming this class, because Room locates the
 * generated implementation by adding "_Impl" to this class's name.
 */
@Keep
abstract class AlriliaDatabase : RoomDatabase() {
    /**
     * Choose an accessor by its return type, not its name: for example, workspacesDao returns
     * ItemDao, callsDao returns ChatDao and searchDao returns SettingsDao.
     */
    abstract fun workspacesDao(): ItemDao
    abstract fun usersDao(): WorkspaceUsersDao
    abstract fun messagesDao(): MessagesDao
    abstract fun callsDao(): ChatDao
    abstract fun threadsDao(): ThreadApi
    abstract fun threadsUnreadDao(): ThreadsUnreadDao
    abstract fun threadsMembershipDao(): ThreadsMembershipDao
    abstract fun messageReminderDao(): MessageReminderDao
    abstract fun channelsDao(): ChannelsDao
    abstract fun channelSectionDao(): ChannelSectionDao
    abstract fun reactionsDao(): ReactionsDao
    abstract fun emojiDao(): EmojiDao
    abstract fun searchDao(): SettingsDao
    abstract fun draftsDao(): BlockDao
    /**
     * credentialsDao gives a SyncStateDao and savedItemsDao a StoreDao, so code expecting
     * credential or saved-item queries must use those types' members.
     */
    abstract fun credentialsDao(): SyncStateDao
    abstract fun savedItemsDao(): StoreDao
    /**
     * These two accessors expose ChannelRemoteSource and ApiService, types from the network api
     * package, and callers can use only what those types declare.
     */
    abstract fun filesPreviewDao(): ChannelRemoteSource
    abstract fun filesPreviewCacheDao(): ApiService
    abstract fun filesDao(): FilesDao
    abstract fun filesUploadJobDao(): OutboxDao
    abstract fun activeUserDao(): ActiveUserDao
    abstract fun notifSyncDao(): NotificationDao
    /**
     * userGroupDao returns SyncDao, and below that shareMessageDao, workspacePermissionsDao and
     * webHookDao return RecordDao, RemoteFileDao and RecordWriter.
     */
    abstract fun userGroupDao(): SyncDao
    abstract fun previewMessageDao(): PreviewMessageDao
    abstract fun linkPreviewDao(): LinkPreviewDao
    abstract fun pinnedMessagesDao(): PinnedMessageDao
    abstract fun scheduledMessageDao(): ScheduledMessageDao
    abstract fun secondaryAttachmentDao(): SecondaryAttachmentDao
    abstract fun shareMessageDao(): RecordDao
    abstract fun workspacePermissionsDao(): RemoteFileDao
    abstract fun integrationsDao(): IntegrationsDao
    abstract fun webHookDao(): RecordWriter
    /**
     * The same workspace DAO instance as workspacesDao(), seen through WorkspaceDao.
     */
    abstract fun workspaceDao(): WorkspaceDao
    /**
     * conversationDao and reactionDao return types from the ui package, separate from the
     * app.database ReactionsDao that reactionsDao returns.
     */
    abstract fun conversationDao(): ConversationDao
    abstract fun reactionDao(): ReactionDao
    /**
     * The same users DAO instance as usersDao(), seen through UsersDao.
     */
    abstract fun userDetailsDao(): UsersDao
    abstract fun affectedUsersDao(): AffectedUsersDao
}
