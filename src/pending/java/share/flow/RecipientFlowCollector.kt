/*
 * Follows the chosen recipient while the lifecycle is at least lifecycleState, updating the title
 * and handing the recipient's channel to the fragment's view models. A null recipient only resets
 * the title to the choose prompt. A non-null one disables the send button, shows the name, fetches
 * the channel and records its id as conversationId. updateSendButton runs after either branch.
 */
package share.flow

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.alrilia.R
import com.alrilia.feature.share.ShareFragment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import v1.k_2

class RecipientFlowCollector(
    private val viewModel: k_2,
    private val lifecycleState: Lifecycle.State,
    private val recipientFlow: Flow<Recipient?>,
    private val fragment: ShareFragment,
) {

    suspend fun collect() {
        return viewModel.i0().repeatOnLifecycle(lifecycleState) {
            recipientFlow.collectLatest { recipient ->
                with(fragment.binding) {
                    if (recipient == null) {
                        recipientTitle.setText(R.string.share_choose_recipient)
                    } else {
                        // The button is switched off here, and this branch never turns it back on.
                        sendButton.isEnabled = false
                        recipientTitle.text = recipient.name
                        with(fragment) {
                            val channelId = recipient.channelId
                            recipientViewModel.value.fetchChannel(channelId)
                            conversationId = channelId
                            sessionViewModel.sendMessageWithOptionalFields(
                                conversationId = conversationId,
                            )
                        }
                    }
                }

                fragment.updateSendButton()
            }
        }
    }
}
