/*
 * Handles join-channel results: a success sends or runs its app command in the joined channel, a
 * failure goes to the fragment's failure handling, and any other result is ignored.
 */
package com.alrilia.feature.newmessage

import app.conversation.messages.JoinChannelResult
import kotlinx.coroutines.flow.FlowCollector

internal class ChannelStateCollector(
    private val thisFragment: NewMessageFragment,
) : FlowCollector<JoinChannelResult> {
    override suspend fun emit(value: JoinChannelResult) {
        when (value) {
            is JoinChannelResult.JoinChannelSuccess -> {
                // The channel id comes from the result, not from the fragment.
                this.thisFragment.sendOrRunCommand(
                    channelId = value.channelId,
                    command = value.appCommand,
                )
            }

            is JoinChannelResult.JoinChannelFailure -> {
                this.thisFragment.handleFailure(failure = value.failure)
            }

            else -> Unit
        }
    }
}
