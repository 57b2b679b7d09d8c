/*
 * Hands each markReadEvents item from the conversation view model to ChannelStateCollector, and
 * collects nothing when that view model is null.
 */
package com.alrilia.feature.newmessage

internal class ChannelStateCollectingCoroutine(
    private val thisFragment: NewMessageFragment,
) {
    suspend fun invokeSuspend() {
        this.thisFragment.conversationViewModel?.markReadEvents?.collect(
            collector = ChannelStateCollector(thisFragment = this.thisFragment),
        )
    }
}
