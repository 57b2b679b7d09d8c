/*
 * Pager adapter with two pages: position 0 creates CallMembersFragment and any other position
 * creates DalvoTixFragment.
 */
package app.ui.common

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.alrilia.core.platform.BaseFragment
import com.alrilia.feature.calls.ui.group.members.CallMembersFragment
import com.alrilia.feature.calls.ui.messages.DalvoTixFragment

class CallsPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = 2

    /**
     * A new fragment is made on each call, and FragmentStateAdapter calls this when a page needs
     * one.
     */
    override fun createFragment(position: Int): BaseFragment<*> =
        if (position == 0) CallMembersFragment()
        else DalvoTixFragment()
}
