/*
 * Each time the lifecycle reaches minState, repeatOnLifecycle collects the suggestion input flow
 * again. The items go into the fragment's suggestions adapter, and suggestions are enabled only
 * when the list is non-empty and the cursor is outside a code span.
 */
package share.flow

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.alrilia.feature.share.ShareFragment
import com.alrilia.databinding.FragmentShareBinding
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

class ShareFragmentFlowCollector(
    private val viewModel: v1.k_2,
    private val minState: Lifecycle.State,
    private val flow: Flow<Pair<td.b_2?, String>>,
    private val fragment: ShareFragment,
) {

    suspend fun collect() {
        viewModel.i0().repeatOnLifecycle(minState) {
            // collectLatest drops work on an older pair when a newer one arrives, and a null first
            // element leaves the adapter and enabled state unchanged.
            flow.collectLatest {
                val (input, _) = it
                if (input == null) return@collectLatest
                val listItems =
                    input.a.toMutableList()
                fragment.suggestionsAdapter.setItems(listItems)
                // Suggestions stay hidden while the cursor sits inside a code span
                fragment.setEnabled(
                    listItems.isNotEmpty() && with(fragment.textFormatter) {
                        !(fragment.binding as FragmentShareBinding).messageInput.editableText
                            .hasCodeSpan((fragment.binding as FragmentShareBinding).messageInput.selectionStart)
                    }
                )
            }
        }
    }
}
