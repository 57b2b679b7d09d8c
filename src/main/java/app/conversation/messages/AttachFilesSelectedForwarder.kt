/*
 * Passes the chosen file URIs to listeners on the ATTACH_ITEM_OPTIONS fragment result, then
 * dismisses the sheet.
 */
package app.conversation.messages

import android.net.Uri
import app.ui.setFragmentResult
import com.alrilia.feature.conversation.AttachItemBottomSheetDialogFragment
import com.alrilia.feature.conversation.data.AttachItemOptions

class AttachFilesSelectedForwarder(private val receiver: AttachItemBottomSheetDialogFragment) : (List<Uri>) -> Unit {
    override fun invoke(files: List<Uri>) {
        // The list is wrapped in FilesAttached as given, even when it is empty.
        receiver.setFragmentResult("ATTACH_ITEM_OPTIONS", AttachItemOptions.FilesAttached(files))
        receiver.dismiss()
    }
}
