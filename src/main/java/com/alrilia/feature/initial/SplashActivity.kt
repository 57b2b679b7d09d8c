/*
 * Shows the system splash screen while start-up decides where the user goes, then starts that
 * activity and finishes itself. Navigation targets arrive on the view model's navigationChannel
 * and become intents for AuthActivity or the home screen. Failures are shown as a toast and then
 * turned into a login or home target. A launch carrying EXTRA_WORKSPACE_ID switches to that
 * workspace and opens home directly; any other launch runs initialRedirect.
 */
package com.alrilia.feature.initial

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.ui.common2.BaseActivity
import com.alrilia.R
import com.alrilia.core.exception.Failure
import com.alrilia.feature.auth.AuthActivity
import app.ui.observeLiveData
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import timber.log.Timber
import app.channels.createDefaultHomeIntent
import startup.RedirectCompletionHandler
import app.initial.ShowToastRunnable
import startup.WorkspaceSwitchHandler
import startup.initialRedirect
import app.workspace.WorkspaceSwitchUseCase

class SplashActivity : BaseActivity() {

    val viewModel by viewModels<InitialViewModel> { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes first because the viewModels delegate reads viewModelFactory when
        // viewModel is first accessed.
        appComponent.inject(this@SplashActivity)

        // installSplashScreen must be called before super.onCreate, and the app theme is applied
        // only after that.
        val splashScreen = installSplashScreen()
        super.onCreate(savedInstanceState)
        setTheme(R.style.AppTheme)

        lifecycleScope.launch {
            // Collection runs while the activity is at least CREATED. collectLatest abandons
            // handling of an older target when a newer one arrives.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.navigationChannel.collectLatest {
                    val intent = when (it) {
                        InitialViewModel.NavigationTarget.LoginTarget ->
                            Intent(this@SplashActivity, AuthActivity::class.java)
                        InitialViewModel.NavigationTarget.HomeTarget ->
                            createDefaultHomeIntent()
                        is InitialViewModel.NavigationTarget.WorkspacesTarget -> {
                            Intent(this@SplashActivity, AuthActivity::class.java).also { intent ->
                                intent.putExtra("EXTRA_ITEMS", it.workspaces)
                            }
                        }
                        is InitialViewModel.NavigationTarget.LeadTarget -> {
                            Intent(this@SplashActivity, AuthActivity::class.java).also { leadIntent ->
                                leadIntent.putExtra("LEAD_ID_EXTRA", it.leadId)
                            }
                        }
                        // A null target produces no intent, so the activity stays open.
                        null -> null
                    }
                    if (intent != null) {
                        startActivity(intent)
                        finish()
                    }
                }
            }
        }

        observeLiveData(viewModel.failures, ::handleFailure)

        // Only this extra decides the branch. The channel and thread extras are read only in the
        // workspace branch and may be null.
        val workspaceId = intent?.getStringExtra("EXTRA_WORKSPACE_ID")

        if (workspaceId != null) {
            clearOtherTasks()
            viewModel.switchWorkspaceUseCase(
                WorkspaceSwitchUseCase.SwitchParams(workspaceId),
                WorkspaceSwitchHandler(viewModel) {
                    // The home intent carries the workspace, channel and thread ids and copies the
                    // launching intent's data URI.
                    val newIntent = createDefaultHomeIntent(
                        workspaceId,
                        intent.getStringExtra("EXTRA_CHANNEL_ID"),
                        intent.getStringExtra("EXTRA_THREAD_ID")
                    ).also { newIntent ->
                        newIntent.data = intent.data
                    }

                    startActivity(newIntent)
                    finish()
                }
            )
        } else {
            // The redirect runs in GlobalScope rather than lifecycleScope, so it is not cancelled
            // with this activity. RedirectCompletionHandler receives the activity when the
            // redirect ends.
            GlobalScope.launch {
                initialRedirect()
            }.invokeOnCompletion(RedirectCompletionHandler(this))
        }

        // Keeps the splash screen visible until this activity is finished.
        splashScreen.setKeepOnScreenCondition { true }
    }

    private fun clearOtherTasks() {
        val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

        val tasks = activityManager.appTasks
        // Nothing is removed when this is the only task. Otherwise, each task whose base
        // activity's short class name does not end with SplashActivity is finished and removed. A
        // task with no base activity is kept.
        if (tasks.size > 1) {
            for (task in tasks) {
                val taskBaseActivity = task.taskInfo.baseActivity
                if (taskBaseActivity != null) {
                    val className = taskBaseActivity.shortClassName
                    if (className?.endsWith("SplashActivity") == false) {
                        task.finishAndRemoveTask()
                    }
                }
            }
        }
    }

    /**
     * arg serves only as the format argument for a CodeFailure string resource. It stays null when
     * the method is called through observeLiveData.
     */
    private fun handleFailure(failure: Failure?, arg: String? = null) {
        Timber.d(failure.toString())
        val text = when (failure) {
            is Failure.ServerErrorWithMessage -> failure.message
            is Failure.ExpiredFailure -> "Unknown server error!"
            is Failure.ForbiddenFailure -> "It seems there is no network, please try again."
            is Failure.CodeFailure -> getString(failure.code, arg)
            is Failure.MessageFailure -> {
                Timber.d(failure.message)
                "I need you to login again."
            }
            else -> "Unknown error!"
        }

        // The toast is posted to the UI thread. The flow then falls back to LoginTarget when no
        // workspace is active and to HomeTarget otherwise, so a failure still leads on to a
        // screen.
        runOnUiThread(ShowToastRunnable(this, text))

        viewModel.navigationChannel.tryEmit(
            if (viewModel.workspaceContext.getActiveWorkspaceId() == null)
                InitialViewModel.NavigationTarget.LoginTarget
            else
                InitialViewModel.NavigationTarget.HomeTarget
        )
    }
}
