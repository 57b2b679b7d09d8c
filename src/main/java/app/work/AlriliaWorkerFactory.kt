package app.work

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import app.workspace.WorkspacePreferences
import com.alrilia.feature.workers.RefreshTokenWorker
import com.alrilia.feature.workspace.WorkspaceRepository
import credentials.RefreshTokenUseCase

/**
 * Builds the app's workers with their dependencies. Returning null lets WorkManager fall back to
 * its default factory for any other worker class.
 */
class AlriliaWorkerFactory(
    private val workspaceContext: WorkspacePreferences,
    private val workspaceRepository: WorkspaceRepository,
    private val refreshTokenUseCase: RefreshTokenUseCase,
) : WorkerFactory() {

    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): ListenableWorker? = when (workerClassName) {
        RefreshTokenWorker::class.java.name -> RefreshTokenWorker(
            appContext,
            workerParameters,
            workspaceContext,
            workspaceRepository,
            refreshTokenUseCase,
        )
        else -> null
    }
}
