/*
 * Reads and writes the channel and channel_membership tables, joining user_details where members
 * are listed. Whole rows go in through REPLACE inserts. The @Update methods that name entity =
 * ChannelEntity take a smaller update class and change only the columns that class holds, matching
 * rows by the channel's primary key. Reads come back as plain results, suspend calls, Flow or
 * LiveData, and the observable ones re-run whenever a table they read changes. The default methods
 * at the end only route to the queries above, and replaceChannels and upsertThreadReplies group
 * their writes in one transaction.
 */
package app.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.SkipQueryVerification
import androidx.room.Transaction
import androidx.room.Update
import androidx.sqlite.db.SupportSQLiteQuery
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
import app.chat.embedded.ChannelDataEmbedded
import app.chat.embedded.ChannelWithUsers
import app.entity.ChannelEntity
import app.entity.ChannelMembershipEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface ChannelsDao {

    /**
     * REPLACE deletes any stored row whose primary key or unique index clashes and then inserts
     * the new one, so each passed channel overwrites its stored row whole.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun upsertChannels(vararg channels: ChannelEntity)

    /**
     * Goes from each membership row to its channel and to the member's user_details row. The inner
     * join to channel drops memberships whose channel row is gone. Room does not check this SQL at
     * compile time, so a renamed column or table only fails at run time.
     */
    @SkipQueryVerification @Transaction @Query(
        "SELECT u.* FROM channel_membership AS cur INNER JOIN channel AS c ON c.channelId = cur.channelId JOIN user_details AS u ON u.userId = cur.userId WHERE cur.workspaceId = :workspaceId AND cur.channelId = :channelId"
    )
    suspend fun fetchChannelMembers(workspaceId: String, channelId: String): List<UserWithChannel>

    @Delete
    fun deleteChannels(vararg channels: ChannelDescriptionUpdate)

    @Transaction @Query("SELECT * FROM channel WHERE workspaceId = :workspaceId")
    fun listChannelIds(workspaceId: String): List<ChannelWithUsers>

    @Transaction @Query("SELECT * FROM channel WHERE channelId = :channelId LIMIT 1")
    fun findChannelSummary(channelId: String): ChannelWithUsers?

    @SkipQueryVerification @Query(
        "DELETE FROM channel_membership WHERE workspaceId = :workspaceId AND channelId = :channelId"
    )
    /**
     * Removes the channel's membership rows.
     */
    suspend fun fetchChannelPage(workspaceId: String, channelId: String)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertMembers(vararg members: ChannelMembershipEntity)

    /**
     * With ABORT, a constraint clash makes the call fail rather than skip or replace the row. Rows
     * are matched by primary key.
     */
    @Update(onConflict = OnConflictStrategy.ABORT)
    fun updateUnreadCounts(vararg counts: ChannelUnreadLastMarkUpdate)

    /**
     * The flow emits again whenever the queried tables change.
     */
    @Transaction @Query("SELECT * FROM channel WHERE workspaceId = :workspaceId")
    fun observeChannel(workspaceId: String): Flow<List<ChannelWithUsers>>

    @Delete
    fun deleteMembers(vararg members: ChannelMembershipEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun upsertMessages(vararg messages: ChannelEntity)

    /**
     * Null when no channel row has this id.
     */
    @Query("SELECT workspaceId FROM channel WHERE channelId = :channelId")
    fun findWorkspaceId(channelId: String): String?

    @Query("SELECT unread FROM channel WHERE channelId = :channelId")
    fun countChannels(channelId: String): Int

    /**
     * Runs the REPLACE insert of the given rows inside one transaction, so either all of them are
     * written or none are.
     */
    @Transaction
    fun upsertThreadReplies(channelId: String, threadId: String, vararg replies: ChannelEntity) {
        upsertMessages(*replies)
    }

    /**
     * Removes the channel row itself. Its channel_membership rows are left in place.
     */
    @SkipQueryVerification @Query(
        "DELETE FROM channel WHERE workspaceId = :workspaceId AND channelId = :channelId"
    )
    suspend fun clearThreadReplies(workspaceId: String, channelId: String)

    @Update(onConflict = OnConflictStrategy.ABORT)
    fun updateChannelFlags(vararg flags: ChannelNameUpdate)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun upsertDrafts(vararg drafts: ChannelMuteSettingsUpdate)

    /**
     * Takes an array instead of varargs. An empty array writes nothing.
     */
    @SkipQueryVerification @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAttachments(attachments: Array<ChannelArchiveIsMemberUpdate>)

    @Update
    fun updateTopics(vararg topics: ChannelUnreadMentionsUpdate)

    @Delete
    fun deleteMessages(vararg messages: ChannelEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun upsertReactions(vararg reactions: ChannelMembershipEntity)

    @SkipQueryVerification @Query(
        "SELECT * FROM channel WHERE workspaceId = :workspaceId AND channelId = :channelId"
    )
    suspend fun fetchLatestMessage(workspaceId: String, channelId: String): ChannelEntity?

    @Query("SELECT COUNT(*) FROM channel WHERE workspaceId = :workspaceId")
    suspend fun observeDraftsCount(workspaceId: String): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun upsertPins(vararg pins: ChannelMarkReadUpdate)

    @Delete
    fun deleteReactions(vararg reactions: ChannelMembershipEntity)

    /**
     * LiveData form of the workspace's channel list. While observed, it reloads when the tables it
     * reads change.
     */
    @Transaction @Query("SELECT * FROM channel WHERE workspaceId = :workspaceId")
    fun observeUnread(workspaceId: String): LiveData<List<ChannelWithUsers>>

    @Update(onConflict = OnConflictStrategy.ABORT)
    fun updateMessages(vararg messages: ChannelHiddenUpdate)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertReadStates(states: Array<ChannelLastMarkUpdate>)

    @Query("SELECT channelType FROM channel WHERE channelId = :channelId")
    fun findChannelById(channelId: String): ChannelType?

    @Transaction @Query("SELECT * FROM channel WHERE channelId = :channelId")
    fun observeChannelById(channelId: String): Flow<ChannelWithUsers?>

    /**
     * Counts membership rows, not distinct channels, and keeps only those whose channel row
     * exists. For example, a channel with three members adds three to the count.
     */
    @SkipQueryVerification @Query(
        "SELECT COUNT(*) FROM channel_membership AS cur INNER JOIN channel AS c ON c.channelId = cur.channelId WHERE cur.workspaceId = :workspaceId"
    )
    suspend fun loadChannelCount(workspaceId: String): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun upsertSettings(vararg settings: ChannelPostingPermissionsUpdate)

    /**
     * Several names here are overloaded: updateChannelFlags, upsertMessages, updateMessages and
     * upsertSettings. The argument type picks the method, and with it whether the call inserts or
     * updates and which columns change.
     */
    @Update(entity = ChannelEntity::class)
    fun updateChannelFlags(vararg flags: ChannelHiddenUpdate)

    @Update(entity = ChannelEntity::class)
    fun updateChannelFlags(vararg flags: ChannelArchiveIsMemberUpdate)

    /**
     * This overload updates rather than inserts. A ChannelHiddenUpdate changes only its own
     * columns on an existing row, and an id with no stored row changes nothing.
     */
    @Update(entity = ChannelEntity::class)
    fun upsertMessages(vararg messages: ChannelHiddenUpdate)

    @Update(entity = ChannelEntity::class)
    fun updateMessages(vararg messages: ChannelEntity)

    @Update(entity = ChannelEntity::class)
    fun upsertSettings(vararg settings: ChannelMuteSettingsUpdate)

    /**
     * The != test leaves the kept row in place, even when the new list does not contain it.
     */
    @Query("DELETE FROM channel WHERE workspaceId = :workspaceId AND channelId != :keptChannelId")
    fun deleteOtherChannels(workspaceId: String, keptChannelId: String)

    /**
     * Replaces the workspace's stored channels with the given ones; the row of keptChannelId stays.
     */
    @Transaction
    fun replaceChannels(workspaceId: String, keptChannelId: String, vararg channels: ChannelEntity) {
        // The delete must come first. If the order were swapped, the delete would remove the rows
        // the REPLACE insert had just written.
        deleteOtherChannels(workspaceId, keptChannelId)
        // When the kept channel is among the given rows, REPLACE overwrites it with the new
        // values.
        upsertChannels(*channels)
    }

    @Query("SELECT * FROM channel WHERE workspaceId = :workspaceId AND channelId = :channelId")
    suspend fun findChannel(workspaceId: String, channelId: String): ChannelEntity?

    @Transaction @Query("SELECT * FROM channel WHERE workspaceId = :workspaceId AND channelId = :channelId")
    suspend fun getChannelData(workspaceId: String, channelId: String): ChannelDataEmbedded?

    @Query("UPDATE channel SET name = :name WHERE channelId = :channelId")
    suspend fun updateChannelName(channelId: String, name: String)

    @Update(entity = ChannelEntity::class)
    fun markRead(vararg updates: ChannelMarkReadUpdate)

    @Query("UPDATE channel SET description = :description WHERE channelId = :channelId")
    suspend fun updateChannelDescription(channelId: String, description: String)

    /**
     * Single-row partial update. It is suspend, so Room runs it on its own query executor.
     */
    @Update(entity = ChannelEntity::class)
    suspend fun updateNotificationSettings(update: ChannelNotificationSettingsUpdate)

    /**
     * Same query as observeChannelById. It emits null while no row matches.
     */
    @Transaction @Query("SELECT * FROM channel WHERE channelId = :channelId")
    fun observeChannelWithUsers(channelId: String): Flow<ChannelWithUsers?>

    @Update(entity = ChannelEntity::class)
    fun updateArchiveSection(vararg updates: ChannelArchiveSectionUpdate)

    @Update(entity = ChannelEntity::class)
    fun updateChannelEntitySectionId(vararg updates: ChannelSectionUpdate)

    /**
     * Deletes the workspace's channels except keptChannelId; that row goes too when deleteKept is
     * set.
     */
    @Query("DELETE FROM channel WHERE workspaceId = :workspaceId AND (channelId != :keptChannelId OR :deleteKept = 1)")
    suspend fun deleteChannelsExcept(workspaceId: String, keptChannelId: String, deleteKept: Boolean)

    /**
     * The caller builds the SQL, which must select channel columns so that each row maps to
     * ChannelEntity. The flow re-runs when the channel table changes, because observedEntities
     * names only that table.
     */
    @RawQuery(observedEntities = [ChannelEntity::class])
    fun searchChannels(query: SupportSQLiteQuery): Flow<List<ChannelEntity>>

    @Query("UPDATE channel SET unread = 0 WHERE channelId = :channelId")
    suspend fun clearUnreadCount(channelId: String)

    /**
     * Sets the text mark and the millisecond mark in one statement so they stay in step. It is not
     * suspend, so it must be called off the main thread.
     */
    @Query("UPDATE channel SET lastMarkTimestamp = :lastMarkTimestamp, lastMarkTimestampMilli = :lastMarkTimestampMilli WHERE channelId = :channelId")
    fun updateLastMark(channelId: String, lastMarkTimestamp: String, lastMarkTimestampMilli: Long)

    /**
     * Sets the unread count and the millisecond mark together and leaves the text
     * lastMarkTimestamp as it was.
     */
    @Query("UPDATE channel SET unread = :unread, lastMarkTimestampMilli = :lastMarkTimestampMilli WHERE channelId = :channelId")
    suspend fun updateUnreadIndicators(channelId: String, unread: Int, lastMarkTimestampMilli: Long)

    /** Every channel of the workspace with its members. */
    fun getChannelsWithMembers(workspaceId: String): List<ChannelWithUsers> = listChannelIds(workspaceId)

    /**
     * If several channels of the workspace have this type, LIMIT 1 without ORDER BY returns
     * whichever row SQLite finds first.
     */
    @Query("SELECT channelId FROM channel WHERE workspaceId = :workspaceId AND channelType = :channelType LIMIT 1")
    fun findChannelIdByType(workspaceId: String, channelType: String): String?

    /** The id of the user's direct channel with himself (a SELF channel) in the workspace. */
    fun findDirectChannelId(workspaceId: String): String? =
        findChannelIdByType(workspaceId, app.channel.update.ChannelType.Self.type)

    /** The id of the user's direct channel with himself in the workspace. */
    fun getSelfChannelId(workspaceId: String): String? = findDirectChannelId(workspaceId)

    /** Every channel of the workspace with its members. */
    fun getChannelsWithUsers(workspaceId: String): List<ChannelWithUsers> = listChannelIds(workspaceId)

    /**
     * Clears the memberships of every channel in the workspace. The channel rows stay.
     */
    @Query("DELETE FROM channel_membership WHERE workspaceId = :workspaceId")
    suspend fun deleteChannelMembersByWorkspaceId(workspaceId: String)
}
