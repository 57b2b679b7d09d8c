package app.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.SkipQueryVerification
import androidx.room.Transaction
import androidx.room.Update
import app.channel.update.ChannelArchiveIsMemberUpdate
import app.channel.update.ChannelArchiveSectionUpdate
import app.channel.update.ChannelDescriptionUpdate
import app.channel.update.ChannelHiddenUpdate
import app.channel.update.ChannelLastMarkUpdate
import app.channel.update.ChannelMarkReadUpdate
import app.channel.update.ChannelMuteSettingsUpdate
import app.channel.update.ChannelNameUpdate
import app.channel.update.ChannelNotificationSettingsUpdate
import app.channel.update.ChannelPostingPermissionsUpdate
import app.channel.update.ChannelSectionUpdate
import app.channel.update.ChannelType
import app.channel.update.ChannelUnreadLastMarkUpdate
import app.channel.update.ChannelUnreadMentionsUpdate
import app.chat.embedded.ChannelWithUsers
import app.entity.ChannelEntity
import app.entity.ChannelMembershipEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface ChannelDao3 {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun upsertChannels(vararg channels: ChannelArchiveSectionUpdate)

    /**
     * SkipQueryVerification means Room does not check this SQL at compile time. A wrong table or
     * column name only fails when the query runs.
     */
    @SkipQueryVerification @Transaction @Query(
        "SELECT * FROM channelusercrossref AS cur INNER JOIN ChannelArchiveSectionUpdate AS c ON c.channelId = cur.channelId JOIN UserDetailsEntity AS u ON u.userId = cur.userId WHERE cur.workspaceId = :workspaceId AND cur.channelId = :channelId"
    )
    /**
     * Inner joins drop any membership row whose channel or user row is missing.
     */
    suspend fun fetchChannelMembers(workspaceId: String, channelId: String): List<UserWithChannel>

    @Delete
    fun deleteChannels(vararg channels: ChannelDescriptionUpdate)

    @Query("SELECT channelId FROM ChannelDescriptionUpdate WHERE workspaceId = :workspaceId")
    fun listChannelIds(workspaceId: String): List<String>

    @Transaction @Query("SELECT * FROM ChannelDescriptionUpdate WHERE channelId = :channelId LIMIT 1")
    fun findChannelSummary(channelId: String): ChannelWithUsers?

    @SkipQueryVerification @Query(
        "SELECT cur.userId FROM channelusercrossref AS cur INNER JOIN ChannelArchiveSectionUpdate AS c ON c.channelId = cur.channelId WHERE cur.workspaceId = :workspaceId AND cur.channelId = :channelId"
    )
    /**
     * Returns the member user ids of the channel. The list is empty when the channel has no
     * membership rows.
     */
    suspend fun fetchChannelPage(workspaceId: String, channelId: String): List<String>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertMembers(members: Array<ChannelNotificationSettingsUpdate>)

    /**
     * ABORT makes a constraint conflict fail the call and roll back its statement.
     */
    @Update(onConflict = OnConflictStrategy.ABORT)
    fun updateUnreadCounts(vararg counts: ChannelSectionUpdate)

    /**
     * The flow emits again whenever the queried tables change. It emits null while no channel
     * matches.
     */
    @Transaction @Query("SELECT * FROM ChannelDescriptionUpdate WHERE channelId = :channelId LIMIT 1")
    fun observeChannel(channelId: String): Flow<ChannelWithUsers?>

    @Delete
    fun deleteMembers(vararg members: ChannelUnreadLastMarkUpdate)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun upsertMessages(vararg messages: ChannelEntity)

    @Query("SELECT workspaceId FROM ChannelDescriptionUpdate WHERE channelId = :channelId")
    fun findWorkspaceId(channelId: String): String?

    @Query("SELECT count(*) FROM ChannelDescriptionUpdate WHERE workspaceId = :workspaceId")
    fun countChannels(workspaceId: String): Int

    /**
     * Wrapping the inserts in one transaction stores either all replies or none of them.
     */
    @Transaction
    fun upsertThreadReplies(channelId: String, threadId: String, vararg replies: ChannelEntity) {
        upsertMessages(*replies)
    }

    /**
     * This SQL is also not checked at compile time.
     */
    @SkipQueryVerification @Query(
        "DELETE FROM ChannelEntity WHERE channelId = :channelId AND threadId = :threadId"
    )
    suspend fun clearThreadReplies(channelId: String, threadId: String)

    @Update(onConflict = OnConflictStrategy.ABORT)
    fun updateChannelFlags(vararg flags: ChannelNameUpdate)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun upsertDrafts(vararg drafts: ChannelMuteSettingsUpdate)

    @SkipQueryVerification @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAttachments(attachments: Array<ChannelArchiveIsMemberUpdate>)

    @Update
    fun updateTopics(vararg topics: ChannelUnreadMentionsUpdate)

    @Delete
    fun deleteMessages(vararg messages: ChannelEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun upsertReactions(vararg reactions: ChannelMembershipEntity)

    /**
     * Newest id comes first, so the first element is the latest message. The list is empty when
     * the thread has none.
     */
    @SkipQueryVerification @Query(
        "SELECT * FROM ChannelEntity WHERE channelId = :channelId AND threadId = :threadId ORDER BY id DESC"
    )
    suspend fun fetchLatestMessage(channelId: String, threadId: String): List<ChannelEntity>

    /**
     * This is a one-shot count per call. It does not emit updates.
     */
    @Query("SELECT COUNT(*) FROM ChannelEntity WHERE workspaceId = :workspaceId")
    suspend fun observeDraftsCount(workspaceId: String): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun upsertPins(vararg pins: ChannelMarkReadUpdate)

    @Delete
    fun deleteReactions(vararg reactions: ChannelMembershipEntity)

    /**
     * The LiveData re-runs the query when the tables change and delivers to active observers.
     */
    @Transaction @Query("SELECT * FROM ChannelDescriptionUpdate WHERE workspaceId = :workspaceId")
    fun observeUnread(workspaceId: String): LiveData<List<ChannelWithUsers>>

    @Update(onConflict = OnConflictStrategy.ABORT)
    fun updateMessages(vararg messages: ChannelHiddenUpdate)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertReadStates(states: Array<ChannelLastMarkUpdate>)

    /**
     * Returns null when no channel has this id.
     */
    @Query("SELECT * FROM ChannelDescriptionUpdate WHERE channelId = :channelId")
    fun findChannelById(channelId: String): ChannelType?

    @Transaction @Query("SELECT * FROM ChannelDescriptionUpdate WHERE channelId = :channelId")
    fun observeChannelById(channelId: String): Flow<ChannelWithUsers?>

    /**
     * This counts membership rows, not distinct channels. Two channels with 3 members each give 6.
     */
    @SkipQueryVerification @Query(
        "SELECT COUNT(*) FROM channelusercrossref AS cur INNER JOIN ChannelArchiveSectionUpdate AS c ON c.channelId = cur.channelId WHERE cur.workspaceId = :workspaceId"
    )
    suspend fun loadChannelCount(workspaceId: String): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun upsertSettings(vararg settings: ChannelPostingPermissionsUpdate)
}
