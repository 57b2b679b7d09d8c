/*
 * Shows the forbidden-access dialog on every uiEvents emission and ignores the emitted value; each
 * new dialog replaces any one already open.
 */
package com.alrilia.feature.conversation

import app.conversation.actions.ConversationViewModel
import kotlinx.coroutines.flow.collectLatest

class ForbiddenAccessCollector(
    private val viewModel: ConversationViewModel,
    private val fragment: ChannelMessagesFragment,
) {
    suspend fun collect() {
        val forbiddenAccessDialog = ForbiddenAccessDialog(fragment)
        viewModel.uiEvents.collectLatest { forbiddenAccessDialog.show() }
    }
}
