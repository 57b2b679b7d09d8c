/*
 * Supplies ViewModel creation extras from a lazily resolved owner, falling back to empty extras
 * when that owner has no default factory.
 */
package com.alrilia.feature.conversation

import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras

class FragmentCreationExtrasGetter(private val lazyOwner: Lazy<*>) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        // Reading the value resolves the lazy on the first call; a value that is not a
        // ViewModelStoreOwner makes this cast throw.
        val owner = (lazyOwner.value as ViewModelStoreOwner)
        return if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
    }
}
