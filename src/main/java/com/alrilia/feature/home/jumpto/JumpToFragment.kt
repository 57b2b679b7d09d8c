/*
 * Shows a dialog for jumping to a user's direct channel, a recent channel or a searched
 * destination. Two view models feed it: JumpToViewModel fills the users and recent-channel lists,
 * and NewMessageViewModel turns the search text into destinations. displaySearchResults then picks
 * which lists are visible from isSearching. A chosen user or direct result asks the
 * open-direct-channel use case for a channel. Any other choice goes to jumpToChannel, which hands
 * the id to the host activity and dismisses. onAttach must inject before onViewCreated reads
 * viewModelFactory, and newMessageViewModel exists only once onViewCreated has run.
 */
package com.alrilia.feature.home.jumpto

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.home.navigation.HorizontalNavigationView
import app.jumpto.ChannelEntry
import app.jumpto.ChannelListAdapter
import app.jumpto.DmChannelOpener
import app.jumpto.JumpToClickListener
import app.jumpto.JumpToViewModel
import app.jumpto.JumpToUser
import app.jumpto.UserListAdapter
import newmessage.ChannelOpenedCallback
import app.newmessage.ui.ChannelResultObserver
import app.ui.binding.JumpToBinding
import com.alrilia.R
import com.alrilia.core.platform.BaseDialogFragment
import com.alrilia.feature.newmessage.Destination
import com.alrilia.feature.newmessage.NewMessageSearchAdapter
import com.alrilia.feature.newmessage.NewMessageViewModel
import com.alrilia.feature.newmessage.SearchResult
import home.OpenDirectChannelWithUserUseCase
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class JumpToFragment : BaseDialogFragment<JumpToBinding>() {
    /**
     * True while the trimmed query is non-empty; displaySearchResults reads it to choose between
     * the recent lists and the search lists.
     */
    private var isSearching: Boolean = false
    /**
     * Reads newMessageViewModel when a user is clicked, so it only works after onViewCreated has
     * assigned it. The result reaches a ChannelOpenedCallback built on JumpToChannelHandler,
     * unlike the search rows, which use DmChannelOpener.
     */
    private val usersAdapter = UserListAdapter(
        onUserChosen = { user ->
            val viewModel = newMessageViewModel
            val callback = ChannelOpenedCallback(JumpToChannelHandler(this))
            val params = OpenDirectChannelWithUserUseCase.Params(null, setOf(user.userId), true)
            viewModel.openDirectChannelWithUserUseCase.invoke(
                    params,
                    ChannelResultObserver(viewModel, callback)
            )
        }
    )

    /**
     * A chosen recent channel passes its id straight to jumpToChannel.
     */
    private val channelsAdapter = ChannelListAdapter(
            onChannelChosen = ::jumpToChannel
    )

    /**
     * A null channel id opens the channel browser instead of a channel.
     */
    fun jumpToChannel(channelId: String?) {
        // If the host activity is not a HorizontalNavigationView, the run block is skipped,
        // nothing is opened and the dialog stays open.
        val activity: HorizontalNavigationView? = activity as? HorizontalNavigationView
        activity?.run {
            if (channelId != null) {
                onSelection(channelId, null)
            } else {
                openDetails(null, null)
            }
            // Inside run, so the dialog closes only after the activity has been told where to go.
            dismiss()
        }
    }

    override fun createBinding(
            inflater: LayoutInflater,
            parent: ViewGroup?
    ): JumpToBinding {
        // Inflated without attaching, since the dialog attaches the root itself.
        val view = inflater.inflate(R.layout.fragment_jump_to, parent, false)
        // Remembers the last looked-up view id so a missing one can be reported
        var id = R.id.etSearch
        // Each successful lookup moves id on to the next view, so a failure leaves id on the first
        // missing one. For example, if ivBack is absent, id stays R.id.ivBack.
        val etSearch = ViewBindings.findChildViewById<EditText>(view, R.id.etSearch)
        if (etSearch != null) {
            id = R.id.ivBack
            val ivBack = ViewBindings.findChildViewById<ImageView>(view, R.id.ivBack)
            if (ivBack != null) {
                id = R.id.llToolbar
                // llToolbar must exist, but it is not passed to the binding.
                if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.llToolbar) != null) {
                    id = R.id.rvJumpToDestinations
                    val rvJumpToDestinations = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rvJumpToDestinations)
                    if (rvJumpToDestinations != null) {
                        id = R.id.rvRecentChannels
                        val rvRecentChannels = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rvRecentChannels)
                        if (rvRecentChannels != null) {
                            id = R.id.rvUsers
                            val rvUsers = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rvUsers)
                            if (rvUsers != null) {
                                id = R.id.tvNoResults
                                val tvNoResults = ViewBindings.findChildViewById<TextView>(view, R.id.tvNoResults)
                                if (tvNoResults != null) {
                                    id = R.id.tvRecentLabel
                                    val tvRecentLabel = ViewBindings.findChildViewById<TextView>(view, R.id.tvRecentLabel)
                                    if (tvRecentLabel != null) {
                                        // The layout root must be a LinearLayout, or this cast
                                        // throws ClassCastException.
                                        return JumpToBinding(
                                                view as LinearLayout,
                                                etSearch,
                                                ivBack,
                                                rvJumpToDestinations,
                                                rvRecentChannels,
                                                rvUsers,
                                                tvNoResults,
                                                tvRecentLabel
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Names the first missing view in the exception message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.run {
            ivBack.setOnClickListener(JumpToClickListener(this@JumpToFragment))
            etSearch.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(editableSearch: Editable?) {
                    editableSearch?.let {
                        // Trimming makes a query of only spaces count as empty: "  " becomes "",
                        // so isSearching turns false and the recent lists return.
                        val query = editableSearch.toString().trim()
                        // Set before the query goes to the view model, so the displaySearchResults
                        // call that follows the next destinations emission sees the new mode.
                        isSearching = query.isNotEmpty()
                        newMessageViewModel.setSearchQuery(query)
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }
            })
            etSearch.requestFocus()

            rvUsers.adapter = usersAdapter

            rvRecentChannels.adapter = channelsAdapter
            // All three row kinds go through handleSelection; the overload is chosen by the type
            // each callback passes.
            searchResultsAdapter.onDirectClick = {
                handleSelection(it)
            }
            searchResultsAdapter.onChannelClick = {
                handleSelection(it)
            }
            searchResultsAdapter.onGroupClick = {
                handleSelection(it)
            }
            rvJumpToDestinations.adapter = searchResultsAdapter



            // Scoped to this fragment and built with the injected factory, so onAttach must have
            // run.
            val jumpToViewModel = ViewModelProvider(
                this@JumpToFragment,
                viewModelFactory
            )[JumpToViewModel::class.java]
            viewLifecycleOwner.lifecycleScope.launch {
                // Collection runs while the view lifecycle is at least CREATED and stops when the
                // view is destroyed. collectLatest drops an unfinished handler if a newer list
                // arrives.
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    // channelsFlow fills the users row through displayUsers.
                    jumpToViewModel.channelsFlow.collectLatest(::displayUsers)
                }
            }

            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    jumpToViewModel.channelItemsFlow.collectLatest(::displayChannels)
                }
            }
            // Must be assigned before the launches below, which read it, and before any search
            // text or click reaches the callbacks.
            newMessageViewModel = ViewModelProvider(this@JumpToFragment, viewModelFactory)[NewMessageViewModel::class.java]
            // Runs in the view model's scope, so it is not tied to the view lifecycle.
            newMessageViewModel.viewModelScope.launch {
                newMessageViewModel.includeArchivedChannels(true)
            }
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    newMessageViewModel.destinations.collectLatest(::displaySearchResults)
                }
            }

        }
    }
    /**
     * Created with isDirect = true; its click callbacks are set in onViewCreated.
     */
    private val searchResultsAdapter = NewMessageSearchAdapter(isDirect = true)
    /**
     * Reading this before onViewCreated throws UninitializedPropertyAccessException.
     */
    private lateinit var newMessageViewModel: NewMessageViewModel

    /**
     * A direct destination asks for a channel with its user, and the reply goes to
     * DmChannelOpener. Any other destination jumps by its id.
     */
    private fun handleSelection(destination: Destination) {
        when (destination) {
            is Destination.Direct -> {
                val viewModel = newMessageViewModel
                val callback = ChannelOpenedCallback(DmChannelOpener(this))
                val params = OpenDirectChannelWithUserUseCase.Params(null, setOf(destination.userId), true)
                viewModel.openDirectChannelWithUserUseCase.invoke(
                        params,
                        ChannelResultObserver(viewModel, callback)
                )
            }
            else -> {
                jumpToChannel(destination.id)
            }

        }
    }

    /**
     * A row of the search list: a direct row opens a DM with its user, any other row jumps to its
     * id.
     */
    private fun handleSelection(result: SearchResult) {
        when (result) {
            is SearchResult.Direct -> {
                val viewModel = newMessageViewModel
                // Same request as the Destination overload, keyed by the result's userId.
                val callback = ChannelOpenedCallback(DmChannelOpener(this))
                val params = OpenDirectChannelWithUserUseCase.Params(null, setOf(result.userId), true)
                viewModel.openDirectChannelWithUserUseCase.invoke(
                        params,
                        ChannelResultObserver(viewModel, callback)
                )
            }
            else -> jumpToChannel(result.entityId)
        }
    }

    /**
     * Not searching shows the users, label and recent channels and hides both search views.
     * Searching shows rvJumpToDestinations when groups is non-empty, else tvNoResults. For
     * example, query "ab" with groups = [] or null shows only tvNoResults.
     */
    private fun displaySearchResults(groups: List<Destination>?) {
        val hasResults = groups?.isNotEmpty() == true
        binding.rvUsers.visibility = if (!isSearching) View.VISIBLE else View.GONE
        binding.tvRecentLabel.visibility = if (!isSearching) View.VISIBLE else View.GONE
        binding.rvRecentChannels.visibility = if (!isSearching) View.VISIBLE else View.GONE

        binding.rvJumpToDestinations.visibility = if (isSearching && hasResults) View.VISIBLE else View.GONE
        binding.tvNoResults.visibility = if (isSearching && !hasResults) View.VISIBLE else View.GONE
        // A null list updates visibility but leaves the adapter's previous items in place.
        groups?.let { searchResultsAdapter.submitItems(it) }
    }

    private fun displayChannels(channelItems: List<ChannelEntry>?) {
        // A null list clears the rows; notifyDataSetChanged then redraws every row, because the
        // items are replaced wholesale.
        channelsAdapter.items = channelItems ?: emptyList()
        this.channelsAdapter.notifyDataSetChanged()
    }

    private fun displayUsers(userChannels: List<JumpToUser>?) {
        // A null list is submitted as empty, so the users row clears.
        usersAdapter.submitItems(userChannels ?: emptyList())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate so the style is in place before the dialog is created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme_Dialog)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injects after super.onAttach; this supplies the viewModelFactory that onViewCreated
        // needs.
        component.inject(this)
    }


}
