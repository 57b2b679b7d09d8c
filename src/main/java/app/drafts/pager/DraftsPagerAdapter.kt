/*
 * Builds a two-page fragment pager: position 0 creates a DraftsFragment, and every other position
 * creates a ScheduledMessageFragment. The page count is fixed at two, so only positions 0 and 1
 * are requested.
 */
package app.drafts.pager

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.alrilia.core.platform.BaseFragment
import com.alrilia.feature.home.drafts_and_scheduled.drafts.DraftsFragment
import com.alrilia.feature.home.drafts_and_scheduled.scheduled.ScheduledMessageFragment

class DraftsPagerAdapter(
    fragment: Fragment
) : FragmentStateAdapter(fragment) {
    override fun createFragment(position: Int): BaseFragment<*> {
        return when (position) {
            0 -> DraftsFragment()
            else -> ScheduledMessageFragment()
        }
    }

    override fun getItemCount(): Int {
        return 2 // Number of tabs
    }
}
