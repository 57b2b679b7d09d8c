/*
 * Builds the search results screen as a ViewPager2 with a TabLayout on top. createBinding inflates
 * the layout and looks up the pager and tab views, and onViewCreated hands the pager a
 * ResultsPagerAdapter, which builds the page fragments. It then links the tabs to the pager with
 * TabLayoutMediator. The labels in the mediator and the pages in the adapter are matched by
 * position, so both must use the same numbering.
 */
package com.alrilia.feature.search.results

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.ui.binding.TabPagerBinding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.alrilia.R
import com.alrilia.core.platform.BaseFragment
import com.alrilia.feature.search.results.files.FilesResultFragment
import com.alrilia.feature.search.results.messages.MessagesResultFragment

/**
 * This fragment handles search results.
 *
 * It shows the message results and the file results in separate tabs.
 */
class ResultsFragment : BaseFragment<ViewBinding>() {
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val view = inflater.inflate(R.layout.fragment_results, container, false)
        // id holds the view being looked up, so the exception names the first one that is missing;
        // if the pager is found but the tab layout is not, the message names tab_layout.
        var id = R.id.pager
        val pager = ViewBindings.findChildViewById<ViewPager2>(view, R.id.pager)
        if (pager != null) {
            id = R.id.tab_layout
            val tabLayout = ViewBindings.findChildViewById<TabLayout>(view, R.id.tab_layout)
            if (tabLayout != null) {
                // The cast assumes the layout's root is a ConstraintLayout; any other root type
                // throws ClassCastException here.
                return TabPagerBinding(view as ConstraintLayout, pager, tabLayout)
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // createBinding in this class returns only a TabPagerBinding, so this cast holds while
        // that stays true.
        val binding = binding as TabPagerBinding
        val adapter = ResultsPagerAdapter(this)
        with(binding) {
            pager.adapter = adapter
            // Swiping is turned off, so pages change only when a tab is selected.
            pager.isUserInputEnabled = false
            // The adapter must be set before attach(), because TabLayoutMediator throws when the
            // pager has no adapter.
            // Only pages 0 (messages) and 1 (files) are labelled. Any other position throws, so
            // the pager must not hold more than two pages.
            TabLayoutMediator(tabs, pager) { tab, position ->
                tab.text = when (position) {
                    0 -> getString(R.string.search_messages)
                    1 -> getString(R.string.search_files)
                    else -> throw IllegalArgumentException("Page $position does not exist.")
                }
            }.attach()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection runs in onAttach, which comes before onViewCreated in the fragment lifecycle.
        component.inject(this)
    }

    inner class ResultsPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
        override fun createFragment(position: Int): BaseFragment<*> {
            return when (position) {
                // MESSAGES (0) and FILES (1) must match the tab labels at positions 0 and 1 in
                // onViewCreated.
                MESSAGES -> MessagesResultFragment()
                FILES -> FilesResultFragment()
                else -> throw IllegalArgumentException("Page $position does not exist.")
            }
        }

        override fun getItemCount(): Int {
            // This count must match the branches in createFragment; a count of 3 would make
            // createFragment throw for position 2.
            return 2
        }
    }

    private companion object {
        const val MESSAGES = 0
        const val FILES = 1
    }
}
