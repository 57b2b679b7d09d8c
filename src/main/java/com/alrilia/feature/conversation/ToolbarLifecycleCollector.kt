/*
 * Keeps the toolbar in step with header items only while the fragment's view is resumed,
 * cancelling on pause and restarting with a new collector on resume.
 */
package com.alrilia.feature.conversation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.conversation.actions.ConversationViewModel

class ToolbarLifecycleCollector(private val viewModel: ConversationViewModel, private val fragment: MessageDetailsFragment) {

    suspend fun collect(){
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            ToolbarStateCollector(viewModel, fragment).collectThreadHeader()
        }
    }
}
