package permission

import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import app.activity.launchers.PermissionHelpers

/** True when every one of [permissions] is granted. */
fun Fragment.areAllGranted(permissions: List<String>): Boolean =
    PermissionHelpers.areAllPermissionsGranted(this, permissions)

/** Asks the system for the one permission it was made for. */
class SinglePermissionLauncher(
    private val launcher: ActivityResultLauncher<String>,
    private val permission: String,
) {
    fun launch() = launcher.launch(permission)
}

/**
 * Registers a request for [permission] on [fragment] (so it must be made while the fragment is
 * created). A refusal shows the settings dialog with [dialogId] as its message.
 */
fun requestSinglePermissionLauncher(
    @StringRes dialogId: Int,
    fragment: Fragment,
    permission: String,
    onPermitted: () -> Unit,
    onDenied: () -> Unit,
    onOpenSettingsDialogCancel: () -> Unit,
) = SinglePermissionLauncher(
    PermissionHelpers.requestPermissionWithSettingsDialog(
        dialogId, fragment, permission, onPermitted, onDenied, onOpenSettingsDialogCancel
    ),
    permission,
)
