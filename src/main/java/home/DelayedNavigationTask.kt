/*
 * Timer task that, when it fires, fetches the current workspace and starts the daily-who flow.
 */
package home

import com.alrilia.feature.home.BottomNavigationFragment

import java.util.TimerTask

class DelayedNavigationTask(private val fragment: BottomNavigationFragment) : TimerTask() {

    override fun run() {
        val viewModel = fragment.viewModel
        // java.util.Timer runs this on its own background thread, not the main thread.
        viewModel.getCurrentWorkspaceUseCase(Unit) { viewModel.launchDailyWhoFlow(it) }
    }
}
