/*
 * Collects suggestion pairs while the fragment's view lifecycle is at least minState, and restarts
 * collection each time the lifecycle returns to that state. Each list is passed through po.s_2.B
 * and then sent to the suggestions adapter. The panel is expanded only when that result is
 * non-empty and the message cursor is outside any code or quote span.
 */
package app.share

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.alrilia.databinding.FragmentShareBinding as ShareBinding
import com.alrilia.feature.share.ShareFragment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

class CollectSuggestionsCoroutine(
    private val fragment: Fragment,
    private val minState: Lifecycle.State,
    private val suggestionsFlow: Flow<Pair<jf.b_2?, String>>,
    private val fragment2: ShareFragment
) {
    suspend fun collectSuggestions() {
        this.fragment.viewLifecycleOwner.repeatOnLifecycle(
            this.minState,
            {
                // collectLatest cancels the work for an older pair as soon as a newer pair
                // arrives.
                suggestionsFlow.collectLatest {
                    val pair = it
                    val itemList = pair.first
                    // A pair whose first value is null changes nothing: neither the adapter nor
                    // the expanded state is touched.
                    if (itemList != null) {
                        val items = itemList.suggestions
                        var expanded =
                            true
                        val filteredList = po.s_2.B(items)
                        // The list is submitted even when it is empty, which clears old entries
                        // before the panel collapses.
                        fragment2.suggestionsAdapter.submitList(filteredList)
                        if (filteredList.isEmpty()) {
                            expanded = false
                        } else {
                            // Suggestions stay hidden while the cursor is inside a code or quote span
                            val textFormatter = fragment2.textFormatter
                            val shareBinding = fragment2.binding as ShareBinding
                            val editableText = shareBinding.etMessage.editableText
                            if (textFormatter.hasCodeOrQuoteSpan(
                                    shareBinding.etMessage.selectionStart, editableText
                                )
                            ) {
                                expanded = false
                            }
                        }
                        fragment2.setExpanded(expanded)
                    }
                }
            }
        )
    }
}
