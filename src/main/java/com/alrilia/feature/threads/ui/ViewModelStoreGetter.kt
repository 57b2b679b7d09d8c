package com.alrilia.feature.threads.ui

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import app.util.FileUtils

class ViewModelStoreGetter(
    private val owner: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelStore> {
    /**
     * Reads the store from whatever FileUtils.getViewModel returns for the lazy owner.
     */
    override operator fun invoke(): ViewModelStore {
        return FileUtils.getViewModel(owner).viewModelStore

    }

}
