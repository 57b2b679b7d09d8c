/*
 * Keeps the delegate's order, and breaks only its ties by each UiRegularChannel's stored name. The
 * name is normalized and uppercased in the default locale, then compared with the collator.
 */
package home

import app.home.landing.UiRegularChannel
import app.insets.TextNormalizer.normalizeText
import java.text.Collator
import java.util.Locale

class ChannelNameSortComparator<T>(
    private val delegate: Comparator<in T>,
    private val collator: Collator
) : Comparator<T> {

    override fun compare(a: T, b: T): Int {
        val delegateResult = delegate.compare(a, b)

        return if (delegateResult == 0) {
            // The cast runs only on ties, so a mismatched T fails only then.
            val aTitle = (a as UiRegularChannel).name.normalizeText().uppercase(Locale.getDefault())
            val bTitle = (b as UiRegularChannel).name.normalizeText().uppercase(Locale.getDefault())
            collator.compare(aTitle, bTitle)
        } else delegateResult
    }
}
