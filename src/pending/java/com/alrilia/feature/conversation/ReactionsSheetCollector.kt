/*
 * Opens a reactions bottom sheet for each message id the action channel emits, passing the id
 * under arg_message_id.
 */
package com.alrilia.feature.conversation

import androidx.core.os.bundleOf
import com.alrilia.feature.reactions.ReactionsBottomSheetDialogFragment
import kotlinx.coroutines.CoroutineScope

class ReactionsSheetCollector(private val fragment: BaseMessagesFragment<*>) {

    suspend operator fun invoke(scope: CoroutineScope) {
        fragment.scope?.actionChannel?.collect { messageId ->
            val fragment = ReactionsBottomSheetDialogFragment()
            fragment.arguments = bundleOf("arg_message_id" to messageId)
            // The qualified this reaches the host fragment, because the local name shadows it.
            fragment.show(this@ReactionsSheetCollector.fragment.childFragmentManager, "ReactionsBottomSheetDialogFragment")
        }
    }
}
