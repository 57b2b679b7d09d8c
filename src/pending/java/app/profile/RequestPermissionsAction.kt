/*
 * Launches the fragment's permission launcher with the fragment class's camera permission list
 * converted to an array.
 */
package app.profile

import com.alrilia.feature.profile.EditUserProfileDialogFragment

class RequestPermissionsAction(
    private val fragment: EditUserProfileDialogFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.permissionLauncher.launch(
            EditUserProfileDialogFragment.cameraPermissions.toTypedArray()
        )
    }
}
