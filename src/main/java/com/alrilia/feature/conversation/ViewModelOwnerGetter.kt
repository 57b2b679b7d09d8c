package com.alrilia.feature.conversation

import androidx.fragment.app.Fragment as BaseFragment2

class ViewModelOwnerGetter(private val d: BaseFragment2) : () -> BaseFragment2 {

    /**
     * Returns the fragment itself, so view models are scoped to it.
     */
    override fun invoke(): BaseFragment2 {
        return d
    }
}
