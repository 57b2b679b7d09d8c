/*
 * Holds Android navigation helpers: a fragment-add transaction, Intent builders for the file
 * preview, home, message preview and message share screens, and launchers for email, settings,
 * browser, auth and force-update screens. The builders put ids or built data objects under string
 * extra keys, so those keys must match what the target activities read. Most launchers catch
 * ActivityNotFoundException and then show a toast or record it to Crashlytics.
 * navigateToDestination checks the current destination first, so an action it does not define is
 * skipped.
 */
package app.channel

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import app.calls.scope.DateTimeUtils
import app.conversation.actions.UiMessageItem
import app.conversation.share.MessageToShareData
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.workspace.ActiveWorkspaceStore
import com.alrilia.R
import com.alrilia.core.platform.BaseFragment
import com.alrilia.feature.conversation.data.ConversationItem
import com.alrilia.feature.conversation.data.MessageText
import com.alrilia.feature.conversation.share.MessageShareActivity
import com.alrilia.feature.fenvaro.ui.FilePreviewActivity
import com.alrilia.feature.fenvaro.ui.FilePreviewIntentData
import com.alrilia.feature.forceupdate.ForceUpdateActivity
import com.alrilia.feature.home.HomeActivity
import com.alrilia.feature.initial.SplashActivity
import com.alrilia.feature.profile.UserProfileBottomSheetDialogFragment
import com.alrilia.feature.search.preview.MessagesPreviewActivity

/**
 * Commits with allowStateLoss set to true, so the add does not throw once the activity state has
 * been saved. Reordering is allowed so the FragmentManager can optimise the transaction.
 */
fun FragmentActivity.addFragment(fragment: BaseFragment<*>, container: Int, tag: String = "", addToBackStack: Boolean = false, animate: Boolean = false) {
	supportFragmentManager.commit(true) {
		setReorderingAllowed(true)
		if (addToBackStack) addToBackStack(null)
		// The same pair of animations serves enter and exit, and also pop enter and pop exit when
		// going back.
		if (animate) setCustomAnimations(R.anim.slide_in, R.anim.slide_out, R.anim.slide_in, R.anim.slide_out)
		// A blank tag adds the fragment untagged, so it cannot later be found by tag.
		if (tag.isBlank()) add(container, fragment)
		else add(container, fragment, tag)
	}
}

/**
 * Wraps the url as an ImageUrlPreview under the same file_preview_args key that
 * createFilePreviewIntent uses.
 */
fun createFilePreviewIntentFromUrl(context: Context, fileUrl: String): Intent {
	val filePreviewArgs = FilePreviewIntentData.ImageUrlPreview(
		url = fileUrl
	)

	return Intent(context, FilePreviewActivity::class.java).apply {
		putExtra("file_preview_args", filePreviewArgs)
	}
}

fun createFilePreviewIntent(
	context: Context,
	fileId: String,
	messageId: String? = null,
	channelId: String? = null,
	isTempFile: Boolean = false
): Intent {
	// Gallery mode needs both a messageId and a channelId. For example, a fileId with a messageId
	// but a null channelId still gives a SingleFilePreview. isTempFile is passed on only in that
	// single-file case.
	val filePreviewArgs = if (channelId != null && messageId != null) {
		FilePreviewIntentData.GalleryFilePreview(
			fileId = fileId,
			messageId = messageId,
			channelId = channelId
		)
	} else {
		FilePreviewIntentData.SingleFilePreview(
			fileId = fileId,
			isTempFile = isTempFile
		)
	}

	return Intent(context, FilePreviewActivity::class.java).apply {
		putExtra("file_preview_args", filePreviewArgs)
	}
}

fun createHomeIntent(
	context: Context,
	workspaceId: String?,
	channelId: String?,
	threadId: String?,
	addExtraFlags: Boolean
): Intent {
	val intent = Intent(context, HomeActivity::class.java)

	// These flags start the home screen as a fresh task and clear any activities already in it.
	if (addExtraFlags) with(intent) {
		addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
	}

	// Null ids are not stored at all, so the home screen sees them as absent extras.
	workspaceId?.let { intent.putExtra("EXTRA_WORKSPACE_ID", it) }
	channelId?.let { intent.putExtra("EXTRA_CHANNEL_ID", it) }
	threadId?.let { intent.putExtra("EXTRA_THREAD_ID", it) }

	return intent
}

/**
 * The cast to Context makes the call resolve to the full overload above. Without it, the more
 * specific ContextWrapper overload would call itself.
 */
fun createHomeIntent(
	context: ContextWrapper,
	workspaceId: String? = null,
	channelId: String? = null,
	threadId: String? = null,
	addExtraFlags: Boolean = true
): Intent = createHomeIntent(context = context as Context, workspaceId = workspaceId, channelId = channelId, threadId = threadId, addExtraFlags = addExtraFlags)

fun createMessagePreviewIntent(
	activity: FragmentActivity,
	messageId: String,
	channelId: String,
	rootMessageId: String?,
) = Intent(activity, MessagesPreviewActivity::class.java).apply {
	// rootMessageId may be null and is then stored as a null String extra.
	putExtra("extra_channel_id", channelId)
	putExtra("extra_message_id", messageId)
	putExtra("extra_root_message_id", rootMessageId)
}

/**
 * Fragment form of the builder above; requireActivity throws if the fragment is not attached.
 */
fun BaseFragment<*>.createMessagePreviewIntent(
	messageId: String,
	channelId: String,
	rootMessageId: String?,
) = createMessagePreviewIntent(requireActivity(), messageId, channelId, rootMessageId)

fun createMessageShareIntent(
	context: Context,
	messageItem: UiMessageItem,
	selectedChannel: ConversationItem,
	activeWorkspaceStore: ActiveWorkspaceStore
): Intent {
	val sharedFromChannelId = selectedChannel.id
	val sharedFromChannelName = selectedChannel.name
	val linkPreviewItem = messageItem.findSelectedItem()
	// The selected link preview's data is shared only when the whole text is one web address and a
	// selected preview item exists. Text with words around the address shares the message's own
	// author, text and files.
	val messageToShareData = if (messageItem.messageText.isLinkOnly() && linkPreviewItem != null) {
		MessageToShareData(
			messageId = linkPreviewItem.messageId,
			authorId = linkPreviewItem.authorId,
			authorName = linkPreviewItem.providerName.orEmpty(),
			authorAvatar = linkPreviewItem.iconUrl.orEmpty(),
			sharedFromChannelId = sharedFromChannelId,
			sharedFromChannelName = sharedFromChannelName,
			timestamp = linkPreviewItem.sharedTimestamp,
			text = linkPreviewItem.text,
			files = linkPreviewItem.files,
			isAddonBot = linkPreviewItem.isAddonBot,
			filesDeleted = linkPreviewItem.filesDeleted
		)
	} else {
		// This branch formats the message timestamp with the active workspace store, while the
		// preview branch uses sharedTimestamp as is. Here filesDeleted is always false.
		MessageToShareData(
			messageId = messageItem.id,
			authorId = messageItem.authorId,
			authorName = messageItem.authorDisplayName.orEmpty(),
			authorAvatar = messageItem.authorAvatar.orEmpty(),
			sharedFromChannelId = sharedFromChannelId,
			sharedFromChannelName = sharedFromChannelName,
			timestamp = DateTimeUtils.formatShortTime(messageItem.timestamp, activeWorkspaceStore),
			text = messageItem.messageText,
			files = messageItem.fileItems,
			isAddonBot = messageItem.isAddonBot,
			filesDeleted = false
		)
	}
	// True only for a public channel item; every other item type gives false.
	val sharingFromPublicChannel = (selectedChannel as? ConversationItem.ChannelItem)?.isPublic ?: false
	return Intent(context, MessageShareActivity::class.java).apply {
		putExtra("extra_message_to_share", messageToShareData)
		putExtra("extra_sharing_from_public_channel", sharingFromPublicChannel)
	}
}

fun Fragment.showUserProfileSheet(userId: String) {
	// Using childFragmentManager makes this fragment the owner of the sheet.
	UserProfileBottomSheetDialogFragment.newInstance(userId).show(childFragmentManager, "UserProfileBottomSheetDialogFragment")
}

fun FragmentActivity.getNavController(navHostId: Int): NavController {
	// Throws if no fragment has that id or if it is not a NavHostFragment.
	return (supportFragmentManager.findFragmentById(navHostId) as NavHostFragment).navController
}

fun getTopFragment(fragmentManager: FragmentManager): Fragment? {
	// Yields null when there is no primary navigation fragment or it holds no child fragment.
	return fragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments?.firstOrNull()
}

/**
 * Passes the workspace name to the splash screen under the expired-token key, then finishes this
 * activity so Back does not return to it.
 */
fun FragmentActivity.startSplashWithExpiredToken(workspaceName: String) {
	startActivity(Intent(this, SplashActivity::class.java).apply {
		putExtra("REFRESH_TOKEN_EXPIRED_KEY", workspaceName)
	})
	finish()
}

fun BaseFragment<*>.openEmailApp() {
	try {
		// The selector intent opens the email app's main screen, not a compose screen, and
		// NEW_TASK starts it in its own task.
		val intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_EMAIL)
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
		startActivity(intent)
	} catch (e: ActivityNotFoundException) {
		Toast.makeText(requireContext(), getString(R.string.can_not_open_email), Toast.LENGTH_SHORT).show()
	}
}

fun Fragment.openAppSettings() {
	// Opens the system app-details page for this package, named through a package URI.
	val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context?.packageName, null))
	startActivity(intent)
}

fun openForceUpdate(context: Context) {
	try {
		val intent = Intent(context, ForceUpdateActivity::class.java)
		// SINGLE_TOP reuses the force-update screen if it is already on top, instead of stacking a
		// second copy. A launch failure is only recorded to Crashlytics, so the user sees nothing.
		intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
		context.startActivity(intent)
	} catch (e: ActivityNotFoundException) {
		FirebaseCrashlytics.getInstance().recordException(e)
	}
}

/** Opens [url] in the browser; without one the user is told so. */
fun FragmentActivity.openUrl(url: String) {
	try {
		startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
	} catch (exception: ActivityNotFoundException) {
		Toast.makeText(this, R.string.error_no_browser, Toast.LENGTH_SHORT).show()
	}
}

/**
 * Unlike the activity version, a call made while not resumed does nothing and shows no toast.
 */
fun Fragment.openUrl(url: String) {
	try {
		// Only open the browser while the fragment is resumed
		if (isResumed) {
			startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
		}
	} catch (exception: ActivityNotFoundException) {
		Toast.makeText(requireContext(), R.string.error_no_browser, Toast.LENGTH_SHORT).show()
	}
}

/**
 * NO_HISTORY keeps the browser page out of the history once the user leaves it. The toast appears
 * only after startActivity returns without throwing.
 */
fun Fragment.openAuthUrl(url: String) {
	try {
		val intent = Intent(Intent.ACTION_VIEW).apply {
			data = Uri.parse(url)
			addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
			addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
		}
		startActivity(intent)
		Toast.makeText(context, R.string.auth_opening, Toast.LENGTH_SHORT).show()
	} catch (exception: ActivityNotFoundException) {
		Toast.makeText(requireContext(), R.string.error_no_browser, Toast.LENGTH_SHORT).show()
	}
}

/**
 * Opens the system settings page for one notification channel of this app. A launch failure goes
 * to Crashlytics without any message to the user.
 */
fun openChannelNotificationSettings(context: Context, channelId: String) {
	try {
		val intent = Intent(Settings.`ACTION_CHANNEL_NOTIFICATION_SETTINGS`)
			.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
			.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
			.putExtra(Settings.EXTRA_CHANNEL_ID, channelId)
		context.startActivity(intent)
	} catch (e: ActivityNotFoundException) {
		FirebaseCrashlytics.getInstance().recordException(e)
	}
}

fun NavController.navigateToDestination(
	directions: NavDirections,
	navOptions: NavOptions?
) {
	val destination = currentDestination

	// Navigation happens only if the current destination defines the action. A repeated tap, or a
	// call from another screen, is then skipped instead of making navigate throw.
	if (destination != null && destination.getAction(directions.actionId) != null) {
		navigate(directions.actionId, directions.arguments, navOptions)
	}
}

/** A message whose whole text is one web address. */
private fun MessageText.isLinkOnly(): Boolean =
	fallback.trim().let { it.isNotEmpty() && android.util.Patterns.WEB_URL.matcher(it).matches() }
