/*
 * Toggles the selected state of CustomReactionTabView tabs as selection changes; tabs holding any
 * other custom view are skipped, and reselection does nothing.
 */
package reactions

import com.google.android.material.tabs.TabLayout

class TabSelectionListener : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab?) {
        (tab?.customView as? CustomReactionTabView)?.setTabSelected(true)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        (tab.customView as? CustomReactionTabView)?.setTabSelected(false)
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {}
}
