/*
 * Hands back the fragment it was built with on every call.
 */
package com.alrilia.feature.profile

import androidx.fragment.app.Fragment

internal class FragmentProvider(private val fragment: Fragment) : kotlin.jvm.functions.Function0<Fragment> {
  override fun invoke(): Fragment = fragment
}
