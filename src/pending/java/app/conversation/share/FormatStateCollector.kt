/*
 * While the activity is started, each suggestions update fills the mentions adapter and then
 * enables or disables the activity. Enabling needs a non-empty list, no code span at the editor's
 * selection start in its mentions text, and no code style among the editor's selected styles.
 */
package app.conversation.share

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.callbacks.FormatType
import app.conversation.actions.SuggestionsViewModel
import com.alrilia.feature.conversation.share.MessageShareActivity
import kotlinx.coroutines.flow.collectLatest

class FormatStateCollector(
    private val activity: MessageShareActivity,
    private val viewModel: SuggestionsViewModel,
) {
    suspend fun collect() {
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Only the first part of each emission is used, and a null list leaves the adapter and
            // the enabled state unchanged.
            viewModel.suggestions.collectLatest { (itemList, _) ->
                itemList?.let {
                    val items = itemList.suggestions.toMutableList()
                    activity.mentionsAdapter.setItems(items)
                    val hasItems = items.isNotEmpty()
                    // With no items, the && chain stops early, skips the code-span check and
                    // yields false.
                    val isEnabled = hasItems && run {
                        val textFormatter = activity.textFormatter
                        val mentionsText = activity.binding.editor.mentionsText
                        val hasCodeSpan = textFormatter.hasCodeSpan(
                            activity.binding.editor.selectionStart,
                            mentionsText,
                        )
                        !hasCodeSpan
                    } && !activity.binding.editor.selectedStyles.contains(FormatType.FORMAT_CODE)
                    activity.setEnabled(isEnabled)
                }
            }
        }
    }
}
