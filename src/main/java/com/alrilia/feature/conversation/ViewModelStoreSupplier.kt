/*
 * Exposes the fragment from a ViewModelOwnerGetter as a ViewModelStoreOwner, calling that getter
 * again on each invoke.
 */
package com.alrilia.feature.conversation

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreSupplier(private val ownerGetter: ViewModelOwnerGetter) : () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner {
        return ownerGetter.invoke()
    }
}
