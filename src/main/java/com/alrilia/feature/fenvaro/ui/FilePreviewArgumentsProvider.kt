/*
 * Returns the fragment's arguments bundle when invoked, throwing IllegalStateException that names
 * the fragment if they are null.
 */
package com.alrilia.feature.fenvaro.ui

import android.os.Bundle
import androidx.fragment.app.Fragment

class FilePreviewArgumentsProvider(private val fragment: Fragment) : () -> Bundle {

    override fun invoke(): Bundle = checkNotNull(fragment.arguments) {
        "Fragment $fragment has null arguments"
    }
}
