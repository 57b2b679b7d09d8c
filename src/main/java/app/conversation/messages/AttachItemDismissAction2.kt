/*
 * Wraps an attach-item bottom sheet as a no-argument callback that opens its video camera.
 */
package app.conversation.messages

import com.alrilia.feature.conversation.AttachItemBottomSheetDialogFragment

public class AttachItemDismissAction2(
    private val fragment: AttachItemBottomSheetDialogFragment
) : () -> Unit {
    override fun invoke() {
        fragment.openVideoCamera()
    }
}
