@file:JvmName("PermissionsKt")

package app.attachment

import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.auth.showDialog
import app.channels.openAppSettings
import com.alrilia.R

/**
 *It is responsible to check if all completion of the required permissions.
 */
fun Fragment.areAllGranted(permissions: List<String>): Boolean {
    // all() returns true for an empty list, so no permissions counts as all granted.
    return permissions.all {
        ContextCompat.checkSelfPermission(requireContext(), it) == PackageManager.PERMISSION_GRANTED
    }
}

/**
 *It is responsible to ask user to proceed with the granting of the required permission
 * on the device settigns.
 */
fun Fragment.showRationaleDialog(
    @StringRes messageResId: Int,
    onPositive: () -> Unit,
    onOpenSettingsDialogCancel: () -> Unit = {},
    onResult: (Map<String, Boolean>) -> Unit
): ActivityResultLauncher<Array<String>> {
    // Register during fragment initialization, before the fragment is started; registering later
    // throws an IllegalStateException.
    return registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { results ->
        onResult(results)
        // An empty result map, as on a cancelled request, counts as all granted and shows no
        // dialog.
        if (!results.values.all { it }) {
            // onPositive is wired to the settings button and onOpenSettingsDialogCancel to cancel.
            showOpenSettingsRationale(messageResId, onOpenSettingsDialogCancel, onPositive)
        }
    }
}

/**
 * It shows rationale dialog after denying the device permission.
 */
fun Fragment.showSettingsDialog(
    @StringRes messageResId: Int,
    message: String?,
    onPositive: () -> Unit,
    onNegative: () -> Unit,
    onOpenSettingsDialogCancel: () -> Unit = {}
): ActivityResultLauncher<String> {
    return registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        if (isGranted) {
            onPositive()
        } else {
            // onNegative runs before the dialog is shown, not after the user answers it.
            onNegative()
            // A non-null message takes precedence over messageResId.
            showDialog(
                titleResId = R.string.permission_rationale_dialog_title,
                message = message ?: getString(messageResId),
                positiveTextResId = R.string.permission_rationale_dialog_settings,
                negativeTextResId = R.string.permission_rationale_dialog_cancel,
                theme = R.style.PermissionDialogOverlayTheme,
                onConfirm = { openAppSettings() },
                onCancel = onOpenSettingsDialogCancel
            )
        }
    }
}

/**
 * It is used by components to enforce/request one or more permissions
 * listed in android manifest.
 * The rationale dialog is shown when [shouldShowRationale] is true and the system reports
 * that a rationale should be shown for any of the permissions; when [shouldShowRationale]
 * is false, [onDenied] is called instead.
 *
 * @param permissions list of permissions to be asked
 * @param rationaleResId Description to be shown on dialog
 * @param onDenied Callback called when permissions is denied
 * @param onGranted Callback called when permissions is already granted
 * @param shouldShowRationale: Whether to show the rationale dialog or not?
 */
fun Fragment.requestPermissions(
    permissions: List<String>,
    @StringRes rationaleResId: Int,
    onDenied: () -> Unit,
    onGranted: () -> Unit,
    shouldShowRationale: Boolean
) {
    // If everything is already granted, only onGranted runs and no dialog appears.
    if (areAllGranted(permissions)) {
        onGranted()
        return
    }

    // With shouldShowRationale false, onDenied runs without asking the system about rationale.
    if (!shouldShowRationale) {
        onDenied()
        return
    }

    // One dialog covers every permission; when none needs a rationale, onDenied runs directly.
    val shouldShowSystemRationale = permissions.any { shouldShowRequestPermissionRationale(it) }
    if (shouldShowSystemRationale) {
        showOpenSettingsRationale(rationaleResId, onCancel = {}, onOpenSettings = onDenied)
    } else onDenied()
}

/**
 * It is used by components to enforce/request the permission
 * listed in android manifest.
 * The rationale dialog is shown when [shouldShowRationale] is true (default = false) and the
 * system reports that a rationale should be shown for the permission; when [shouldShowRationale]
 * is false, [onDenied] is called instead.
 *
 * @param permission permission to be asked
 * @param rationaleResId Description to be shown on dialog
 * @param onDenied Callback called when permission is denied
 * @param onGranted Callback called when permission is already granted
 * @param shouldShowRationale: Whether to show the rationale dialog or not?
 */
fun Fragment.requestPermission(
    permission: String,
    @StringRes rationaleResId: Int,
    onDenied: () -> Unit,
    onGranted: () -> Unit,
    shouldShowRationale: Boolean = false
) {
    // Same order as requestPermissions: granted first, then the shouldShowRationale check.
    if (ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED) {
        onGranted()
        return
    }

    if (!shouldShowRationale) {
        onDenied()
        return
    }

    if (shouldShowRequestPermissionRationale(permission)) {
        showOpenSettingsRationale(rationaleResId, onCancel = {}, onOpenSettings = onDenied)
    } else onDenied()
}

/**
 * It shows rationale dialog after permission call is denied.
 *
 * @param onCancel: if user clicks cancel button
 * @param onOpenSettings: if user clicks open settings button
 */
fun Fragment.showOpenSettingsRationale(
    @StringRes messageResId: Int,
    onCancel: () -> Unit,
    onOpenSettings: () -> Unit
) {
    // The positive button opens settings and the negative button cancels.
    showDialog(
        titleResId = R.string.permission_rationale_dialog_title,
        message = getString(messageResId),
        positiveTextResId = R.string.permission_rationale_dialog_settings,
        negativeTextResId = R.string.permission_rationale_dialog_cancel,
        theme = R.style.PermissionDialogOverlayTheme,
        onConfirm = onOpenSettings,
        onCancel = onCancel
    )
}
