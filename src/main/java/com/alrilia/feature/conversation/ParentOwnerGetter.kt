package com.alrilia.feature.conversation

import androidx.fragment.app.Fragment as BaseFragment2

class ParentOwnerGetter(private val d: BaseFragment2) : () -> BaseFragment2 {

    /**
     * Returns the same fragment each time, never a parent.
     */
    override fun invoke(): BaseFragment2 {
        return d
    }
}
