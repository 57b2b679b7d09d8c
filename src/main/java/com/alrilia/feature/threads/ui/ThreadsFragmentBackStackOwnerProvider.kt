/*
 * Supplies a ViewModelStore on demand, resolving the lazy owner and reading its store on every
 * invoke call.
 */
package com.alrilia.feature.threads.ui

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ThreadsFragmentBackStackOwnerProvider(
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return owner.value.viewModelStore
    }
}
