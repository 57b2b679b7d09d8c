/*
 * Exposes the fragment producer as a store-owner producer, returning that same fragment as its
 * ViewModelStoreOwner.
 */
package com.alrilia.feature.fenvaro.ui

import androidx.lifecycle.ViewModelStoreOwner

internal class FilePreviewViewModelStoreOwnerProvider(
    private val ownerProducer: FilePreviewOwnerProvider,
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer.invoke()
}
