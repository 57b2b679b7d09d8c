/*
 * Handles recipient selection. A null recipient restores the choose-recipient prompt. Otherwise
 * the workspace row is disabled, the name is shown, the channel is marked read, and
 * UpdateChannelSuspend is started on the IO dispatcher in the draft view model's scope with that
 * channel id.
 */
package app.share

import androidx.lifecycle.viewModelScope
import app.drafts.UpdateChannelSuspend
import com.alrilia.databinding.FragmentShareBinding as ShareBinding
import com.alrilia.R
import com.alrilia.feature.share.ShareFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RecipientSelectedHandler(private val fragment: ShareFragment) : ((Recipient?) -> Unit) {
    override fun invoke(recipient: Recipient?) {
        if (recipient == null) {
            with(fragment.binding as ShareBinding) { tvRecipient }.setText(R.string.share_choose_recipient)
        } else {
            val binding = fragment.binding as ShareBinding
            with(binding.llWorkspace) { isEnabled = false }
            val channelId = recipient.channelId
            binding.tvRecipient.text = recipient.name
            val conversationViewModel = fragment.conversationViewModel
            conversationViewModel.markChannelAsRead(channelId)
            val draftMessageViewModel = fragment.draftMessageViewModel
            val nameRef = channelId

            // This runs in the view model's scope, so it is not cancelled along with the
            // fragment's view.
            draftMessageViewModel.viewModelScope.launch(Dispatchers.IO, block = UpdateChannelSuspend(draftMessageViewModel, nameRef, null))
        }

        // This runs in both branches, so the send button always reflects the current recipient
        // state.
        this.fragment.updateSendButton()
    }
}
