/*
 * Asks for the fragment's camera permissions when invoked.
 */
package app.conversation.messages

import com.alrilia.feature.conversation.AttachItemBottomSheetDialogFragment

class AttachFilesPickAction(private val fragment: AttachItemBottomSheetDialogFragment) : () -> Unit {
    override fun invoke() {
        // toTypedArray turns the permission collection into an array for the launcher, and null
        // means no launch options.
        fragment.cameraPermissionLauncher.launch(fragment.cameraPermissions.toTypedArray(), null)
    }
}
