/*
 * Passes each conversation item state to DisplayConversationFunction, and collectLatest cancels a
 * display that is still suspended when a newer state arrives.
 */
package com.alrilia.feature.newmessage

import app.conversation.actions.ConversationViewModel
import app.conversation.actions.conversationItemState
import kotlinx.coroutines.flow.collectLatest

internal class CollectConversationCoroutine(
    private val conversationViewModel: ConversationViewModel,
    private val thisFragment: NewMessageFragment,
) {
    suspend fun invokeSuspend() {
        this.conversationViewModel.conversationItemState.collectLatest(
            DisplayConversationFunction(thisFragment = this.thisFragment)::invoke,
        )
    }
}
