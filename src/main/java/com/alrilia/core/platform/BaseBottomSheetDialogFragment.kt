package com.alrilia.core.platform

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.alrilia.R
import com.alrilia.feature.initial.AndroidApplication
import app.ui.common2.BottomSheetShowListener
import viewmodel.ViewModelFactory
import app.workspace.UserIdStore
import app.workspace.WorkspacePreferences

abstract class BaseBottomSheetDialogFragment<T : k4.a_2> : BottomSheetDialogFragment() {
  lateinit var workspaceContext: WorkspacePreferences
  lateinit var workspaceTimezone: UserIdStore
  lateinit var viewModelFactory: ViewModelFactory
  /**
   * Not synchronized, so read it from one thread only. The first read throws if W() is null or its
   * application is not an AndroidApplication.
   */
  val component by lazy(LazyThreadSafetyMode.NONE) {
    (W()?.application as AndroidApplication).appComponent
  }
  private var _binding: T? = null
  /**
   * Non-null only between t0 storing the binding and v0 clearing it. Reading it outside that
   * window throws.
   */
  protected val binding: T get() = _binding!!

  override fun V0(): Int = R.style.AppTheme_BottomSheetDialog_Modal

  abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): T

  override fun W0(): Dialog {
    val dialog = BottomSheetDialog(L0(), V0())
    dialog.setOnShowListener(BottomSheetShowListener(this))
    return dialog
  }

  final override fun t0(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    return createBinding(inflater, container).also { _binding = it }.a()
  }

  final override fun v0() {
    super.v0()
    _binding = null
  }
}
