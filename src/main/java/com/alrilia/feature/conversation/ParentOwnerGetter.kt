/*
 * Returns the same fragment given at construction on every call.
 */
package com.alrilia.feature.conversation

import androidx.fragment.app.Fragment

class ParentOwnerGetter(private val fragment: Fragment) : () -> Fragment {

    override fun invoke(): Fragment {
        return fragment
    }
}
