package messageshare

import android.view.View
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.chip.Chip
import com.alrilia.feature.conversation.share.MessageShareActivity

/**
 * Closing a destination chip removes it from the container and drops its channel or user from the
 * selection; the search field takes input again, as the count is now below the limit.
 */
class ChipCloseListener(
    val container: FlexboxLayout,
    val chip: Chip,
    val activity: MessageShareActivity,
    val channelId: String?,
    val userId: String?,
) : View.OnClickListener {
    override fun onClick(view: View) {
        container.removeView(chip)
        val viewModel = activity.newMessageViewModel
        if (channelId != null && viewModel.selectedChannelId == channelId) {
            viewModel.selectedChannelId = null
        }
        userId?.let { viewModel.deselectUser(it) }
        activity.binding.etSearch.isEnabled = true
    }
}
