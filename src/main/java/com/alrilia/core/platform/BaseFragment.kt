package com.alrilia.core.platform

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.get
import com.alrilia.R
import com.alrilia.core.exception.Failure
import com.alrilia.feature.forceupdate.ForceUpdateActivity
import com.alrilia.feature.initial.AndroidApplication
import app.ui.common2.WorkspaceNameHandler
import home.WorkspaceViewModel
import app.home.navigation.HorizontalNavigationView
import app.home.navigation.HomeNavigationView
import javax.inject.Inject
import viewmodel.ViewModelFactory
import app.workspace.UserIdStore
import app.workspace.WorkspacePreferences

abstract class BaseFragment<T : ViewBinding> : Fragment() {
  @Inject
  lateinit var workspaceContext: WorkspacePreferences
  @Inject
  lateinit var workspaceTimezone: UserIdStore
  @Inject
  lateinit var viewModelFactory: ViewModelFactory
  /**
   * Lazy without locking: read it from one thread. It throws on first read if activity is null or its
   * application is not an AndroidApplication.
   */
  val component by lazy(LazyThreadSafetyMode.NONE) {
    (activity?.application as AndroidApplication).appComponent
  }
  private var _binding: T? = null
  val viewBinding: T? get() = _binding
  /**
   * Valid only between onCreateView and onDestroyView. Reading it elsewhere throws.
   */
  open val binding: T get() = _binding!!

  abstract fun createBinding(
    inflater: LayoutInflater,
    container: ViewGroup?
  ): T

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    return createBinding(inflater, container).also { _binding = it }.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    _binding = null
  }

  /**
   * A null failure falls to the last branch, which logs a null class name and shows the generic
   * message. ParseFailure and UnauthorizedFailure show no toast.
   */
  open fun handleFailure(failure: Failure?) {
    var message: String? = null
    if (failure is Failure.EmptyResultFailure) {
      val context = requireContext()
      try {
        context.startActivity(
          Intent(context, ForceUpdateActivity::class.java).setFlags(
            Intent.FLAG_ACTIVITY_SINGLE_TOP
          )
        )
      } catch (anfe: ActivityNotFoundException) {
        // A failed start is only reported. The activity below is still finished.
        FirebaseCrashlytics.getInstance().recordException(anfe)
      }
      activity?.finish()
    } else if (failure is Failure.ServerErrorWithMessage) {
      message = failure.message
    } else if (failure is Failure.ExpiredFailure) {
      message = "Unknown server error!"
    } else if (failure is Failure.ForbiddenFailure) {
      message = "It seems there is no network."
    } else if (failure is Failure.CodeFailure) {
      message = getString(failure.code)
    } else if (failure is Failure.ParseFailure) {
      ViewModelProvider(requireActivity(), viewModelFactory).get<WorkspaceViewModel>()
        .withWorkspaceId(WorkspaceNameHandler(this))
    } else if (failure is Failure.UnauthorizedFailure) {
    } else {
      Timber.w(failure?.javaClass?.canonicalName)
      message = getString(R.string.error_message_generic)
    }
    // Posted through runOnUiThread so callers on any thread can use it. If activity is null, nothing is
    // shown.
    message?.let {
      activity?.runOnUiThread { Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show() }
    }
  }

  /**
   * Null when activity is not a HorizontalNavigationView.
   */
  val hostCallbacks: HorizontalNavigationView? get() = activity as? HorizontalNavigationView

  /**
   * The host's home navigation, or null when activity is not a HomeNavigationView.
   */
  fun fragmentCallback(): HomeNavigationView? = activity as? HomeNavigationView
}
