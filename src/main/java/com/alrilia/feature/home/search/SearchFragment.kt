/*
 * Runs the search screen: a tab pager whose tabs come from SearchViewModel, with view-model events
 * turned into search requests and filter bottom sheets. When the view is created it starts one
 * search, builds the pager and tab titles from the same tab list, and then starts three collectors
 * tied to the view lifecycle. One collector handles query edits, one renames tabs when the filter
 * list changes, and one opens filter sheets. Each sheet is shown on parentFragmentManager with its
 * settings passed as bundle arguments. The AudioPlayer injected in onAttach is stopped when the
 * view is destroyed.
 */
package com.alrilia.feature.home.search

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import app.audio3.AudioPlayer
import app.binding.TabPagerLinearBinding
import com.google.android.material.tabs.TabLayoutMediator
import com.alrilia.R
import com.alrilia.core.platform.BaseFragment
import com.alrilia.core.platform.SearchInputView
import com.alrilia.feature.home.search.data.SearchFileType
import com.alrilia.feature.home.search.filters.AppliedFiltersBottomSheetFragment
import com.alrilia.feature.home.search.filters.MoreFiltersBottomSheetFragment
import com.alrilia.feature.home.search.filters.SearchChannelFilterBottomSheetFragment
import com.alrilia.feature.home.search.filters.SearchSortByBottomSheetFragment
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import search.DateFilter
import search.SearchRequest
import app.search.callbacks.SearchFilterAction
import searchscreen.ChannelsApi
import app.search.SearchPagerAdapter
import app.search.SearchViewModel

class SearchFragment : BaseFragment<TabPagerLinearBinding>() {
    /**
     * Lazy, so the provider is built on first use in onViewCreated, after onAttach has run
     * component.inject. ViewModelProvider keys the instance to this fragment, so later accesses
     * return the same view model.
     */
    val viewModel: SearchViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[SearchViewModel::class.java]
    }
    /**
     * navArgs reads the fragment arguments on first access. A null query selects the empty-search
     * branch in onViewCreated.
     */
    val argsViewModel: ChannelsApi by navArgs()

    /**
     * Set by component.inject in onAttach; reading it before then throws, because it is lateinit.
     */
    @Inject
    lateinit var audioPlayer: AudioPlayer

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection runs after super.onAttach and before any lifecycle callback that reads the
        // injected fields.
        component.inject(this)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): TabPagerLinearBinding = TabPagerLinearBinding.inflate(inflater, container, false)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        // A nav-arg query starts a channel search in viewModelScope on the IO dispatcher, so it
        // runs off the main thread and is not cancelled with the view. With no query, an empty
        // SearchOff is sent instead. The adapter is only set below, so currentItem here is read
        // before any tabs exist.
        argsViewModel.query?.let {
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                viewModel.startSearchForChannel(it)
            }
        } ?: run {
            viewModel.search(SearchRequest.SearchOff("", binding.pager.currentItem))
        }

        // tabs() is read once, and the same list feeds the adapter and the titles, so tab position
        // N always matches page N.
        viewModel.tabs().let { list ->
            binding.pager.adapter = SearchPagerAdapter(
                this,
                list
            )
            // Keeping as many offscreen pages as there are tabs stops pages from being recreated
            // on swipe; with 4 tabs, all 4 stay alive.
            binding.pager.offscreenPageLimit = list.size

            // Each title formats the tab's string resource with its label as the argument.
            TabLayoutMediator(
                binding.tabLayout,
                binding.pager
            ) { tab, position ->
                tab.text = getString(list[position].titleRes, list[position].label)
            }.attach()
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // CREATED keeps query events handled while the view is stopped or paused.
            // collectLatest cancels the handling of an older event when a newer one arrives.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.editQueryEvents.collectLatest { searchInputOption ->
                    when (searchInputOption) {
                        is SearchInputView.SearchEvent.SearchFocus -> {
                            // Every branch except SearchOpen targets the tab currently shown,
                            // except on close.
                            viewModel.search(
                                SearchRequest.SearchOff(
                                    query = searchInputOption.query,
                                    index = binding.pager.currentItem
                                )
                            )
                        }

                        is SearchInputView.SearchEvent.SearchClear -> {
                            viewModel.search(
                                SearchRequest.SearchOff(
                                    "",
                                    index = binding.pager.currentItem
                                )
                            )
                        }

                        is SearchInputView.SearchEvent.SearchAction -> {
                            // SearchAction is the only event that sends SearchOn; focus, clear and
                            // text changes all send SearchOff.
                            viewModel.search(
                                SearchRequest.SearchOn(
                                    searchInputOption.query,
                                    index = binding.pager.currentItem
                                )
                            )
                        }

                        is SearchInputView.SearchEvent.SearchTextChangeAction -> {
                            viewModel.search(
                                SearchRequest.SearchOff(
                                    searchInputOption.query,
                                    index = binding.pager.currentItem
                                )
                            )
                        }

                        // Opening the field changes nothing until text or an action follows.
                        is SearchInputView.SearchEvent.SearchOpen -> Unit

                        is SearchInputView.SearchEvent.SearchClose -> {
                            // Closing resets to an empty query on tab DEFAULT_INDEX, not the
                            // current tab, and does so before close() is called.
                            viewModel.search(
                                SearchRequest.SearchOff(
                                    query = "",
                                    index = DEFAULT_INDEX
                                )
                            )
                            viewModel.close()
                        }
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Tab titles are refreshed only while resumed. Tabs are matched by index, and an index
            // with no tab is skipped by the safe call.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.filterList.collectLatest {
                    it.forEachIndexed { index, item ->
                        binding.tabLayout.getTabAt(index)?.text =
                            getString(item.titleRes, item.label)
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Sheets are opened only while resumed, so show() is never called after the
                // fragment's state has been saved.
                viewModel.editEvents.collectLatest { searchEvents ->
                    when (searchEvents) {
                        is SearchFilterAction.OnAppliedFilterClicked -> {
                            // Sheets use the parent fragment manager, so they belong to the same
                            // manager as this fragment rather than to its children.
                            AppliedFiltersBottomSheetFragment().show(
                                /* manager = */ parentFragmentManager,
                                /* tag = */ "AppliedFiltersBottomSheet"
                            )
                        }

                        is SearchFilterAction.OnSortClick -> SearchSortByBottomSheetFragment()
                            .apply {
                                // The sort currently chosen travels to the sheet under
                                // SEARCH_SORT_ARG.
                                arguments =
                                    bundleOf(
                                        "SEARCH_SORT_ARG" to searchEvents.searchSort
                                    )
                            }.show(
                                /* manager = */ parentFragmentManager,
                                /* tag = */ "SearchSortBottomSheet"
                            )

                        is SearchFilterAction.OnFromClick -> {
                            // "From" opens the channel filter with SHOW_ALL_CHANNELS_ARG false;
                            // "In" passes true.
                            showChannelFilters(false)
                        }

                        is SearchFilterAction.OnInClick -> {
                            showChannelFilters(true)
                        }

                        is SearchFilterAction.OnOnlyMyChannelsClick -> {
                            // The flag is passed straight to the view model without opening a
                            // sheet.
                            viewModel.setOnlyMyChannels(searchEvents.onlyMyChannels)
                        }

                        is SearchFilterAction.OnExcludeAppsAndWebhooksClick -> {
                            viewModel.setSort(searchEvents.excludeAppsAndWebhooks)
                        }

                        is SearchFilterAction.OnFilterByDateClick -> {
                            // Only the date settings are passed, so the sheet receives null for
                            // link count and file type.
                            showMoreFilters(
                                dateFilter = searchEvents.filterDate,
                                beforeTs = searchEvents.beforeTs,
                                afterTs = searchEvents.afterTs
                            )
                        }

                        is SearchFilterAction.OnFilterByFileTypeClick -> {
                            // Only the file type is set; the date and link-count keys are still
                            // put in the bundle, holding null.
                            showMoreFilters(
                                fileType = searchEvents.fileType
                            )
                        }

                        is SearchFilterAction.OnMoreFiltersClick -> {
                            // This is the only path that passes every filter value at once.
                            showMoreFilters(
                                dateFilter = searchEvents.filterDate,
                                beforeTs = searchEvents.beforeTs,
                                afterTs = searchEvents.afterTs,
                                minLinkCount = searchEvents.minLinkCount,
                                fileType = searchEvents.fileType,
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Every parameter defaults to null, and each key is always written, so a missing setting
     * arrives in the sheet as a null value, not as an absent key.
     */
    fun showMoreFilters(
        dateFilter: DateFilter? = null,
        beforeTs: Long? = null,
        afterTs: Long? = null,
        minLinkCount: Int? = null,
        fileType: SearchFileType? = null
    ) {
        MoreFiltersBottomSheetFragment()
            .apply {
                arguments =
                    bundleOf(
                        "FILTER_DATE_ARG" to dateFilter,
                        "BEFORE_TS_ARG" to beforeTs,
                        "AFTER_TS_ARG" to afterTs,
                        "MIN_LINK_COUNT_ARG" to minLinkCount,
                        "FILE_TYPE_ARG" to fileType
                    )
            }.show(
                /* manager = */ parentFragmentManager,
                /* tag = */ "MoreFiltersBottomSheet"
            )
    }

    /**
     * The one Boolean argument chooses which channel list the sheet offers; callers pass true for
     * "In" and false for "From".
     */
    fun showChannelFilters(
        showAllChannels: Boolean
    ) {
        SearchChannelFilterBottomSheetFragment()
            .apply {
                arguments =
                    bundleOf(
                        "SHOW_ALL_CHANNELS_ARG" to showAllChannels
                    )
            }.show(
                /* manager = */ parentFragmentManager,
                /* tag = */ "SearchChannelFilterBottomSheet"
            )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Playback stops whenever the view is destroyed, so audio does not keep playing without a
        // screen.
        audioPlayer.stop()
    }

    companion object {
        /**
         * The tab index a closed search resets to.
         */
        const val DEFAULT_INDEX = 0
    }
}
