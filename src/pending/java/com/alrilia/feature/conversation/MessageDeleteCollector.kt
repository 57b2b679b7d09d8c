/*
 * Shows a toast for each boolean the composer's shared state flow emits, telling whether a message
 * was deleted.
 */
package com.alrilia.feature.conversation

import android.widget.Toast
import com.alrilia.R
import kotlinx.coroutines.CoroutineScope

class MessageDeleteCollector(private val fragment: BaseMessagesFragment<*>) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // With no composer or flow, nothing is collected and invoke returns at once.
        fragment.messageComposer?.sharedStateFlow?.collect { result ->
            val res = if (result) {
                R.string.message_deleted
            } else {
                R.string.message_delete_failed
            }
            val context = fragment.context
            // The toast is skipped while the fragment has no context.
            if (context != null) {
                Toast.makeText(context, res, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
