/*
 * Copies a loaded Statuses value into the fragment's adapter and replaces both lists; a null value
 * leaves the current lists unchanged.
 */
package customstatus.setstatus

import app.customstatus.CustomStatusRepository
import com.alrilia.feature.custom_status.set_status.SetStatusFragment

class StatusesLoadedHandler(
    private val fragment: SetStatusFragment
) : Function1<CustomStatusRepository.Statuses?, Unit> {

    override fun invoke(p1: CustomStatusRepository.Statuses?) {
        when {
            p1 != null -> {
                with(fragment) {
                    val wrapped = p1.recentStatuses
                    // Only the five most recent statuses are shown
                    val mutable = wrapped.take(5)
                    with(statusAdapter) {
                        with(recentStatuses) {
                            // Clearing before adding replaces the old rows instead of appending to
                            // them.
                            clear()
                            addAll(mutable)
                            // Each list change is followed by a full refresh, so the adapter is
                            // notified twice per load.
                            notifyDataSetChanged()
                        }
                    }
                    with(statusAdapter) {
                        with(suggestedStatuses) {
                            clear()
                            addAll(p1.suggestedStatuses)
                            notifyDataSetChanged()
                        }
                    }
                }
            }
        }
    }
}
