/*
 * Turns the repositories' user and channel lists into light list items for the jump-to screen, as
 * two cold flows that map each upstream emission when they are collected. While the workspace is
 * in guest mode, user lists drop addon bots. Channel lists are sorted newest first and split into
 * direct-style entries and regular entries. Channel mapping reads the active user ID through the
 * view model it is given, which fixes that ID on the first emission that gets mapped.
 */
package app.jumpto

import app.chat.embedded.ChannelWithUsers
import app.ui.common2.BaseViewModel
import app.workspace.WorkspacePreferences
import channel.data.ChannelsRepository
import com.alrilia.feature.database.embedded.User
import com.alrilia.feature.database.embedded.getChannelName
import com.alrilia.feature.database.embedded.getPresenceStatus
import com.alrilia.feature.database.embedded.hasActiveDnd
import com.alrilia.feature.database.embedded.isAddonBotChannel
import com.alrilia.feature.database.embedded.isDirectChannel
import com.alrilia.feature.database.embedded.isOnline
import com.alrilia.feature.database.embedded.isPublicChannel
import com.alrilia.feature.database.embedded.isAlriliaBotChannel
import com.alrilia.feature.database.embedded.isSelfChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import users.UsersRepository

/**
 * ViewModel for the jump-to screen.
 *
 * Provides two flows consumed by [com.alrilia.feature.home.jumpto.JumpToFragment]:
 * - [channelsFlow] — maps the repository's [User] list to [JumpToUser]
 * - [channelItemsFlow] — maps [channel.data.ChannelsRepository.channelsFlow] to [ChannelEntry], sorted by recency
 *
 * Guest mode filtering (addon bot exclusion) is applied to the user list.
 * The active user ID for DM name resolution is read lazily on first use.
 */
class JumpToViewModel(
    workspace: WorkspacePreferences,
    usersRepository: UsersRepository,
    channelsRepository: ChannelsRepository,
) : BaseViewModel() {

    /**
     * Read once on first access and cached for the view model's lifetime, so a later change of
     * active user is not picked up; a null result is replaced through orEmpty.
     */
    private val activeUserId: String by lazy { workspace.getActiveUserId().orEmpty() }

    class MappedUsersFlow(
        private val upstream: Flow<List<User>>,
        private val workspace: WorkspacePreferences,
    ) : Flow<List<JumpToUser>> {
        /**
         * Each collection collects the upstream again and emits one mapped list for each upstream
         * list, keeping the upstream order.
         */
        override suspend fun collect(collector: FlowCollector<List<JumpToUser>>) {
            upstream.collect(object : FlowCollector<List<User>> {
                override suspend fun emit(value: List<User>) {
                    // isGuest is checked for each element on every emission, so a change of guest
                    // mode affects the next list emitted; only the ID, name and avatar are kept.
                    collector.emit(
                        value
                            .filterNot { workspace.isGuest() && it.details.isAddonBot }
                            .map { JumpToUser(it.details.userId, it.details.name, it.details.avatar) }
                    )
                }
            })
        }
    }

    val channelsFlow: Flow<List<JumpToUser>> = MappedUsersFlow(usersRepository.usersFlow, workspace)

    class ChannelRecencyComparator : Comparator<ChannelWithUsers> {
        // The arguments are swapped so the sort runs by lastMarkTimestampMilli in descending
        // order; for example, 900 comes before 500. sortedWith is stable, so channels with equal
        // timestamps keep their upstream order.
        override fun compare(a: ChannelWithUsers, b: ChannelWithUsers): Int =
            compareValuesBy(
                b, a,
            ) { it.channel.lastMarkTimestampMilli }
    }

    /**
     * Keeps the view model so that activeUserId is read while mapping, not when this flow is
     * built.
     */
    class ChannelItemsFlow(
        private val upstream: Flow<List<ChannelWithUsers>>,
        private val viewModel: JumpToViewModel,
    ) : Flow<List<ChannelEntry>> {
        override suspend fun collect(collector: FlowCollector<List<ChannelEntry>>) {
            upstream.collect(object : FlowCollector<List<ChannelWithUsers>> {
                override suspend fun emit(value: List<ChannelWithUsers>) {
                    collector.emit(
                        value
                            .sortedWith(ChannelRecencyComparator())
                            .map { channel ->
                                val activeUserId = viewModel.activeUserId
                                // Direct and self channels both become DirectChannel entries;
                                // every other channel becomes a RegularChannel.
                                if (channel.isDirectChannel() || channel.isSelfChannel()) {
                                    // Avatar of the first member other than the active user
                                    val avatarUrl = channel.members
                                        .find { it.details.userId != activeUserId }
                                        ?.details?.avatar ?: ""
                                    // memberCount feeds the adapter's group threshold of more than
                                    // two. A self channel uses its creator's avatar, and falls
                                    // back to the other-member avatar when the creator or its
                                    // avatar is null.
                                    ChannelEntry.DirectChannel(
                                        channelId = channel.channel.channelId,
                                        directName = channel.getChannelName(activeUserId),
                                        memberCount = channel.members.size,
                                        userRole = channel.getPresenceStatus(activeUserId),
                                        isInDnd = channel.hasActiveDnd(activeUserId),
                                        isPresent = channel.isOnline(activeUserId),
                                        isAlriliaBot = channel.isAlriliaBotChannel(),
                                        isAddonBot = channel.isAddonBotChannel(),
                                        avatarUrl = if (channel.isSelfChannel()) channel.creator?.avatar
                                            ?: avatarUrl else avatarUrl,
                                    )
                                } else {
                                    ChannelEntry.RegularChannel(
                                        channelId = channel.channel.channelId,
                                        channelName = channel.getChannelName(activeUserId),
                                        isPublic = channel.isPublicChannel(),
                                    )
                                }
                            }
                    )
                }
            })
        }
    }

    /**
     * Passing this during construction only stores the reference; activeUserId is not read until a
     * collector runs.
     */
    val channelItemsFlow: Flow<List<ChannelEntry>> = ChannelItemsFlow(
        channelsRepository.channelsFlow,
        this
    )
}
