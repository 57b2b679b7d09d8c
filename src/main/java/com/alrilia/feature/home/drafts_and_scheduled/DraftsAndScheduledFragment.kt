/*
 * A screen whose pager creates a new DraftsFragment or ScheduledMessageFragment for each page
 * through TabsAdapter, with tab labels set by TabLayoutMediator. Dependencies are injected in
 * onAttach, before the view exists. The starting page comes from the arguments, and only on the
 * first creation.
 */
package com.alrilia.feature.home.drafts_and_scheduled

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.binding.FragmentDraftsAndScheduledBinding
import com.alrilia.R
import com.alrilia.core.platform.BaseFragment
import com.alrilia.feature.home.drafts_and_scheduled.drafts.DraftsFragment
import com.alrilia.feature.home.drafts_and_scheduled.scheduled.ScheduledMessageFragment
import com.google.android.material.tabs.TabLayoutMediator

/**
 * Two tabs: drafts (0) and scheduled messages (1). The "TAB POSITION" argument picks the first
 * tab shown.
 */
class DraftsAndScheduledFragment : BaseFragment<FragmentDraftsAndScheduledBinding>() {

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentDraftsAndScheduledBinding =
        FragmentDraftsAndScheduledBinding.inflate(inflater, container, false)

    /**
     * Injection happens here, so injected fields are set before onViewCreated runs.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        component.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The toolbar's up arrow goes back like the system back button.
        binding.toolbar.setNavigationOnClickListener {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
        binding.pager.adapter = TabsAdapter(this)
        // Any position other than DRAFTS_TAB is labelled as scheduled, which matches the choice
        // createFragment makes.
        TabLayoutMediator(binding.tabLayout, binding.pager) { tab, position ->
            tab.text = getString(if (position == DRAFTS_TAB) R.string.drafts else R.string.scheduled)
        }.attach()
        // Skipped after recreation so the user's current tab is not reset. With no arguments or no
        // key, DEFAULT_INDEX 0 opens drafts, and ViewPager2 clamps an out-of-range value to 0 or
        // 1.
        if (savedInstanceState == null) {
            binding.pager.setCurrentItem(arguments?.getInt("TAB POSITION", DEFAULT_INDEX) ?: DEFAULT_INDEX, false)
        }
    }

    private class TabsAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
        /**
         * Fixed at two pages: DRAFTS_TAB is page 0, and every other position builds the scheduled
         * list.
         */
        override fun getItemCount(): Int = 2

        override fun createFragment(position: Int): Fragment =
            if (position == DRAFTS_TAB) DraftsFragment() else ScheduledMessageFragment()
    }

    companion object {
        const val DEFAULT_INDEX = 0
        private const val DRAFTS_TAB = 0
    }
}
