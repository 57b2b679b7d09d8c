package utils

import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import app.activity.launchers.PermissionHelpers

/**
 * Runs onPermitted when the permission is already granted, else onDenied.
 */
fun Fragment.checkPermission(
    permission: String,
    dialogId: Int,
    onPermitted: () -> Unit,
    onDenied: () -> Unit,
) = PermissionHelpers.checkPermission(this, permission, dialogId, onDenied, onPermitted)

/**
 * Registers a launcher that requests one permission; a permanent denial offers the settings
 * dialog (dialogId is its message).
 */
fun Fragment.registerPermissionRequest(
    permission: String,
    onPermitted: () -> Unit,
    onDenied: () -> Unit,
    dialogId: Int,
): ActivityResultLauncher<String> =
    PermissionHelpers.requestPermissionWithSettingsDialog(dialogId, this, permission, onPermitted, onDenied, {})
