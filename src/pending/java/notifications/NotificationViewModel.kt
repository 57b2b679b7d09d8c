package notifications

import androidx.lifecycle.ViewModel
import app.insets.WorkspaceAnalytics
import javax.inject.Inject

/**
 * Records what the message screens show about channel-wide notifications.
 */
class NotificationViewModel @Inject constructor(
    private val analytics: WorkspaceAnalytics
) : ViewModel() {

    /** The confirm prompt for a broadcast mention (@channel, @here) was shown. */
    fun onBroadcastPromptShown() {
        analytics.logEvent("broadcast_mention_prompt_shown")
    }
}
