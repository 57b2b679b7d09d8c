/*
 * Returns its captured fragment each time it is invoked, as a function value.
 */
package com.alrilia.feature.threads.ui

import androidx.fragment.app.Fragment

class OwnerGetter(
    private val fragment: Fragment
) : Function0<Fragment> {
    override operator fun invoke(): Fragment {
        return fragment

    }
}
