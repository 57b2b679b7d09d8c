/*
 * Gives ViewPager2 one fragment per search tab, in the order of the given list.
 * FragmentStateAdapter calls createFragment for each position it needs and keeps that fragment's
 * state, and the tab's type picks the fragment class.
 */
package app.search

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.alrilia.feature.home.search.apps.SearchAppsFragment
import com.alrilia.feature.home.search.channels.SearchChannelsFragment
import com.alrilia.feature.home.search.files.SearchFilesFragment
import com.alrilia.feature.home.search.people.SearchPeopleFragment
import com.alrilia.feature.home.search.recents_and_messages.SearchRecentAndMessagesFragment
import search.MessagesTab
import search.RecentTab
import search.SearchTab
import search.SearchTab.AppsTab
import search.SearchTab.ChannelsTab
import search.SearchTab.FilesTab
import search.SearchTab.PeopleTab

class SearchPagerAdapter(
	fragment: Fragment,
	private val items: List<SearchTab>
) : FragmentStateAdapter(fragment) {
	override fun getItemCount(): Int = items.size

	override fun createFragment(position: Int): Fragment {
		// Recent and messages tabs share one fragment class, and each call builds a new instance.
		// A position outside the list throws IndexOutOfBoundsException.
		return when (items[position]) {
			is FilesTab -> SearchFilesFragment()
			is ChannelsTab -> SearchChannelsFragment()
			is PeopleTab -> SearchPeopleFragment()
			is AppsTab -> SearchAppsFragment()
			is RecentTab, is MessagesTab -> SearchRecentAndMessagesFragment()
		}
	}
}
