/*
 * Starts the audio permission request through the fragment's audioPermissionLauncher, passing null
 * for launch options.
 */
package app.conversation.messages

import com.alrilia.feature.conversation.AttachItemBottomSheetDialogFragment

class AttachItemDismissAction(private val fragment: AttachItemBottomSheetDialogFragment) : () -> Unit {
    override fun invoke() {
        fragment.audioPermissionLauncher.launch(fragment.audioPermission, null)
    }
}
