/*
 * Shows a searchable list of channels and returns the one the user picks to the hosting activity
 * as an activity result. onViewCreated sends search text to the view model's searchQuery, builds
 * the adapter, restores the list's scroll position from navigation arguments and starts the
 * channel fetch. Two coroutines tied to the view lifecycle then collect the channel list, which
 * renderChannels draws, and the user's permissions, which show or hide the create button. Failures
 * are observed separately and passed to handleFailure.
 */
package com.alrilia.feature.channel.browse

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import app.ui.fragments.ChannelBrowserAdapter
import app.ui.fragments.ChannelBrowserFragmentArgs
import app.ui.fragments.ChannelBrowserItem
import app.ui.fragments.ChannelBrowserViewModel
import app.ui.fragments.FetchAllChannelsAction
import com.alrilia.R
import com.alrilia.core.platform.BaseFragment
import com.alrilia.feature.channel.FromDestination
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.ui.observeLiveData
import app.ui.common2.ItemSpacingDecoration
import app.ui.binding.FragmentChannelBrowserBinding

class ChannelBrowserFragment :
    BaseFragment<FragmentChannelBrowserBinding>() {

    private val navArgs: ChannelBrowserFragmentArgs by navArgs()
    private lateinit var viewModel: ChannelBrowserViewModel

    private lateinit var channelBrowserAdapter: ChannelBrowserAdapter

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ) = FragmentChannelBrowserBinding.inflate(inflater, parent, false)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection runs here, before onViewCreated, so injected members such as viewModelFactory
        // are set before the view model is built.
        component.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.topAppBar.setNavigationOnClickListener { requireActivity().finish() }

        binding
            .searchForChannelsView
            .setTextChangeListener {
                // A null text becomes an empty query, and surrounding spaces are dropped, so "
                // news " is sent as "news".
                val query = it?.toString()?.trim().orEmpty()
                viewModel.searchQuery.value = query
            }
        binding
            .btnCreateChannel
            .setOnClickListener {
                val navController = findNavController()
                // Navigation happens only when the current destination resolves this action. The
                // section id is forwarded as it is and may be null.
                if (navController.currentDestination?.getAction(R.id.actionFromBrowserToAddChannel) != null) {
                    navController.navigate(R.id.actionFromBrowserToAddChannel,
                        bundleOf("channel_browser_section_id" to navArgs.channelBrowserSectionId), null)
                }
            }
        // The adapter must exist before the channel collection starts, because renderChannels uses
        // this lateinit field. On click, the list's current scroll state is captured and returned
        // with the channel id and section id.
        channelBrowserAdapter = ChannelBrowserAdapter(
            onItemClick = { channel ->
                val fromDestination = FromDestination.ChannelBrowserDestination(
                    channelId = channel.id,
                    sectionId = navArgs.channelBrowserSectionId,
                    scrollSavedState = binding.rvChannels.layoutManager?.onSaveInstanceState()
                )
                // Hands the chosen channel back to the calling activity
                val intent = Intent()
                intent.putExtra("EXTRA_CHANNEL_ID", channel.id)
                intent.putExtra("EXTRA_FROM_DESTINATION", fromDestination)
                val activity = requireActivity()
                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish()
            }
        )
        binding.rvChannels.apply {
            // Spacing is added only when the list has no decoration yet, so running this setup
            // again does not stack extra spacing.
            if (itemDecorationCount == 0) {
                addItemDecoration(ItemSpacingDecoration())
            }
            adapter = channelBrowserAdapter
            // Restores the scroll position passed in the navigation arguments after the adapter is
            // attached. Nothing happens when no layout manager is set.
            layoutManager?.onRestoreInstanceState(navArgs.channelBrowserScrollSavedState)
        }
        viewModel = ViewModelProvider(this, viewModelFactory)[ChannelBrowserViewModel::class.java]
        // The channel fetch starts as soon as the view model is obtained.
        viewModel.withScope(work = { FetchAllChannelsAction(viewModel) })

        viewLifecycleOwner.lifecycleScope.launch {
            // With CREATED, collection continues while the view is stopped and ends only when the
            // view is destroyed.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.channels.collectLatest(::renderChannels)
            }
        }

        observeLiveData(viewModel.failures, ::handleFailure)

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                // flowOn moves the upstream permission work to the IO dispatcher. Collection, and
                // so the button update, stays in this main-thread scope. The button is shown when
                // either public or private channel creation is allowed.
                viewModel.permissionsProvider.observeOwnUserPermission()
                    .flowOn(Dispatchers.IO)
                    .collectLatest { permissions ->
                        binding.btnCreateChannel.isVisible =
                            permissions.canCreatePublicChannel || permissions.canCreatePrivateChannel
                    }
            }
        }
    }

    /**
     * A null list renders as empty. For 3 items, the plural string is picked by count 3 and
     * formatted with 3. If the fragment has no context, the count text is empty.
     */
    private fun renderChannels(channels: List<ChannelBrowserItem>?) {
        val items = channels.orEmpty()
        channelBrowserAdapter.submitList(items)
        val channelCountText = context
            ?.resources
            ?.getQuantityString(R.plurals.channel_browser_number, items.size, items.size)
            .orEmpty()
        binding.textViewChannelCount.text = channelCountText
    }
}
