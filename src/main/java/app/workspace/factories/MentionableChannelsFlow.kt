/*
 * Turns a flow of channel lists into a flow of channel mention lists, one output list for each
 * upstream list. Collecting this flow collects the upstream through a private collector, which
 * filters each list and maps the remaining channels to Mention values. The collector also takes
 * the current user id from the repository to build each channel's display name.
 */
package app.workspace.factories

import app.channel.embedded.ChannelWithUsers
import app.channel.embedded.getDisplayName
import app.channel.embedded.hasMoreThanTwoMembers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MentionableChannelsFlow(
    private val upstream: Flow<List<ChannelWithUsers>>,
    private val excludeSelf: Boolean,
    private val filterPreviews: Boolean,
    private val filterMuted: Boolean,
    private val channelsRepository: MentionsRepository,
) : Flow<List<Mention>> {

    /**
     * Each collect call starts its own upstream collection with a new collector, so separate
     * collectors share no state.
     */
    override suspend fun collect(collector: FlowCollector<List<Mention>>) {
        upstream.collect(
            MentionableChannelsCollector(
                collector,
                excludeSelf,
                filterPreviews,
                filterMuted,
                channelsRepository,
            )
        )
    }

    private class MentionableChannelsCollector(
        private val downstream: FlowCollector<List<Mention>>,
        private val excludeSelf: Boolean,
        private val filterPreviews: Boolean,
        private val filterMuted: Boolean,
        private val channelsRepository: MentionsRepository,
    ) : FlowCollector<List<ChannelWithUsers>> {
        /**
         * The sequence is lazy, and toList gathers all matching channels before one downstream
         * emit, so an empty input list still emits an empty list.
         */
        override suspend fun emit(value: List<ChannelWithUsers>) =
            value.asSequence()
                .filter {
                    // A channel passes when any one condition holds, and the flags only add
                    // channels: with filterPreviews true, a direct channel that is neither public
                    // nor private still passes.
                    it.channel.isPublic || it.channel.isPrivate ||
                        (excludeSelf && it.hasMoreThanTwoMembers()) ||
                        (filterPreviews && it.channel.isDirect) ||
                        (filterMuted && it.channel.isSelf)
                }.map { channelWithUsers ->
                    val currentUserId = channelsRepository.currentUserId()
                    val channel = channelWithUsers.channel
                    // The display name depends on the current user id, which is read from the
                    // repository again for every channel.
                    val displayName = channelWithUsers.getDisplayName(currentUserId)
                    // Channel mentions carry a null position, so MentionUtils.filterMentions sorts
                    // them before any positioned mention.
                    Mention(
                        channelWithUsers.channel.channelId,
                        name = displayName,
                        Mention.MentionType.CHANNEL_MENTION,
                        position = null,
                        isPublic = channel.isPublic,
                        isDirect = channel.isDirect,
                        isGroup = channelWithUsers.hasMoreThanTwoMembers(),
                        isSelf = channel.isSelf,
                        isArchived = channelWithUsers.channel.isArchived,
                    )
                }.toList().let { downstream.emit(it) }

    }
}
