/*
 * Keeps the share screen's send state and warning in step with the selected conversation while the
 * lifecycle is at least lifecycleState. Each emission first sets sendEnabled and conversationId on
 * the fragment and passes the id to the session view model. It then sets the warning from the
 * conversation's kind and flags, and last calls updateSendButton. collectLatest drops an
 * unfinished emission when a newer one arrives.
 */
package share.flow

import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.alrilia.R
import com.alrilia.feature.conversation.data.ConversationItem
import com.alrilia.feature.conversation.data.ConversationItem.DirectChannelItem
import com.alrilia.feature.conversation.data.ConversationItem.GroupChannelItem
import com.alrilia.feature.conversation.data.ConversationItem.PublicChannelItem
import com.alrilia.feature.share.ShareFragment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import v1.k_2

class ConversationWarningCollector(
    private val viewModel: k_2,
    private val lifecycleState: Lifecycle.State,
    private val conversationFlow: Flow<ConversationItem?>,
    private val fragment: ShareFragment,
) {

    suspend fun collect() {
        return viewModel.i0().repeatOnLifecycle(lifecycleState) {
            conversationFlow.collectLatest { conversation ->
                fragment.run {
                    // Sending is allowed only for a non-null conversation whose isFavorite is
                    // true, so a null selection always disables it.
                    sendEnabled = conversation != null && conversation.isFavorite

                    conversationId = conversation?.itemId

                    sessionViewModel.sendMessageWithOptionalFields(
                        conversationId = conversationId,
                    )
                }

                with(fragment.binding) {
                    if (conversation != null) {
                        val isArchived = conversation is PublicChannelItem &&
                            conversation.isDefault
                        // && binds tighter than ||, so this is true for a verified direct channel
                        // or for an owned group channel.
                        val isDeactivated =
                            conversation is DirectChannelItem && conversation.isVerified ||
                                conversation is GroupChannelItem && conversation.isOwner

                        // The warning shows exactly when sending is disabled, so the text chosen
                        // below only appears for a non-favorite conversation.
                        tvShareWarning.isVisible = !fragment.sendEnabled
                        tvShareWarning.text = fragment.getString(
                            when {
                                isArchived -> R.string.share_message_to_archived_channel_forbidden
                                isDeactivated -> R.string.share_message_to_deactivated_channel_forbidden
                                conversation !is DirectChannelItem &&
                                    conversation !is GroupChannelItem
                                -> R.string.direct_channel_posting_permitted
                                !conversation.isFavorite -> R.string.direct_channel_posting_permitted
                                else -> R.string.share_message_to_main_channel_forbidden
                            },
                        )
                    } else {
                        // Hide warning when no conversation is chosen
                        tvShareWarning.isVisible = false
                    }
                }

                // This runs after sendEnabled and conversationId are set above, so it sees this
                // emission's values.
                fragment.updateSendButton()
            }
        }
    }
}
