/*
 * Base activity that injects its fields from the application's component and turns on edge-to-edge
 * drawing. Each time it starts, it reads the active workspace from the workspace preferences. When
 * one is set, it runs the default-time-zone use case for that workspace and the current user, and
 * ignores the result.
 */
package app.ui.common2

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import app.events.usecase.UpdateToDefaultTimeZoneUseCase
import usecase.invokeIgnoringResult
import app.workspace.WorkspacePreferences
import com.alrilia.feature.initial.AndroidApplication
import javax.inject.Inject
import viewmodel.ViewModelFactory

/**
 *  A base class for activities.
 */
abstract class BaseActivity : AppCompatActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    @Inject
    lateinit var workspaceContext: WorkspacePreferences

    val appComponent by lazy(LazyThreadSafetyMode.NONE) {
        (application as AndroidApplication).appComponent
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so injected fields are already set when the
        // framework restores saved state that might use them.
        appComponent.inject(this)
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
    }

    /**
     * Final, so subclasses cannot drop the time-zone update.
     */
    final override fun onStart() {
        super.onStart()
        workspaceContext.getActiveWorkspaceId()?.let {
            updateTimezone(it)
        }
    }

    private fun updateTimezone(activeWorkspaceId: String) {
        val p = UpdateToDefaultTimeZoneUseCase.Params(
            activeWorkspaceId,
            workspaceContext.getUserId()
        )
        workspaceContext.updateToDefaultTimeZoneUseCase.invokeIgnoringResult(p)
    }

}
