package com.alrilia.core.platform

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.alrilia.R
import com.alrilia.feature.initial.AndroidApplication
import app.ui.common2.BottomSheetShowListener
import javax.inject.Inject
import viewmodel.ViewModelFactory
import app.workspace.UserIdStore
import app.workspace.WorkspacePreferences

abstract class BaseBottomSheetDialogFragment<T : ViewBinding> : BottomSheetDialogFragment() {
  @Inject
  lateinit var workspaceContext: WorkspacePreferences
  @Inject
  lateinit var workspaceTimezone: UserIdStore
  @Inject
  lateinit var viewModelFactory: ViewModelFactory
  /**
   * Not synchronized, so read it from one thread only. The first read throws if activity is null or its
   * application is not an AndroidApplication.
   */
  val component by lazy(LazyThreadSafetyMode.NONE) {
    (activity?.application as AndroidApplication).appComponent
  }
  internal var _binding: T? = null
  /**
   * Non-null only between onCreateView storing the binding and onDestroyView clearing it. Reading it outside that
   * window throws.
   */
  val binding: T get() = _binding!!

  /** The binding while the view exists, else null. */
  val viewBinding: T? get() = _binding

  override fun getTheme(): Int = R.style.AppTheme_BottomSheetDialog_Modal

  abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): T

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val dialog = BottomSheetDialog(requireContext(), getTheme())
    dialog.setOnShowListener(BottomSheetShowListener(this))
    return dialog
  }

  final override fun onCreateView(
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
}
