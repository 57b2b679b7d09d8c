/*
 * Passes each thread header item to a new ToolbarStateUpdater; collectLatest cancels an unfinished
 * update as soon as a newer item arrives.
 */
package com.alrilia.feature.conversation

import kotlinx.coroutines.flow.collectLatest
import app.conversation.actions.ConversationViewModel

class ToolbarStateCollector(private val viewModel: ConversationViewModel, private val fragment : MessageDetailsFragment) {

    suspend fun collectThreadHeader(){
        viewModel.threadHeaderItem.collectLatest { item ->
            ToolbarStateUpdater(fragment).update(item)
        }
    }
}
