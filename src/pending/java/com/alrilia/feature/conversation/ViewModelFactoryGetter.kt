package com.alrilia.feature.conversation

import androidx.lifecycle.viewmodel.CreationExtras
import v1.BaseFragment2

class ViewModelFactoryGetter(private val d: BaseFragment2) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        // Uses the activity's default extras. This throws if the fragment is detached.
        return d.requireActivity().defaultViewModelCreationExtras
    }
}
