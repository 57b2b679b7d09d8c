/*
 * Supplies view model creation extras from a lazily resolved owner.
 */
package com.alrilia.feature.threads.ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class DefaultFactoryGetter(
    private val owner: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {
    override operator fun invoke(): CreationExtras {
        // Reading owner.value resolves the lazy owner; an owner without a default factory falls
        // back to CreationExtras.Empty.
        val value = owner.value as? HasDefaultViewModelProviderFactory
        return (value?.defaultViewModelCreationExtras ?: CreationExtras.Empty)

    }
}
