/*
 * Returns creation extras for a lazily resolved owner, or CreationExtras.Empty when the owner
 * offers no default factory.
 */
package com.alrilia.feature.conversation

import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras

class FragmentExtrasAccessor(private val lazyOwner: Lazy<*>) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        // The lazy is resolved here on the first invoke; its value must be a ViewModelStoreOwner
        // or the cast throws ClassCastException.
        val owner = (lazyOwner.value as ViewModelStoreOwner)
        return if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
    }
}
