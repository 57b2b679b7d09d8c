package com.alrilia.feature.profile

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import app.util.FileUtils

internal class ViewModelStoreGetter(private val ownerLazy: kotlin.Lazy<@JvmSuppressWildcards ViewModelStoreOwner>) : kotlin.jvm.functions.Function0<ViewModelStore> {
  /**
   * Resolves the owner through FileUtils on each call, then returns its store.
   */
  override fun invoke(): ViewModelStore = FileUtils.getViewModel(ownerLazy).viewModelStore
}
