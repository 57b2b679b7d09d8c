package app.work

import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import app.workspace.WorkspacePreferences
import com.alrilia.feature.workers.RefreshTokenWorker
import java.util.concurrent.TimeUnit

/**
 * Schedules the periodic token refresh of all workspaces. The work is unique under
 * [REFRESH_TOKEN_WORK_NAME] and tagged with [REFRESH_TOKEN_TAG].
 */
class AlriliaWorkManagerService(
    val workspacePreferences: WorkspacePreferences,
) {

    /**
     * Keeps work that is already scheduled; only schedules when none exists.
     */
    fun schedulePeriodicRefreshTokenWork() {
        enqueue(ExistingPeriodicWorkPolicy.KEEP)
    }

    /**
     * Starts the periodic token refresh after a sign-in; work already scheduled is kept.
     */
    fun start() {
        schedulePeriodicRefreshTokenWork()
    }

    /**
     * Replaces the scheduled work, so the next refresh comes one full period from now.
     */
    fun enqueueRefreshTokenWorker() {
        enqueue(ExistingPeriodicWorkPolicy.CANCEL_AND_REENQUEUE)
    }

    private fun enqueue(policy: ExistingPeriodicWorkPolicy) {
        val request = PeriodicWorkRequestBuilder<RefreshTokenWorker>(1L, TimeUnit.DAYS)
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            )
            .addTag(REFRESH_TOKEN_TAG)
            .build()
        WorkManager.getInstance(workspacePreferences.context)
            .enqueueUniquePeriodicWork(REFRESH_TOKEN_WORK_NAME, policy, request)
        // Reset to false by the logout of the last workspace, when the work is cancelled.
        workspacePreferences.getPreferences().edit()
            .putBoolean("IS_PERIODIC_REFRESH_TOKEN_WORK_SCHEDULED", true)
            .apply()
    }

    companion object {
        const val REFRESH_TOKEN_TAG = "REFRESH_TOKEN_WORK"
        const val REFRESH_TOKEN_WORK_NAME = "RefreshTokenWorker"
    }
}
