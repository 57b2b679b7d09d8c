/*
 * Wraps another comparator and breaks only its ties by channel name. On a tie, each name is
 * resolved with the view model's workspaceIdOrEmpty(), then normalized, uppercased in the default
 * locale and ordered by the given collator.
 */
package home

import app.chat.embedded.ChannelWithUsers
import app.insets.TextNormalizer.normalizeText
import com.alrilia.feature.database.embedded.getChannelName
import java.text.Collator
import java.util.Locale

class ChannelMemberNameComparator<T>(
    private val delegate: Comparator<in T>,
    private val collator: Collator,
    private val viewModel: HomeViewModel
) : Comparator<T> {

    override fun compare(a: T, b: T): Int {
        val delegateResult = delegate.compare(a, b)

        return if (delegateResult == 0) {
            // The casts run only on a tie, so a T that is not ChannelWithUsers throws only then.
            val aTitle = (a as ChannelWithUsers).getChannelName(viewModel.workspaceIdOrEmpty()).normalizeText().uppercase(Locale.getDefault())
            val bTitle = (b as ChannelWithUsers).getChannelName(viewModel.workspaceIdOrEmpty()).normalizeText().uppercase(Locale.getDefault())
            collator.compare(aTitle, bTitle)
        } else delegateResult
    }
}
