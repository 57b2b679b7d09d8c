package com.alrilia.feature.profile

import androidx.fragment.app.Fragment as BaseFragment2

internal class FragmentProvider(private val fragment: BaseFragment2) : kotlin.jvm.functions.Function0<BaseFragment2> {
  /**
   * Always returns the fragment instance given at construction.
   */
  override fun invoke(): BaseFragment2 = fragment
}
