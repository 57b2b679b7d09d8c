/*
 * Declares the data access contract for channels of a workspace and their membership rows. It
 * covers lookups, counts, partial updates that each carry one update object per field group, bulk
 * inserts and deletes, and observable streams. Flow and LiveData methods return results that
 * re-emit as the data changes, while suspend methods are one-shot calls made from coroutines. Only
 * the two workspace deletes carry their SQL here, and they act on separate tables, channel and
 * channel_membership, each filtered by the same workspace id.
 */
package ui

import androidx.room.Query

import androidx.lifecycle.LiveData
import androidx.sqlite.db.SupportSQLiteQuery
import app.channel.update.ChannelArchiveIsMemberUpdate
import app.channel.update.ChannelArchiveSectionUpdate
import app.channel.update.ChannelDescriptionUpdate
import app.channel.update.ChannelHiddenUpdate
import app.channel.update.ChannelMarkReadUpdate
import app.channel.update.ChannelMuteSettingsUpdate
import app.channel.update.ChannelNameUpdate
import app.channel.update.ChannelNotificationSettingsUpdate
import app.channel.update.ChannelPostingPermissionsUpdate
import app.channel.update.ChannelSectionUpdate
import app.channel.update.ChannelType
import app.channel.update.ChannelUnreadLastMarkUpdate
import app.channel.update.ChannelUnreadMentionsUpdate
import app.channel.embedded.ChannelWithUsers
import app.entities.ChannelEntity
import app.entities.ChannelMembershipEntity
import kotlinx.coroutines.flow.Flow

interface AttachmentDao {

    /**
     * Takes its updates as an Array rather than as varargs, so a caller passes an existing array
     * directly without the spread operator.
     */
    suspend fun updateArchiveIsMember(updates: Array<ChannelArchiveIsMemberUpdate>)

    fun updateMarkRead(vararg updates: ChannelMarkReadUpdate)

    fun updateUnreadLastMark(vararg updates: ChannelUnreadLastMarkUpdate)

    fun replaceChannels(workspaceId: String, sectionId: String, vararg channels: ChannelEntity)

    fun updateArchiveSection(vararg updates: ChannelArchiveSectionUpdate)

    suspend fun deleteChannel(channelId: String)

    fun getChannelIds(workspaceId: String): ArrayList<String>

    fun updateName(vararg updates: ChannelNameUpdate)

    fun countChannels(workspaceId: String): Long

    /**
     * Declared non-null, unlike findChannel below, which returns null for an id that is not
     * stored.
     */
    suspend fun getChannel(workspaceId: String, channelId: String): ChannelEntity

    fun insertChannels(vararg channels: ChannelEntity)

    suspend fun deleteChannelsExcept(workspaceId: String, channelIds: List<String>)

    suspend fun getChannelWithUsers(channelId: String): ChannelWithUsers

    fun observeChannels(workspaceId: String): Flow<List<ChannelEntity>>

    suspend fun findChannel(channelId: String): ChannelEntity?

    fun getChannelName(channelId: String): String

    fun countUnread(workspaceId: String): Int

    fun updateHidden(vararg updates: ChannelHiddenUpdate)

    fun updateSection(vararg updates: ChannelSectionUpdate)

    fun observeFiltered(
        channelId: String,
        showThreads: Boolean,
        showSaved: Boolean
    ): Flow<List<ChannelWithUsers>>

    fun insertUsers(vararg users: ChannelMembershipEntity)

    suspend fun removeUser(channelId: String, userId: String)

    suspend fun updateDescriptions(updates: Array<ChannelDescriptionUpdate>)

    fun updateNotificationSettings(vararg updates: ChannelNotificationSettingsUpdate)

    fun updateMuteSettings(vararg updates: ChannelMuteSettingsUpdate)

    fun observeChannel(channelId: String): Flow<ChannelWithUsers?>

    fun updateUnreadMentions(vararg updates: ChannelUnreadMentionsUpdate)

    suspend fun updateLastMessage(channelId: String, messageId: String)

    fun updatePostingPermissions(vararg updates: ChannelPostingPermissionsUpdate)

    fun updateChannels(vararg channels: ChannelEntity)

    fun getChannelType(channelId: String): ChannelType

    /**
     * Accepts a SupportSQLiteQuery that the caller builds at run time instead of a fixed
     * statement, so the caller's SQL decides which rows come back as ChannelWithUsers.
     */
    fun observeRaw(query: SupportSQLiteQuery): Flow<List<ChannelWithUsers>>

    suspend fun renameChannel(channelId: String, name: String)

    fun deleteUsers(vararg users: ChannelMembershipEntity)

    /**
     * Exposes the name as LiveData rather than Flow, and the stream may carry null.
     */
    fun observeChannelName(channelId: String): LiveData<String?>

    /**
     * Binds :workspaceId to the parameter of the same name, so channel rows of other workspaces
     * are left untouched.
     */
    @Query("DELETE FROM channel WHERE workspaceId = :workspaceId")
    suspend fun deleteChannelsByWorkspaceId(workspaceId: String)

    /**
     * Uses the same filter as the channel delete above but on channel_membership, so membership
     * rows are removed only by this separate call.
     */
    @Query("DELETE FROM channel_membership WHERE workspaceId = :workspaceId")
    suspend fun deleteChannelMembersByWorkspaceId(workspaceId: String)
}
