/*
 * Injects shared dependencies from the application's component before platform creation runs, then
 * on every start refreshes the active workspace's default time zone.
 */
package app.ui.base

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import app.di2.AppComponent
import app.events.usecase.UpdateToDefaultTimeZoneUseCase
import app.interactor.UseCase
import com.alrilia.feature.initial.AndroidApplication
import app.workspace.WorkspacePreferences
import javax.inject.Inject
import viewmodel.ViewModelFactory
import usecase.invokeIgnoringResult

public abstract class BaseActivity() : AppCompatActivity() {
  /**
   * Created without locking through LazyThreadSafetyMode.NONE; the cast throws if the application
   * is not an AndroidApplication.
   */
  public val componentLazy: Lazy<AppComponent> = kotlin.lazy(kotlin.LazyThreadSafetyMode.NONE,
      { (application as AndroidApplication).appComponent })

  public val component: AppComponent
    get() = componentLazy.value

  @Inject()
  public lateinit var workspaceContext: WorkspacePreferences

  @Inject()
  public lateinit var viewModelFactory: ViewModelFactory

  protected override fun onCreate(savedInstanceState: Bundle?) {
    // Injection precedes super.onCreate so the lateinit fields are set before restored fragments
    // or subclass code read them.
    component.injectOtherTarget(this)
    enableEdgeToEdge()
    super.onCreate(savedInstanceState)
  }

  protected override fun onStart() {
    super.onStart()
    val activeWorkspaceId = workspaceContext.getActiveWorkspaceId()
    // With no active workspace the update is skipped; the use case result is discarded.
    if (activeWorkspaceId != null)
    workspaceContext.updateToDefaultTimeZoneUseCase.invokeIgnoringResult(
        UpdateToDefaultTimeZoneUseCase.Params(workspaceId = activeWorkspaceId, workspaceContext.getUserId()))
  }

  private companion object {
    public const val DEFAULT_VALUE: Int = 0

  }
}
