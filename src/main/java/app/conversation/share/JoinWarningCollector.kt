package app.conversation.share

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.conversation.actions.ConversationViewModel
import com.alrilia.R
import com.alrilia.feature.conversation.data.ConversationItem
import com.alrilia.feature.conversation.share.MessageShareActivity
import kotlinx.coroutines.flow.collectLatest

/**
 * Shows or hides the join warning for the selected conversation and enables or disables the
 * attachment image to match.
 */
class JoinWarningCollector(
    private val activity: MessageShareActivity,
    private val viewModel: ConversationViewModel,
) {
    suspend fun collect() {
        activity.repeatOnLifecycle(Lifecycle.State.CREATED) {
            viewModel.conversation.collectLatest { item ->
                when (item) {
                    is ConversationItem.ChannelItem -> {
                        val isAdmin = activity.workspaceContext.isAdmin()
                        val isMember = item.isDefault
                        // A member of a channel that allows no posting (isPinned) who is not an admin
                        // may not share there, so attachments are disabled.
                        val shouldWarnUser = isMember && !item.isPinned && !isAdmin
                        // A non-member of a channel that allows posting, or an admin, gets a join
                        // reminder but keeps attachments enabled.
                        val shouldRemindJoin = !isMember && (item.isPinned || isAdmin)
                        when {
                            shouldWarnUser -> {
                                activity.binding.tvJoinWarning.setText(R.string.share_message_to_main_channel_forbidden)
                                activity.binding.tvJoinWarning.visibility = View.VISIBLE
                                activity.binding.attachmentImage.isEnabled = false
                            }
                            shouldRemindJoin -> {
                                activity.binding.tvJoinWarning.setText(R.string.join_share)
                                activity.binding.tvJoinWarning.visibility = View.VISIBLE
                                activity.binding.attachmentImage.isEnabled = true
                            }
                            else -> {
                                activity.binding.tvJoinWarning.visibility = View.GONE
                                activity.binding.attachmentImage.isEnabled = true
                            }
                        }
                    }
                    else -> {
                        // The warning is hidden and the attachment image is enabled again.
                        activity.binding.tvJoinWarning.visibility = View.GONE
                        activity.binding.attachmentImage.isEnabled = true
                    }
                }
            }
        }
    }
}
