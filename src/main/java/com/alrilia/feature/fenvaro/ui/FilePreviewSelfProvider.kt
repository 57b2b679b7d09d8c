/*
 * Returns the fragment it was built with every time it is invoked.
 */
package com.alrilia.feature.fenvaro.ui

import androidx.fragment.app.Fragment

class FilePreviewSelfProvider(private val fragment: Fragment) : () -> Fragment {

    override fun invoke(): Fragment = fragment
}
