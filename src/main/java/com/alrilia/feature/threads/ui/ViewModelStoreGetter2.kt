/*
 * Function value that yields the view model store of a lazily resolved owner.
 */
package com.alrilia.feature.threads.ui

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreGetter2(
    private val owner: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelStore> {
    /**
     * Reads the store of the lazy owner.
     */
    override operator fun invoke(): ViewModelStore {
        // Accessing value initializes the lazy owner on first call; later calls reuse it.
        return owner.value.viewModelStore

    }

}
