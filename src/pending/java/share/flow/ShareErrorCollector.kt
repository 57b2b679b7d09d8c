/*
 * Watches preview results and either reports a failure or lays out the attachment grid. An
 * emission with zero files and zero images shows a short generic error toast. Any other non-null
 * preview gets a new GridLayoutManager with its spanCount and a ShareSpanSizeLookup, and its items
 * go to the attachments adapter. Null emissions are ignored.
 */
package share.flow

import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import com.alrilia.R
import com.alrilia.feature.share.ShareFragment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import v1.k_2

class ShareErrorCollector(
    private val viewModel: k_2,
    private val lifecycleState: Lifecycle.State,
    private val errorFlow: Flow<FilePreview?>,
    private val fragment: ShareFragment,
) {

    suspend fun collect() {
        return viewModel.i0().repeatOnLifecycle(lifecycleState) {
            errorFlow.collectLatest {
                // The safe call makes this check false for null, and the smart cast then lets
                // imageCount be read without one.
                if (it?.fileCount == 0 && it.imageCount == 0) {
                    Toast.makeText(
                        fragment.requireContext(),
                        fragment.getString(R.string.generic_error),
                        Toast.LENGTH_SHORT,
                    ).show()
                } else if (it != null) {
                    with(fragment.binding.recyclerView) {
                        val gridLayoutManager = GridLayoutManager(
                            fragment.requireContext(),
                            it.spanCount,
                        )
                        gridLayoutManager.spanSizeLookup = ShareSpanSizeLookup(it)
                        layoutManager = gridLayoutManager
                        fragment.attachmentsAdapter.setItems(it.items)
                    }
                }
            }
        }
    }
}
