package tabs

import androidx.fragment.app.Fragment
import com.alrilia.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * Titles the tabs of the call's members and messages pager, in CallsPagerAdapter's order: members
 * at position 0, in-call messages after it.
 */
class TabTitleConfigurator(private val fragment: Fragment) : TabLayoutMediator.TabConfigurationStrategy {

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.text = fragment.getString(if (position == 0) R.string.call_tab_members else R.string.call_tab_messages)
    }
}
