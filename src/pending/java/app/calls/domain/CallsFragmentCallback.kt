/*
 * Reacts to calls-screen events on behalf of a CallsFragment, reaching into its view model, its
 * launcher and its child fragment manager. Screen sharing is not started here directly: the system
 * capture-consent intent goes through settingsLauncher, which receives the user's answer.
 */
package app.calls.domain

import android.content.Context
import android.media.projection.MediaProjectionManager
import app.auth.showToast
import com.alrilia.R
import com.alrilia.feature.calls.CallsFragment
import com.alrilia.feature.calls.ui.options.MoreOptionsDialogFragment
import com.alrilia.feature.emoji_and_gifs.EmojisAndGifsFragment

// Kind 0 handles the microphone permission result; any other kind handles a more-options action.
class CallsFragmentCallback(
    private val fragment: CallsFragment,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                showToast(R.string.permission_request_microphone_for_calls, fragment)
                fragment.handleIncomingIntent()
            }
            else -> {
                // The cast throws when p1 is not a MoreOptionsAction.
                val action = p1 as MoreOptionsDialogFragment.MoreOptionsAction
                when (action) {
                    is MoreOptionsDialogFragment.MoreOptionsAction.ToggleScreenShareAction -> {
                        // An active direct-call share is stopped; otherwise the user is asked for
                        // capture consent through the system intent.
                        if (fragment.viewModel.directCallsManager.isScreenSharing()) {
                            fragment.viewModel.directCallsManager.stopScreenShare()
                        } else {
                            val ctx = fragment.requireContext()
                            val msm = ctx.getSystemService(
                                Context.MEDIA_PROJECTION_SERVICE
                            ) as MediaProjectionManager
                            fragment.settingsLauncher.launch(msm.createScreenCaptureIntent())
                        }
                    }
                    is MoreOptionsDialogFragment.MoreOptionsAction.AddReactionAction -> {
                        fragment.viewModel.sendReaction(emoji = action.emojiAlias)
                    }
                    // This case is an object, so it is matched by equality rather than with is.
                    MoreOptionsDialogFragment.MoreOptionsAction.OpenReactionListAction -> {
                        EmojisAndGifsFragment.newInstance(null, null, 11)
                            .show(fragment.childFragmentManager, "EmojisDialogFragment")
                    }
                }
            }
        }
    }
}
