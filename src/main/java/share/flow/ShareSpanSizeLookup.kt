/*
 * Gives image attachments one grid span and every other item three, by the file type at that
 * position in the preview.
 */
package share.flow

import androidx.recyclerview.widget.GridLayoutManager
import app.attachment.FileUtils

class ShareSpanSizeLookup(
    private val state: FilePreview,
) : GridLayoutManager.SpanSizeLookup() {

    @Override
    override fun getSpanSize(position: Int): Int {
        return if (FileUtils.isImageType(state.items[position].fileType)) {
            1
        } else {
            3
        }
    }
}
