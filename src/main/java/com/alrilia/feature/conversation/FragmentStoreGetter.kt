package com.alrilia.feature.conversation

import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.ViewModelStore

class FragmentStoreGetter(private val d: Lazy<*>) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        // The store is looked up again on every call and is never cached.
        return (d.value as ViewModelStoreOwner).viewModelStore
    }
}
