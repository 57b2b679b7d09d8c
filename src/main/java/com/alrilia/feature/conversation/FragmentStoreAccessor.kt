package com.alrilia.feature.conversation

import androidx.lifecycle.ViewModelStore
import app.util.FileUtils

class FragmentStoreAccessor(private val d: Lazy<*>) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        // The store is looked up again on every call and is never cached.
        return FileUtils.getViewModel(d).viewModelStore
    }
}
