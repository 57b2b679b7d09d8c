package com.alrilia.feature.auth.signup.select

import androidx.fragment.app.Fragment
import com.alrilia.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * A dialog with a negative button that only closes it and, when [positiveBtnText] is given, a
 * positive button that runs [onPositiveFunction].
 */
internal fun Fragment.showConfirmDialog(
    title: String,
    description: String,
    negativeBtnText: String = getString(R.string.cancel),
    positiveBtnText: String? = null,
    onPositiveFunction: () -> Unit = {},
) {
    MaterialAlertDialogBuilder(requireContext(), R.style.DialogOverlayTheme)
        .setTitle(title)
        .setMessage(description)
        .setNegativeButton(negativeBtnText, null)
        .apply {
            if (positiveBtnText != null) {
                setPositiveButton(positiveBtnText) { _, _ -> onPositiveFunction() }
            }
        }
        .show()
}
