/*
 * Exposes the fragment from a ParentOwnerGetter as a ViewModelStoreOwner, calling that getter on
 * each invoke.
 */
package com.alrilia.feature.conversation

import androidx.lifecycle.ViewModelStoreOwner

class ParentStoreSupplier(private val ownerGetter: ParentOwnerGetter) : () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner {
        return ownerGetter.invoke()
    }
}
