package app.conversation.messages

import com.alrilia.feature.conversation.BaseMessagesFragment
import com.alrilia.feature.conversation.MessageActionsBottomSheetDialogFragment
import com.alrilia.feature.report.report_to_alrilia.ReportToAlriliaActivity
import com.alrilia.feature.report.report_to_alrilia.ReportToAlriliaIntentData

class ReportMessageLambda(
    private val fragment: BaseMessagesFragment<androidx.viewbinding.ViewBinding>,
    private val messageActionsFragment: MessageActionsBottomSheetDialogFragment
) : (String, String) -> Unit {
    /**
     * Opens the report screen for this message and channel via activityLauncher; the null second
     * argument passes no launch options.
     */
    override fun invoke(messageId: String, channelId: String) = fragment.activityLauncher.launch(
        ReportToAlriliaActivity.IntentFactory.createIntent(
            messageActionsFragment.requireContext(), ReportToAlriliaIntentData.MessageData(messageId, channelId)
        ),
        null
    )
}
