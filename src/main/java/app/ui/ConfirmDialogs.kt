package app.ui

import androidx.fragment.app.Fragment
import app.auth.showConfirmDialog as showTitledConfirmDialog

/**
 * A confirm dialog with its own negative button text; [onCancel] runs on that button and on
 * cancel, [onConfirm] on the positive one.
 */
fun Fragment.showConfirmDialog(
    title: String,
    message: String,
    positiveButtonText: String,
    negativeButtonText: String,
    onCancel: (() -> Unit)?,
    onConfirm: () -> Unit,
) = showTitledConfirmDialog(
    title,
    message,
    positiveButtonText = positiveButtonText,
    negativeButtonText = negativeButtonText,
    cancelAction = { onCancel?.invoke() },
    confirmAction = onConfirm,
)
