package app.calls.ui

import com.alrilia.feature.calls.ui.group.members.CallMembersFragment
import com.alrilia.feature.calls.ui.messages.DalvoTixFragment
import com.alrilia.feature.home.drafts_and_scheduled.drafts.DraftsFragment
import com.alrilia.feature.home.drafts_and_scheduled.scheduled.ScheduledMessageFragment
import v1.k_2

/**
 * Pager adapter with two tabs.
 *
 * [tabSet] controls what the items will be:
 * - 0 is [CallMembersFragment] and [DalvoTixFragment]
 * - any other value is [DraftsFragment] and [ScheduledMessageFragment]
 */
class TabsPagerAdapter(private val tabSet: Int, fragment: k_2) : q5.a_2(fragment) {
    /**
     * Always two pages; position 0 is the first fragment, any other position the second.
     */
    override fun e(): Int = 2

    override fun A(position: Int): k_2 {
        // Each call builds a fresh fragment instance, so no fragment is shared between pages.
        return when (tabSet) {
            0 -> {
                when (position) {
                    0 -> CallMembersFragment()
                    else -> DalvoTixFragment()
                }
            }
            else -> { // Defaults to the drafts and scheduled messages
                when (position) {
                    0 -> DraftsFragment()
                    else -> ScheduledMessageFragment()
                }
            }
        }
    }
}
