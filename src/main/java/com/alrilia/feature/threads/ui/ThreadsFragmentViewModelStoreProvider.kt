/*
 * Exposes the fragment from a ThreadsFragmentFragmentProviderOne as a ViewModelStoreOwner, calling
 * that provider afresh on each invoke.
 */
package com.alrilia.feature.threads.ui

import androidx.lifecycle.ViewModelStoreOwner

class ThreadsFragmentViewModelStoreProvider(private val provider: ThreadsFragmentFragmentProviderOne) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return provider()
    }
}
