/*
 * Supplies the creation extras for a lazily resolved owner. Owners that offer a default factory
 * give their default extras, and any other owner gets the empty extras.
 */
package com.alrilia.feature.profile

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class DefaultViewModelFactoryProvider(private val ownerLazy: kotlin.Lazy<@JvmSuppressWildcards ViewModelStoreOwner>) : kotlin.jvm.functions.Function0<CreationExtras> {
  override fun invoke(): CreationExtras {
    // Reading the lazy value builds the owner on the first call and reuses it on later calls.
    val owner = ownerLazy.value
    return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
  }
}
