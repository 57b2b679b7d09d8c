/*
 * Returns a lambda that resolves the lazy owner and gives its ViewModelStore.
 */
package com.alrilia.feature.fenvaro.ui

import androidx.lifecycle.ViewModelStoreOwner

@Suppress("FunctionNaming")
fun ViewModelStoreGetter(owner: Lazy<ViewModelStoreOwner>) = {
    owner.value
        .viewModelStore
}
