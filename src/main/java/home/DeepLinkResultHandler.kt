/*
 * Acts on a resolved deep-link destination from HomeActivity, with one branch per Destination
 * subtype. Message previews and file previews open through the activity's launcher, and calls join
 * through the calls launcher using the link's call id. Thread replies go through HomeNavigator,
 * and profiles open as a bottom sheet. Errors are recorded as non-fatal exceptions and shown in a
 * short toast.
 */
package home

import android.widget.Toast
import app.channels.createFilePreviewIntent
import app.channels.createMessagePreviewIntent
import com.alrilia.feature.calls.CallIntentData
import com.alrilia.feature.calls.AlriliaCallsActivity
import com.alrilia.feature.home.HomeActivity
import com.alrilia.feature.home.navigation.HomeNavigator
import com.alrilia.feature.profile.UserProfileBottomSheetDialogFragment
import deeplink.Destination
import com.google.firebase.crashlytics.FirebaseCrashlytics

class DeepLinkResultHandler(private val activity: HomeActivity) : (Destination) -> Unit {
	override fun invoke(deepLinkResult: Destination) {
		when (deepLinkResult) {
			is Destination.MessageDestination -> {
				val channelId = deepLinkResult.channelId
				val messageId = deepLinkResult.messageId
				// With a message id, the message preview opens with an empty last argument;
				// without one, the channel itself is selected through onSelection.
				if (messageId != null) {
					val intent = createMessagePreviewIntent(activity, messageId, channelId, "")
					activity.activityLauncher.launch(intent, null)
				} else {
					activity.onSelection(channelId, null)
				}
			}
			is Destination.ThreadReplyDestination -> {
				HomeNavigator.HomeNavigatorDefaults.openThreadReply(
					activity,
					deepLinkResult.messageId,
					deepLinkResult.channelId,
					deepLinkResult.selectedMsgId
				)
			}
			is Destination.FileDestination -> {
				val intent = createFilePreviewIntent(activity, deepLinkResult.fileId)
				activity.activityLauncher.launch(intent, null)
			}
			is Destination.CallsDestination -> {
				AlriliaCallsActivity.CallLauncher.launch(
					activity,
					CallIntentData.JoinCallWithLink(deepLinkResult.callId)
				)
			}
			is Destination.ProfileDestination -> {
				UserProfileBottomSheetDialogFragment
					.Companion
					.newInstance(deepLinkResult.userId)
					.show(activity.supportFragmentManager, "UserProfileBottomSheetDialogFragment")
			}
			is Destination.UserGroupDestination -> {
				// The user-group id is handed to onChannelSelected, not to the onSelection call
				// used for messages.
				activity.onChannelSelected(deepLinkResult.userGroupId)
			}
			is Destination.ErrorDestination -> {
				// The recorded exception carries the raw deep link, while the toast shows only the
				// error message.
				FirebaseCrashlytics.getInstance().recordException(
					UnsupportedOperationException("Invalid deeplink: " + deepLinkResult.deeplink))
				Toast.makeText(activity, deepLinkResult.errorMessage, Toast.LENGTH_SHORT)
					.show()
			}
		}
	}
}
