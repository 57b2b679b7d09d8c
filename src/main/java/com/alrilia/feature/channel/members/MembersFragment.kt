/*
 * Shows a channel's members in a searchable list with the channel name as the toolbar title.
 * createBinding inflates the layout and checks that the required views exist, and onViewCreated
 * then wires everything up. The search box writes its text into the members view model. That model
 * takes its member source from the activity-scoped channel details model, so the details model
 * must be fetched first. Two lifecycle-bound collectors push the channel state into the title and
 * the filtered members into the adapter.
 */
package com.alrilia.feature.channel.members

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import binding.MembersLayout
import channel.members.MembersViewModel
import app.channel.showUserProfileSheet
import app.channel.update.ChannelType
import androidx.navigation.Navigation
import com.google.android.material.appbar.MaterialToolbar
import com.alrilia.R
import com.alrilia.core.platform.BaseFragment
import com.alrilia.feature.channel.details.ChannelDetailsViewModel
import app.listeners.ChannelItem
import com.alrilia.feature.custom_views.EditTextContainerView
import app.ui.common2.SearchTextWatcher
import app.customstatus.CustomStatusViewModel
import emoji.EmojiRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import members.Member
import members.MembersAdapter

class MembersFragment : BaseFragment<ViewBinding>() {

    /**
     * Scoped to the hosting activity and assigned in onViewCreated; it supplies both the title
     * state and the member source.
     */
    private lateinit var channelDetailsViewModel: ChannelDetailsViewModel

    /**
     * Filled by component.inject in onAttach, so it is set before the lazy adapter first reads it.
     */
    @Inject
    lateinit var emojisRepository: EmojiRepository
    /**
     * Built lazily on its first use in onViewCreated, after injection; tapping a member opens that
     * member's profile sheet by id.
     */
    private val membersAdapter by lazy {
        MembersAdapter(
            emojisRepository,
            {
                showUserProfileSheet(it.id)
            }
        )
    }
    /**
     * Created per fragment in onViewCreated; the search watcher writes its query.
     */
    private lateinit var membersViewModel: MembersViewModel

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Checks four views in a fixed order and stops at the first missing one; vToolbarShadow must
     * be present even though the binding does not keep it.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val view = inflater.inflate(R.layout.fragment_members, container, false)
        // Tracks the id of the view being looked up, for the error message
        var id = R.id.etSearch
        val etSearch = ViewBindings.findChildViewById<EditTextContainerView>(view, R.id.etSearch)
        if (etSearch != null) {
            id = R.id.rvMembers
            val rvMembers = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rvMembers)
            if (rvMembers != null) {
                id = R.id.topAppBar
                val topAppBar = ViewBindings.findChildViewById<MaterialToolbar>(view, R.id.topAppBar)
                if (topAppBar != null) {
                    id = R.id.vToolbarShadow
                    if (ViewBindings.findChildViewById<View>(view, R.id.vToolbarShadow) != null) {
                        return MembersLayout(view as ConstraintLayout, etSearch, rvMembers, topAppBar)
                    }
                }
            }
        }
        // id holds the last view looked up, so if rvMembers is missing the message names
        // rvMembers.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs after super.onAttach so the injected fields are ready before any view code uses
        // them.
        component.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (binding as MembersLayout).topAppBar.setNavigationOnClickListener { Navigation.findNavController(view).navigateUp() }
        (binding as MembersLayout).etSearch.addTextWatcher(object : SearchTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                // Each edit replaces the query with the full current text, not just the changed
                // part.
                membersViewModel.searchQuery.value = s.toString()
            }
        })
        (binding as MembersLayout).rvMembers.adapter = membersAdapter
        // Requested from the activity, so every fragment that asks the same activity for it gets
        // the same instance.
        channelDetailsViewModel = ViewModelProvider(requireActivity(), viewModelFactory)
            .get(ChannelDetailsViewModel::class.java)
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection starts when the view reaches CREATED and is cancelled when the view is
            // destroyed; collectLatest drops a render that is still running when a newer state
            // arrives.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                channelDetailsViewModel.channelDetails.collectLatest { uiState ->
                    renderChannelName(uiState)
                }
            }
        }
        val customStatusViewModel = ViewModelProvider(this, viewModelFactory)
            .get(CustomStatusViewModel::class.java)
        membersViewModel = ViewModelProvider(this, viewModelFactory)
            .get(MembersViewModel::class.java)
        // Needs channelDetailsViewModel from above, otherwise the lateinit read throws.
        membersViewModel.allMembers = channelDetailsViewModel.channelMembers
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                membersViewModel.filteredMembers.collectLatest {
                    renderAllUsers(it)
                }
            }
        }
    }

    /**
     * A null state leaves the title unchanged; a public channel named general shows "#general",
     * while any other type shows the bare name.
     */
    private fun renderChannelName(channel: ChannelItem?) {
        channel?.let {
            val isPublic = channel.type == ChannelType.Public
            (binding as MembersLayout).topAppBar.title = if (isPublic) "#${channel.name}" else channel.name
        }
    }

    /**
     * A null list becomes empty and clears the adapter; the members keep the order they arrive in.
     */
    private fun renderAllUsers(members: List<Member>?) {
        val sortedUsers = members.orEmpty()
        membersAdapter.submitList(sortedUsers)
    }
}
