/*
 * Shows the members of the current call with a search field above the list. The layout is inflated
 * by hand: each required child view is checked before the binding is built. Dependencies are
 * injected in onAttach. Once the view exists, three collectors run while the view lifecycle is at
 * least STARTED: two copy call data and join requests from the activity-scoped call view model
 * into this fragment's members view model, and one sends that view model's filtered members to the
 * adapter.
 */
package com.alrilia.feature.calls.ui.group.members

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.ConstraintEditRecyclerBinding
import app.calls.members.CallMembersAdapter
import app.calls.members.CallMembersViewModel
import com.alrilia.R
import com.alrilia.core.platform.BaseFragment
import com.alrilia.feature.calls.CallViewModel
import app.richtext2.NewlineStripFilter
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import participant.ParticipantData
import app.ui.common2.SearchTextWatcher

class CallMembersFragment : BaseFragment<ConstraintEditRecyclerBinding>() {

    private val membersViewModel: CallMembersViewModel by viewModels { viewModelFactory }

    /**
     * Created lazily, on first use in onViewCreated; its action handler holds a reference to this
     * fragment.
     */
    private val membersAdapter by lazy {
        CallMembersAdapter(MembersActionHandler(this))
    }

    private val searchWatcher = object : SearchTextWatcher() {
        override fun afterTextChanged(editable: Editable?) {
            // A null editable is ignored; any other change, including clearing the field, writes
            // the full text as the new query.
            editable?.let { membersViewModel.query.value = editable.toString() }
        }
    }

    /**
     * Activity-scoped, so this instance is shared with other fragments of the same activity.
     */
    internal val callViewModel: CallViewModel by activityViewModels { viewModelFactory }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ConstraintEditRecyclerBinding {
        val view = inflater.inflate(R.layout.fragment_call_members, container, false)
        // Tracks the view that is looked up, so a missing one can be reported by name
        var id = R.id.etSearch
        val search = ViewBindings.findChildViewById<EditText>(view, R.id.etSearch)
        if (search != null) {
            id = R.id.guidelineHeader
            if (ViewBindings.findChildViewById<Guideline>(view, R.id.guidelineHeader) != null) {
                id = R.id.rvCallMembers
                val list = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rvCallMembers)
                if (list != null) {
                    id = R.id.vToolbarDivider
                    if (ViewBindings.findChildViewById<View>(view, R.id.vToolbarDivider) != null) {
                        id = R.id.vToolbarShadow
                        if (ViewBindings.findChildViewById<View>(view, R.id.vToolbarShadow) != null) {
                            // The divider and shadow are only checked for presence; the binding
                            // keeps just the root, search field and list.
                            return ConstraintEditRecyclerBinding(view as ConstraintLayout, search, list)
                        }
                    }
                }
            }
        }
        // id holds the last view checked, so a missing guideline, for example, is reported as
        // guidelineHeader.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Must run before either view model is first read, since both factories use
        // viewModelFactory.
        component.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.list.adapter = membersAdapter
        binding.list.itemAnimator = null

        // Replaces any input filters set in the layout with this single filter.
        binding.input.filters = arrayOf(NewlineStripFilter())
        binding.input.addTextChangedListener(searchWatcher)

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                callViewModel.callData.collectLatest {
                    // Null call data is skipped, so the members state keeps its last value.
                    if (it != null) {
                        val participants = it.participants + it.localParticipant
                        membersViewModel.callType.value = it.callType
                        val pinned = it.pinnedOrScreenShare
                        // For example, three remote participants, the local one and a pinned item
                        // give five entries before filtering.
                        val allParticipants = if (pinned != null) participants + pinned else participants
                        // Only ParticipantData entries are kept, paired with the raised-hand ids.
                        membersViewModel.membersState.value =
                            allParticipants.filterIsInstance(ParticipantData::class.java) to it.raisedHandIds
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                callViewModel.participants.collectLatest {
                    // The call view model's participants flow is passed on unchanged as join
                    // requests.
                    membersViewModel.joinRequests.value = it
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                membersViewModel.filteredMembers.collectLatest {
                    membersAdapter.submitList(it)
                }
            }
        }

    }
}
