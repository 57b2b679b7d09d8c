/*
 * Fragment helpers for window size, fragment results, dialogs, snackbars and toasts. Results
 * travel through the activity's supportFragmentManager: putParcelableResult stores a Parcelable
 * under a key, and observeResult listens on that same key. The dialog helpers build
 * MaterialAlertDialogBuilder dialogs and route button presses and cancellation to caller lambdas;
 * showDefaultDialog delegates to showDialog with a no-op cancel. The toast helpers do nothing when
 * the fragment is detached or has no view.
 */
@file:JvmName("FragmentUiKt")

package app.auth

import android.content.Context
import android.content.DialogInterface
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.Display
import android.view.View
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.calls.domain.DisplayDimensions
import app.ui.FragmentResultForwarder
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.alrilia.R

/**
 * Returns the window size in pixels. On API 30+ it uses the maximumWindowMetrics bounds; before
 * that it uses the display's real size, which includes system decorations. Without an activity it
 * falls back to 800x600.
 */
fun Fragment.getWindowSize(): DisplayDimensions {
    val windowManager = activity?.windowManager

    if (windowManager != null) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics = windowManager.maximumWindowMetrics

            return DisplayDimensions(
                width = windowMetrics.bounds.width(),
                height = windowMetrics.bounds.height()
            )
        } else {
            val display: Display = windowManager.defaultDisplay
            val size = Point()
            display.getRealSize(size)

            return DisplayDimensions(size.x, size.y)
        }
    }

    return DisplayDimensions(800, 600)
}

/**
 * Registers on the activity-level manager, so any fragment of that activity posting under key
 * reaches this callback. Uses viewLifecycleOwner, so it must be called once the view exists, and
 * the listener is dropped when the view is destroyed.
 */
fun <T> Fragment.observeResult(key: String, callback: (T) -> Unit) {
    this.requireActivity().supportFragmentManager
        .setFragmentResultListener(key, this.viewLifecycleOwner, FragmentResultForwarder(this, key, callback))
}

fun <T : Parcelable> Fragment.putParcelableResult(key: String, value: T) {
    val result = Bundle()
    result.putParcelable(key, value)
    // The bundle key equals the result key, so the receiver reads the value back under the same
    // key it listened on.
    this.requireActivity().supportFragmentManager.setFragmentResult(key, result)
}

/**
 * The negative button and a back or outside-touch cancel both call cancelAction; the positive
 * button calls only confirmAction.
 */
fun Fragment.showConfirmDialog(
    title: String?, message: CharSequence?,
    positiveButtonText: String = "",
    negativeButtonText: String = getString(R.string.cancel),
    theme: Int = R.style.DialogOverlayTheme,
    cancelAction: () -> Unit = {},
    confirmAction: () -> Unit = {}
) {
    val builder: MaterialAlertDialogBuilder =
        MaterialAlertDialogBuilder(requireContext(), theme)
            .setTitle(title)
            .apply { setMessage(message) }
            .setNegativeButton(
                negativeButtonText,
                { dialog: DialogInterface?, id: Int -> cancelAction() })
            .setPositiveButton(positiveButtonText, { dialog, id ->
                confirmAction()
            })
            .setOnCancelListener { dialog: DialogInterface? -> cancelAction() }

    builder.show()
}


fun Fragment.showCopiedSnackbar() {
    // A snackbar is shown only up to API 32; on newer versions this call shows nothing.
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
        // A DialogFragment's content lives in its dialog window, so the snackbar anchors to that
        // decor view. The function returns quietly when neither view exists.
        val view: View = (if (this is DialogFragment) {
            this.dialog?.window?.decorView
        } else {
            this.view
        }) ?: return
        Snackbar.make(view, R.string.copy_text_copied, Snackbar.LENGTH_SHORT)
            .show()
    }
}

fun Fragment.showDialog(
    @StringRes titleResId: Int, message: String?, @StringRes positiveTextResId: Int,
    @StringRes negativeTextResId: Int, theme: Int, onCancel: () -> Unit,
    onConfirm: () -> Unit
) {
    // Set when a button closed the dialog, so dismissing does not cancel again
    var canceledByOtherButton = false
    val builder: MaterialAlertDialogBuilder =
        MaterialAlertDialogBuilder(requireContext(), theme)
            .setTitle(getString(titleResId))
            .apply { setMessage(message) }
            .setPositiveButton(
                getString(positiveTextResId),
                { dialog, which ->
                    canceledByOtherButton = true
                    onConfirm()
                })
            .setNegativeButton(getString(negativeTextResId), { dialog, which ->
                canceledByOtherButton = true
                onCancel()
            })
            .setOnDismissListener { dialogInterface: DialogInterface? ->
                if (!canceledByOtherButton) {
                    onCancel()
                }
            }

    builder.show()
}

/**
 * Uses the default overlay theme and ignores cancellation.
 */
fun Fragment.showDefaultDialog(
    @StringRes titleResId: Int, message: String?, @StringRes positiveTextResId: Int,
    @StringRes negativeTextResId: Int, confirmAction: () -> Unit
) {
    showDialog(
        titleResId, message, positiveTextResId, negativeTextResId, R.style.DialogOverlayTheme,
        {},
        confirmAction
    )
}

/**
 * Skips the toast when the fragment is detached or its view is already destroyed, so a late
 * callback shows nothing.
 */
fun Fragment.showToast(@StringRes resId: Int) {
    val context: Context = this.context ?: return
    if (this.view == null) return
    Toast.makeText(context, resId, Toast.LENGTH_SHORT).show()
}

/**
 * length goes to Toast unchanged, so pass Toast.LENGTH_SHORT or Toast.LENGTH_LONG; messageRes is
 * literal text, not a resource id.
 */
fun Fragment.showToastMessage(length: Int, messageRes: String) {
    val context: Context = this.context ?: return
    if (this.view == null) return
    Toast.makeText(context, messageRes, length).show()
}
