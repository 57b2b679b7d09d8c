package com.alrilia.core.platform

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import com.alrilia.feature.initial.AndroidApplication
import javax.inject.Inject
import viewmodel.ViewModelFactory

abstract class BaseDialogFragment<T : ViewBinding> : DialogFragment() {
  @Inject
  lateinit var viewModelFactory: ViewModelFactory
  val component by lazy(LazyThreadSafetyMode.NONE) {
    (activity?.application as AndroidApplication).appComponent
  }
  private var _binding: T? = null
  val viewBinding: T? get() = _binding
  /**
   * Throws outside the window between onCreateView storing the binding and onDestroyView clearing it.
   */
  val binding: T get() = _binding!!

  abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): T

  final override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    return createBinding(inflater, container).also { _binding = it }.root
  }

  /**
   * A subclass that overrides this uses its binding before calling super.onDestroyView(), which drops it.
   */
  override fun onDestroyView() {
    super.onDestroyView()
    _binding = null
  }
}
