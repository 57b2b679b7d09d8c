/*
 * Supplies the host activity's default creation extras; requireActivity throws
 * IllegalStateException while the fragment is not attached to an activity.
 */
package com.alrilia.feature.conversation

import androidx.lifecycle.viewmodel.CreationExtras
import androidx.fragment.app.Fragment

class ViewModelFactoryGetter(private val fragment: Fragment) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        return fragment.requireActivity().defaultViewModelCreationExtras
    }
}
