/*
 * Lets the user pick people for a channel. Text typed in the search field is pushed into
 * AddMembersViewModel's search query, its potentialMembers list fills the lower list, and picking
 * a member adds a chip to the flex container above the field. Confirming runs either a
 * create-channel or an update-users action, depending on the channel type. The fragment then
 * watches the created-channel-id and users-updated flows to pass the result to the activity or to
 * go back. The view model is assigned in onViewCreated, and addMemberChip and the query watcher
 * read it, so both need onViewCreated to have run first.
 */
package com.alrilia.feature.channel.members

import androidx.lifecycle.viewModelScope
import app.channel.update.ChannelType
import channel.members.CreateNewChannelAction
import channel.members.UpdateUsersAction
import kotlinx.coroutines.Dispatchers
import channel.members.AddMemberFragmentArgs
import channel.members.AddMembersViewModel
import channel.members.BackspaceChipKeyListener
import channel.members.ContactListAdapter
import channel.members.InvitePeopleAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.home.navigation.TwoStringCallback
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.appbar.MaterialToolbar
import com.alrilia.R
import com.alrilia.core.platform.BaseFragment
import com.alrilia.feature.home.invite.InvitePeopleActivity
import app.ui.binding.AddMemberLayout
import app.newmessage.ui.bindChipIcon
import app.channel.showUserProfileSheet
import com.google.android.material.chip.Chip
import members.Member
import emoji.EmojiRepository
import app.richtext2.NewlineStripFilter
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.ui.showKeyboard
import app.ui.observeLiveData
import app.customstatus.CustomStatusViewModel
import app.ui.common2.SearchTextWatcher

class AddMemberFragment : BaseFragment<AddMemberLayout>() {

    @Inject
    lateinit var emojisRepository: EmojiRepository

    /**
     * Assigned in onViewCreated, and reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var addMembersViewModel: AddMembersViewModel

    val mainHandler = Handler(Looper.getMainLooper())

    private val navArgs: AddMemberFragmentArgs by navArgs()

    /**
     * This is the first adapter in the ConcatAdapter. binding is read only when the invite item is
     * clicked, so the current search text, trimmed, is sent as EXTRA_EMAIL.
     */
    private val selectedChipsAdapter: InvitePeopleAdapter =
        InvitePeopleAdapter(
            onInviteClick = {
                val intent = Intent(context, InvitePeopleActivity::class.java)
                val emailText = binding.etSearch.text?.toString()?.trim().orEmpty()
                intent.putExtra("EXTRA_EMAIL", emailText)
                startActivity(intent)
            },)

    /**
     * Lazy because emojisRepository is injected in onAttach. The first access is in onViewCreated,
     * when the repository is already set.
     */
    private val membersAdapter: ContactListAdapter by lazy {
        val onItemClick =
            MemberAddedCallback(
                this,
            )
        ContactListAdapter(emojisRepository, onItemClick).apply {
            registerAdapterDataObserver(ScrollToTopObserver(this@AddMemberFragment))
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) = with(binding) {
        topAppBar.setNavigationOnClickListener {
            // If the fragment has no activity, the click does nothing.
            this@AddMemberFragment.activity?.onBackPressedDispatcher?.onBackPressed()
        }
        // The container's last child is not a chip, because chips are inserted before it, so
        // childCount - 1 is the chip count. With 21 children there are 20 chips, so a tap shows
        // the limit toast instead of the keyboard.
        searchChipContainer.setOnClickListener { view ->
            if (searchChipContainer.childCount - 1 >= 20) {
                Toast.makeText(view.context, R.string.channel_member_limit_reached, Toast.LENGTH_SHORT).show()
            } else {
                etSearch.showKeyboard()
            }
        }
        etSearch.setOnKeyListener(BackspaceChipKeyListener(this@AddMemberFragment))
        etSearch.filters = arrayOf(NewlineStripFilter())
        etSearch.addTextChangedListener(queryWatcher)
        // The channel type is read at click time. Direct and Group channels create a new channel,
        // and any other type, or a channel not yet loaded (null), updates the users of the
        // existing one.
        btnConfirm.setOnClickListener {
            val viewModel = addMembersViewModel
            val channelType = viewModel.channel.value?.channel?.channelType
            val isDirect = channelType == ChannelType.Direct || channelType == ChannelType.Group
            // Runs in the view model's scope on IO, so the action keeps going if the view is
            // destroyed after the click.
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                if (isDirect) CreateNewChannelAction(viewModel).invoke() else UpdateUsersAction(viewModel).invoke()
            }
        }
        // Invite items come first in the list and the member results follow.
        rvMembers.adapter = ConcatAdapter(selectedChipsAdapter, membersAdapter)
        val customStatusViewModel = ViewModelProvider(this@AddMemberFragment, viewModelFactory)[CustomStatusViewModel::class.java]
        addMembersViewModel = ViewModelProvider(this@AddMemberFragment, viewModelFactory)[AddMembersViewModel::class.java].apply {
            // The channel id from the navigation arguments is set before the collectors below
            // start.
            channelIdFlow.value = navArgs.channelId
            viewLifecycleOwner.lifecycleScope.launch {
                // Collection runs while the view lifecycle is at least CREATED and is cancelled
                // when the view is destroyed. collectLatest drops unfinished work for an older
                // list when a newer one arrives.
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    potentialMembers.collectLatest { users ->
                        membersAdapter.submitList(users.orEmpty())
                    }
                }
            }
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    workspaceRepository.observeWorkspace().collectLatest { rules ->
                        selectedChipsAdapter.showInviteItem = rules.canInvite()
                        // The whole adapter is refreshed because the flag can add or remove the
                        // invite item.
                        selectedChipsAdapter.notifyDataSetChanged()
                    }
                }
            }
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    // Null means there is no result yet. A blank id shows the creation error. Any
                    // other id goes to the activity if it implements TwoStringCallback, and
                    // otherwise nothing happens.
                    _createdChannelId.collectLatest { channelId ->
                        channelId ?: return@collectLatest
                        if (channelId.isBlank()) {
                            activity?.let {
                                Toast.makeText(it, R.string.channel_error_creating, Toast.LENGTH_LONG).show()
                            }
                        } else {
                            (activity as? TwoStringCallback)?.onSelection(channelId, null)
                        }
                    }
                }
            }
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    _usersUpdated.collectLatest { updated ->
                        updated ?: return@collectLatest
                        // A new channel hands its navigation-argument id to the activity. An
                        // existing channel just goes back.
                        if (navArgs.isNewChannel) {
                            (activity as? TwoStringCallback)?.onSelection(navArgs.channelId, null)
                        } else {
                            activity?.onBackPressedDispatcher?.onBackPressed()
                        }
                    }
                }
            }
            // Failures from the view model go to the base fragment's handleFailure.
            this@AddMemberFragment.observeLiveData(failures) { failure ->
                handleFailure(failure)
            }
        }
    }

    /**
     * Property initializers run at construction, so this watcher exists before onViewCreated
     * registers it, even though it is declared below it.
     */
    private val queryWatcher =
        object : SearchTextWatcher() {
            override fun afterTextChanged(editable: Editable?) {
                editable ?: return
                addMembersViewModel.searchQueryFlow.value = editable.toString()
            }
        }

    override fun onDestroyView() {
        // The watcher is removed before the base class tears down the view.
        binding.etSearch.removeTextChangedListener(queryWatcher)
        super.onDestroyView()
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): AddMemberLayout {
        // Each view that is found moves missingId on to the next lookup, so on failure missingId
        // holds the first view that was absent.
        val view = inflater.inflate(R.layout.fragment_add_member, container, false)
        // Tracks the child being looked up so a missing one can be reported by name.
        var missingId = R.id.btnConfirm
        val btnConfirm = ViewBindings.findChildViewById<ImageView>(view, R.id.btnConfirm)
        if (btnConfirm != null) {
            missingId = R.id.etSearch
            val etSearch = ViewBindings.findChildViewById<AppCompatEditText>(view, R.id.etSearch)
            if (etSearch != null) {
                missingId = R.id.rvMembers
                val rvMembers = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rvMembers)
                if (rvMembers != null) {
                    missingId = R.id.searchChipContainer
                    val searchChipContainer = ViewBindings.findChildViewById<FlexboxLayout>(view, R.id.searchChipContainer)
                    if (searchChipContainer != null) {
                        missingId = R.id.svChips
                        // svChips must exist, but it is not kept in the binding.
                        if (ViewBindings.findChildViewById<ScrollView>(view, R.id.svChips) != null) {
                            missingId = R.id.topAppBar
                            val topAppBar = ViewBindings.findChildViewById<MaterialToolbar>(view, R.id.topAppBar)
                            if (topAppBar != null) {
                                return AddMemberLayout(
                                    view as ConstraintLayout,
                                    btnConfirm,
                                    etSearch,
                                    rvMembers,
                                    searchChipContainer,
                                    topAppBar,
                                )
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        // Reports the missing view by resource name, for example the name of rvMembers when only
        // that view is absent.
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Selects a member and shows it as a chip. A member who is already selected is ignored, so no
     * second chip is added.
     */
    fun addMemberChip(member: Member) {
        val viewModel = addMembersViewModel
        if (viewModel.selectedUsers.value.contains(member)) return
        // Assigns a new set built with plus, so the value changes and collectors see it.
        viewModel.selectedUsers.value = viewModel.selectedUsers.value + member
        val chipContainer = binding.searchChipContainer
        // A single space hides the placeholder text while chips are shown. The close handler
        // restores it when the last chip goes.
        binding.etSearch.hint = " "
        binding.etSearch.run {
            // The watcher is detached while the field is cleared, so clearing does not go through
            // afterTextChanged. The query is reset directly just below.
            removeTextChangedListener(queryWatcher)
            editableText.clear()
            addTextChangedListener(queryWatcher)
        }
        viewModel.searchQueryFlow.value = ""
        val chip = LayoutInflater.from(requireContext())
            .inflate(R.layout.item_destination_chip, chipContainer, false) as Chip
        chip.text = member.name
        // The chip shows the member's avatar, with null passed as the first argument.
        chip.bindChipIcon(null, member.avatar)
        // Removing a chip drops that member from the selection. With no chips left, the hint comes
        // back and the confirm button is hidden, and the field is re-enabled in every case.
        chip.setOnCloseIconClickListener {
            chipContainer.removeView(chip)
            // Drop the removed member from the current selection
            viewModel.selectedUsers.value = viewModel.selectedUsers.value - member
            // True when only the container's last child is left: the hint is reset and the
            // confirm button is hidden.
            if (chipContainer.childCount - 1 == 0) {
                binding.etSearch.setHint(R.string.type_name_person)
                binding.btnConfirm.visibility = View.GONE
            }
            binding.etSearch.isEnabled = true
        }
        // Tapping the chip body, not its close icon, opens the member's profile sheet.
        chip.setOnClickListener { showUserProfileSheet(member.id) }
        // Inserted just before the container's last child. With only that child present (1 child),
        // the chip goes to index 0.
        chipContainer.addView(chip, chipContainer.childCount - 1)
        // At 20 chips the search field is disabled, and removing any chip enables it again.
        if (chipContainer.childCount - 1 >= 20) {
            binding.etSearch.isEnabled = false
        }
        // Any selected chip makes the confirm button visible.
        binding.btnConfirm.visibility = View.VISIBLE
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection happens in onAttach, before onViewCreated first touches membersAdapter, so
        // emojisRepository is ready for the lazy adapter.
        component.inject(this)
    }
}
