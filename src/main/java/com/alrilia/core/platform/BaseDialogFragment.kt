package com.alrilia.core.platform

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.alrilia.feature.initial.AndroidApplication
import viewmodel.ViewModelFactory

abstract class BaseDialogFragment<T : k4.a_2> : DialogFragment() {
  lateinit var viewModelFactory: ViewModelFactory
  val component by lazy(LazyThreadSafetyMode.NONE) {
    (W()?.application as AndroidApplication).appComponent
  }
  private var _binding: T? = null
  /**
   * Throws outside the window between t0 storing the binding and v0 clearing it.
   */
  protected val binding: T get() = _binding!!

  abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): T

  final override fun t0(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    return createBinding(inflater, container).also { _binding = it }.a()
  }

  /**
   * Final, so every subclass drops its binding here after super.v0().
   */
  final override fun v0() {
    super.v0()
    _binding = null
  }
}
