/*
 * Resolves the lazy store owner on each call and returns its default view model creation extras,
 * or empty extras when that owner has no default factory.
 */
package com.alrilia.feature.fenvaro.ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class FilePreviewCreationExtrasProvider(
    private val owner: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val storeOwner = owner.value
        val factoryOwner = storeOwner as? HasDefaultViewModelProviderFactory
        return factoryOwner?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
