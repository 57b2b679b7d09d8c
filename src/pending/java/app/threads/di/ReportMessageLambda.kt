/*
 * Starts the report activity for a message through the fragment's activity launcher, building the
 * intent from the bottom sheet's L0() and message data holding the message and channel ids.
 */
package app.threads.di

import com.alrilia.feature.conversation.MessageActionsBottomSheetDialogFragment
import com.alrilia.feature.report.report_to_alrilia.ReportToAlriliaActivity
import com.alrilia.feature.report.report_to_alrilia.ReportToAlriliaIntentData
import com.alrilia.feature.threads.ui.ThreadsFragment

class ReportMessageLambda(
  private val fragment: ThreadsFragment,
  private val bottomSheet: MessageActionsBottomSheetDialogFragment,
) : (String, String) -> Unit {
  override fun invoke(messageId: String, channelId: String) {
    fragment.activityLauncher.launch(
      ReportToAlriliaActivity.createIntent(
        bottomSheet.L0(),
        ReportToAlriliaIntentData.MessageData(messageId, channelId)
      )
    )
  }
}
