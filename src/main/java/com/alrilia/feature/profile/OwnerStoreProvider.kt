/*
 * Returns the provider's fragment typed as a ViewModelStoreOwner, which androidx Fragment
 * implements, so the cast holds.
 */
package com.alrilia.feature.profile

import androidx.lifecycle.ViewModelStoreOwner

internal class OwnerStoreProvider(private val fragmentProvider: FragmentProvider) : kotlin.jvm.functions.Function0<ViewModelStoreOwner> {
  override fun invoke(): ViewModelStoreOwner {
    return fragmentProvider() as ViewModelStoreOwner
  }
}
