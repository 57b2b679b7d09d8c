package com.alrilia.feature.auth.signup.createworkspace

import androidx.fragment.app.Fragment
import com.alrilia.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * An informing dialog of [fragment] whose only button, [confirmText], closes it.
 */
internal fun showConfirmDialog(fragment: Fragment, title: String, description: String, confirmText: String) {
    MaterialAlertDialogBuilder(fragment.requireContext(), R.style.DialogOverlayTheme)
        .setTitle(title)
        .setMessage(description)
        .setPositiveButton(confirmText, null)
        .show()
}
