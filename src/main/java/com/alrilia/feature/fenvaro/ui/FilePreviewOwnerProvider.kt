/*
 * Function object that returns the fragment it was constructed with.
 */
package com.alrilia.feature.fenvaro.ui

import androidx.fragment.app.Fragment

internal class FilePreviewOwnerProvider(
    private val fragment: Fragment,
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
