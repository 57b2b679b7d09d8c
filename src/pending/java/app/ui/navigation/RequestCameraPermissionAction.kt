/*
 * Callable action that asks for the CAMERA permission alone through the fragment's camera
 * permission launcher.
 */
package app.ui.navigation

import com.alrilia.feature.calls.CallsFragment

class RequestCameraPermissionAction(private val fragment: CallsFragment) : () -> Unit {
    override fun invoke() {
        fragment.cameraPermissionLauncher.launch(
            listOf(android.Manifest.permission.CAMERA).toTypedArray())
    }
}
