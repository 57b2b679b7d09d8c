package app.messageshare

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.alrilia.feature.conversation.share.MessageShareActivity
import formatting.AztecTextFormat
import androidx.core.view.isVisible
import app.richtext2.RichTextEditor
import kotlinx.coroutines.flow.collectLatest
import app.conversation.messages.SuggestionsViewModel

/**
 * Collects mention suggestions, submits them to the mentions adapter and passes on whether
 * they can be shown at the current cursor position.
 */
suspend fun MessageShareActivity.collectShareSuggestions(suggestionsViewModel: SuggestionsViewModel) =
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        suggestionsViewModel.suggestions.collectLatest {
            // A null first value leaves the mentions list and its visibility unchanged.
            val result = it.first ?: return@collectLatest
            val suggestions = result.items.toMutableList()
            mentionsAdapter.submitList(suggestions)
            val isEmpty = suggestions.isEmpty()
            // The editor is only inspected when there are suggestions to show
            val enabled = !isEmpty &&
                !binding.editor.run { RichTextEditor.hasCodeOrQuoteSpan(selectionStart, mentionsText) } &&
                !binding.editor.selectedStyles.contains(AztecTextFormat.FORMAT_CODE)
            // The list is hidden when there are no suggestions, the cursor is in a code or quote
            // span, or code formatting is selected.
            binding.rvMentions.isVisible = enabled
        }
    }
