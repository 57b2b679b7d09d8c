/*
 * Returns the host activity's ViewModelStore, so ViewModels resolved through it are scoped to the
 * activity; it throws if the fragment is detached.
 */
package com.alrilia.feature.conversation

import androidx.lifecycle.ViewModelStore
import androidx.fragment.app.Fragment

class ViewModelStoreGetter(private val fragment: Fragment) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
