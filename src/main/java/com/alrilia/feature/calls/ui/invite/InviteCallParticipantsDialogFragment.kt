/*
 * Shows a dialog where the user picks people to invite to the current call. The activity-scoped
 * CallViewModel supplies the call id, the ids of people already present and the call type to the
 * dialog-scoped InviteCallParticipantsViewModel. That view model's potentialMembers list is
 * rendered by the adapter, and search text flows back to it as searchQuery. Selected people appear
 * as chips in searchChipContainer, whose last child is the search field. When uiState carries a
 * message, the dialog shows it, clears the chips and participants, and dismisses. The window size
 * is a percentage of the screen and is recomputed on start and on configuration change.
 */
package com.alrilia.feature.calls.ui.invite

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.DialogFragmentInviteCallParticipantsBinding
import app.richtext2.NewlineStripFilter
import app.ui.common2.SearchTextWatcher
import app.ui.showToast
import invite.InviteCallParticipantsViewModel
import android.view.inputmethod.EditorInfo
import app.ui.hideKeyboard
import channel.members.ContactListAdapter
import members.Member
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.chip.Chip
import com.alrilia.R
import com.alrilia.core.platform.BaseDialogFragment
import com.alrilia.feature.calls.CallViewModel
import emoji.EmojiRepository
import android.widget.ScrollView
import android.widget.TextView
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class InviteCallParticipantsDialogFragment : BaseDialogFragment<DialogFragmentInviteCallParticipantsBinding>() {

    /**
     * Filled by component.inject in onAttach, which runs before onViewCreated first touches the
     * lazy adapter that needs it.
     */
    @Inject
    lateinit var emojisRepository: EmojiRepository

    /**
     * Scoped to the activity, so it shares the ongoing call's state; inviteViewModel below lives
     * only as long as this dialog.
     */
    private val callViewModel: CallViewModel by activityViewModels { viewModelFactory }
    internal val inviteViewModel: InviteCallParticipantsViewModel by viewModels { viewModelFactory }

    /**
     * Stays "" until the first non-null call state arrives, and an invite tap before then passes
     * that empty id.
     */
    private var callId = ""

    /**
     * Lazy, so the adapter is built on first use in onViewCreated, after injection has set
     * emojisRepository.
     */
    private val membersAdapter: ContactListAdapter by lazy {
        ContactListAdapter(emojisRepository, MemberSelectionHandler(this)).apply {
            registerAdapterDataObserver(ScrollToTopObserver(this@InviteCallParticipantsDialogFragment))
        }
    }

    internal val searchTextWatcher = object : SearchTextWatcher() {
        override fun afterTextChanged(editable: Editable?) {
            // A null editable is ignored, so searchQuery keeps its previous value.
            editable?.let { inviteViewModel.searchQuery.value = it.toString() }
        }
    }

    override fun onStart() {
        super.onStart()
        // Sized here because the dialog window exists by onStart, and again on each restart.
        updateDialogSize()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        dialog?.window?.setBackgroundDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.dialog_rounded))

        binding.run {
            // Assigning a new array replaces any input filters the field already had.
            etSearch.filters = arrayOf(NewlineStripFilter())
            etSearch.addTextChangedListener(searchTextWatcher)
            etSearch.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) etSearch.hideKeyboard()
                // Returning false leaves the editor action to default handling after the keyboard
                // is hidden on Done.
                false
            }
            btnInvite.setOnClickListener { inviteViewModel.invitePeople(callId) }
            // Starts non-clickable because no chip is selected yet; updateEmptyState restores this
            // state when the last chip goes.
            btnInvite.isClickable = false
            btnCancel.setOnClickListener { dismiss() }
            // Tapping the chip area moves focus to the search field, which sits inside the same
            // container.
            searchChipContainer.setOnClickListener { etSearch.requestFocus() }
            etSearch.setOnKeyListener(BackspaceKeyListener(this@InviteCallParticipantsDialogFragment))
            rvMembers.adapter = membersAdapter
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Collection restarts each time the view reaches STARTED and is cancelled on stop;
                // a null call is skipped, keeping the previous id, exclusions and mode.
                callViewModel.callState.collect { call ->
                    call?.let {
                        callId = call.callId
                        // Users already in the call are not offered for invitation
                        val existingParticipantIds = (listOf(call.localParticipant) + call.participants).map { it.id }.toSet()
                        inviteViewModel.excludedIds.value = existingParticipantIds
                        inviteViewModel.inviteMode = call.callType
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                inviteViewModel.potentialMembers.collect {
                    renderAllUsers(it)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                inviteViewModel.uiState.collect { state ->
                    state.message?.let { messageRes ->
                        showToast(messageRes)
                        // Clearing the message before dismissing keeps the toast from repeating if
                        // uiState is collected again.
                        inviteViewModel.uiState.update {
                            it.copy(message = null)
                        }
                        // Every child except the search field is a chip
                        repeat(binding.searchChipContainer.childCount - 1) {
                            removeLastChip()
                        }
                        updateEmptyState()
                        inviteViewModel.participants.value = listOf()
                        dismiss()
                    }
                }
            }
        }

    }

    private fun renderAllUsers(users: List<Member>?) {
        // A null list is rendered as an empty one, clearing the adapter.
        membersAdapter.submitList(users ?: emptyList())
    }

    internal fun updateEmptyState() {
        // childCount minus the search field counts chips; only at zero are the hint and the
        // disabled grey button restored, otherwise nothing changes.
        if (binding.searchChipContainer.childCount - 1 == 0) {
            binding.etSearch.setHint(R.string.type_name_person)
            binding.btnInvite.isClickable = false
            val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.button_background_disabled_grey)
            binding.btnInvite.setBackground(drawable)
        }
    }

    internal fun removeLastChip() {
        (binding.searchChipContainer.getChildAt(binding.searchChipContainer.childCount - 2) as Chip).performCloseIconClick()
    }

    private fun updateDialogSize() {
        // Width is always 85% of the screen; height is 85% in portrait and 100% otherwise.
        with(Pair(DIALOG_WIDTH, if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) DIALOG_HEIGHT_PORTRAIT else DIALOG_HEIGHT_LANDSCAPE)) {
            val percentWidth = first.toFloat() / PERCENT_REF
            val percentHeight = second.toFloat() / PERCENT_REF
            // System display metrics give the full display size, not the window's; e.g. 1080x2400
            // in portrait yields a 918x2040 window.
            val displayMetrics = Resources.getSystem().displayMetrics
            val rect = Rect(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels)
            dialog?.window?.setLayout((rect.width() * percentWidth).toInt(), (rect.height() * percentHeight).toInt())
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DialogFragmentInviteCallParticipantsBinding {
        // Inflated without attaching, as the dialog attaches the root itself.
        val view = inflater.inflate(R.layout.dialog_fragment_invite_call_participants, container, false)
        // All bound views are required; the first missing one is reported by its resource name
        var missingId = R.id.btnCancel
        val btnCancel = ViewBindings.findChildViewById<Button>(view, R.id.btnCancel)
        if (btnCancel != null) {
            missingId = R.id.btnInvite
            val btnInvite = ViewBindings.findChildViewById<Button>(view, R.id.btnInvite)
            if (btnInvite != null) {
                missingId = R.id.etSearch
                val etSearch = ViewBindings.findChildViewById<AppCompatEditText>(view, R.id.etSearch)
                if (etSearch != null) {
                    missingId = R.id.guidelineHeader
                    if (ViewBindings.findChildViewById<Guideline>(view, R.id.guidelineHeader) != null) {
                        missingId = R.id.rvMembers
                        val rvMembers = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rvMembers)
                        if (rvMembers != null) {
                            missingId = R.id.searchChipContainer
                            val searchChipContainer = ViewBindings.findChildViewById<FlexboxLayout>(view, R.id.searchChipContainer)
                            if (searchChipContainer != null) {
                                missingId = R.id.svChips
                                val svChips = ViewBindings.findChildViewById<ScrollView>(view, R.id.svChips)
                                if (svChips != null) {
                                    missingId = R.id.tvTitle
                                    if (ViewBindings.findChildViewById<TextView>(view, R.id.tvTitle) != null) {
                                        missingId = R.id.vFooterDivider
                                        if (ViewBindings.findChildViewById<View>(view, R.id.vFooterDivider) != null) {
                                            missingId = R.id.vToolbarDivider
                                            if (ViewBindings.findChildViewById<View>(view, R.id.vToolbarDivider) != null) {
                                                missingId = R.id.vToolbarShadow
                                                if (ViewBindings.findChildViewById<View>(view, R.id.vToolbarShadow) != null) {
                                                    return DialogFragmentInviteCallParticipantsBinding(
                                                        view as ConstraintLayout, btnCancel, btnInvite, etSearch,
                                                        rvMembers, searchChipContainer, svChips
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName yields the full package:type/name form used in the error text.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection here precedes onViewCreated, where the adapter and view models are first used.
        component.inject(this)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Re-sized because the height percentage depends on orientation, which a rotation can
        // change.
        updateDialogSize()
    }

    companion object {
        /**
         * Divisor that turns the whole-number percentages below into fractions, e.g. 85 / 100f =
         * 0.85.
         */
        private const val PERCENT_REF = 100f
        private const val DIALOG_WIDTH = 85
        private const val DIALOG_HEIGHT_LANDSCAPE = 100
        private const val DIALOG_HEIGHT_PORTRAIT = 85
        const val REQUEST_CODE = 0
    }

}
