/*
 * Calls showAccessForbiddenDialog for each value received from threadHeaderState; the value itself
 * is ignored.
 */
package com.alrilia.feature.conversation

import flows.collectValues
import app.conversation.actions.ConversationViewModel

internal suspend fun ChannelMessagesFragment.collectErrors(viewModel: ConversationViewModel) {
    viewModel.threadHeaderState.collectValues {
        showAccessForbiddenDialog()
    }
}
