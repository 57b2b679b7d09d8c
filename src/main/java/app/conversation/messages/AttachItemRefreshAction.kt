/*
 * Opens the photo camera each time it is invoked by calling the fragment's openPhotoCamera.
 */
package app.conversation.messages

import com.alrilia.feature.conversation.AttachItemBottomSheetDialogFragment

class AttachItemRefreshAction(private val fragment: AttachItemBottomSheetDialogFragment) : () -> Unit {
    override fun invoke() = fragment.openPhotoCamera()
}
