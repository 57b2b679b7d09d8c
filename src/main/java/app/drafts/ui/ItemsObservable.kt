/*
 * Property delegate behind DraftsAdapter.items. It starts with an empty list and, after every
 * assignment, even of an equal list, tells the adapter to rebind all rows.
 */
package app.drafts.ui

import com.alrilia.feature.home.drafts_and_scheduled.drafts.DraftMessageItem
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class ItemsObservable(private val adapter: DraftsAdapter) :
    ObservableProperty<List<DraftMessageItem>>(emptyList()) {

    override fun afterChange(
        property: KProperty<*>,
        oldValue: List<DraftMessageItem>,
        newValue: List<DraftMessageItem>,
    ) = adapter.notifyDataSetChanged()
}
