/*
 * Top-level extension and factory functions that fragments and activities call to move between
 * screens. Fragment transactions go through addFragment or replaceFragment, which share one setup
 * of reordering, an optional back-stack entry and slide animations. The intent builders put extras
 * under fixed string keys for the file preview, home, message preview and share activities, and
 * those activities must read the same keys. The remaining helpers open a profile sheet, the system
 * app settings or an external browser, restart at the splash screen, look up the navigation
 * controller, and guard a navigation action.
 */
package app.channels

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.annotation.IdRes
import app.calls.scope.DateTimeUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import app.conversation.SharedMessageItem
import app.conversation.actions.UiMessageItem
import app.messageshare.MessageToShareData
import app.workspace.UserIdStore
import com.alrilia.R
import com.alrilia.core.platform.BaseFragment
import com.alrilia.feature.conversation.data.ConversationItem
import com.alrilia.feature.conversation.share.MessageShareActivity
import com.alrilia.feature.fenvaro.ui.FilePreviewActivity
import com.alrilia.feature.fenvaro.ui.FilePreviewIntentData
import com.alrilia.feature.home.HomeActivity
import com.alrilia.feature.initial.SplashActivity
import com.alrilia.feature.profile.UserProfileBottomSheetDialogFragment
import com.alrilia.feature.search.preview.MessagesPreviewActivity
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavHostController
import androidx.navigation.NavOptions

/**
 * Adds the fragment on top of whatever the container already holds. The back-stack entry and the
 * animations are off unless requested.
 */
fun FragmentActivity.addFragment(
    fragment: BaseFragment<*>,
    @IdRes containerViewId: Int,
    tag: String = "",
    addToBackStack: Boolean = false,
    animate: Boolean = false
) {
    supportFragmentManager.beginTransaction().apply {
        // Lets FragmentManager reorder and optimise operations within this transaction.
        setReorderingAllowed(true)
        // The entry is unnamed (null), so it can only be popped by position, not by name.
        if (addToBackStack) addToBackStack(null)
        if (animate) {
            // The same slide pair is passed for both enter/exit and popEnter/popExit, so pressing
            // back replays the same slide animations.
            setCustomAnimations(
                R.anim.slide_in, R.anim.slide_out,
                R.anim.slide_in, R.anim.slide_out
            )
        }

        // A blank tag, including the default "", adds the fragment untagged, so findFragmentByTag
        // cannot find it later.
        if (tag.isBlank())
            add(containerViewId, fragment)
        else
            add(containerViewId, fragment, tag)
    }.commit()
}

/**
 * Puts the fragment in place of whatever the container holds; the back-stack entry and slide
 * animations are both opt-in, as in [addFragment].
 */
fun FragmentActivity.replaceFragment(
    fragment: BaseFragment<*>,
    @IdRes containerViewId: Int,
    tag: String = "",
    addToBackStack: Boolean = false,
    animate: Boolean = false
) {
    supportFragmentManager.beginTransaction().apply {
        // Same transaction setup as addFragment; only the add/replace operation differs.
        setReorderingAllowed(true)
        if (addToBackStack) addToBackStack(null)
        if (animate) {
            setCustomAnimations(
                R.anim.slide_in, R.anim.slide_out,
                R.anim.slide_in, R.anim.slide_out
            )
        }

        if (tag.isBlank())
            replace(containerViewId, fragment)
        else
            replace(containerViewId, fragment, tag)
    }.commit()
}

/**
 * Wraps a bare URL as ImageUrlPreview, so no file id, message or channel context reaches the
 * preview screen.
 */
fun createFileUrlPreviewIntent(context: Context, fileUrl: String): Intent {
    return createFilePreviewIntentForFile(
        context,
        FilePreviewIntentData.ImageUrlPreview(fileUrl)
    )
}

fun createFilePreviewIntentForFile(
    context: Context,
    fileId: String,
    messageId: String?,
    channelId: String?,
    canDownload: Boolean
): Intent {
    // A gallery preview needs both ids. For example, channelId "c" with messageId null falls to
    // SingleFilePreview, where canDownload applies.
    val filePreviewData: FilePreviewIntentData =
        if (channelId != null && messageId != null)
            FilePreviewIntentData.GalleryFilePreview(fileId, messageId, channelId)
        else
            FilePreviewIntentData.SingleFilePreview(fileId, canDownload)
    return createFilePreviewIntentForFile(context, filePreviewData)
}

fun createFilePreviewIntent(
    context: Context,
    fileId: String,
    messageId: String? = null,
    channelId: String? = null
): Intent {
    // canDownload is fixed to false, so single-file previews built here never allow downloading;
    // gallery previews ignore the flag.
    return createFilePreviewIntentForFile(
        context,
        fileId,
        messageId,
        channelId,
        canDownload = false,
    )
}

/**
 * Every preview builder ends here, and FilePreviewActivity reads its data from the
 * "file_preview_args" extra.
 */
private fun createFilePreviewIntentForFile(
    context: Context,
    filePreviewIntentData: FilePreviewIntentData
): Intent {
    return Intent(context, FilePreviewActivity::class.java).apply {
        putExtra("file_preview_args", filePreviewIntentData)
    }
}

fun createHomeIntent(
    context: Context,
    workspaceId: String?,
    channelId: String?,
    threadId: String?,
    clearTask: Boolean
): Intent {
    return Intent(context, HomeActivity::class.java).apply {
        // With clearTask, HomeActivity starts as the root of a fresh task and every activity
        // already in that task is removed.
        if (clearTask) {
            addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_CLEAR_TASK
            )
        }
        // Null ids are left out entirely, so the receiver sees a missing extra rather than a null
        // value.
        workspaceId?.let { putExtra("EXTRA_WORKSPACE_ID", it) }
        channelId?.let { putExtra("EXTRA_CHANNEL_ID", it) }
        threadId?.let { putExtra("EXTRA_THREAD_ID", it) }
    }
}

/**
 * Defaults to clearing the task, unlike createHomeIntent, which makes the caller choose.
 */
fun ContextWrapper.createDefaultHomeIntent(
    workspaceId: String? = null,
    channelId: String? = null,
    threadId: String? = null,
    clearTask: Boolean = true
): Intent {
    return createHomeIntent(this, workspaceId, channelId, threadId, clearTask)
}

fun createMessagePreviewIntent(
    context: FragmentActivity,
    messageId: String,
    channelId: String,
    rootMessageId: String?
): Intent {
    return Intent(context, MessagesPreviewActivity::class.java).apply {
        putExtra("extra_channel_id", channelId)
        putExtra("extra_message_id", messageId)
        // Unlike the home extras, the root message id is put even when null, so the key is always
        // present.
        putExtra("extra_root_message_id", rootMessageId)
    }
}

fun BaseFragment<*>.createFragmentMessagePreviewIntent(
    messageId: String,
    channelId: String,
    rootMessageId: String?
): Intent {
    // requireActivity() throws IllegalStateException when the fragment is not attached.
    return createMessagePreviewIntent(requireActivity(), messageId, channelId, rootMessageId)
}

fun createMessageShareIntent(
    context: Context,
    messageItem: UiMessageItem,
    item: ConversationItem,
    userIdStore: UserIdStore
): Intent {
    val sharedFromChannelId = item.id
    val sharedFromChannelName = item.name

    val messageToShareData: MessageToShareData
    val messageToShare = messageItem.findSelectedItem()
    // When messageText reports isEmpty and a selected item exists, that selected item's author,
    // text, files and shared timestamp are shared instead of the message's own fields.
    if (messageItem.messageText.isEmpty && messageToShare != null) {
        messageToShareData = MessageToShareData(
            messageId = messageToShare.messageId,
            authorId = messageToShare.authorId,
            authorName = messageToShare.providerName.orEmpty(),
            authorAvatar = messageToShare.iconUrl.orEmpty(),
            sharedFromChannelId = sharedFromChannelId,
            sharedFromChannelName = sharedFromChannelName,
            timestamp = messageToShare.sharedTimestamp,
            text = messageToShare.text,
            files = messageToShare.files,
        )
    } else {
        // Here the timestamp is formatted with DateTimeUtils.formatShortTime using userIdStore,
        // while the other branch takes sharedTimestamp as given.
        messageToShareData = MessageToShareData(
            messageId = messageItem.id,
            authorId = messageItem.authorId,
            authorName = messageItem.authorDisplayName.orEmpty(),
            authorAvatar = messageItem.authorAvatar.orEmpty(),
            sharedFromChannelId = sharedFromChannelId,
            sharedFromChannelName = sharedFromChannelName,
            timestamp = DateTimeUtils.formatShortTime(messageItem.timestamp, userIdStore),
            text = messageItem.messageText,
            files = messageItem.fileItems,
        )
    }

    // Only a ChannelItem can mark the share as public; every other ConversationItem type gives
    // false.
    val isSharingFromPublicChannel = (item as? ConversationItem.ChannelItem)?.isPublic ?: false
    return Intent(context, MessageShareActivity::class.java).apply {
        putExtra("extra_message_to_share", messageToShareData)
        putExtra(
            "extra_sharing_from_public_channel",
            isSharingFromPublicChannel
        )
    }
}

fun Fragment.showUserProfileSheet(userId: String) {
    // Showing the sheet through childFragmentManager ties it to this fragment's lifecycle instead
    // of the activity's.
    UserProfileBottomSheetDialogFragment
        .newInstance(userId)
        .show(childFragmentManager, "UserProfileBottomSheetDialogFragment")
}

fun FragmentActivity.getNavController(): NavHostController {
    // Throws if the fragment at R.id.nav_host_fragment is missing or is not a NavHostFragment.
    return (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController as NavHostController
}

fun FragmentManager.getTopFragment(): Fragment? {
    // Returns the first child fragment of the primary navigation fragment, or null when there is
    // no primary fragment or it has no children.
    return this.primaryNavigationFragment?.childFragmentManager?.fragments?.firstOrNull()
}

fun FragmentActivity.restartToSplash(workspaceName: String) {
    startActivity(Intent(this, SplashActivity::class.java).apply {
        // The workspace name travels under "REFRESH_TOKEN_EXPIRED_KEY" for SplashActivity to read.
        putExtra("REFRESH_TOKEN_EXPIRED_KEY", workspaceName)
    })
    // Finishing after the start removes this activity from the back stack, so pressing back from
    // the splash screen does not return here.
    finish()
}

fun Fragment.openAppSettings() {
    startActivity(
        Intent(
            android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.fromParts("package", this.context?.packageName, null)
        )
    )
}

fun Fragment.openUrlInBrowser(url: String) {
    try {
        // When the fragment is not resumed the url is dropped without a toast.
        if (isResumed) {
            val inappIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(inappIntent)
        }
    } catch (activityNotFoundException: ActivityNotFoundException) {
        // Only a missing handler for ACTION_VIEW is caught; other exceptions from startActivity
        // propagate.
        Toast
            .makeText(
                requireContext(),
                R.string.error_no_browser,
                Toast.LENGTH_SHORT
            )
            .show()
    }
}

fun Fragment.openAuthUrl(url: String) {
    try {
        val authIntent =
            Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(url)
                // NO_HISTORY keeps the opened activity off the history stack once the user leaves
                // it.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            }
        startActivity(authIntent)
        // This toast appears only after startActivity returns without throwing.
        Toast.makeText(context, R.string.auth_opening, Toast.LENGTH_SHORT).show()
    } catch (activityNotFoundException: ActivityNotFoundException) {
        Toast.makeText(requireContext(), R.string.error_no_browser, Toast.LENGTH_SHORT).show()
    }
}

fun NavController.navigateIfPresent(directions: NavDirections, options: NavOptions? = null) {
    // Navigation happens only when there is a current destination that has an action for
    // directions.actionId; otherwise nothing happens.
    currentDestination?.getAction(directions.actionId)?.let {
        // The arguments come from directions.arguments; options may be null, in which case the
        // action's own options apply.
        navigate(directions.actionId, directions.arguments, options)
    }
}
