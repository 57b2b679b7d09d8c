/*
 * Runs the access-error collection only while the fragment's view is resumed; repeatOnLifecycle
 * cancels it on pause and starts a fresh collector on each resume.
 */
package com.alrilia.feature.conversation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.conversation.actions.ConversationViewModel

class DialogLifecycleCollector(private val viewModel: ConversationViewModel, private val fragment : MessageDetailsFragment) {

    suspend fun collect() {
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            AccessErrorCollector(viewModel, fragment).collectErrors()
        }
    }
}
