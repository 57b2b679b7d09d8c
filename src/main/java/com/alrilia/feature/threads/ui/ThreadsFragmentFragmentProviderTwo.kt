/*
 * Provider function that returns the same Fragment given at construction on every call.
 */
package com.alrilia.feature.threads.ui

import androidx.fragment.app.Fragment

class ThreadsFragmentFragmentProviderTwo(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
