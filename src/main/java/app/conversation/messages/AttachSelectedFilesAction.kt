/*
 * Asks for the fragment's camera permissions when invoked, converting them to an array and passing
 * null as launch options.
 */
package app.conversation.messages

import com.alrilia.feature.conversation.AttachItemBottomSheetDialogFragment

class AttachSelectedFilesAction(private val fragment: AttachItemBottomSheetDialogFragment) : () -> Unit {
    override fun invoke() {
        fragment.cameraPermissionLauncher.launch(fragment.cameraPermissions.toTypedArray(), null)
    }
}
