/*
 * Returns the fragment from a FilePreviewSelfProvider as a ViewModelStoreOwner, fetching it again
 * on every call.
 */
package com.alrilia.feature.fenvaro.ui

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelOwnerProvider(
    private val ownerProvider: FilePreviewSelfProvider
) : () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner = ownerProvider.invoke()
}
