/*
 * Backs DraftsAdapter.items with an initial empty list. After every assignment, even of an equal
 * list, it calls notifyDataSetChanged on the adapter.
 */
package app.draft

import com.alrilia.feature.home.drafts_and_scheduled.items.DraftMessageItem
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

// Redraws the whole list whenever the items are replaced
class ObservableItems(
    private val adapter: DraftsAdapter,
) : ObservableProperty<List<DraftMessageItem>>(emptyList()) {
    override fun afterChange(
        property: KProperty<*>,
        oldValue: List<DraftMessageItem>,
        newValue: List<DraftMessageItem>,
    ) {
        return adapter.notifyDataSetChanged()
    }
}
