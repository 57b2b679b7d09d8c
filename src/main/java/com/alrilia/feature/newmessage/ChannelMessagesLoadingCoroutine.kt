/*
 * Feeds the active workspace's scheduled messages for one channel into
 * ScheduledMessagesCollectingCoroutine, cancelling an unfinished handler whenever a newer list
 * arrives.
 */
package com.alrilia.feature.newmessage

import kotlinx.coroutines.flow.collectLatest

internal class ChannelMessagesLoadingCoroutine(
    private val thisFragment: NewMessageFragment,
    private val channelId: String,
) {
    suspend fun invokeSuspend() {
        // A null view model, repository or DAO ends the call without collecting anything.
        this.thisFragment.scheduleMessagesViewModel?.messagesRepository
            ?.scheduledMessageDao
            ?.findScheduledMessages(thisFragment.workspaceContext.getActiveWorkspaceId().orEmpty(), this.channelId)
            ?.collectLatest(
                ScheduledMessagesCollectingCoroutine(thisFragment = this.thisFragment)::emit,
            )
    }
}
