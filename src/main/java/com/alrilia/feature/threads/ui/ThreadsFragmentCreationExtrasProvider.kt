/*
 * Supplies the CreationExtras used when creating view models, reading them from the lazily
 * resolved owner on each call.
 */
package com.alrilia.feature.threads.ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ThreadsFragmentCreationExtrasProvider(
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val full = owner.value as? HasDefaultViewModelProviderFactory
        // An owner that does not implement HasDefaultViewModelProviderFactory yields
        // CreationExtras.Empty instead of its own default extras.
        return full?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
