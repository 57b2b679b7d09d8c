/*
 * Wraps runtime permission checks and requests for a Fragment. The check helpers read the current
 * grant state and pick a callback directly, optionally showing a rationale dialog first. The
 * request helpers register ActivityResult launchers whose results go to
 * MultiplePermissionsResultCallback or SinglePermissionResultCallback. showOpenSettingsDialog and
 * showPermissionRationaleDialog build the same alert dialog, using the given resource as its
 * message.
 */
package app.activity.launchers

import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.ui.showAlertDialog
import com.alrilia.R

internal object PermissionHelpers {

    @JvmStatic
    fun areAllPermissionsGranted(
        fragment: Fragment,
        permissions: List<String>,
    ): Boolean {
        // The flag starts true, so an empty list counts as all granted. Because && short-circuits,
        // querying stops after the first denied permission.
        var allPermitted = true
        if (permissions.isNotEmpty()) {
            for (permission in permissions) {
                // requireContext throws when the fragment is not attached to a context.
                allPermitted = allPermitted && ContextCompat.checkSelfPermission(
                    fragment.requireContext(),
                    permission
                ) == PackageManager.PERMISSION_GRANTED
            }
        }
        return allPermitted
    }

    /**
     * Registers a launcher that requests several permissions at once.
     */
    @JvmStatic
    fun requestPermissionsOrShowDialog(
        dialogId: Int,
        fragment: Fragment,
        onPermitted: () -> Unit,
        onOpenSettingsDialogCancel: () -> Unit,
        onDenied: (Map<String, Boolean>) -> Unit,
    ): ActivityResultLauncher<Array<String>> {
        // registerForActivityResult must be called before the fragment reaches STARTED, typically
        // during initialization or onCreate. The returned launcher is later launched with the
        // permission array.
        return fragment.registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
            MultiplePermissionsResultCallback(
                dialogId,
                fragment,
                onPermitted,
                onOpenSettingsDialogCancel,
                onDenied
            )
        )
    }

    /**
     * Same as requestPermissionsOrShowDialog, with NoOpAction as the settings-dialog cancel
     * handler. Note that dialogId is the last parameter here but the first in the delegate.
     */
    @JvmStatic
    fun requestPermissionsOrShowDialogDefault(
        fragment: Fragment,
        onPermitted: () -> Unit,
        onDenied: (Map<String, Boolean>) -> Unit,
        dialogId: Int,
    ) = requestPermissionsOrShowDialog(
        dialogId,
        fragment,
        onPermitted,
        NoOpAction,
        onDenied
    )

    /**
     * Single-permission variant whose cancel handler defaults to an empty lambda. The same
     * registration timing rule applies.
     */
    @JvmStatic
    fun requestPermissionWithSettingsDialog(
        dialogId: Int,
        fragment: Fragment,
        permission: String,
        onPermitted: () -> Unit,
        onDenied: () -> Unit,
        onOpenSettingsDialogCancel: () -> Unit = {},
    ): ActivityResultLauncher<String> {
        return fragment.registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
            SinglePermissionResultCallback(
                dialogId,
                fragment,
                permission,
                onPermitted,
                onDenied,
                onOpenSettingsDialogCancel
            )
        )
    }

    @JvmStatic
    fun checkPermissions(
        fragment: Fragment,
        permissions: List<String>,
        dialogId: Int,
        onDenied: () -> Unit,
        onPermitted: () -> Unit,
        withRationale: Boolean,
    ) {
        val allGranted = areAllPermissionsGranted(
            fragment,
            permissions
        )
        if (allGranted) onPermitted()
        else {
            // With rationale, the dialog's settings button runs onDenied and cancel does nothing.
            // If no permission needs a rationale, onDenied runs directly.
            if (withRationale) {
                // One permission needing a rationale is enough to show the dialog. For example,
                // camera denied once plus microphone never requested still shows it.
                val showRationale = permissions.any { permission: String ->
                    fragment.shouldShowRequestPermissionRationale(
                        permission
                    )
                }
                if (showRationale) {
                    showPermissionRationaleDialog(
                        fragment = fragment,
                        dialogId = dialogId,
                        onCancel = NoOpCancelAction,
                        onConfirm = onDenied
                    )
                } else onDenied()
            } else onDenied()
        }
    }

    @JvmStatic
    fun checkPermissionsNoRationale(
        fragment: Fragment,
        permissions: List<String>,
        dialogId: Int,
        onDenied: () -> Unit,
        onPermitted: () -> Unit,
    ) {
        // Passing withRationale false means the outcome is only onPermitted or onDenied, with no
        // dialog.
        checkPermissions(
            fragment,
            permissions,
            dialogId,
            onDenied,
            onPermitted,
            withRationale = false
        )
    }

    @JvmStatic
    fun checkPermission(
        fragment: Fragment,
        permission: String,
        dialogId: Int,
        onDenied: () -> Unit,
        onPermitted: () -> Unit,
    ) {
        // Only the current grant state of this one permission decides; no rationale or dialog is
        // shown.
        val permissionGranted =
            ContextCompat.checkSelfPermission(
                fragment.requireContext(),
                permission
            ) == PackageManager.PERMISSION_GRANTED

        if (permissionGranted) onPermitted()
        else onDenied()
    }

    @JvmStatic
    fun showPermissionRationaleDialog(
        fragment: Fragment,
        dialogId: Int,
        onCancel: () -> Unit,
        onConfirm: () -> Unit,
    ) {
        // dialogId is used as the message string resource. The title, button labels and theme are
        // fixed, and the confirm button carries the settings label.
        fragment.showAlertDialog(
            titleRes = R.string.permission_rationale_dialog_title,
            messageRes = dialogId,
            confirmRes = R.string.permission_rationale_dialog_settings,
            cancelRes = R.string.permission_rationale_dialog_cancel,
            themeRes = R.style.PermissionDialogOverlayTheme,
            onConfirm = onConfirm,
            onCancel = onCancel
        )
    }

    /**
     * Offers the app settings after a permission was denied without a rationale to show.
     */
    @JvmStatic
    fun showOpenSettingsDialog(
        fragment: Fragment,
        messageRes: Int,
        onConfirm: () -> Unit,
        onCancel: () -> Unit,
    ) {
        // Delegates to the rationale dialog, so both dialogs look alike and differ only in message
        // and handlers.
        showPermissionRationaleDialog(
            fragment = fragment,
            dialogId = messageRes,
            onCancel = onCancel,
            onConfirm = onConfirm
        )
    }
}
