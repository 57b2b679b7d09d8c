/*
 * Exposes the fragment from a ThreadsFragmentFragmentProviderTwo as a ViewModelStoreOwner, which
 * every androidx Fragment implements.
 */
package com.alrilia.feature.threads.ui

import androidx.lifecycle.ViewModelStoreOwner

class ThreadsFragmentStoreOwnerWrapper(private val provider: ThreadsFragmentFragmentProviderTwo) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return provider()
    }
}
