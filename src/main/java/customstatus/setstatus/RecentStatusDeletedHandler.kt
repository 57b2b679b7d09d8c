/*
 * Removes a deleted status from the adapter's recent list and redraws the list; a null argument
 * does nothing.
 */
package customstatus.setstatus

import com.alrilia.feature.custom_status.api.CustomStatusDefinitions
import com.alrilia.feature.custom_status.set_status.SetStatusFragment

class RecentStatusDeletedHandler(
    private val fragment: SetStatusFragment
) : Function1<CustomStatusDefinitions?, Unit> {

    override fun invoke(p1: CustomStatusDefinitions?) {
        when {
            p1 != null -> {
                // Remove matches by equality and drops only the first equal entry; later positions
                // shift, so the whole list is refreshed.
                fragment.statusAdapter.recentStatuses
                    .remove(p1)

                fragment.statusAdapter.notifyDataSetChanged()
            }
        }
    }
}
