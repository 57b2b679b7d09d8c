package tabs

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * Pager dots: each tab stays without text or icon, so only the tab background (the dot) shows.
 */
class DotsTabConfigurationStrategy : TabLayoutMediator.TabConfigurationStrategy {

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {}
}
