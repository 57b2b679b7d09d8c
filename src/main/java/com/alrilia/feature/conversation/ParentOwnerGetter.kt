package com.alrilia.feature.conversation

import androidx.fragment.app.Fragment

class ParentOwnerGetter(private val d: Fragment) : () -> Fragment {

    /**
     * Returns the same fragment each time, never a parent.
     */
    override fun invoke(): Fragment {
        return d
    }
}
