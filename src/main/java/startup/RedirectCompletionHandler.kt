package startup

import com.alrilia.feature.initial.InitialViewModel
import com.alrilia.feature.initial.SplashActivity

/**
 * Runs once the launch redirect finishes: the start checks run on the UI thread, then the user
 * goes to login when no workspace is active, otherwise home.
 */
class RedirectCompletionHandler(
    private val activity: SplashActivity
) : (Throwable?) -> Unit {

    override fun invoke(cause: Throwable?) {
        activity.runOnUiThread {
            val viewModel = activity.viewModel
            viewModel.onAppOpening {
                viewModel.navigationChannel.tryEmit(
                    if (viewModel.workspaceContext.getActiveWorkspaceId() == null)
                        InitialViewModel.NavigationTarget.LoginTarget
                    else
                        InitialViewModel.NavigationTarget.HomeTarget
                )
            }
        }
    }
}
