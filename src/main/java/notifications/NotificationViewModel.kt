package notifications

import androidx.lifecycle.ViewModel
import javax.inject.Inject

/**
 * What the message screens report about channel-wide notifications.
 */
class NotificationViewModel @Inject constructor() : ViewModel() {

    /**
     * The confirm prompt for a broadcast mention (@channel, @here) was shown. Nothing in the app
     * names an event for it, so nothing is recorded.
     */
    fun onBroadcastPromptShown() {
    }
}
