/*
 * Hands back the lazily resolved owner's ViewModelStore; the value is resolved on first use and
 * must be a ViewModelStoreOwner.
 */
package com.alrilia.feature.conversation

import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.ViewModelStore

class FragmentStoreGetter(private val lazyOwner: Lazy<*>) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return (lazyOwner.value as ViewModelStoreOwner).viewModelStore
    }
}
