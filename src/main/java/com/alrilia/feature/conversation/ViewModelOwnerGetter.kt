/*
 * Returns the fragment given at construction, unchanged, on every call.
 */
package com.alrilia.feature.conversation

import androidx.fragment.app.Fragment

class ViewModelOwnerGetter(private val fragment: Fragment) : () -> Fragment {

    override fun invoke(): Fragment {
        return fragment
    }
}
