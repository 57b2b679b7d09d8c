/*
 * Returns a lambda that shows the fragment's failed-to-open-file toast.
 */
package com.alrilia.feature.fenvaro.ui

import app.ui.showToast
import com.alrilia.R

@Suppress("FunctionNaming")
fun OpenFileErrorAction(fragment: FilePreviewFragment) = {
    fragment.showToast(R.string.file_error_failed_to_open_a_file)
}
