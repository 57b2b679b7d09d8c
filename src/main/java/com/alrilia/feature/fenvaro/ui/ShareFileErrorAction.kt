/*
 * Returns a lambda that shows the fragment's failed-to-share-file toast.
 */
package com.alrilia.feature.fenvaro.ui

import app.ui.showToast
import com.alrilia.R

@Suppress("FunctionNaming")
fun ShareFileErrorAction(fragment: FilePreviewFragment) = {
    fragment.showToast(R.string.file_error_failed_to_share_a_file)
}
