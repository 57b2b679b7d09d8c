package com.alrilia.feature.fenvaro.ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

// Falls back to empty extras when the owner provides no defaults.
@Suppress("FunctionNaming")
fun DefaultViewModelFactoryGetter(owner: Lazy<ViewModelStoreOwner>) = {
    (owner.value as? HasDefaultViewModelProviderFactory)
        ?.defaultViewModelCreationExtras ?: CreationExtras.Empty
}
