/*
 * Resolves each shared Uri to a name and size, turns each one that resolves into a preview-only
 * FileItem, and counts images against other files. It then moves to the main thread in the
 * fragment's view lifecycle scope. There it either shows a generic error toast, when nothing
 * resolved, or sets a grid layout and a FileListAdapter2 on rvFiles. The image counts set the
 * column count. The span lookup indexes the same fileItems list that the adapter receives, so its
 * positions line up with the adapter's cells.
 */
package app.share

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.activity.launchers.FileUtils
import app.conversation.files2.FileListAdapter2
import com.alrilia.databinding.FragmentShareBinding as ShareBinding
import com.alrilia.R
import com.alrilia.feature.conversation.FileItem
import com.alrilia.feature.share.ShareFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AddFilesForPreviewCoroutine(
    private val files: List<Uri>,
    private val fragment: ShareFragment,
    private val context: Context
) {
    /**
     * Uri resolution runs on the calling thread, and only the view work is posted to
     * Dispatchers.Main. Reading viewLifecycleOwner requires the fragment's view to exist.
     */
    fun addFilesForPreview() {
        var imageCount = 0
        var otherCount = 0
        val fileItems = arrayListOf<FileItem>()
        for (uri in this.files) {
            val info =
                FileUtils.resolveFileInfo(
                    this.context.contentResolver,
                    uri
                )
            // A Uri the content resolver cannot describe is skipped and counted in neither total.
            if (info != null) {
                val ext = kp.u_2.Q(info.name)
                // This uses the same image check as the span lookup below, so imageCount matches
                // the number of cells that take one column.
                if (FileUtils.isImageMimeType(ext)) {
                    imageCount += 1
                } else {
                    otherCount += 1
                }
                val fileItem =
                    FileItem(
                        messageId = "",
                        localUri = uri.toString(),
                        name = info.name,
                        size = info.size,
                        fileType = ext,
                        null,
                        false,
                        isFilePreviewOnly = true,
                        null,
                        timestamp = 0L,
                        thumbnailUri = null,
                        remoteUrl = null,
                        isUploaded = false,
                        metadata = po.u_2.d
                    )
                fileItems.add(fileItem)
            }
        }
        // Because the work is launched from the view lifecycle scope, it is cancelled if the view
        // is destroyed before it runs.
        this.fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            if ((otherCount == 0 && imageCount == 0)) {
                Toast.makeText(
                    this@AddFilesForPreviewCoroutine.context,
                    this@AddFilesForPreviewCoroutine.fragment.getString(R.string.generic_error),
                    Toast.LENGTH_SHORT
                )
                    .show()
            } else {
                // Only images, at most three: one column per image; otherwise three columns
                var maxSpan =
                    if (otherCount > 0 || imageCount > 3) {
                        // For example, one PDF plus two images gives 3 columns, while two images
                        // alone give 2 columns with one image per cell.
                        3
                    } else {
                        imageCount
                    }
                val prev = this@AddFilesForPreviewCoroutine.fragment.binding as ShareBinding
                val layoutManager = GridLayoutManager(this@AddFilesForPreviewCoroutine.context, maxSpan)
                val spanSizeLookup =
                    object : GridLayoutManager.SpanSizeLookup() {
                        override fun getSpanSize(position: Int): Int =
                            if (FileUtils.isImageMimeType(
                                    fileItems[position].fileType
                                )
                            ) {
                                1
                            } else {
                                // A non-image file spans three columns and fills a whole row,
                                // since any non-image file forces maxSpan to 3.
                                3
                            }
                    }
                layoutManager.setSpanSizeLookup(spanSizeLookup)
                prev.rvFiles.setLayoutManager(layoutManager)
                val binding =
                    this@AddFilesForPreviewCoroutine.fragment.binding as ShareBinding
                val adapter =
                    FileListAdapter2()
                adapter.submitList(
                    fileItems
                )
                binding.rvFiles.setAdapter(adapter)
            }
        }
    }
}
