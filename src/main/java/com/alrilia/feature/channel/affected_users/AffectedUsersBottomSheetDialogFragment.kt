/*
 * Shows a bottom sheet listing the users affected by one message, whose id comes from the fragment
 * arguments. Dependencies are injected on attach, so the view model can be built when
 * onViewCreated first reads it. onViewCreated then streams that message's affected users from the
 * DAO into the adapter. Tapping a member opens their profile sheet, and the sheet closes once the
 * list is empty.
 */
package com.alrilia.feature.channel.affected_users

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import binding.DialogFragmentAffectedUsersBinding
import app.channel.members.MembersViewModel
import app.messages2.ObserveAffectedUsersFlow
import app.profile.ProfileActionListener
import app.channel.showUserProfileSheet
import com.alrilia.R
import com.alrilia.core.platform.BaseBottomSheetDialogFragment
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import users.MemberAdapter

class AffectedUsersBottomSheetDialogFragment :
    BaseBottomSheetDialogFragment<DialogFragmentAffectedUsersBinding>(),
    ProfileActionListener {

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Must run before the first read of viewModel, because the viewModels delegate asks for
        // the injected factory at that point.
        component.inject(this)
    }

    private val viewModel: MembersViewModel by viewModels { viewModelFactory }

    private val usersAdapter: MemberAdapter by lazy {
        MemberAdapter { member -> showUserProfileSheet(member.id) }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogFragmentAffectedUsersBinding {
        val view = inflater.inflate(R.layout.dialog_fragment_affected_users, container, false)
        // Tracks the first required child view that is missing from the layout
        var missingId = R.id.ivDragHandle
        // The drag handle is checked first, then the list, and missingId is updated before each
        // check. If the handle is present but rvMembers is absent, the exception names rvMembers.
        if (ViewBindings.findChildViewById<ImageView>(view, R.id.ivDragHandle) != null) {
            missingId = R.id.rvMembers
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rvMembers)
            if (recyclerView != null) {
                // The root view must be a LinearLayout for this cast to succeed. The handle is
                // checked but not stored in the binding.
                return DialogFragmentAffectedUsersBinding(view as LinearLayout, recyclerView)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val messageId = arguments?.getString(ARG_MESSAGE_ID)
        // Without a message id there is nothing to observe, so the sheet closes before it binds
        // anything.
        if (messageId == null) {
            dismiss()
            return
        }

        binding.recyclerView.adapter = usersAdapter
        val affectedFlow = ObserveAffectedUsersFlow(
            viewModel.messagesRepository.affectedUsersDao.observeByMessageId(messageId))

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view falls below STARTED and restarts when it returns.
            // collectLatest cancels the handling of an older list when a newer one arrives.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                affectedFlow.collectLatest {
                    // An empty emission, such as after the last affected row is removed, closes
                    // the sheet instead of showing an empty list.
                    if (it.isNotEmpty())
                        usersAdapter.submitList(it)
                    else dismiss()
                }
            }
        }
    }

    /** A profile opened from this list acted on its user: this sheet closes too. */
    override fun onProfileChanged() {
        dismiss()
    }

    companion object {
        private const val ARG_MESSAGE_ID = "arg_message_id"

        const val DEFAULT_INDEX = 0
    }
}
