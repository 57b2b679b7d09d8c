/*
 * Exposes the FragmentGetter's fragment as a ViewModelStoreOwner, which Fragment implements.
 */
package com.alrilia.feature.threads.ui

import androidx.lifecycle.ViewModelStoreOwner

class StoreOwnerWrap(
    private val getter: FragmentGetter): Function0<ViewModelStoreOwner> {

    override operator fun invoke(): ViewModelStoreOwner {
        return getter()
    }

}
