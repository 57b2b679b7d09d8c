/*
 * Returns the OwnerGetter's fragment typed as a ViewModelStoreOwner, since Fragment implements
 * that interface.
 */
package com.alrilia.feature.threads.ui

import androidx.lifecycle.ViewModelStoreOwner

class StoreOwnerWrap2(
    private val getter: OwnerGetter
) : Function0<ViewModelStoreOwner> {

    override operator fun invoke(): ViewModelStoreOwner {
        return getter()
    }

}
