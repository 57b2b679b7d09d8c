package app.home

import com.alrilia.feature.home.BottomNavigationFragment
import java.util.TimerTask

/**
 * Timer task that triggers a refresh through the fragment's view model.
 */
class BottomNavigationRefreshTask(
    @JvmField val fragment: BottomNavigationFragment
) : TimerTask() {

    /**
     * Runs on the Timer's background thread; the refresh result goes to handleRefreshResult.
     */
    override fun run() {
        with(fragment) {
            val viewModel = workspaceViewModel
            viewModel.refreshUseCase.dispatch(Unit) { result -> viewModel.handleRefreshResult(result) }
        }
    }
}
