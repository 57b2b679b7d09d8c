package startup

import androidx.lifecycle.viewModelScope
import com.alrilia.feature.initial.InitialViewModel
import com.alrilia.feature.initial.SplashActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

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
                // A link that opened the app (the sign-on provider's redirect) is followed instead.
                val data = activity.intent?.data
                if (data != null) {
                    viewModel.viewModelScope.launch(Dispatchers.IO) { DeepLinkCoroutine(data, viewModel).run() }
                    return@onAppOpening
                }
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
