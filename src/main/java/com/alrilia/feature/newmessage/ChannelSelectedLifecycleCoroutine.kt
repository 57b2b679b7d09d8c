/*
 * Keeps the conversation item state collected while the fragment's view exists by running
 * CollectConversationCoroutine inside repeatOnLifecycle.
 */
package com.alrilia.feature.newmessage

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.conversation.actions.ConversationViewModel

internal class ChannelSelectedLifecycleCoroutine(
    private val thisFragment: NewMessageFragment,
    private val conversationViewModel: ConversationViewModel,
) {
    suspend fun invokeSuspend() {
        // The block is cancelled when the view falls below CREATED and started again on each
        // return to it, and this call suspends until the view lifecycle is destroyed.
        this.thisFragment.viewLifecycleOwner.repeatOnLifecycle(
            Lifecycle.State.CREATED,
            block = {
                CollectConversationCoroutine(
                    conversationViewModel = this@ChannelSelectedLifecycleCoroutine.conversationViewModel,
                    thisFragment = this@ChannelSelectedLifecycleCoroutine.thisFragment,
                ).invokeSuspend()
            },
        )
    }
}
