package com.alrilia.feature.profile

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreGetter(private val ownerLazy: kotlin.Lazy<@JvmSuppressWildcards ViewModelStoreOwner>) : kotlin.jvm.functions.Function0<ViewModelStore> {
  /**
   * Resolves the owner on each call, then returns its store.
   */
  override fun invoke(): ViewModelStore = ownerLazy.value.viewModelStore
}
