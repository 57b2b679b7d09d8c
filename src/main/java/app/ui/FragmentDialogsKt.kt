@file:JvmName("FragmentDialogsKt")

package app.ui

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.alrilia.R
import kotlin.jvm.internal.Ref

fun Fragment.showToast(@StringRes messageId: Int) {
    val context = this.context
    // Skipped when detached or without a view, so no toast outlives the screen.
    if (context != null && view != null) {
        Toast.makeText(context, messageId, Toast.LENGTH_SHORT).show()
    }
}

inline fun <reified T> Fragment.setFragmentResultListener(
    requestKey: String,
    noinline action: (T) -> Unit,
) {
    // Uses the activity's fragment manager, which setFragmentResult also targets. The listener is
    // removed when this view is destroyed, so the call needs a created view.
    requireActivity().supportFragmentManager.setFragmentResultListener(
        requestKey,
        viewLifecycleOwner,
        FragmentResultForwarder(this, requestKey, action)
    )
}

fun Fragment.setFragmentResult(requestKey: String, parcelable: Parcelable) {
    val result = Bundle().apply {
        // The request key doubles as the bundle key for the parcelable.
        putParcelable(requestKey, parcelable)
    }

    requireActivity().supportFragmentManager.setFragmentResult(requestKey, result)
}

fun Fragment.showConfirmDialog(
    onCancel: (() -> Unit)? = null,
    onConfirm: () -> Unit,
    title: String,
    message: String,
    positiveButtonText: String,
) {
    val builder = MaterialAlertDialogBuilder(requireContext(), R.style.DialogOverlayTheme)
        .setTitle(title)
        .setMessage(message)
        .apply {
            setNegativeButton(
                R.string.cancel,
                OptionalConfirmClickListener(onCancel),
            )
            setPositiveButton(
                positiveButtonText,
                OptionalDialogClickListener(onConfirm),
            )
            // Back press or an outside tap also runs onCancel, like the cancel button.
            setOnCancelListener(OptionalCancelListener(onCancel))
        }

    builder.show()
}

fun Fragment.showCopiedSnackbar() {
    // Limited to API 32 and below; newer systems show their own clipboard confirmation.
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {

        // A dialog fragment's view sits behind its dialog window, so the window's decor view hosts
        // the snackbar.
        val view = if (this is DialogFragment) {
            dialog?.window?.decorView
        } else {
            this.view
        }

        view?.let {
            Snackbar.make(it, R.string.copy_text_copied, Snackbar.LENGTH_SHORT).show()
        }
    }
}

/**
 * Displays an alert dialog for the current fragment with confirm and cancel options.
 *
 * @param titleRes Resource ID for the dialog title.
 * @param messageRes Resource ID for the dialog message.
 * @param confirmRes Resource ID for the confirm button text.
 * @param cancelRes Resource ID for the cancel button text.
 * @param themeRes Resource ID for the dialog theme.
 * @param onCancel The callback to run when the dialog is canceled.
 * @param onConfirm The callback to run when the dialog is confirmed.
 */
fun Fragment.showAlertDialog(
    titleRes: Int,
    messageRes: Int,
    confirmRes: Int,
    cancelRes: Int,
    themeRes: Int,
    onCancel: () -> Unit,
    onConfirm: () -> Unit,
) {
    // One instance is shared by all three listeners below.
    val clickFlag = Ref.BooleanRef()

    val builder = MaterialAlertDialogBuilder(requireContext(), themeRes)
        .setTitle(getString(titleRes))
        .setMessage(getString(messageRes))

    builder.setPositiveButton(getString(confirmRes), ConfirmClickListener(clickFlag, onConfirm))

    builder.setNegativeButton(getString(cancelRes), CancelClickListener(clickFlag, onCancel))

    // Dismissal also reaches onCancel, with the same shared flag.
    builder.setOnDismissListener(DismissListener(clickFlag, onCancel))

    builder.show()
}
